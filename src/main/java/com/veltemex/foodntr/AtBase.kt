/*
 * Shared base activity: sets a custom action bar with a title and a back image, and closes the
 * screen with a slide-right animation from either that image or the back key.
 */
package com.veltemex.foodntr

import android.app.ActionBar
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

open class AtBase : Activity() {
    protected fun initActionbar(columnName: String?) {
        // If there is no action bar (null), nothing is set up.
        actionBar?.apply {
            setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            setCustomView(R.layout.action_bar)
            val tv: TextView = customView.findViewById(R.id.tv_actionbar)
            val iv: ImageView = customView.findViewById(R.id.iv_actionbar)
            tv.text = columnName
            iv.setOnClickListener {
                this@AtBase.finish()
                overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right)
    }
}
