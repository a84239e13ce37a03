/*
 * Walks each category button on the main screen to its category list, then to the food list of one
 * item, then to the detail of that item's last food. At each step it checks what the screen shows
 * and the food name passed on. A second test starts the food list with no extras and expects only
 * a toast.
 */
package com.veltemex.foodntr

import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CategoryTest {
    @Test
    fun eachCategoryButtonListsItsItemsAndFoods() {
        val main = startMain()
        // Each button label maps to its string array, the item to tap in it and the foods that
        // item should list, in order.
        val expected = mapOf(
                R.string.pinlv to Triple(R.array.pinlv_categary, "肉蛋类", listOf("红烧肉", "煮鸡蛋")),
                R.string.fenlei to Triple(R.array.fenlei_categary, "主食", listOf("米饭", "馒头")),
                R.string.cailiao to Triple(R.array.cailiao_categary, "苹果", listOf("苹果")))
        for ((label, want) in expected) {
            val (items, item, foods) = want
            main.button(label).performClick()
            val category = startNext(main, AtCategory::class.java)
            val categoryItems = main.resources.getStringArray(items).toList()
            assertEquals(categoryItems.size, category.findViewById<RecyclerView>(R.id.lv_at_category).adapter!!.itemCount)
            // The item is tapped at its index in the array, so the list is expected to keep the
            // array's order.
            category.row(R.id.lv_at_category, categoryItems.indexOf(item)).performClick()

            val list = startNext(category, AtList::class.java)
            assertEquals(item, list.actionBar!!.customView.findViewById<TextView>(R.id.tv_actionbar).text.toString())
            val foodList = list.findViewById<ListView>(R.id.lv_at_list)
            val shown = (0 until foodList.adapter.count).map {
                foodList.adapter.getView(it, null, foodList).findViewById<TextView>(R.id.textRowView1).text.toString()
            }
            assertEquals(foods, shown)
            // Taps the last food, so the detail must carry foods.last() as its name extra.
            foodList.performItemClick(null, foods.size - 1, 0)
            val detail = startNext(list, AtFoodNtrDetail::class.java)
            assertEquals(foods.last(), detail.intent.getStringExtra(AtMain.ATMAIN_INTENT_FOODNAME))
        }
    }

    @Test
    fun foodListWithoutCategoryOnlyToasts() {
        Robolectric.buildActivity(AtList::class.java).setup()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.empty_list), ShadowToast.getTextOfLatestToast())
    }
}
