/*
 * Checks several favourites flows. The star on a food's detail screen adds names to SpHelper's
 * ordered list and removes them again. The favourites screen shows that list, opens a food on tap
 * and deletes a name on a confirmed long press. The older set is moved into the list only once.
 */
package com.veltemex.foodntr

import android.app.AlertDialog
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class FavouritesTest {
    private fun star(detail: AtFoodNtrDetail) = detail.actionBar!!.customView.findViewById<ImageView>(R.id.iv_dummy)

    @Test
    fun starSavesFavouritesThatTheListOpensAndRemoves() {
        val main = startMain()
        listOf("馒头", "苹果", "米饭").forEach { star(openDetail(it)).performClick() }
        // Starring 苹果 a second time removes it, and the others keep the order they were added in.
        star(openDetail("苹果")).performClick()
        assertEquals(listOf("馒头", "米饭"), SpHelper.getNewList(main))

        shadowOf(main).clickMenuItem(R.id.action_settings)
        val favourites = startNext(main, AtFavorList::class.java)
        val list = favourites.findViewById<RecyclerView>(R.id.lv_at_fav_list)
        assertEquals(listOf("馒头", "米饭"), (0 until list.adapter!!.itemCount).map {
            favourites.row(R.id.lv_at_fav_list, it).findViewById<TextView>(R.id.textRowView1).text.toString()
        })
        favourites.row(R.id.lv_at_fav_list, 1).performClick()
        assertEquals("米饭", startNext(favourites, AtFoodNtrDetail::class.java).intent.getStringExtra(AtMain.ATMAIN_INTENT_FOODNAME))

        // A long press asks for confirmation; the positive button deletes row 0 from both the
        // screen and the stored list.
        favourites.row(R.id.lv_at_fav_list, 0).performLongClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(listOf("米饭"), SpHelper.getNewList(main))
    }

    @Test
    fun olderFavouritesMoveToTheListOnce() {
        val app = RuntimeEnvironment.getApplication()
        // Writes the older set under its key directly, because SpHelper keeps that key private.
        SpHelper.getSp(app)!!.edit().putStringSet("favs", setOf("苹果")).commit()
        startMain()
        assertEquals(listOf("苹果"), SpHelper.getNewList(app))
        SpHelper.removeItem(app, "苹果")
        // The second start must not bring 苹果 back.
        startMain()
        assertEquals(listOf<String>(), SpHelper.getNewList(app))
    }
}
