/*
 * Checks MainActivity's wheel list, row actions, dialogs, navigation drawer and "more apps" block,
 * DirectoryActivity's loading and retry, and WheelOption's colour rules. The list mixes built-in
 * wheels, stored wheels and ad rows, so tests find rows by filtering on isAd or by title rather
 * than by fixed position. Backend tests edit the server's per-route answers in Backend.server.data
 * and call Backend.reset() to restore them. awaitInit waits for the app's init call before
 * anything that depends on it.
 */
package wheel

import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.WheelAdapter
import app.model.Wheel
import app.model.WheelOption
import app.storage.DatabaseHelper
import app.storage.WheelStore
import com.free.spin.random.decision.R
import com.google.android.material.navigation.NavigationView
import com.jalvivik.random.spinwheel.DirectoryActivity
import com.jalvivik.random.spinwheel.MainActivity
import com.jalvivik.random.spinwheel.PlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import support.AppTest
import support.Backend

class WheelListTest : AppTest() {
    /**
     * Returns the controller after create, start and resume, so tests can still pause and resume
     * the activity.
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * Reads a row's text by binding a new view holder at that position, which needs no layout
     * pass; view type 0 is used, so it is only called for wheel rows, not ad rows.
     */
    private fun rowText(activity: MainActivity, position: Int, id: Int): String {
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        val holder = recycler.adapter!!.createViewHolder(recycler, 0)
        @Suppress("UNCHECKED_CAST")
        (recycler.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
        return holder.itemView.findViewById<TextView>(id).text.toString()
    }

    @Test
    fun listsBuiltInsThenStoredWheelsNewestFirstWithAdRows() {
        // count and lastTime set the spin count and last-spin time; Fresh is stored without them
        // and counts as never used.
        storeWheel("Old", "a", "b", count = 3, lastTime = 1000L)
        storeWheel("New", "c", "d", count = 1, lastTime = System.currentTimeMillis())
        storeWheel("Fresh", "e", "f")
        val activity = main().get()
        val wheels = activity.wheelConfigs.filter { !it.isAd }
        // The two built-ins come first, then stored wheels by last-spin time, newest first: New
        // (now) before Old (1000), with Fresh, never spun, last.
        assertEquals(listOf("What to eat", "Yes or No", "New", "Old", "Fresh"), wheels.map { it.title })
        // The built-ins hold 12 and 14 options.
        assertEquals(listOf(12, 14), wheels.take(2).map { it.options.size })
        assertEquals(listOf("c", "d"), wheels[2].options.map { it.text })
        assertTrue(activity.wheelConfigs.count { it.isAd } >= 1)
        val position = activity.wheelConfigs.indexOf(wheels[3])
        // Old was spun 3 times, so its row reads "Spin 3" with a last-spin line, while a
        // never-used wheel reads "Never Use".
        assertEquals("Spin 3", rowText(activity, position, R.id.spinTimes))
        assertTrue(rowText(activity, position, R.id.lastSpined).startsWith("Last spin "))
        assertEquals("Never Use", rowText(activity, activity.wheelConfigs.indexOf(wheels[4]), R.id.spinTimes))
    }

    @Test
    fun rowOpensPlayScreenAndDeleteRemovesTheWheel() {
        storeWheel("Mine", "a", "b")
        val activity = main().get()
        val position = activity.wheelConfigs.indexOfFirst { it.title == "Mine" }
        val adapter = activity.findViewById<RecyclerView>(R.id.recycler).adapter as WheelAdapter
        adapter.listener.onItemClick(position)
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(PlayActivity::class.java.name, play.component!!.className)
        assertEquals("Mine", (play.getSerializableExtra("wheelConfig") as Wheel).title)

        // Delete only shows the confirmation layout; the wheel leaves the list and its row leaves
        // the table only after the delete button is pressed, leaving zero rows.
        adapter.listener.onItemDelete(position)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutDelete).visibility)
        activity.findViewById<View>(R.id.layoutDelete).findViewById<View>(R.id.btnDelete).performClick()
        assertFalse(activity.wheelConfigs.any { it.title == "Mine" })
        val db = WheelStore(app).apply { open() }
        assertEquals(0, db.database.rawQuery("SELECT * FROM table_config", null).use { it.count })

        // A schema upgrade starts the table over.
        storeWheel("Stored before the upgrade", "a", "b")
        // The upgrade is run by hand on the helper's single instance against the already open
        // database.
        DatabaseHelper.instance!!.onUpgrade(db.database, 1, 2)
        assertEquals(0, db.database.rawQuery("SELECT * FROM table_config", null).use { it.count })
    }

    @Test
    fun drawerRatesTheAppAndSharesIt() {
        val activity = main().get()
        // The menu handler opens the drawer with a slide that only completes once its scroll is
        // stepped.
        activity.OnClickMenu(activity.findViewById(R.id.drawer_layout))
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The host draws no frames: the drawer's slide is stepped through by hand.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); drawer.computeScroll() }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT))
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_rate))
        // The rate item opens a store link ending in id= followed by the package name.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("id=" + activity.packageName))
        // With no app to share to, the share item falls back to the store page.
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_share))
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        // Once a handler for plain-text ACTION_SEND is registered, the share item opens a chooser
        // whose text includes the package name.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"), ResolveInfo())
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_share))
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(activity.packageName))
    }

    @Test
    fun moreAppsShowsACachedCampaign() {
        val controller = main()
        val activity = controller.get()
        awaitInit()
        // Pausing and resuming after init makes the screen read the campaign that init cached, so
        // the "more apps" block appears.
        controller.pause().resume()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adsLabel).visibility)
        val name = activity.findViewById<TextView>(R.id.adsName).text.toString()
        // Either of two campaign names may be shown, so both are accepted.
        assertTrue(name, name == "Block Puzzle" || name == "City Runner")
        activity.findViewById<View>(R.id.btnAds).performClick()
        // The button opens the campaign's app link.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.contains("com.example."))

        // With the TOOP_MAX preference blank, the next resume hides the block.
        store.sharedPreferences.edit().putString("TOOP_MAX", "").commit()
        controller.pause().resume()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.adsLabel).visibility)
    }

    @Test
    fun backClosesDrawerThenDeleteDialogThenShowsTheExitDialog() {
        storeWheel("Mine", "a", "b")
        val activity = main().get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(Gravity.LEFT)
        // Back is handled in layers: an open drawer closes first, then a shown delete dialog
        // hides, and only after that does the exit dialog appear.
        activity.onBackPressed()
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT))
        activity.deleteOptionDialog.show("Do you want delete this Spin?")
        activity.onBackPressed()
        assertEquals(View.GONE, activity.deleteOptionDialog.root.visibility)
        activity.onBackPressed()
        val dialog = activity.exitAndRatingDialog.dialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.exit_app), activity.exitAndRatingDialog.binding!!.titleText.text.toString())

        // The neutral button opens the store page for rating; idle runs the main looper so the
        // click's work is done before checking.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("id=" + activity.packageName))
        activity.onBackPressed()
        // The negative button only dismisses the exit dialog and leaves the activity running.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        // Only the positive button finishes the activity.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun directoryListsLockedWheelsAndRetriesAfterAnError() {
        // The second wheel has no thumb, so the answer fails part-way through.
        val lists = Backend.server.data.getJSONObject("list_spin").getJSONObject("data_apps").getJSONArray("lists")
        // The first entry is read before the second one fails.
        lists.getJSONObject(1).remove("thumb")
        val directory = Robolectric.buildActivity(DirectoryActivity::class.java).setup().get()
        val error = directory.findViewById<View>(R.id.errorLayout)
        waitFor("the error layout") { error.visibility == View.VISIBLE }
        // Retrying with the same data fails again; the wait also needs the loading layout gone, so
        // it is the second attempt that has ended.
        directory.OnclickRetry(error)
        waitFor("the error layout again") { error.visibility == View.VISIBLE && directory.findViewById<View>(R.id.loadingLayout).visibility == View.GONE }
        // One item stays after the failed answer, so what was read before the missing thumb is
        // kept.
        assertEquals(1, directory.items.size)

        // Restoring the data lets the next retry succeed.
        Backend.reset()
        directory.OnclickRetry(error)
        // An ad row goes in at a random offset (none for two wheels at offset 2), so the loading layout tells the answer came.
        waitFor("the list") { directory.findViewById<View>(R.id.loadingLayout).visibility == View.GONE }
        val wheels = directory.items.filter { !it.isAd }
        assertEquals(listOf("Truth or Dare", "Dice"), wheels.map { it.title })
        // Every directory wheel comes in locked.
        assertTrue(wheels.all { it.isLocked })
        assertEquals("https://thumbs.example/dice.png", wheels[1].thumbPath)
        // The directory copy of Dice carries its remote thumb and six options.
        assertEquals(listOf("1", "2", "3", "4", "5", "6"), wheels[1].options.map { it.text })
        // The request carried type "list_spin", the field the server routes on.
        assertEquals("list_spin", Backend.server.lastRequests["list_spin"]!!.getString("type"))
        // Exit finishes the directory screen.
        directory.OnclickExit(error)
        assertTrue(directory.isFinishing)
    }

    @Test
    fun optionColoursKeepSevenCharacters() {
        // The colour setters keep a seven-character "#RRGGBB" value: "#12" is padded with F to
        // "#12FFFF", while "red" and the eight-character "#1234567" fall back to white for the
        // background and to black for the text.
        val option = WheelOption()
        option.setBgColor("#12")
        assertEquals("#12FFFF", option.bgColor)
        option.setBgColor("red")
        assertEquals("#FFFFFF", option.bgColor)
        option.setBgColor("#1234567")
        assertEquals("#FFFFFF", option.bgColor)
        option.setTextColor("#1234567")
        assertEquals("#000000", option.textColor)
    }
}
