/*
 * Reads and writes favourite food names in private shared preferences. getNewList decodes the JSON
 * array, and saveItem and removeItem change that list and write it back through saveNewList.
 * getFavs still reads the older set.
 */
package com.veltemex.foodntr

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

/**
 * Favourite food names in the preferences named AtMain.FAVOR_PREFS: the list in the order they
 * were added, a JSON array under FAV_LIST, and the older form, an unordered set under FAVS.
 */
object SpHelper {
    private const val FAV_LIST = "fav_list"
    private const val FAVS = "favs"

    fun getSp(context: Context): SharedPreferences? =
        context.getSharedPreferences(AtMain.FAVOR_PREFS, Context.MODE_PRIVATE)

    /**
     * A set keeps no order, so the order of this list is not the order in which names were added.
     */
    fun getFavs(context: Context): List<String> =
        getSp(context)?.getStringSet(FAVS, null)?.toList() ?: listOf()

    fun getNewList(context: Context): MutableList<String> {
        // A missing key decodes "[]", giving an empty list.
        val array = JSONArray(getSp(context)?.getString(FAV_LIST, null) ?: "[]")
        return MutableList(array.length()) { array.getString(it) }
    }

    fun saveNewList(context: Context, list: List<String>) {
        getSp(context)?.edit()?.putString(FAV_LIST, JSONArray(list).toString())?.apply()
    }

    fun saveItem(context: Context, name: String) {
        val list = getNewList(context)
        // Duplicates are skipped, so each name appears once and keeps the place it was first added
        // at.
        if (!list.contains(name)) {
            list.add(name)
            saveNewList(context, list)
        }
    }

    fun removeItem(context: Context, name: String) {
        val list = getNewList(context)
        if (list.remove(name)) {
            saveNewList(context, list)
        }
    }
}
