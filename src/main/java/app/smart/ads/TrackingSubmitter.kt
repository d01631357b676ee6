package app.smart.ads

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import app.config.AesCipher
import org.json.JSONObject
import ixbezo.cucumbering.data.network.config.ApiConstants
import ixbezo.cucumbering.data.network.model.ObjTacking
import ixbezo.cucumbering.data.network.repo.RemoteRepo
import ixbezo.cucumbering.utils.AppUtils
import ixbezo.cucumbering.utils.ConfigStore
import java.util.Date

suspend fun Context.submitTracking(): ObjTacking? {
    if (RemoteRepo.instance == null) {
        RemoteRepo.instance = RemoteRepo()
    }
    val service = RemoteRepo.instance!!.services!!
    val trackingKey = ApiConstants.TRACKING_KEY
    if (ConfigStore.instance == null) {
        ConfigStore.instance = ConfigStore(this)
    }
    val prefs = ConfigStore.instance!!

    val jo = JSONObject()
    jo.put("ad_id", prefs.adId)
    jo.put("pk", packageName)
    jo.put("sdk_ver", "3")
    jo.put("referrer", prefs.sharedPreferences.getString("Referer", ""))

    var manufacturer = Build.MANUFACTURER
    var model = Build.MODEL
    // The contains check is case-sensitive. When it matches, only the model is capitalized.
    // Otherwise the capitalized manufacturer is prefixed, e.g. "acme" and "X1" -> "Acme X1".
    if (model.contains(manufacturer)) {
        model = if (model.isEmpty()) ""
        else if (!Character.isUpperCase(model[0])) Character.toUpperCase(model[0]).toString() + model.substring(1) else model
    } else {
        manufacturer = if (manufacturer.isEmpty()) ""
        else if (!Character.isUpperCase(manufacturer[0])) Character.toUpperCase(manufacturer[0]).toString() + manufacturer.substring(1) else manufacturer
        model = "$manufacturer $model"
    }
    jo.put("model", model)
    jo.put("os_version", Build.VERSION.RELEASE)

    var net_type = ""
    try {
        // Without ACCESS_NETWORK_STATE, with no active network, or on any exception, including
        // null capabilities, network is sent as "".
        if (AppUtils.hasPermission(this, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
            val connManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Below API 23 the first connected network's type name is used. From 23 on, the active
            // network's transport is checked: cellular first, then wifi, then VPN.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                for (ni in connManager.allNetworkInfo) {
                    if (ni.state == NetworkInfo.State.CONNECTED) {
                        net_type = ni.typeName
                        break
                    }
                }
            } else {
                val network = connManager.activeNetwork
                if (network != null) {
                    val capabilities = connManager.getNetworkCapabilities(network)
                    if (capabilities!!.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) net_type = "Mobile"
                    else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) net_type = "Wifi"
                    else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) net_type = "Vpn"
                    else net_type = "Undified"
                }
            }
        }
    } catch (ex: Exception) {
        net_type = ""
    }
    jo.put("network", net_type)
    jo.put("time", Date().time / 1000)

    val encode = AesCipher.encrypt(jo.toString())
    val encode2 = AppUtils.encode("" + System.currentTimeMillis() / 1000)
    // The service result is returned as is, and the time fields are in whole seconds.
    return service.trackingData(trackingKey, encode, encode2)
}
