/*
 * Queries the app's search-suggestion provider directly, then starts the main screen with a picked
 * suggestion and with a submitted query. In both cases the main screen is expected to ask for the
 * food's detail screen with that name.
 */
package com.veltemex.foodntr

import android.app.SearchManager
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val resolver = RuntimeEnvironment.getApplication().contentResolver

    @Test
    fun suggestionsMatchTheTypedPrefixOnly() {
        val uri = Uri.parse("content://${PrFoodntr.AUTHORITY}/${SearchManager.SUGGEST_URI_PATH_QUERY}")
        // Collects each suggestion's text and intent data id, and use closes the cursor
        // afterwards.
        fun suggest(prefix: String) = resolver.query(uri, null, " ?", arrayOf(prefix), null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                it.getString(it.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)) to
                        it.getString(it.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID))
            }.toList()
        }
        assertEquals(listOf("番茄炒蛋" to "番茄炒蛋"), suggest("番"))
        // 蛋 occurs inside 番茄炒蛋 but not at its start, so nothing matches.
        assertEquals(listOf<Pair<String, String>>(), suggest("蛋"))
        assertThrows(IllegalArgumentException::class.java) {
            // A path the provider does not know throws instead of returning an empty cursor.
            resolver.query(Uri.parse("content://${PrFoodntr.AUTHORITY}/unknown"), null, null, null, null)
        }
    }

    @Test
    fun pickedSuggestionAndSubmittedQueryOpenTheFood() {
        // A picked suggestion: searchSuggestIntentData, then the encoded intent data id.
        val picked = Intent(Intent.ACTION_VIEW, Uri.parse("content://${PrFoodntr.AUTHORITY}/food/" + Uri.encode("米饭")))
        // The detail screen must receive 米饭 decoded from the encoded path segment.
        val main = startMain(picked)
        assertEquals("米饭", startNext(main, AtFoodNtrDetail::class.java).intent.getStringExtra(AtMain.ATMAIN_INTENT_FOODNAME))

        // An already running main screen gets the search through newIntent instead of a new start.
        val controller = Robolectric.buildActivity(AtMain::class.java, launcherIntent()).setup()
        controller.newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "馒头"))
        assertEquals("馒头", startNext(controller.get(), AtFoodNtrDetail::class.java).intent.getStringExtra(AtMain.ATMAIN_INTENT_FOODNAME))
    }
}
