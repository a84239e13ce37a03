/*
 * Shows nutrient rows for the name received by intent, read through UtDbase.getParams, with an
 * action-bar star that adds or removes that name through SpHelper. Each parameter gets the label
 * at its position in AtMain.chengfen and two values from CalConverter. Rows without a label are
 * dropped before AdCookDetail shows them.
 */
package com.veltemex.foodntr

import android.os.Bundle
import android.widget.ImageView
import android.widget.ListView
import androidx.core.content.ContextCompat

/**
 * 查询详细营养值
 * 根据DB来填充
 */
class AtFoodNtrDetail : AtBase() {

    var added = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_at_cook)

        val cookName = intent.getStringExtra("com.veltemex.foodntr.cookname")
        // The fallback runs only when the name extra is missing and titles the bar "null"; a name
        // with one or no params sets nothing up.
        cookName?.let {
            val params = UtDbase.getParams(this, it)
            if (params.size > 1) {
                initActionbar(cookName)
                actionBar?.customView?.findViewById<ImageView>(R.id.iv_dummy)?.let { iv ->
                    added = SpHelper.getNewList(iv.context).contains(cookName)
                    updateView(iv, added)
                    // Each click writes the opposite of the current state through SpHelper and
                    // then flips added, which started from whether the saved list already held the
                    // name.
                    iv.setOnClickListener {
                        if (added) {
                            SpHelper.removeItem(iv.context, cookName)
                        } else {
                            SpHelper.saveItem(iv.context, cookName)
                        }
                        added = !added
                        updateView(iv, added)
                    }
                }

                val lv = findViewById<ListView>(R.id.lv_at_cook)
                val mData = mutableListOf<Detail>()
                var i = 0
                params.forEach {
                    // Index i follows params; e.g. with 3 labels and 5 params, rows 4 and 5 get an
                    // empty name and are removed by the blank filter below.
                    mData.add(
                            Detail(
                                    AtMain.chengfen?.let { lst -> if (i < lst.size) lst[i] else "" } ?: "",
                                    CalConverter.getNewValue(CalConverter.convert2Int(it)).toString(),
                                    CalConverter.getOriginalValue(CalConverter.convert2Int(it)).toString()
                            ))
                    i++
                }
                val nonNullData = mData.filterNot { it.name.isBlank() }
                val adapter = AdCookDetail(this, cookName, nonNullData)
                lv.adapter = adapter
            }
        } ?: initActionbar("null")
    }

    fun updateView(iv: ImageView, added: Boolean) {
        iv.background = if (added) ContextCompat.getDrawable(this, R.drawable.ic_baseline_star_24_pressed)
        else ContextCompat.getDrawable(this, R.drawable.ic_baseline_star_24)
    }
}
