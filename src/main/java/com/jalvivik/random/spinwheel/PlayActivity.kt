/*
 * Builds the wheel from the Wheel passed in the wheelConfig extra, spins it to a random slice, and
 * shows the label where it lands. For a stored wheel, each landing also bumps its spin count in
 * the database. The edit screen returns a changed Wheel, and setupWheel rebuilds the slices from
 * it. Sharing saves part of the screen as a PNG, and adding an online wheel inserts it into
 * WheelStore.
 */
package com.jalvivik.random.spinwheel

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.core.SmartApplication
import app.model.Wheel
import app.storage.WheelStore
import app.task.DelayedAddTask
import app.task.SaveShareTask
import app.ui.game.BaseGameActivity
import com.free.spin.random.decision.R
import ixbezo.cucumbering.utils.RandomUtil
import java.io.File
import rubikstudio.library.LuckyWheelView
import ui.state.PageSlot

/** Spins a wheel and shows where it lands; shares the result, edits the wheel, or keeps an online one. */
class PlayActivity : BaseGameActivity() {
    lateinit var smartApp: SmartApplication
    lateinit var wheelConfig: Wheel
    lateinit var luckyWheelView: LuckyWheelView
    /**
     * Stays empty until setupWheel runs; a spin on an empty list does nothing.
     */
    var slots: List<PageSlot> = emptyList()

    class ShareDoneListener(@JvmField val activity: Activity, @JvmField val path: String) : SaveShareTask.ShareCallback

    class DelayDoneListener(@JvmField val activity: PlayActivity) : DelayedAddTask.DoneListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play)
        smartApp = app
        // If the extra is missing the cast throws, so this screen must be started with a Wheel
        // under wheelConfig.
        wheelConfig = intent.getSerializableExtra("wheelConfig") as Wheel
        luckyWheelView = findViewById(R.id.luckyWheel)
        // The listener is set before any spin can start, so every landing reaches onLanded.
        luckyWheelView.setLuckyRoundItemSelectedListener { index -> onLanded(index) }
        // The add button shows only when the screen is started with Online set to true.
        findViewById<View>(R.id.btnAddWheel).visibility =
            if (intent.getBooleanExtra("Online", false)) View.VISIBLE else View.GONE
        setupWheel()
    }

    /** One slice per option per repeat, as the edit screen builds it. */
    fun setupWheel() {
        findViewById<TextView>(R.id.wheelTitle).text = wheelConfig.title
        val optionCount = wheelConfig.getOptionCount()
        // Options repeat round the wheel. With 3 options and repeat 2 there are 6 slices, and
        // slice 4 takes option 4 % 3 = 1. With no options the range is empty and slots stays
        // empty.
        slots = (0 until optionCount * wheelConfig.repeat).map { i ->
            val option = wheelConfig.getOption(i % optionCount)
            PageSlot().apply {
                label = option.text
                // count holds the background colour and index the text colour; parseColor throws
                // on a colour string it cannot read.
                count = Color.parseColor(option.bgColor)
                index = Color.parseColor(option.textColor)
            }
        }
        luckyWheelView.setData(slots)
        luckyWheelView.setRound(wheelConfig.spinTime)
        luckyWheelView.setSecondaryTextSize(wheelConfig.textSize / 2)
        luckyWheelView.setTopTextPadding(7)
        luckyWheelView.setTouchEnabled(true)
    }

    fun OnClickSpin(view: View) {
        if (slots.isNotEmpty()) {
            // randomInt includes both ends, so with 6 slices the target is 0 to 5 and each slice
            // can be picked.
            luckyWheelView.startLuckyWheelWithTargetIndex(RandomUtil.randomInt(0, slots.size - 1))
        }
    }

    /** Shows the landed option; a stored wheel counts the spin and its time. */
    fun onLanded(index: Int) {
        findViewById<TextView>(R.id.result).text = slots[index].label
        // A key above zero marks a wheel stored as a row; any other wheel only shows its label.
        // IFNULL turns a null count into 0 before adding 1, and lasttime is stored in
        // milliseconds.
        if (wheelConfig.key > 0) {
            val store = WheelStore(this)
            store.open()
            store.database.execSQL(
                "UPDATE table_config SET count = IFNULL(count, 0) + 1, lasttime = ? WHERE auto_id = ?",
                arrayOf<Any>(System.currentTimeMillis(), wheelConfig.key)
            )
            store.helper.close()
        }
    }

    /** Shares a square of the screen from the top of the wheel area down. */
    fun OnClickShare(view: View) {
        val area = findViewById<View>(R.id.shareArea)
        val path = File(filesDir, "share.png").absolutePath
        // The square's side is the smaller of the area's width and height: a 1080 by 1400 area
        // gives 1080.
        SaveShareTask(this, area, 0, minOf(area.width, area.height), path, ShareDoneListener(this, path)).execute()
    }

    fun OnClickAddWheel(view: View) {
        val store = WheelStore(this)
        // The wheel is inserted and the helper closed before DelayedAddTask starts.
        store.insert(wheelConfig)
        store.helper.close()
        DelayedAddTask(this, DelayDoneListener(this)).execute()
    }

    fun OnClickEdit(view: View) {
        // The edited wheel comes back as the wheelConfig extra, which onActivityResult reads.
        startActivityForResult(Intent(this, EditWheelActivity::class.java).putExtra("wheelConfig", wheelConfig), REQUEST_EDIT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit, or a reply with no data, keeps the current wheel.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && data != null) {
            wheelConfig = data.getSerializableExtra("wheelConfig") as Wheel
            // Rebuilding makes the slices match the edited options, repeat and colours.
            setupWheel()
        }
    }

    fun OnclickBack(view: View) {
        finish()
    }

    companion object {
        const val REQUEST_EDIT = 600
    }
}
