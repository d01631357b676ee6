/*
 * Drives PlayActivity, reached with a Wheel in the "wheelConfig" extra, through spinning, sharing,
 * adding a wheel from the directory and returning from the editor. Spins and shares finish
 * asynchronously, so those tests poll with waitFor. The spin count and last-spin time are read
 * straight from table_config. The add and directory tests go through the test backend, whose init
 * answer is changed to turn the interstitial off before a wheel is added.
 */
package wheel

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.TextView
import app.model.Wheel
import app.model.WheelOption
import app.storage.WheelStore
import com.free.spin.random.decision.R
import com.jalvivik.random.spinwheel.DirectoryActivity
import com.jalvivik.random.spinwheel.EditWheelActivity
import com.jalvivik.random.spinwheel.MainActivity
import com.jalvivik.random.spinwheel.PlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import support.AppTest
import support.Backend
import java.io.File

class PlayTest : AppTest() {
    /**
     * Starts the play screen; online marks the wheel as coming from the directory, which the
     * add-wheel test and the directory test rely on.
     */
    private fun play(wheel: Wheel, online: Boolean = false): PlayActivity {
        val intent = Intent(app, PlayActivity::class.java).putExtra("wheelConfig", wheel)
        if (online) intent.putExtra("Online", true)
        return Robolectric.buildActivity(PlayActivity::class.java, intent).setup().get()
    }

    /** The stored spin count and time of the wheel. */
    private fun use(key: Long): Pair<Int, Long> = WheelStore(app).apply { open() }.database
        .rawQuery("SELECT count, lasttime FROM table_config WHERE auto_id = ?", arrayOf("$key"))
        .use { it.moveToFirst(); it.getInt(0) to it.getLong(1) }

    @Test
    fun spinLandsOnASliceShowsItAndCountsTheSpin() {
        // Two options repeated twice give 2 × 2 = 4 slots, and spinTime 1 keeps the spin short.
        val wheel = storeWheel("Coin", "Heads", "Tails").apply { repeat = 2; spinTime = 1 }
        val activity = play(wheel)
        assertEquals(4, activity.slots.size)
        activity.OnClickSpin(activity.luckyWheelView)
        // The result text stays empty until the wheel stops, so its first non-empty value is the
        // landed option.
        waitFor("the wheel to stop") { activity.findViewById<TextView>(R.id.result).text.isNotEmpty() }
        assertTrue(activity.findViewById<TextView>(R.id.result).text.toString() in listOf("Heads", "Tails"))
        // A last-spin time within the past minute shows the landing stamped the row with the
        // current time.
        val before = System.currentTimeMillis() - 60_000
        assertEquals(1, use(wheel.key).first)
        assertTrue(use(wheel.key).second > before)
        // Calling the landing callback directly counts one more spin, taking the count from 1 to 2
        // without another spin.
        activity.onLanded(0)
        assertEquals(2, use(wheel.key).first)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun shareSavesASquareWithTheMarkAndOpensTheChooser() {
        val activity = play(storeWheel("Coin", "Heads", "Tails"))
        activity.OnClickShare(activity.luckyWheelView)
        // The chooser starts asynchronously, after the image is written, so the test waits for it.
        waitFor("the share chooser") { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The image is shared through a content URI under the app's provider authority rather than
        // a file path.
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("com.free.spin.random.decision.provider", uri.authority)
        val image = File(activity.filesDir, "share.png").inputStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(image.width, image.height)
        // The mark is a dark band along the bottom.
        val pixel = image.getPixel(image.width / 2, image.height - 2)
        // A pixel two rows above the bottom in the middle column must have a red channel below
        // 100, which holds inside the dark band.
        assertTrue(android.graphics.Color.red(pixel) < 100)
    }

    @Test
    fun addingAnOnlineWheelStoresItAndReturnsToTheList() {
        Backend.server.data.getJSONObject("init").getJSONObject("among").put("enable", 0)
        awaitInit()
        val online = Wheel().apply {
            // The thumb is a remote URL, and adding must keep it unchanged in the stored wheel.
            title = "Dice"; isLocked = true; thumbPath = "https://thumbs.example/dice.png"
            options.add(WheelOption().apply { text = "1"; setBgColor("#f6a52b"); setTextColor("#000000") })
            options.add(WheelOption().apply { text = "2"; setBgColor("#99c765"); setTextColor("#000000") })
        }
        val activity = play(online, online = true)
        // Adding stores the wheel, starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes;
        // building MainActivity from that intent shows the stored wheel in the list.
        activity.OnClickAddWheel(activity.luckyWheelView)
        waitFor("the way back to the list") { activity.isFinishing }
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        val list = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        assertTrue(list.wheelConfigs.any { it.title == "Dice" && it.thumbPath == "https://thumbs.example/dice.png" })
    }

    @Test
    fun editResultReplacesTheWheel() {
        val activity = play(storeWheel("Coin", "Heads", "Tails"))
        // Edit opens EditWheelActivity for a result with the current wheel; the test changes that
        // copy and returns it as an OK result.
        activity.OnClickEdit(activity.luckyWheelView)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(EditWheelActivity::class.java.name, request.intent.component!!.className)
        val edited = (request.intent.getSerializableExtra("wheelConfig") as Wheel).apply {
            title = "Dice"; options.removeAt(1); options[0].text = "Six"
        }
        // On the OK result the screen takes the returned wheel in place of its own, so the title
        // and slots follow it: one option left, renamed Six, gives one slot.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("wheelConfig", edited))
        assertEquals("Dice", activity.findViewById<TextView>(R.id.wheelTitle).text.toString())
        assertEquals(listOf("Six"), activity.slots.map { it.label })
    }

    @Test
    fun directoryRowOpensTheWheelOnline() {
        val directory = Robolectric.buildActivity(DirectoryActivity::class.java).setup().get()
        // The directory loads from the backend asynchronously and mixes in ad rows, so the first
        // non-ad position is the one clicked.
        waitFor("the directory") { directory.items.isNotEmpty() }
        val position = directory.items.indexOfFirst { !it.isAd }
        directory.adapter.listener.onItemClick(position)
        val intent = shadowOf(directory).nextStartedActivity
        // A directory row opens the play screen with Online set, and that screen shows the
        // add-wheel button.
        assertTrue(intent.getBooleanExtra("Online", false))
        val activity = Robolectric.buildActivity(PlayActivity::class.java, intent).setup().get()
        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.btnAddWheel).visibility)
    }
}
