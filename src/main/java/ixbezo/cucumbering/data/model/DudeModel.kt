/*
 * Holds one campaign as Gson maps it from the cache. It passes through a Parcel as its whole JSON
 * text: writeToParcel writes one string and CREATOR parses it back, so each field Gson serializes
 * survives the trip.
 */
package ixbezo.cucumbering.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/** One house-ad campaign: an app of the maker's to promote. */
class DudeModel : Parcelable {
    /**
     * Read from the JSON key package_name.
     */
    @SerializedName("package_name")
    var packageName: String? = null
    var appName: String? = null
    var title: String? = null
    var description: String? = null
    var actionText: String? = null
    var iconUrl: String? = null
    var bannerUrl: String? = null
    var coverUrl: String? = null
    /**
     * Stays 0 when the JSON has no rating.
     */
    var rating = 0f
    /** The link to open, a template with {SOURCE} and {ADS_TYPE}. */
    var url: String? = null
    var html: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DudeModel> {
            override fun createFromParcel(source: Parcel): DudeModel = Gson().fromJson(source.readString(), DudeModel::class.java)
            override fun newArray(size: Int) = arrayOfNulls<DudeModel>(size)
        }
    }
}
