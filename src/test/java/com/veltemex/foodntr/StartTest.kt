/*
 * Checks that the launcher intent brings the main screen to resumed with only the total row, the
 * three category buttons, a search view and the settings item. It also checks that both the back
 * key and the action bar's back icon finish the category and food-list screens with the
 * in_from_left animation.
 */
package com.veltemex.foodntr

import android.app.Activity
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherIntentResumesMainScreen() {
        val main = startMain()
        assertEquals(Lifecycle.State.RESUMED, main.lifecycle.currentState)
        assertEquals(1, main.findViewById<RecyclerView>(R.id.cal_recycler).adapter!!.itemCount)
        assertEquals(main.getString(R.string.cal_result_format, 0),
                main.row(R.id.cal_recycler, 0).findViewById<TextView>(R.id.tv_name).text.toString())
        // button() asserts that each label is on exactly one view and that the view is a Button.
        listOf(R.string.pinlv, R.string.fenlei, R.string.cailiao).forEach { main.button(it) }
        val menu = shadowOf(main).optionsMenu
        assertTrue(menu.findItem(R.id.options_menu_main_search).actionView is SearchView)
        assertNotNull(menu.findItem(R.id.action_settings))
        // Only logs the state and asserts nothing.
        println("AtMain started from the launcher intent: ${main.lifecycle.currentState}")
    }

    @Test
    fun backKeyAndBackIconCloseSecondScreens() {
        val main = startMain()
        // The two ways back run one after another, each over a freshly opened pair of screens.
        for (back in listOf<(Activity) -> Unit>(
                { it.onBackPressed() },
                { it.actionBar!!.customView.findViewById<ImageView>(R.id.iv_actionbar).performClick() })) {
            main.button(R.string.pinlv).performClick()
            val category = startNext(main, AtCategory::class.java)
            category.row(R.id.lv_at_category, 0).performClick()
            // AtCategory closes through AtBase, AtList through its own code.
            for (screen in listOf(category, startNext(category, AtList::class.java))) {
                back(screen)
                assertTrue(screen.isFinishing)
                // Robolectric records the enter animation passed to overridePendingTransition.
                assertEquals(R.anim.in_from_left, shadowOf(screen).pendingTransitionEnterAnimationResourceId)
            }
        }
    }
}
