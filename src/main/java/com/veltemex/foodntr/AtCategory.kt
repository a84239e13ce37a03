/*
 * Shows a vertical list of category names passed in by intent. A tap opens AtList with the column
 * name and the tapped name as a two-element string array under CATEGORY_SELECT. The title comes
 * from the column-name extra, and long presses are ignored.
 */
package com.veltemex.foodntr

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.AdCategory2
import unnamed.OnCatClickListener

class AtCategory : AtBase() {

    companion object {
        /**
         * [0]: column name
         * [1]: selected item
         */
        const val CATEGORY_SELECT = "com.veltemex.foodntr.categarySelected"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_at_categary)

        // A missing array becomes an empty list for the adapter, so the screen then shows no rows.
        val AllItem = intent.getStringArrayExtra("com.veltemex.foodntr.categaryAll")
        val columnName = intent.getStringExtra("com.veltemex.foodntr.columnName")
        initActionbar(columnName)

        val categoryAdapter = AdCategory2(AllItem?.toMutableList() ?: mutableListOf(), object : OnCatClickListener {
            override fun onClick(name: String) {
                val intent = Intent(baseContext, AtList::class.java)
                // If the column-name extra was missing, the first element is null; e.g. column
                // "Fruit" and a tap on "Apple" give ["Fruit", "Apple"].
                intent.putExtra(CATEGORY_SELECT, arrayOf(columnName, name))
                this@AtCategory.startActivity(intent)
                overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
            }

            override fun onLongClick(name: String) {
            }
        })
        findViewById<RecyclerView>(R.id.lv_at_category)?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(
                    DividerItemDecoration(context, RecyclerView.VERTICAL).also {
                        // If the drawable cannot be loaded, the decoration keeps its default
                        // divider.
                        ContextCompat.getDrawable(context, R.drawable.divider)?.let { drw ->
                            it.setDrawable(drw)
                        }
                    }
            )
            adapter = categoryAdapter
        }
    }
}
