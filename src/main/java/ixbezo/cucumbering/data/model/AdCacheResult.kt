package ixbezo.cucumbering.data.model

import com.google.gson.annotations.SerializedName

/** The TOOP answer: its code, the sign to send back, and the campaigns. */
class AdCacheResult {
    var code = 0
    var sign: String? = null
    @SerializedName("campaings")
    var items: MutableList<DudeModel>? = null
}
