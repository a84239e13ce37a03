/*
 * Lists the names returned by SpHelper.getNewList. A tap opens AtFoodNtrDetail for that name, and
 * a long press asks whether to delete it. The adapter wraps the same mutable list held in list, so
 * a deletion removes the name from SpHelper and from that list, then refreshes the rows. onResume
 * reloads the names and rebuilds the view only when their count changed, for instance after a name
 * was added or removed on the detail screen.
 */
package com.veltemex.foodntr

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.ContextMenu
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.AdCategory2
import unnamed.OnCatClickListener

class AtFavorList : AtBase() {

    /**
     * Stays null if getNewList returns null, and the RecyclerView then gets a null adapter.
     */
    private var adCategory: AdCategory2? = null
    var list: MutableList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_at_favor_list)
        initActionbar(getString(R.string.action_settings))

        initView()
    }

    private fun initView() {
        val rv = findViewById<RecyclerView>(R.id.lv_at_fav_list)
        list = SpHelper.getNewList(this)
        list?.let {
            adCategory = AdCategory2(it, object : OnCatClickListener {
                override fun onClick(name: String) {
                    val intent = Intent(this@AtFavorList, AtFoodNtrDetail::class.java)
                    intent.putExtra("com.veltemex.foodntr.cookname", name)
                    startActivity(intent)
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
                }

                override fun onLongClick(name: String) {
                    AlertDialog.Builder(this@AtFavorList).apply {
                        // Removes the name from storage and from the adapter's backing list before
                        // notifyDataSetChanged, so the row disappears without a reload.
                        setPositiveButton(getString(R.string.ok)) { di, i ->
                            SpHelper.removeItem(context, name)
                            it.remove(name)
                            adCategory?.notifyDataSetChanged()
                        }
                        setNegativeButton(getString(R.string.cancel)) { _, _ -> }
                        setTitle(getString(R.string.delete) + name)
                        create().show()
                    }
                }
            })
        }

        rv?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // initView runs again on resume; the divider is added once.
            if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL).also {
                ContextCompat.getDrawable(context, R.drawable.divider)?.let { drw ->
                    it.setDrawable(drw)
                }
            })
            adapter = adCategory
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menuInflater.inflate(R.menu.menu_context_wordlist, menu)
    }

    override fun onResume() {
        super.onResume()
        // Only the count is compared: e.g. 3 names before and 2 after rebuilds the adapter, while
        // a change that keeps the count keeps the old adapter.
        val size = list?.size
        list = SpHelper.getNewList(this)
        if (list?.size != size) {
            // update as list changed
            initView()
        }
    }
}
