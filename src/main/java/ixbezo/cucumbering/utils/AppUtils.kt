/*
 * Wraps Android package, permission and intent calls used across the app: version and label
 * lookups, an MD5 hex digest, opening URLs and store pages, and sharing text. Each launch adds
 * FLAG_ACTIVITY_NEW_TASK, so a context that is not an Activity, such as the application, can start
 * it.
 */
package ixbezo.cucumbering.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import java.math.BigInteger
import java.security.MessageDigest

object AppUtils {
    fun getVersionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    fun getPackageName(context: Context): String = context.packageName

    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /** MD5 of the text as 32 hex digits, or null when MD5 is unavailable. */
    fun encode(text: String): String? = try {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        // BigInteger drops leading zero digits, so padStart restores the width. A digest whose
        // first byte is 0x0f gives 31 hex digits, padded back to 32.
        BigInteger(1, digest).toString(16).padStart(32, '0')
    } catch (e: Exception) {
        null
    }

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun openUrl(context: Context, url: String?) {
        try {
            // Failures such as no app for the URL are caught and printed, so the call then does
            // nothing.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The store page of the package: the market app when one is there, else the web page. */
    fun openStore(context: Context, packageName: String) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        // If no app handles market links, the web store page opens instead.
        if (market.resolveActivity(context.packageManager) != null) {
            context.startActivity(market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            openUrl(context, "https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    fun share(context: Context, text: String?) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // The chooser has a null title.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
