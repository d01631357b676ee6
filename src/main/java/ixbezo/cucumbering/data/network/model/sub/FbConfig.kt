package ixbezo.cucumbering.data.network.model.sub

import ads.nativead.view.AdMode
import com.google.gson.annotations.SerializedName

class FbConfig {
    var enable = 0
    var full: String? = null
    var native: String? = null
    var native_exit: String? = null
    var native_banner: String? = null
    @SerializedName("native_enable")
    var nativeEnable = 0
    @SerializedName("native_banner_enable")
    var nativeBannerEnable = 0
    val isNativeEnable get() = nativeEnable == 1
    val isNativeBannerEnable get() = nativeBannerEnable == 1

    /** The exit dialog has a unit of its own; every other slot uses the plain native unit. */
    fun getNativeKey(mode: AdMode): String? = if (mode == AdMode.Exit) native_exit else native
}
