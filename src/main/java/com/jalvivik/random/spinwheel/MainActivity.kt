/*
 * Shows the home screen: a list of spin wheels made of two built-in wheels plus rows read from the
 * local "table_config" table, with a side drawer for rating and sharing. onCreate sets up storage,
 * the app init prompt flow, the exit dialog, the list adapter, a broadcast receiver and the delete
 * dialog. onResume then rebuilds the shared wheelConfigs list from scratch on every resume. The
 * receiver and the delete handler change that same list and refresh the adapter. Each resume also
 * picks one app from a cached list at random for a promotion banner.
 */
package com.jalvivik.random.spinwheel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ixbezo.cucumbering.data.local.cache.AdCacheLoader
import app.ui.game.BaseGameActivity
import app.ui.game.PromptCallback
import app.listener.ExitDialogClickListener
import app.listener.MainWheelListener
import app.ui.dialog.AdAlertDialog as RateExitDialog
import appkit.core.ui.dialog.share.ShareHelper
import ixbezo.cucumbering.utils.AppUtils
import ixbezo.cucumbering.utils.ConfigStore
import ixbezo.cucumbering.utils.RandomUtil
import app.config.AesCipher
import com.free.spin.random.decision.R
import com.google.android.material.navigation.NavigationView
import com.makeramen.roundedimageview.RoundedImageView
import app.adapter.WheelAdapter
import app.spin.data.ColorPalette
import app.storage.WheelStore
import app.dialog.DeleteDialog
import app.model.Wheel as WheelConfig
import app.model.WheelOption
import com.squareup.picasso.Picasso
import ixbezo.cucumbering.data.model.DudeModel
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import unnamed.DialogClickListener
import org.json.JSONArray
import org.json.JSONObject

class MainActivity : BaseGameActivity(), NavigationView.OnNavigationItemSelectedListener {

    lateinit var drawerLayout: DrawerLayout
    /**
     * Index into wheelConfigs used by the delete handler; it must point at the entry to remove
     * before the delete dialog's click fires, and it counts built-in and placeholder entries too.
     */
    var position = 0
    lateinit var exitAndRatingDialog: RateExitDialog

    lateinit var adapter: WheelAdapter

    /**
     * Backing list handed to WheelAdapter in onCreate, so every change here needs a
     * notifyDataSetChanged call to show up.
     */
    var wheelConfigs = ArrayList<WheelConfig>()
    lateinit var dataBase: WheelStore
    lateinit var deleteOptionDialog: DeleteDialog

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun OnClickCreate(view: View) {
        val wc = WheelConfig()
        wc.title = ""
        // The current time in milliseconds gives a new wheel a distinct thumbPath value before it
        // has any stored row.
        wc.thumbPath = System.currentTimeMillis().toString()
        val intent = Intent(this, EditWheelActivity::class.java)
            .putExtra("wheelConfig", wc)
            .putExtra("isCreateNew", true)
        // Opens the editor in create mode; request code 500 is how a result from this launch is
        // told apart.
        startActivityForResult(intent, 500)
    }

    fun OnClickDirectory(view: View) {
        startActivity(Intent(this, DirectoryActivity::class.java))
    }

    fun OnClickMenu(view: View) {
        drawerLayout.openDrawer(Gravity.LEFT)
    }

    /**
     * Registered in onCreate for the "ADD_WHEEL" action only and unregistered in onDestroy, so it
     * lives exactly as long as the activity.
     */
    var addWheelReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val wheelConfig = intent?.getSerializableExtra("wheelConfig") as WheelConfig
            if (intent?.action == "ADD_WHEEL") {
                // Index 0 puts the new wheel at the top of the list, above the built-in wheels;
                // the next onResume rebuilds the list anyway.
                wheelConfigs.add(0, wheelConfig)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The rate item opens the store page; every other drawer item falls through to sharing a store
     * link.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.nav_rate) {
            val packageName = packageName
            AppUtils.openStore(this, packageName)
        } else {
            var message = "Great App! Try it now! " +
                "https://play.google.com/store/apps/details?id=" + packageName
            // Creates the shared helper lazily on first use and reuses the same instance on later
            // shares.
            if (ShareHelper.instance == null) {
                ShareHelper.instance = ShareHelper(this)
            }
            val shareHelper = ShareHelper.instance!!
            val shareUrl = "https://play.google.com/store/apps/details?id=" + shareHelper.context.packageName
            val shareTitle = shareHelper.context.getString(R.string.share_title)
            // Replaces the VM policy with one built from an empty builder, so no VM checks stay
            // enabled after this call.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            try {
                var file: File? = null
                // a file is only attached for non-text content
                if ("text/plain" != "text/plain") {
                    file = File(message)
                }
                val intent = Intent()
                intent.action = "android.intent.action.SEND"
                intent.type = "text/plain"
                if (file != null) {
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file))
                    intent.putExtra("android.intent.extra.TEXT", shareUrl)
                } else {
                    intent.putExtra("android.intent.extra.TEXT", message)
                    intent.putExtra("android.intent.extra.SUBJECT", shareHelper.context.getString(R.string.share_title))
                }
                // Runs after both branches, so the subject always ends up as shareTitle whichever
                // branch set it first.
                intent.putExtra("android.intent.extra.SUBJECT", shareTitle)
                // The chooser is started only if at least one activity can take the SEND intent;
                // if none can, the app's store page is opened instead. Any exception in this block
                // is swallowed and nothing is shown.
                if (shareHelper.context.packageManager.queryIntentActivities(intent, 0).size > 0) {
                    val context = shareHelper.context
                    context.startActivity(Intent.createChooser(intent, context.resources.getString(R.string.share_title)))
                } else {
                    shareHelper.openStore(shareHelper.context.packageName)
                }
            } catch (e: Exception) {
            }
        }
        return true
    }

    /**
     * Back closes the open drawer first, then a visible delete dialog, and only after that shows
     * the exit dialog.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT)
        } else {
            if (deleteOptionDialog.root.visibility == View.VISIBLE) deleteOptionDialog.hide() else {
                exitAndRatingDialog.binding!!.run {
                    // The native ad area is shown only if an ad has already loaded, so the exit
                    // dialog never shows an empty ad slot.
                    if (nativeAdsLayout.isAdLoaded) nativeAdsLayout.visibility = View.VISIBLE
                    else nativeAdsLayout.visibility = View.GONE
                }
                exitAndRatingDialog.dialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main2)

        dataBase = WheelStore(this)
        // Runs init if it has never run, or if more than initIntervalMs has passed since
        // lastInitTime; otherwise it only checks for prompts. The callback is set first so either
        // path reports back to this activity.
        app!!.apply {
            initCallback = PromptCallback(this@MainActivity)
            if (initialized) {
                val now = System.currentTimeMillis()
                if (now - lastInitTime > initIntervalMs) {
                    startInit()
                } else {
                    this@MainActivity.checkForPrompts()
                }
            } else {
                startInit()
            }
        }

        val config = ConfigStore.getInstance(this).appInfo
        // Cancel and exit use DialogClickListener with ids 0 and 1, and the rate button gets the
        // stored app info.
        val exitDialogBuilder = RateExitDialog.Builder(this)
            .title(getString(R.string.exit_app))
            .message(getString(R.string.rate_me))
            .negative(getString(R.string.cancel), DialogClickListener(0, this))
            .positive(getString(R.string.exit), DialogClickListener(1, this))
            .neutral(getString(R.string.rate_now), ExitDialogClickListener(this, config))
            .exitOnclose(true)
            .iconRes(R.drawable.ic_exit)
        exitAndRatingDialog = RateExitDialog(exitDialogBuilder)
        adapter = WheelAdapter(this, wheelConfigs, MainWheelListener(this))
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter

        val filter = IntentFilter()
        filter.addAction("ADD_WHEEL")
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from inside the app.
        ContextCompat.registerReceiver(this, addWheelReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // Delete handler: removes the row whose auto_id equals the selected wheel's key, closes
        // the helper, then drops the same entry from the list by reference and hides the dialog.
        deleteOptionDialog = DeleteDialog(this, findViewById<ConstraintLayout>(R.id.mainLayout), View.OnClickListener {
            val pos: Int = position
            dataBase.open()
            dataBase.database.delete("table_config", "auto_id='" + wheelConfigs.get(pos).key + "'", null)
            dataBase.helper.close()
            wheelConfigs.remove(wheelConfigs[pos])
            adapter.notifyDataSetChanged()
            deleteOptionDialog.hide()
        })

        val navView = findViewById<NavigationView>(R.id.nav_view)
        drawerLayout = findViewById(R.id.drawer_layout)
        navView.setNavigationItemSelectedListener(this)
    }

    /**
     * Unregistering before super.onDestroy matches the registration in onCreate.
     */
    override fun onDestroy() {
        unregisterReceiver(addWheelReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Clearing first means each resume rebuilds the list rather than appending duplicates.
        wheelConfigs.clear()
        wheelConfigs.add(WheelConfig().apply {
            title = "What to eat"
            isDefault = true
            thumbRes = R.drawable.def_eat
            // One option per entry in hexColors, each paired with the food name at the same index,
            // so foodNames must have at least as many entries.
            ColorPalette.hexColors.indices.forEach { i ->
                options.add(WheelOption().apply {
                    text = ColorPalette.foodNames[i]
                    setBgColor(ColorPalette.hexColors[i])
                    setTextColor("#FFFFFF")
                })
            }
        })
        wheelConfigs.add(WheelConfig().apply {
            isDefault = true
            title = "Yes or No"
            thumbRes = R.drawable.def_yn
            // Fourteen options alternate starting with YES: even i gives green YES, odd i gives
            // red NO, for seven of each.
            for (i in 0 until 14) {
                options.add(WheelOption().apply {
                    if (i % 2 == 0) {
                        text = "YES"
                        setBgColor("#4c9e59")
                    } else {
                        text = "NO"
                        setBgColor("#bc413d")
                    }
                    setTextColor("#FFFFFF")
                })
            }
        })

        dataBase.open()
        val all = ArrayList<WheelConfig?>()
        // Distinct rows ordered by lasttime descending, so the most recently spun wheels come
        // right after the two built-in ones.
        val cursor: Cursor = dataBase.database.query(true, "table_config", dataBase.columns, null, null, null, null, "lasttime DESC", null)
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val config: WheelConfig?
            if (cursor.count == 0) {
                config = null
            } else {
                config = WheelConfig()
                config.key = cursor.getLong(cursor.getColumnIndex("auto_id"))
                config.hash = cursor.getString(cursor.getColumnIndex("col_id"))
                config.title = cursor.getString(cursor.getColumnIndex("title"))
                try {
                    // The thumb column is stored URL-encoded; if decoding fails, thumbPath keeps
                    // whatever value WheelConfig starts with.
                    config.thumbPath = URLDecoder.decode(cursor.getString(cursor.getColumnIndex("thumb")), "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
                config.thumbRes = cursor.getInt(cursor.getColumnIndex("thumbres"))
                config.textSize = cursor.getInt(cursor.getColumnIndex("textsize"))
                config.spinTime = cursor.getInt(cursor.getColumnIndex("spintime"))
                config.spinCount = cursor.getInt(cursor.getColumnIndex("count"))
                config.lastSpinTime = cursor.getLong(cursor.getColumnIndex("lasttime"))
                config.repeat = cursor.getInt(cursor.getColumnIndex("repeat"))
                val data = cursor.getString(cursor.getColumnIndex("data"))
                try {
                    // The data column holds an encrypted JSON array of objects with text, bg_color
                    // and text_color. If decrypting or parsing fails partway, the wheel keeps the
                    // options parsed so far.
                    val json = AesCipher.decrypt(data)
                    val array = JSONArray(json)
                    for (i in 0 until array.length()) {
                        val jsonObject: JSONObject = array.getJSONObject(i)
                        val option = WheelOption()
                        option.text = jsonObject.getString("text")
                        option.setBgColor(jsonObject.getString("bg_color"))
                        option.setTextColor(jsonObject.getString("text_color"))
                        config.options.add(option)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            all.add(config)
            cursor.moveToNext()
        }
        cursor.close()
        dataBase.helper.close()
        // Null entries are dropped here, so only real rows reach the list.
        wheelConfigs.addAll(all.filterNotNull())

        val startOffset = RandomUtil.randomInt(0, 1)

        // insert a placeholder entry at every fifth position
        wheelConfigs.indices.forEach {
            // Kotlin's % keeps the sign, so with startOffset 1 index 0 gives -1 and is skipped.
            // With offset 0 the loop checks 0, 5, 10; with offset 1 it checks 1, 6, 11. The index
            // range is read once before the loop starts, so insertions made along the way shift
            // later entries but never lengthen the loop.
            if ((it - startOffset) % 5 == 0) wheelConfigs.add(it, WheelConfig(true))
        }
        adapter.notifyDataSetChanged()

        var randomModel: ArrayList<DudeModel>? = null
        app?.apply {
            randomModel = try {
                // Any exception while loading or filtering is printed, and randomModel is left
                // null, which hides the banner below.
                val adModel = AdCacheLoader.load(this)
                val newAppsModels = ArrayList<DudeModel>()
                val packageName = AppUtils.getPackageName(this)
                adModel?.items?.let {
                    if (it.isNotEmpty()) {
                        for (adsModel in it) {
                            val adsPackageName = adsModel.packageName!!
                            // Uses String.contains on this app's package name, so with "com.a.b"
                            // an entry named "com.a" is dropped as well as an exact match.
                            if (!packageName.contains(adsPackageName)) {
                                newAppsModels.add(adsModel)
                            }
                        }
                    }
                }
                newAppsModels
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        // With nothing to promote, the label is hidden and the button gets an empty click
        // listener, which replaces any listener set on an earlier resume.
        if (randomModel == null || randomModel!!.isEmpty()) {
            findViewById<TextView>(R.id.adsLabel).visibility = View.GONE
            findViewById<ImageView>(R.id.btnAds).setOnClickListener(View.OnClickListener { })
        } else {
            val randomItem =
                randomModel!![RandomUtil.randomInt(0, randomModel!!.size - 1)]
            findViewById<TextView>(R.id.adsLabel).visibility = View.VISIBLE
            findViewById<TextView>(R.id.adsName).text = randomItem.appName
            findViewById<RoundedImageView>(R.id.iconAds).apply {
                Picasso.get().load(randomItem.iconUrl).into(this)
            }
            findViewById<ImageView>(R.id.btnAds).setOnClickListener(View.OnClickListener {
                // The click handler keeps this resume's randomItem, so the button opens the app
                // now shown in the banner.
                AppUtils.openStore(this, randomItem.packageName!!)
            })
        }
    }
}
