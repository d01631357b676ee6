/*
 * Fetches a list of wheels from a remote service and shows them in a vertical RecyclerView.
 * onCreate wires the adapter to the items list and calls loadDirectory. loadDirectory shows the
 * loading panel, then posts an encrypted JSON request together with a time-based MD5 token. On
 * reply it decrypts the payload, rebuilds items as Wheel objects with their options and refreshes
 * the adapter. Any parse error or network failure swaps the loading panel for the error panel, and
 * retry runs loadDirectory again.
 */
package com.jalvivik.random.spinwheel

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.remote.RetrofitClient
import app.config.AesCipher
import app.config.ServerUrls
import app.listener.DirectoryClickListener
import app.adapter.WheelAdapter
import app.model.Wheel
import app.model.WheelOption
import app.storage.WheelStore
import com.free.spin.random.decision.R
import com.google.gson.Gson
import app.ui.game.BaseGameActivity
import ixbezo.cucumbering.utils.RandomUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date
import org.json.JSONObject

class DirectoryActivity : BaseGameActivity() {

    /**
     * The adapter holds this same list; the callback changes it in place and calls
     * notifyDataSetChanged, and it is not reassigned here.
     */
    var items = ArrayList<Wheel>()
    lateinit var adapter: WheelAdapter

    fun OnclickBack(view: View) {
        finish()
    }

    fun OnclickExit(view: View) {
        finish()
    }

    /**
     * Reruns loadDirectory, which sets the panels back to loading and sends a fresh request.
     */
    fun OnclickRetry(view: View) {
        this.loadDirectory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_directory)
        // The adapter must be set before loadDirectory runs, because the response callback calls
        // its methods.
        adapter = WheelAdapter(this, items, DirectoryClickListener(this))
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter

        loadDirectory()

        WheelStore(this)
    }


    fun loadDirectory() {
        // Resets both panels so that a repeated call starts from the loading state.
        this.findViewById<LinearLayout?>(R.id.loadingLayout).visibility = View.VISIBLE
        this.findViewById<LinearLayout?>(R.id.errorLayout).visibility = View.GONE

        // Creates the shared client on first use and reuses it on later calls.
        if (RetrofitClient.instance == null) {
            RetrofitClient.instance = RetrofitClient()
        }
        val call: Call<Any> = RetrofitClient.instance!!.services!!.getdata(
            ServerUrls.serviceUrl,
            AesCipher.encrypt(
                JSONObject().apply {
                    // The payload holds the current Unix time in seconds, the package name and a
                    // fixed code and type; it is serialized to JSON and then encrypted.
                    put("time", Date().time / 1000)
                    put("pk", packageName)
                    put("code", 1)
                    put("type", "list_spin")
                }.toString()
            ),
            // token: MD5 hex of the current time in seconds
            StringBuffer().apply { append(""); append(Date().time / 1000) }.toString().run {
                var result = ""
                try {
                    val md = MessageDigest.getInstance("MD5")
                    val messageDigest: ByteArray? =
                        md.digest(this.toByteArray(StandardCharsets.UTF_8))
                    // Signum 1 reads the digest as a positive number. toString(16) drops leading
                    // zeros, so the loop pads to 32 hex digits: a digest starting with byte 0x0a
                    // prints 31 digits and gets one "0" back.
                    val no = BigInteger(1, messageDigest)
                    var hashtext = no.toString(16)
                    while (hashtext.length < 32) {
                        hashtext = "0$hashtext"
                    }
                    result = hashtext
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                }
                result
            }
        )
        call.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                var data: String
                // Gson turns the body back into a JSON string for JSONObject; a null body becomes
                // "null", which JSONObject rejects, so control lands in the catch.
                val body = Gson().toJson(response.body())
                try {
                    data = JSONObject(body).optString("data")
                    // A null decrypt result becomes "", which fails to parse and leads to the
                    // error panel.
                    data = AesCipher.decrypt(data) ?: ""
                    val jsonObject = JSONObject(data).optJSONObject("data_apps")
                    // sub is prefixed to each entry's thumb to build thumbPath.
                    val sub = jsonObject.optString("sub")
                    val array = jsonObject.optJSONArray("lists")
                    // Rows a failed parse left behind are dropped, so a retry does not list them twice.
                    items.clear()
                    var i = 0
                    while (i < array.length()) {
                        val wheel = Wheel()
                        // Every wheel fetched here starts locked.
                        wheel.isLocked = true
                        wheel.title = array.getJSONObject(i).getString("title")
                        wheel.thumbPath = (sub + array.getJSONObject(i)
                            .getString("thumb"))

                        val array2 = array.getJSONObject(i).getJSONArray("items")
                        var j = 0
                        while (j < array2.length()) {
                            val wheelOption = WheelOption()
                            wheelOption.text = array2.getJSONObject(j).getString("text")
                            wheelOption.setBgColor(array2.getJSONObject(j).getString("bg_color"))
                            wheelOption.setTextColor(array2.getJSONObject(j).getString("text_color"))
                            wheel.options.add(wheelOption)

                            array2.getJSONObject(j).getString("text_rotate") == "horizontal"
                            j++
                        }
                        items.add(wheel)
                        i++
                    }

                    // An empty result shows the error panel instead of an empty list.
                    if (adapter.getItemCount() == 0) {
                        findViewById<LinearLayout?>(R.id.loadingLayout).visibility = View.GONE
                        findViewById<LinearLayout?>(R.id.errorLayout).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout?>(R.id.loadingLayout).visibility = View.GONE
                        // Wheel(true) rows are inserted where (i - numberSkip) % 7 == 0. size is
                        // taken before any insert, so the growing list does not extend the loop.
                        // With numberSkip 0 and 10 wheels, inserts land at indexes 0 and 7, giving
                        // 12 rows.
                        val numberSkip: Int = RandomUtil.randomInt(0, 2)
                        i = 0
                        val size = items.size
                        while (i < size) {
                            if ((i - numberSkip) % 7 == 0) {
                                items.add(i, Wheel(true))
                            }
                            i++
                        }
                    }
                    adapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    findViewById<LinearLayout?>(R.id.loadingLayout).visibility = View.GONE
                    findViewById<LinearLayout?>(R.id.errorLayout).visibility = View.VISIBLE
                    Log.d("////////", e.message.toString())
                }
            }

            // A transport failure, with no response at all, also shows the error panel.
            override fun onFailure(call: Call<Any>, t: Throwable) {
                findViewById<LinearLayout?>(R.id.loadingLayout).visibility = View.GONE
                findViewById<LinearLayout?>(R.id.errorLayout).visibility = View.VISIBLE
            }
        })
    }
}
