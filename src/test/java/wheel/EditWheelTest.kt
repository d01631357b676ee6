/*
 * Drives EditWheelActivity through Robolectric to check creating, validating, updating and editing
 * wheels, picking colours, the settings panel and the back prompt. Each test starts the screen
 * with a Wheel in the "wheelConfig" extra. It then works the buttons and dialogs by calling the
 * activity's click handlers or performing clicks. The outcome is read from the activity's fields,
 * toasts, started intents, broadcasts and table_config rows. Tests that save a new wheel first
 * turn off the interstitial in the backend's init answer and wait for init, so saving is not held
 * up by an ad.
 */
package wheel

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import app.model.Wheel
import app.storage.WheelStore
import com.free.spin.random.decision.R
import com.jalvivik.random.spinwheel.EditWheelActivity
import com.jalvivik.random.spinwheel.PlayActivity
import net.margaritov.preference.colorpicker.ColorPickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.AppTest
import support.Backend

class EditWheelTest : AppTest() {
    /**
     * Builds and fully starts (create, start, resume) the editor for a wheel; createNew adds the
     * "isCreateNew" flag, which the create tests pass and the update tests leave out.
     */
    private fun edit(wheel: Wheel, createNew: Boolean = false): EditWheelActivity {
        val intent = Intent(app, EditWheelActivity::class.java).putExtra("wheelConfig", wheel)
        if (createNew) intent.putExtra("isCreateNew", true)
        return Robolectric.buildActivity(EditWheelActivity::class.java, intent).setup().get()
    }

    /**
     * Adds one option as a user would: opens the option dialog through the add handler, types the
     * name into its field and confirms with the dialog's add button, in that order since the name
     * field is filled after the dialog is opened.
     */
    private fun EditWheelActivity.addOption(text: String) {
        OnClickAdd(findViewById(R.id.addOption))
        findViewById<EditText>(R.id.optionName).setText(text)
        createOptionDialog.addButton.performClick()
    }

    @Test
    fun createsAWheelAndOpensItsPlayScreen() {
        // No interstitial is configured, so the broker answers at once and the wheel is stored.
        Backend.server.data.getJSONObject("init").getJSONObject("among").put("enable", 0)
        awaitInit()
        val activity = edit(Wheel().apply { title = ""; thumbPath = "1" }, createNew = true)
        activity.findViewById<EditText>(R.id.wheelName).setText("Lunch")
        activity.addOption("Pizza")
        activity.addOption("Salad")
        // With two options added, the selection sits on index 1, the second option.
        assertEquals(1, activity.selectedOptionIndex)
        // A null view is passed because the handler is called directly, not from a click.
        activity.OnClickSave(null)
        // Saving finishes the activity only after the row is written, so the test waits on
        // isFinishing before querying the database.
        waitFor("the wheel to be stored") { activity.isFinishing }

        val rows = WheelStore(app).apply { open() }.database.rawQuery("SELECT title, thumb FROM table_config", null)
        rows.moveToFirst()
        assertEquals("Lunch", rows.getString(0))
        // The thumb column holds a URL-encoded file path; decoding it gives the file of the 200 by
        // 200 thumbnail made on save.
        val thumb = BitmapFactory.decodeFile(java.net.URLDecoder.decode(rows.getString(1), "UTF-8"))
        assertEquals(200, thumb.width)
        assertEquals(200, thumb.height)
        // Exactly one ADD_WHEEL broadcast must have gone out, and its wheel carries the key the
        // database assigned, so a positive key shows the insert happened.
        val added = shadowOf(app).broadcastIntents.single { it.action == "ADD_WHEEL" }
        assertTrue((added.getSerializableExtra("wheelConfig") as Wheel).key > 0)
        // After saving a new wheel the editor opens the play screen with the options in the order
        // they were added.
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(PlayActivity::class.java.name, play.component!!.className)
        assertEquals(listOf("Pizza", "Salad"), (play.getSerializableExtra("wheelConfig") as Wheel).options.map { it.text })
    }

    @Test
    fun saveNeedsANameAndTwoOptions() {
        val activity = edit(Wheel().apply { title = ""; thumbPath = "1" }, createNew = true)
        // Validation checks the name first, then the options: the empty title gives the name
        // toast, and after a title and a single option the options toast follows, since one option
        // is too few.
        activity.OnClickSave(null)
        assertEquals("Enter name of wheel", ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.wheelName).setText("Coin")
        activity.addOption("Heads")
        activity.OnClickSave(null)
        assertEquals("Add more option", ShadowToast.getTextOfLatestToast())
        // Neither failed save may finish the screen.
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun savingAStoredWheelUpdatesItsRow() {
        val stored = storeWheel("Old name", "a", "b")
        // Without createNew the editor treats the stored wheel as an update: it returns RESULT_OK
        // with the changed wheel and rewrites the row whose auto_id is the wheel's key.
        val activity = edit(stored)
        activity.findViewById<EditText>(R.id.wheelName).setText("New name")
        activity.OnClickSave(null)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("New name", (result.resultIntent.getSerializableExtra("wheelConfig") as Wheel).title)
        val rows = WheelStore(app).apply { open() }.database.rawQuery("SELECT title FROM table_config WHERE auto_id = ?", arrayOf("${stored.key}"))
        rows.moveToFirst()
        assertEquals("New name", rows.getString(0))
    }

    @Test
    fun optionsAreEditedInPlaceAndDeletedAfterConfirming() {
        val activity = edit(storeWheel("W", "a", "b", "c"))
        // Clicking row 1 opens the option dialog for that option, so the add button replaces it in
        // place instead of appending: a, b, c becomes a, B, c.
        activity.adapter.listener.onItemClick(1)
        activity.findViewById<EditText>(R.id.optionName).setText("B")
        activity.createOptionDialog.addButton.performClick()
        assertEquals(listOf("a", "B", "c"), activity.wheelConfig.options.map { it.text })

        // Delete only asks first; the list stays unchanged until the dialog's delete button is
        // pressed, which removes index 0 and leaves B, c.
        activity.adapter.listener.onItemDelete(0)
        assertEquals("Do you want delete this option?", activity.findViewById<TextView>(R.id.message).text.toString())
        activity.deleteOptionDialog.deleteButton.performClick()
        assertEquals(listOf("B", "c"), activity.wheelConfig.options.map { it.text })
    }

    @Test
    fun pickedColoursReachTheNewOption() {
        val activity = edit(Wheel().apply { title = "W"; thumbPath = "1" }, createNew = true)
        activity.OnClickAdd(activity.findViewById(R.id.addOption))
        activity.findViewById<EditText>(R.id.optionName).setText("Red")
        // The background colour button opens a ColorPickerDialog; the test reaches its colour grid
        // as the picker's first child and its OK button as the second child of the picker's
        // parent.
        activity.createOptionDialog.bgColorButton.performClick()
        val picker = ShadowDialog.getLatestDialog() as ColorPickerDialog
        val grid = picker.colorPicker.getChildAt(0)
        // The top row's first cell: a pale red.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        val ok = (picker.colorPicker.parent as android.view.ViewGroup).getChildAt(1)
        ok.performClick()
        val picked = activity.createOptionDialog.bgColor
        // -1 is opaque white as an ARGB int, so a different value shows the grid touch and OK
        // stored a choice in the dialog.
        assertNotEquals(-1, picked)
        activity.createOptionDialog.addButton.performClick()
        // The option keeps the colour as "#RRGGBB": the mask drops the alpha byte and %06X writes
        // six upper-case hex digits, so the int 0xFF12AB34 becomes "#12AB34".
        assertEquals(String.format("#%06X", 0xFFFFFF and picked), activity.wheelConfig.options.single().bgColor)
    }

    @Test
    fun settingsPanelSetsTextSizeRepeatAndSpinTime() {
        val activity = edit(storeWheel("W", "a", "b", "c"))
        val seekBar = activity.findViewById<SeekBar>(R.id.seekBar)
        // One SeekBar serves the whole settings panel; each handler rebinds it to its own setting,
        // so progress changes go to whichever setting was opened last.
        activity.OnClickTextSize(seekBar)
        seekBar.progress = 10
        assertEquals(17, activity.wheelConfig.textSize)
        activity.OnClickRepeat(seekBar)
        assertEquals(9, seekBar.max)
        seekBar.progress = 2
        // Progress 2 gives repeat 3, and three options each repeated three times give 3 × 3 = 9
        // wheel items.
        assertEquals(3, activity.wheelConfig.repeat)
        assertEquals(9, activity.wheelItems.size)
        activity.OnClickTime(seekBar)
        seekBar.progress = 7
        assertEquals(7, activity.wheelConfig.spinTime)
        // Calling the time handler again while its panel is open closes the panel.
        activity.OnClickTime(seekBar)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.dialogProgress).visibility)
        // These settings mark the wheel as changed, the state the back prompt depends on.
        assertTrue(activity.hasChanges)
    }

    @Test
    fun backOffersToSaveAChangedWheel() {
        // A new wheel counts as changed, so back shows the save prompt instead of leaving; the
        // delete dialog is reused for it with a "Save change" title and a visible save button.
        val activity = edit(Wheel().apply { title = "W"; thumbPath = "1" }, createNew = true)
        activity.onBackPressed()
        assertEquals("Save change", activity.deleteOptionDialog.titleText.text.toString())
        assertEquals(View.VISIBLE, activity.deleteOptionDialog.saveButton.visibility)
        // Choosing no discards the wheel and finishes the screen.
        activity.deleteOptionDialog.noButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
