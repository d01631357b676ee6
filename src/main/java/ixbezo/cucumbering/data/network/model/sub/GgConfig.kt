/*
 * Google ad settings from the init config. Flags are ints and only 1 counts as on. The exit slot
 * uses native_exit, and every other slot uses native.
 */
package ixbezo.cucumbering.data.network.model.sub

import ads.nativead.view.AdMode
import com.google.gson.annotations.SerializedName

class GgConfig {
    var enable = 0
    var full: String? = null
    var native: String? = null
    var native_exit: String? = null
    @SerializedName("native_enable")
    var nativeEnable = 0
    val isNativeEnable get() = nativeEnable == 1

    fun getNativeKey(mode: AdMode): String? = if (mode == AdMode.Exit) native_exit else native
}
