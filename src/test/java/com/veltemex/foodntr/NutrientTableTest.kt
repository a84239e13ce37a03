/*
 * Checks the nutrient table on the detail screen, which has one row per name in AtMain.chengfen
 * holding the food's values. A long-press menu edits or resets the first value. CalConverter packs
 * an edited value above the original, and a zh-Hant locale reads the traditional-script table.
 */
package com.veltemex.foodntr

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class NutrientTableTest {
    /**
     * Builds each row through the adapter, so rows that are off screen are read too.
     */
    private fun rows(detail: AtFoodNtrDetail): List<Pair<String, String>> {
        val table = detail.findViewById<ListView>(R.id.lv_at_cook)
        return (0 until table.adapter.count).map {
            val row = table.adapter.getView(it, null, table)
            row.findViewById<TextView>(R.id.name).text.toString() to row.findViewById<TextView>(R.id.percent).text.toString()
        }
    }

    private fun title(detail: AtFoodNtrDetail) =
            detail.actionBar!!.customView.findViewById<TextView>(R.id.tv_actionbar).text.toString()

    @Test
    fun tableShowsEveryNutrientOfTheFood() {
        startMain()
        val detail = openDetail("馒头")
        assertEquals("馒头", title(detail))
        // 馒头's first value, 223, matches what CalculatorTest gets for 100 g of it.
        assertEquals(AtMain.chengfen.toList().zip(listOf("223", "7", "1", "47", "1", "38")), rows(detail))
    }

    @Test
    fun longPressModifiesAndResetsAValue() {
        startMain()
        val detail = openDetail("米饭")
        val table = detail.findViewById<ListView>(R.id.lv_at_cook)
        // Long-pressing the first row opens a menu: item 0 asks for a new value, and item 1 resets
        // it.
        fun choose(item: Int) {
            table.getChildAt(0).findViewById<View>(R.id.rl_container).performLongClick()
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
        }
        fun enter(value: String) {
            choose(0)
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            dialog.findViewById<EditText>(R.id.et_value).setText(value)
            dialog.findViewById<View>(R.id.button_ok_delete).performClick()
        }
        fun shown() = rows(detail)[0].second
        fun stored() = UtDbase.getParams(detail, "米饭")[0]

        enter("")
        assertEquals(detail.getString(R.string.input_number_remind), ShadowToast.getTextOfLatestToast())
        // Both 10000 and the overflowing 99999999999 get the reminder with 10000 as its second
        // argument and leave the value unchanged, as the check below them shows; the input that
        // cannot be parsed is passed as text.
        enter("10000")
        assertEquals(detail.getString(R.string.modify_reminds_format, 10000, 10000), ShadowToast.getTextOfLatestToast())
        enter("99999999999")
        assertEquals(detail.getString(R.string.modify_reminds_format, "99999999999", 10000), ShadowToast.getTextOfLatestToast())
        assertEquals("116" to "116", shown() to stored())

        enter("250")
        assertEquals("250", shown())
        // The new value is packed above the old one: 116 * 100000 + 250.
        assertEquals("11600250", stored())
        // A freshly opened detail screen also reads 250, so the edit is stored and not only shown.
        assertEquals("250", rows(openDetail("米饭"))[0].second)

        choose(1)
        // Reset goes back to the original, so both screen and store show 116 again.
        assertEquals(detail.getString(R.string.reset_succeed), ShadowToast.getTextOfLatestToast())
        assertEquals("116" to "116", shown() to stored())
    }

    @Test
    fun packedValuesSplitIntoNewAndOriginal() {
        // 11600250 splits into 116 above and 250 below the factor 100000, and an unpacked 116
        // counts as its own original.
        assertEquals(250, CalConverter.getNewValue(11600250))
        assertEquals(116, CalConverter.getOriginalValue(11600250))
        assertEquals(116, CalConverter.getOriginalValue(116))
        // Text is cut to an int, so 12.7 gives 12, and anything unreadable or null gives 0.
        assertEquals(12, CalConverter.convert2Int("12.7"))
        assertEquals(0, CalConverter.convert2Int("abc"))
        assertEquals(0, CalConverter.convert2Int(null))
    }

    @Test
    fun hantLocaleReadsTraditionalTable() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.forLanguageTag("zh-Hant-TW"))
        try {
            startMain()
            assertEquals("ntrtw", AtMain.DBTABLE[AtMain.tableIdx])
            val detail = openDetail("紅燒肉")
            assertEquals("470", rows(detail)[0].second)
        } finally {
            Locale.setDefault(locale)
            // The locale and AtMain.tableIdx are shared across tests, so both are restored even
            // when an assert fails.
            AtMain.tableIdx = 0
        }
    }
}
