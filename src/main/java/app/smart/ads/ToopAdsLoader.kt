package app.smart.ads

import android.content.Context
import android.util.Base64
import app.config.AesCipher
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject
import ixbezo.cucumbering.data.model.AdCacheResult
import ixbezo.cucumbering.data.network.config.ApiConstants
import ixbezo.cucumbering.data.network.repo.RemoteRepo
import ixbezo.cucumbering.utils.AppUtils
import ixbezo.cucumbering.utils.ConfigStore
import java.util.ArrayList
import java.util.Date

suspend fun Context.getToopAds() {
    if (RemoteRepo.instance == null) {
        RemoteRepo.instance = RemoteRepo()
    }
    val service = RemoteRepo.instance!!.services!!
    val appKey = ApiConstants.TOOP_KEY

    if (ConfigStore.instance == null) {
        ConfigStore.instance = ConfigStore(this)
    }
    // An empty cached value skips parsing, so an empty package list is sent.
    val cache = ConfigStore.instance!!.toopMax
    val names = ArrayList<String>()

    if (cache!!.isNotEmpty()) {
        // A cache that fails to decode or parse is otherwise ignored. Names added before the
        // failing item are kept.
        try {
            val source = AesCipher.decrypt(cache)
            val json = JSONObject(source)

            val campaings = json.getJSONArray("campaings")
            if (campaings.length() > 0) {
                for (i in 0 until campaings.length()) {
                    val item = campaings.getJSONObject(i)
                    // A missing package_name gives an empty string, which the install check
                    // reports as not installed.
                    names.add(item.optString("package_name"))
                }
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    val inst = ArrayList<String>()
    if (names.isNotEmpty())
        for (i in names.indices) {
            if (appInstalledOrNot(this, names[i])) inst.add(names[i])
        }


    // Comma-joined installed names, e.g. [a, b] -> "a,b". No installed names gives "".
    var pk_list = ""
    if (inst.size > 0)
        for (i in inst.indices) {
            pk_list += inst[i]
            if (i != inst.size - 1) pk_list += ","
        }

    // Base64.DEFAULT inserts line breaks, so the encoded value ends with a newline.
    val encPkList = Base64.encodeToString(pk_list.toByteArray(), Base64.DEFAULT)

    val jo = JSONObject()
    if (ConfigStore.instance == null) {
        ConfigStore.instance = ConfigStore(this)
    }
    val config = ConfigStore.instance!!
    jo.put("ad_id", config.adId)
    jo.put("pk", packageName)
    jo.put("sign", config.sharedPreferences.getString("key_Sign", ""))
    jo.put("pk_list", encPkList)
    jo.put("sdk_ver", "3")
    jo.put("time", Date().time / 1000)

    val encode = AesCipher.encrypt(jo.toString())
    val encode2 = AppUtils.encode("" + System.currentTimeMillis() / 1000)
    val result = service.postData(appKey, encode, encode2)

    if (result != null) {
        // The decoded copy is only parsed. The still-encoded data is what gets cached below.
        val dec = AesCipher.decrypt(result.data!!)
        val res: AdCacheResult? = Gson().fromJson(dec, AdCacheResult::class.java)
        if (res != null) {
            if (ConfigStore.instance == null) {
                ConfigStore.instance = ConfigStore(this)
            }
            val editor = ConfigStore.instance!!.sharedPreferences.edit()
            // The sign is saved for every parsed response, before the code check, and is sent back
            // on the next call.
            editor.putString("key_Sign", res.sign)
            editor.commit()

            // Code 4 replaces the cache with this response, code 3 clears it, and any other code
            // leaves it unchanged.
            if (res.code == 4) {
                if (ConfigStore.instance == null) {
                    ConfigStore.instance = ConfigStore(this)
                }
                ConfigStore.instance!!.sharedPreferences.edit().putString("TOOP_MAX", result.data).apply()
            } else if (res.code == 3) {
                if (ConfigStore.instance == null) {
                    ConfigStore.instance = ConfigStore(this)
                }
                ConfigStore.instance!!.sharedPreferences.edit().putString("TOOP_MAX", "").apply()
            }
        }
    }
}

/**
 * Any exception, including a null name, counts as not installed.
 */
fun appInstalledOrNot(context: Context, packageName: String?): Boolean {
    var app_installed: Boolean
    try {
        context.packageManager.getApplicationInfo(packageName!!, 0)
        app_installed = true
    } catch (e: Exception) {
        app_installed = false
    }
    return app_installed
}
