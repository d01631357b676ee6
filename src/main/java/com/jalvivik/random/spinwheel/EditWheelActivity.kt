/*
 * Edits one wheel configuration received through the launching intent, previewing it on a
 * LuckyWheelView, listing its options in a RecyclerView and changing text size, repeat count and
 * spin time through one shared seek bar panel. Every edit changes the shared wheelConfig in place,
 * sets hasChanges and calls setupWheel to rebuild the preview from it. Saving checks the name and
 * option count first. It then updates the stored row when the wheel already has a key, inserts a
 * new row after writing a PNG snapshot when the wheel is being created, or else hands the edited
 * wheel back to the caller as the activity result.
 */
package com.jalvivik.random.spinwheel

import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener.EditWheelListener
import app.adapter.OptionAdapter
import app.dialog.DeleteDialog
import app.dialog.OptionDialog
import app.model.Wheel
import app.storage.WheelStore
import app.task.SaveBitmapTask
import app.ui.game.BaseGameActivity
import com.free.spin.random.decision.R
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import rubikstudio.library.LuckyWheelView
import ui.listener.StateListener
import ui.state.PageSlot
import ui.util.ToastHelper

class EditWheelActivity : BaseGameActivity(), View.OnClickListener {
    /**
     * When true, btnAdd overwrites the option at selectedOptionIndex instead of appending a new
     * one; OnClickAdd clears it before showing the option dialog.
     */
    var isAddingOption = false
    /**
     * Target of both the in-place edit and the btnDelete removal; after an append it is moved to
     * the last index so the list can scroll to the new row.
     */
    var selectedOptionIndex = 0
    /**
     * Set only when the intent carries an isCreateNew extra, whatever its value; it then also sets
     * hasChanges so that backing out of an untouched new wheel still asks to save.
     */
    var isCreateNew = false
    var hasChanges = false

    lateinit var luckyWheelView: LuckyWheelView

    /**
     * currentMode uses these values, plus 0 for text size, to pick what the seek bar edits.
     */
    var MODE_REPEAT = 1
    var MODE_SPIN_TIME = 2

    /**
     * Reused buffer of preview slices, cleared and refilled on each setupWheel call.
     */
    var wheelItems: ArrayList<PageSlot> = ArrayList()

    var currentMode = 0
    lateinit var wheelConfig: Wheel
    lateinit var adapter: OptionAdapter
    lateinit var createOptionDialog: OptionDialog
    lateinit var deleteOptionDialog: DeleteDialog

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit)

        if (intent.hasExtra("isCreateNew")) {
            isCreateNew = true
            hasChanges = true
        }

        // The cast throws if the extra is missing or is not a Wheel, so callers must always supply
        // it.
        wheelConfig = intent.getSerializableExtra("wheelConfig") as Wheel
        
        val rootLayout = findViewById<ConstraintLayout>(R.id.mainLayout)
        createOptionDialog = OptionDialog(this, rootLayout, this)
        deleteOptionDialog = DeleteDialog(this, rootLayout, this)
        
        // Runs before the adapter is built, so the preview and name field are filled from the
        // incoming config first.
        setupWheel()
        val optionAction = EditWheelListener(this)
        adapter = OptionAdapter(this, wheelConfig.options, optionAction)
        val recyclerView = findViewById<RecyclerView>(R.id.recycleview)
        // An orientation of 1 is vertical, not reversed.
        recyclerView.layoutManager = LinearLayoutManager(this, 1, false)
        recyclerView.adapter = adapter
        
        val editText = findViewById<EditText>(R.id.wheelName)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                // The title follows every keystroke; setupWheel's setText also triggers this,
                // writing the same title back.
                wheelConfig.title = charSequence.toString()
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
    }

    public override fun onBackPressed() {
        val dialogProgress = findViewById<LinearLayout>(R.id.dialogProgress)
        // A visibility of 0 is View.VISIBLE; back closes the settings panel first, then the option
        // dialog, then the delete dialog, then offers the save prompt, and finishes only when
        // nothing is unsaved.
        if (dialogProgress.visibility == 0) {
            dialogProgress.visibility = View.INVISIBLE

        }
        else {
            var handled = false
            if (createOptionDialog.root.visibility == 0) {
                createOptionDialog.hide()
                handled = true
            }
            if (!handled) {
                if (deleteOptionDialog.root.visibility == 0) {
                    deleteOptionDialog.hide()
                    handled = true
                }
                if (!handled) {
                    if (hasChanges){
                        if (!deleteOptionDialog.visible) {
                            // The delete dialog is reused as the save prompt: it shows save and no,
                            // and hides delete.
                            deleteOptionDialog.root.visibility = View.VISIBLE
                            deleteOptionDialog.saveButton.visibility = View.VISIBLE
                            deleteOptionDialog.noButton.visibility = View.VISIBLE
                            deleteOptionDialog.deleteButton.visibility = View.GONE
                            deleteOptionDialog.titleText.text = "Save change"
                            deleteOptionDialog.messageText.text = "Do you want save your Spin?"
                            deleteOptionDialog.visible = true
                        }
                    }
                    else {
                        finish()
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // The !! throws on a null view; the ids handled here come from the two dialogs, which
        // receive this activity as their click listener.
        when (view!!.id) {
            R.id.btnNo -> {
                deleteOptionDialog.hide()
                this.finish()
            }
            R.id.btnSave -> {
                deleteOptionDialog.hide()
                // Saving from the prompt runs the same validation as the save button, so a failed
                // check leaves the activity open.
                OnClickSave(null)
            }
            R.id.btnAdd -> {
                if (this.isAddingOption) {
                    val option = wheelConfig.getOption(selectedOptionIndex)
                    val newOption = createOptionDialog.buildOption()
                    option.text = newOption.text
                    option.textColor = newOption.textColor
                    option.bgColor = newOption.bgColor
                } else {
                    val newOption = createOptionDialog.buildOption()
                    wheelConfig.options.add(newOption)
                    // Example: with three options the append makes the count 4, so the index
                    // becomes 3.
                    selectedOptionIndex = wheelConfig.getOptionCount() - 1
                }
                adapter.notifyDataSetChanged()
                setupWheel()
                createOptionDialog.hide()
                findViewById<RecyclerView>(R.id.recycleview).scrollToPosition(selectedOptionIndex)
                hasChanges = true
            }
            R.id.btnDelete -> {
                deleteOptionDialog.hide()
                // removeAt throws if selectedOptionIndex is outside the current option list.
                wheelConfig.options.removeAt(selectedOptionIndex)
                adapter.notifyDataSetChanged()
                setupWheel()
                hasChanges = true
            }
            else -> {}
        }
    }

    fun setupWheel() {
        luckyWheelView = findViewById<LuckyWheelView>(R.id.luckyWheel)
        findViewById<EditText>(R.id.wheelName).setText(wheelConfig.title)
        wheelItems.clear()
        // Each option is laid out repeat times in order; for example, options A, B, C with repeat
        // 2 give six slices A, B, C, A, B, C through i % 3. With no options the loop body never
        // runs, so the modulo never divides by zero.
        for (i in 0 until wheelConfig.getOptionCount() * wheelConfig.repeat) {
            val pieData = PageSlot()
            val index = i % wheelConfig.getOptionCount()
            pieData.label = wheelConfig.getOption(index).text
            // The slice's count field carries the parsed background colour and its index field the
            // text colour; parseColor throws IllegalArgumentException on a malformed colour
            // string.
            pieData.count = Color.parseColor(wheelConfig.getOption(index).bgColor)
            pieData.index = Color.parseColor(wheelConfig.getOption(index).textColor)
            wheelItems.add(pieData)
        }
        luckyWheelView.setData(wheelItems)
        luckyWheelView.setRound(wheelConfig.spinTime)
        // Integer division halves the text size, so 15 becomes 7.
        luckyWheelView.setSecondaryTextSize(wheelConfig.textSize / 2)
        luckyWheelView.setTopTextPadding(7)
        luckyWheelView.setTouchEnabled(false)
    }

    fun returnResultAndFinish() {
        val resultIntent = Intent()
        val text = findViewById<EditText>(R.id.wheelName)
        wheelConfig.title = text.text.toString()
        resultIntent.putExtra("wheelConfig", wheelConfig)
        // -1 is Activity.RESULT_OK, and the result carries the config with the name taken from the
        // field.
        setResult(-1, resultIntent)
        finish()
    }

    fun setupSettingSeekBar() {
        // The seek bar is offset so that progress 0 to 45 maps to a text size of 7 to 52.
        if (currentMode == 0) {
            findViewById<TextView>(R.id.nameEdit).text = "Text Size"
            findViewById<SeekBar>(R.id.seekBar).max = 45
            findViewById<SeekBar>(R.id.seekBar).progress = wheelConfig.textSize - 7
        } else if (currentMode == MODE_REPEAT) {
            findViewById<TextView>(R.id.nameEdit).text = "Repeat option"
            if (wheelConfig.getOptionCount() > 0) {
                // The repeat range keeps the slice count near 30; for example, four options give
                // max 30 / 4 - 1 = 6, so repeat runs from 1 to 7 and yields at most 28 slices.
                // With no options the previous max is kept.
                findViewById<SeekBar>(R.id.seekBar).max = (30 / wheelConfig.getOptionCount()) - 1
            }
            findViewById<SeekBar>(R.id.seekBar).progress = wheelConfig.repeat - 1
            setupWheel()
        } else if (currentMode == MODE_SPIN_TIME) {
            findViewById<TextView>(R.id.nameEdit).text = "Time Spin"
            findViewById<SeekBar>(R.id.seekBar).max = 7
            // Spin time is stored as the raw progress, 0 to 7.
            findViewById<SeekBar>(R.id.seekBar).progress = wheelConfig.spinTime
        }
        // The listener is attached only after progress is set, so filling in the current value
        // does not mark the wheel as changed.
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progressChanged: Int, fromUser: Boolean) {
                // Any move after attachment counts as an edit, and the branch reads currentMode
                // when the event fires.
                hasChanges = true
                if (currentMode == 0) {
                    wheelConfig.textSize = progressChanged + 7
                    luckyWheelView.setSecondaryTextSize(wheelConfig.textSize / 2)
                } else if (currentMode == MODE_REPEAT) {
                    wheelConfig.repeat = progressChanged + 1
                    setupWheel()
                } else if (currentMode == MODE_SPIN_TIME) {
                    wheelConfig.spinTime = progressChanged
                    luckyWheelView.setRound(wheelConfig.spinTime)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * All three buttons are dimmed first; each OnClick handler then restores full opacity on the
     * button it selects.
     */
    fun dimSettingButtons() {
        findViewById<TextView>(R.id.btnTextSize).alpha = 0.5f
        findViewById<TextView>(R.id.btnRepeat).alpha = 0.5f
        findViewById<TextView>(R.id.btnSpinTime).alpha = 0.5f
    }

    fun OnClickSave(view: View?) {
        val name = findViewById<EditText>(R.id.wheelName).text.toString()
        var valid = true

        // The name is checked before the option count, so only one toast shows per attempt. The
        // ToastHelper singleton is created lazily at each use.
        if (name.trim().isEmpty()) {
            if (ToastHelper.instance == null) {
                ToastHelper.instance = ToastHelper(this)
            }
            ToastHelper.instance!!.show("Enter name of wheel")
            valid = false
        } else if (wheelConfig.getOptionCount() < 2) {
            if (ToastHelper.instance == null) {
                ToastHelper.instance = ToastHelper(this)
            }
            ToastHelper.instance!!.show("Add more option")
            findViewById<TextView>(R.id.addOption).clearAnimation()
            findViewById<TextView>(R.id.addOption).startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_more))
            valid = false
        }

        if (valid) {
            // A positive key means a stored row already exists and is updated in place; a new
            // wheel is inserted; any other case only returns the result to the caller.
            if (wheelConfig.key > 0) {
                val wheelStore = WheelStore(this)
                wheelStore.open()
                val key = wheelConfig.key
                val values = ContentValues()
                values.put("col_id", wheelConfig.computeHash())
                values.put("title", wheelConfig.title)
                try {
                    // The thumbnail path is stored URL-encoded; if encoding throws, the thumb
                    // column is left out of the update.
                    val encodedThumb = URLEncoder.encode(wheelConfig.thumbPath, "UTF-8")
                    values.put("thumb", encodedThumb)
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
                values.put("thumbres", 0)
                values.put("textsize", wheelConfig.textSize)
                values.put("spintime", wheelConfig.spinTime)
                values.put("repeat", wheelConfig.repeat)
                values.put("data", wheelConfig.toJson())
                // The store is opened again if the first open did not leave the database open.
                if (!wheelStore.database.isOpen) {
                    wheelStore.open()
                }
                // The key is written straight into the where clause on auto_id, and success is
                // judged by the count of rows changed.
                val rowsUpdated = wheelStore.database.update("table_config", values, "auto_id = '$key'", null)
                // The helper is closed whether or not any row changed.
                wheelStore.helper.close()

                if (rowsUpdated > 0) {
                    returnResultAndFinish()
                } else {
                    if (ToastHelper.instance == null) {
                        ToastHelper.instance = ToastHelper(this)
                    }
                    ToastHelper.instance!!.show("Can not save this wheel")
                }
            } else if (isCreateNew) {
                // The centre is hidden so that the snapshot taken for the thumbnail leaves it out;
                // each failure path below turns it back on.
                luckyWheelView.sethideCenter(true)
                // The file name is the current time in milliseconds, placed under the app's
                // private files directory.
                val path = filesDir.absolutePath + File.separator + System.currentTimeMillis() + ".png"
                SaveBitmapTask(this, luckyWheelView, path, object : SaveBitmapTask.SaveCallback {
                    override fun onResult(success: Boolean) {
                        if (success) {
                            wheelConfig.thumbPath = path
                            // The insert runs only when this StateListener is called back through
                            // showAd, and the Boolean it receives is ignored.
                            val manager = app
                            manager.adsManager = object : StateListener {
                                override fun onStateChanged(state: Boolean) {
                                    val wheelStore = WheelStore(this@EditWheelActivity)
                                    wheelStore.open()
                                    val key = wheelStore.insert(wheelConfig)
                                    wheelStore.helper.close()

                                    if (key > 0) {
                                        if (ToastHelper.instance == null) {
                                            ToastHelper.instance = ToastHelper(this@EditWheelActivity)
                                        }
                                        ToastHelper.instance!!.show("Save Done")
                                        findViewById<ImageView>(R.id.btnSave).visibility = View.GONE
                                        // The new key is set on the config before it is broadcast
                                        // and passed on to PlayActivity, so both receivers see the
                                        // stored id.
                                        wheelConfig.key = key
                                        sendBroadcast(Intent("ADD_WHEEL").putExtra("wheelConfig", wheelConfig))
                                        startActivity(Intent(this@EditWheelActivity, PlayActivity::class.java).putExtra("wheelConfig", wheelConfig))
                                        finish()
                                    } else {
                                        if (ToastHelper.instance == null) {
                                            ToastHelper.instance = ToastHelper(this@EditWheelActivity)
                                        }
                                        ToastHelper.instance!!.show("Can not save")
                                        luckyWheelView.sethideCenter(false)
                                    }
                                }
                            }
                            manager.helper!!.showAd(manager.adsManager)
                        } else {
                            if (ToastHelper.instance == null) {
                                ToastHelper.instance = ToastHelper(this@EditWheelActivity)
                            }
                            ToastHelper.instance!!.show("Can not save")
                            luckyWheelView.sethideCenter(false)
                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOf<Void>())
            } else {
                // The wheel is neither stored nor new, so the edited config goes back to the
                // caller, which decides whether to keep it.
                returnResultAndFinish()
            }
        }
    }

    fun OnClickTextSize(view: View) {
        dimSettingButtons()
        val dialogProgress = findViewById<LinearLayout>(R.id.dialogProgress)
        // Tapping the active setting again while the panel is open closes it; because dimming
        // happens first, all three buttons are left dimmed.
        if (dialogProgress.visibility == View.VISIBLE && currentMode == 0) {
            dialogProgress.visibility = View.GONE
            return
        }
        findViewById<TextView>(R.id.btnTextSize).alpha = 1f
        // The old listener is removed before the mode changes, so setting the progress for the new
        // mode cannot fire it and mark the wheel as changed.
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(null)
        dialogProgress.visibility = View.VISIBLE
        currentMode = 0
        setupSettingSeekBar()
    }

    fun OnClickRepeat(view: View) {
        dimSettingButtons()
        val dialogProgress = findViewById<LinearLayout>(R.id.dialogProgress)
        if (dialogProgress.visibility == View.VISIBLE && currentMode == MODE_REPEAT) {
            dialogProgress.visibility = View.GONE
            return
        }
        findViewById<TextView>(R.id.btnRepeat).alpha = 1f
        // This clears the listener for the same reason as in OnClickTextSize.
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(null)
        dialogProgress.visibility = View.VISIBLE
        currentMode = MODE_REPEAT
        setupSettingSeekBar()
    }

    fun OnClickTime(view: View) {
        dimSettingButtons()
        val dialogProgress = findViewById<LinearLayout>(R.id.dialogProgress)
        if (dialogProgress.visibility == View.VISIBLE && currentMode == MODE_SPIN_TIME) {
            dialogProgress.visibility = View.GONE
            return
        }
        findViewById<TextView>(R.id.btnSpinTime).alpha = 1f
        // This clears the listener for the same reason as in OnClickTextSize.
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(null)
        dialogProgress.visibility = View.VISIBLE
        currentMode = MODE_SPIN_TIME
        setupSettingSeekBar()
    }

    fun OnClickAdd(view: View) {
        // Clearing the flag makes the next btnAdd append an option rather than overwrite the
        // selected one.
        isAddingOption = false
        createOptionDialog.show(null)
    }

    fun OnclickBack(view: View?) {
        // The on-screen back button goes through the same close-or-prompt sequence as the system
        // back key.
        onBackPressed()
    }
}
