/*
 * MoPub settings from the init config; native_enable maps to nativeEnable, and only 1 counts as
 * enabled.
 */
package ixbezo.cucumbering.data.network.model.sub

import com.google.gson.annotations.SerializedName

class MopubConfig {
    var enable = 0
    var full: String? = null
    var nativeAds: String? = null
    @SerializedName("native_enable")
    var nativeEnable = 0
    val isNativeEnable get() = nativeEnable == 1
}
