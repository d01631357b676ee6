package ixbezo.cucumbering.data.network.model.sub

import ads.nativead.view.AdMode
import com.google.gson.annotations.SerializedName

/** The app's own release info from the init config. */
class AppInFor {
    var versioncode = 0
    var force_update = 0
    var nextone: String? = null
    var live = 0
}

/** The house-ad switches from the init config. */
class MyAss {
    var ads_suggestion_app = 0
    var show_now = 0
    var interstitial = 0
    var nativeEnable = 0
}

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

class UnityConfig {
    var enable = 0
    var full: String? = null
}

class MopubConfig {
    var enable = 0
    var full: String? = null
    var nativeAds: String? = null
    @SerializedName("native_enable")
    var nativeEnable = 0
    val isNativeEnable get() = nativeEnable == 1
}
