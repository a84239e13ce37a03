/*
 * Helpers that start activities under Robolectric the way the system would. A screen starts from
 * the launcher intent or from the intent the previous screen recorded, and the main looper is
 * drained after each start. Further helpers find a labelled button or a list row.
 */
package com.veltemex.foodntr

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test helpers: screens are started from the intents the app itself sends, as a phone would. */
fun launcherIntent(): Intent = RuntimeEnvironment.getApplication().let {
    // !! fails the test if the manifest declares no launcher activity.
    it.packageManager.getLaunchIntentForPackage(it.packageName)!!
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun <T : Activity> start(cls: Class<T>, intent: Intent): T =
    Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

fun startMain(intent: Intent = launcherIntent()): AtMain = start(AtMain::class.java, intent)

/** Starts the activity that [from] has just asked for, which must be of class [cls]. */
fun <T : Activity> startNext(from: Activity, cls: Class<T>): T {
    // Takes the earliest recorded start and removes it from the queue, so each started screen is
    // used once.
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(cls.name, intent.component!!.className)
    return start(cls, intent)
}

/** The only view of this screen that shows the string [label], as a Button. */
fun Activity.button(label: Int): Button {
    val found = ArrayList<View>()
    window.decorView.findViewsWithText(found, getString(label), View.FIND_VIEWS_WITH_TEXT)
    // single throws on zero or several matches, and the cast fails if the view is not a Button.
    return found.single() as Button
}

fun Activity.row(listId: Int, position: Int): View =
    findViewById<RecyclerView>(listId).findViewHolderForAdapterPosition(position)!!.itemView

fun openDetail(food: String): AtFoodNtrDetail = start(AtFoodNtrDetail::class.java,
        Intent(RuntimeEnvironment.getApplication(), AtFoodNtrDetail::class.java)
                .putExtra(AtMain.ATMAIN_INTENT_FOODNAME, food))
