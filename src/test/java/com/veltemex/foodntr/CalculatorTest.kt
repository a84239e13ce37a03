/*
 * Drives the calorie list on the main screen through the food bottom sheet. Rows are added from
 * the last row, removed with their add icon and edited by tapping their name, while the last row
 * shows the total.
 */
package com.veltemex.foodntr

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CalculatorTest {
    @Test
    fun chosenFoodsAddUpTheirCalories() {
        val main = startMain()
        val calList = main.findViewById<RecyclerView>(R.id.cal_recycler)
        fun shown() = (0 until calList.adapter!!.itemCount).map {
            main.row(R.id.cal_recycler, it).findViewById<TextView>(R.id.tv_name).text.toString()
        }
        // By default opens the sheet from the last row; a null food taps no name, so the sheet
        // keeps the name it started with.
        fun add(food: String?, weight: String,
                opener: View = main.row(R.id.cal_recycler, calList.adapter!!.itemCount - 1).findViewById(R.id.iv_add)) {
            opener.performClick()
            idle()
            val sheet = main.supportFragmentManager.findFragmentByTag("FoodChooseBottomSheet")!!.requireView()
            if (food != null) {
                val names = sheet.findViewById<RecyclerView>(R.id.rv_food_names)
                // The food must sit on a laid-out row, or the !! or first throws.
                val index = (0 until names.adapter!!.itemCount).first {
                    names.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.name).text == food
                }
                names.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            }
            sheet.findViewById<EditText>(R.id.et_food_weight).setText(weight)
            sheet.findViewById<View>(R.id.button_food_confirm).performClick()
            idle()
        }

        add("米饭", "200")
        add("馒头", "50")
        // 200 g of 米饭 gives 232 and 50 g of 馒头 gives 111, so the total row shows 232 + 111 = 343.
        assertEquals(listOf(main.getString(R.string.item_format, "米饭", 200, 232),
                main.getString(R.string.item_format, "馒头", 50, 111),
                main.getString(R.string.cal_result_format, 343)), shown())

        // On a food row the add icon removes that row, leaving 馒头 and a total of 111.
        main.row(R.id.cal_recycler, 0).findViewById<View>(R.id.iv_add).performClick()
        idle()
        assertEquals(listOf(main.getString(R.string.item_format, "馒头", 50, 111),
                main.getString(R.string.cal_result_format, 111)), shown())

        // Editing a row replaces it.
        add(null, "100", main.row(R.id.cal_recycler, 0).findViewById(R.id.tv_name))
        // 100 g of 馒头 gives 223, about twice the 111 for 50 g.
        assertEquals(listOf(main.getString(R.string.item_format, "馒头", 100, 223),
                main.getString(R.string.cal_result_format, 223)), shown())

        // Opened from the total row with no food tapped, the sheet sends an empty name, which only
        // toasts and adds no row.
        add(null, "100")
        assertEquals(main.getString(R.string.selection_remind), ShadowToast.getTextOfLatestToast())
        assertEquals(2, calList.adapter!!.itemCount)
    }
}
