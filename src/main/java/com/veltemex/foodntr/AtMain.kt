/*
 * Hosts the main screen. It loads the language-code array and picks which database table later
 * lookups use, based on the default locale. It seeds the calorie calculator list and turns view
 * and search intents into launches of the food detail screen. Category buttons open the category
 * screen with the matching string array, and the menu opens the favorites list. A one-time
 * preference flag guards the copy of saved favorites, and the banner ad follows the activity's
 * lifecycle.
 */
package com.veltemex.foodntr

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.SearchView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import java.util.Locale

class AtMain : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chengfen = resources.getStringArray(R.array.language_codes)
        setContentView(R.layout.layout_at_main)
        val languageCode = Locale.getDefault().toString()
        act = this
        initCal()
        // Example: a default locale of zh_TW_#Hant lowercases to a string containing "hant", so
        // tableIdx becomes 1 and selects "ntrtw" from DBTABLE. Every other locale keeps index 0.
        tableIdx = if (languageCode.lowercase(Locale.getDefault()).contains("hant")) 1 else 0
        handleIntent(intent)
        initAd()
        migrateFav()
    }

    /**
     * Copies the favorites once, because the flag is written only after saveNewList. If getSp
     * returns null, null == false is false and nothing runs.
     */
    fun migrateFav() {
        val sp = SpHelper.getSp(this)
        if (sp?.getBoolean(is_fav_migrated, false) == false) {
            val favs = SpHelper.getFavs(this)
            SpHelper.saveNewList(this, favs)
            SpHelper.getSp(this)?.edit()?.putBoolean(is_fav_migrated, true)?.apply()
        }

    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.at_main, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        // Binding this activity's searchable info makes submitted queries come back as
        // ACTION_SEARCH intents, which handleIntent then handles.
        menu.findItem(R.id.options_menu_main_search).actionView.also {
            (it as SearchView).setSearchableInfo(searchManager.getSearchableInfo(componentName))
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> {
                startActivity(Intent(this, AtFavorList::class.java))
                overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left)
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must run first because handleIntent reads the data URI from getIntent() rather
        // than from its parameter.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // Both branches open the detail screen with a food name. For a view intent the name is the
        // last path segment of the data URI; for a search intent it is the typed query.
        if (Intent.ACTION_VIEW == intent.action) {
            val encoded: Uri = getIntent().data!!
            val cookName = encoded.lastPathSegment


            val intent = Intent(this, AtFoodNtrDetail::class.java)
            intent.putExtra(ATMAIN_INTENT_FOODNAME, cookName)
            startActivity(intent)
        } else if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            val intent = Intent(this, AtFoodNtrDetail::class.java)
            intent.putExtra(ATMAIN_INTENT_FOODNAME, query)
            startActivity(intent)
        }
    }


    /**
     * Matches the tapped button's label against three string resources. The chosen category array
     * and the label itself go to AtCategory; a label that matches none of them only shows a toast.
     */
    fun startCat(v: View) {
        val pinlvStr = resources.getString(R.string.pinlv)
        val fenleiStr = resources.getString(R.string.fenlei)
        val cailiaoStr = resources.getString(R.string.cailiao)

        val tx = (v as Button).text as String

        var partCategary: Array<String>? = null

        when (tx) {
            pinlvStr -> partCategary = resources.getStringArray(R.array.pinlv_categary)
            fenleiStr -> partCategary = resources.getStringArray(R.array.fenlei_categary)
            cailiaoStr -> partCategary = resources.getStringArray(R.array.cailiao_categary)
        }

        partCategary?.let {
            val intent = Intent(this, AtCategory::class.java)
            intent.putExtra(CATEGARY_ALL, it)
            intent.putExtra(COLUMN_MESSAGE, tx)
            startActivity(intent)
            overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left)
        } ?: Toast.makeText(this, "no selected", Toast.LENGTH_LONG).show()


    }

    private lateinit var act: Activity

    private fun initCal() {
        // Seeds the single row that CalAdapter treats as the running total. The adapter keeps it
        // last and inserts food rows before it.
        val calInfoList = mutableListOf(FoodInfo("",0,0))
        val adapter = CalAdapter(calInfoList, this)
        val cal_recycler = findViewById<RecyclerView>(R.id.cal_recycler)
        cal_recycler?.apply {
            layoutManager = LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false)
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val horizontalDivider = ContextCompat.getDrawable(context, R.drawable.divider)
            horizontalDivider?.let {
                dividerItemDecoration.setDrawable(it)
            }
            addItemDecoration(dividerItemDecoration)
            setHasFixedSize(true)
            itemAnimator = null
            this.adapter = adapter
        }

    }


    private var adView: AdView? = null

    private fun initAd() {
        adView = findViewById(R.id.adView)
        adView?.loadAd(AdRequest.Builder().build())
    }

    /**
     * Forwards the lifecycle to the banner. adView stays null if the layout has no such view,
     * which turns these calls into no-ops.
     */
    override fun onResume() {
        adView?.resume()
        super.onResume()
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }

    companion object {
        @JvmField
        var FAVOR_PREFS = "favoritefood_prefs"
        const val ATMAIN_INTENT_FOODNAME = "com.veltemex.foodntr.cookname"
        const val COLUMN_MESSAGE = "com.veltemex.foodntr.columnName"
        const val CATEGARY_ALL = "com.veltemex.foodntr.categaryAll"

        const val is_fav_migrated = "is_fav_migrated"
        
        @JvmField
        val DBTABLE = arrayOf("ntr", "ntrtw")
        @JvmField
        var tableIdx = 0
        /**
         * Filled in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var chengfen:Array<String>

    }
}
