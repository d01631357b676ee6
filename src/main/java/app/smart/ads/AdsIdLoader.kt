package app.smart.ads

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import ixbezo.cucumbering.utils.AppUtils
import java.util.UUID

suspend fun Context.getAdsId(): String {
    var adid: String? = null
    var info: AdvertisingIdClient.Info?
    try {
        info = AdvertisingIdClient.getAdvertisingIdInfo(this)
    } catch (ex: GooglePlayServicesNotAvailableException) {
        ex.printStackTrace()
        info = null
    } catch (ex: GooglePlayServicesRepairableException) {
        ex.printStackTrace()
        info = null
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
        info = null
    }

    // Any failure reaching Play services leaves info null and falls through to the random id
    // below.
    if (info != null) {
        try {
            adid = info.id
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Fall back to a random id when no advertising id is available
    if (adid == null || adid.isEmpty()) adid = UUID.randomUUID().toString()

    // A random id differs on every call. The raw id is returned when encoding yields null.
    return AppUtils.encode(adid) ?: adid
}
