/*
 * Models a user profile that Gson fills from JSON keys named in SerializedName and that Android
 * can pass between components as a Parcelable. The class extends VkSimpleUser: writeToParcel
 * writes the parent's fields first and then its own, and Creator reads them back in the same
 * order. The address and the largest avatar URL are computed lazily and cached in plain fields.
 * Those caches are parcelled too, so a copy keeps whatever was already computed.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Numeric fields default to -1 and strings to "", so a key missing from the JSON reads as unknown
 * rather than null. avatarBigURL has no SerializedName, so Gson matches it by its field name.
 */
open class VkUser(
        @SerializedName("relation") var relationCustom: Int = -1,
        @SerializedName("relation_partner") var relationPartner: VkSimpleUser? = null,
        @SerializedName("counters") var counters: VkUserCounters? = null,
        @SerializedName("bdate_visibility") var bdateVisibility: Int = -1,
        @SerializedName("status") var status: String = "",
        @SerializedName("domain") var domain: String = "",
        @SerializedName("mobile_phone") var mobilePhone: String = "",
        @SerializedName("home_phone") var homePhone: String = "",
        @SerializedName("skype") var skype: String = "",
        @SerializedName("facebook") var facebook: String = "",
        @SerializedName("facebook_name") var facebookName: String = "",
        @SerializedName("twitter") var twitter: String = "",
        @SerializedName("instagram") var instagram: String = "",
        @SerializedName("site") var site: String = "",
        @SerializedName("first_name_gen") var firstNameGen: String = "",
        @SerializedName("photo_id") var photoId: String = "",
        @SerializedName("is_friend") var isFriendCustom: Int = -1,
        @SerializedName("common_count") var commonCount: Int = -1,
        @SerializedName("photo_max") var photoMax: String = "",
        @SerializedName("photo_200_orig") var photo200Orig: String = "",
        @SerializedName("photo_400_orig") var photo400Orig: String = "",
        @SerializedName("photo_max_orig") var photoMaxOrig: String = "",
        var avatarBigURL: String = "",

        // Cached address, built from city and country on first request when empty.
        @SerializedName("address") var addressCustom: String = ""

) : VkSimpleUser(), Parcelable {

    // Checks only the cache, so it returns true before the first getAddress call even when city
    // and country are known.
    fun addressIsEmpty() = addressCustom.isEmpty()

    fun getAddress(): String {

        // Builds "Paris, France" from city "Paris" and country "France", or just "France" or "Paris" when
        // the other is empty. If both are empty the cache stays empty and is rebuilt on every call.
        if (addressCustom.isEmpty()) {
            addressCustom = getCityString() + (if (getCityString().isNotEmpty() && getCountryString().isNotEmpty()) ", " else "") + getCountryString()
        }
        return addressCustom
    }

    // Picks the largest available photo that is not a placeholder image, caching the result.
    val largestAvatarUrl: String
        get() {
            // Once filled, the cache is never recomputed, even if the photo fields change later.
            // The final placeholder fallback is cached as well.
            if (avatarBigURL.isEmpty()) {
                // Branches are tried top to bottom. For example, if photoMaxOrig holds its
                // placeholder and photo400Orig is empty, photo200Orig wins whenever it is a real
                // URL.
                avatarBigURL = when {
                    photoMaxOrig.isNotEmpty() && photoMaxOrig != "http://vk.com/images/camera_a.gif" -> photoMaxOrig
                    photo400Orig.isNotEmpty() && photo400Orig != "https://vk.com/images/camera_400.png" -> photo400Orig
                    photo200Orig.isNotEmpty() && photo200Orig != "http://vk.com/images/camera_a.gif" -> photo200Orig
                    photoMax.isNotEmpty() && photoMax != "http://vk.com/images/camera_b.gif" -> photoMax
                    photo200Custom.isNotEmpty() && photo200Custom != "https://vk.com/images/camera_200.png" -> photo200Custom
                    photo100Custom.isNotEmpty() && photo100Custom != "http://vk.com/images/camera_b.gif" -> photo100Custom
                    photo50Custom.isNotEmpty() && photo50Custom != "http://vk.com/images/camera_c.gif" -> photo50Custom
                    else -> "http://vk.com/images/camera_a.gif"
                }
            }
            return avatarBigURL
        }

    // Overwrites the cache that getAddress would otherwise build; returns this so calls can be
    // chained.
    fun setAddress(address: String): VkUser {
        this.addressCustom = address
        return this
    }

    fun getIsFriend(): Int = isFriendCustom

    fun getRelation(): Int = relationCustom

    // The unknown value -1 counts as not a friend here, while getIsFriend still exposes the raw
    // -1.
    fun isFriend(): Boolean = isFriendCustom == 1

    fun setIsFriend(isFriend: Boolean): VkUser {
        // Only 1 or 0 is ever stored here, so the unknown state -1 cannot be restored through this
        // setter.
        this.isFriendCustom = if (isFriend) 1 else 0
        return this
    }

    fun setRelation(relation: Int): VkUser {
        this.relationCustom = relation
        return this
    }

    override fun describeContents(): Int = 0

    /**
     * Write order must match the constructor argument order read back in Creator.createFromParcel,
     * after the VkSimpleUser fields; reordering either side shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Must come first because Creator decodes the VkSimpleUser part with VkSimpleUser.CREATOR
        // before reading any VkUser field.
        super.writeToParcel(dest, flags)
        dest.writeInt(this.relationCustom)
        // writeParcelable accepts null and records the class, which is why the reader passes a
        // class loader.
        dest.writeParcelable(this.relationPartner, flags)
        // Presence flag: counters' own fields follow inline only when it is 1, and the reader
        // skips them when it reads 0.
        dest.writeInt(if (counters != null) 1 else 0)
        counters?.writeToParcel(dest, flags)
        dest.writeInt(this.bdateVisibility)
        dest.writeString(this.status)
        dest.writeString(this.domain)
        dest.writeString(this.mobilePhone)
        dest.writeString(this.homePhone)
        dest.writeString(this.skype)
        dest.writeString(this.facebook)
        dest.writeString(this.facebookName)
        dest.writeString(this.twitter)
        dest.writeString(this.instagram)
        dest.writeString(this.site)
        dest.writeString(this.firstNameGen)
        dest.writeString(this.photoId)
        dest.writeInt(this.isFriendCustom)
        dest.writeInt(this.commonCount)
        dest.writeString(this.photoMax)
        dest.writeString(this.photo200Orig)
        dest.writeString(this.photo400Orig)
        dest.writeString(this.photoMaxOrig)
        // Both caches are written, so a recreated object skips recomputing them.
        dest.writeString(this.avatarBigURL)
        dest.writeString(this.addressCustom)
    }

    class Creator : Parcelable.Creator<VkUser> {
        override fun createFromParcel(source: Parcel): VkUser {
            // Every string is read with !! because the fields are non-null; a null string in the
            // parcel throws here. The VkSimpleUser fields come first and are copied over.
            val user = VkSimpleUser.CREATOR.createFromParcel(source)
            // Arguments are positional constructor parameters, consumed in exactly the order
            // writeToParcel wrote them, from relationCustom through addressCustom.
            return VkUser(
                    source.readInt(),
                    source.readParcelable(VkUser::class.java.classLoader),
                    if (source.readInt() == 0) null else VkUserCounters.CREATOR.createFromParcel(source),
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
            ).apply {
                // Only the fields listed here are copied from the decoded parent; any other state
                // of that temporary VkSimpleUser is dropped.
                setEntityFields(user)
                canMessageCustom = user.canMessageCustom
                firstNameCustom = user.firstNameCustom
                lastNameCustom = user.lastNameCustom
                sexCustom = user.sexCustom
                cityCustom = user.cityCustom
                country = user.country
                bdateCustom = user.bdateCustom
                onlineCustom = user.onlineCustom
                lastSeenCustom = user.lastSeenCustom
                setIndicator(user.getIndicator())
            }
        }

        override fun newArray(size: Int): Array<VkUser?> {
            // Used by Android when unparcelling arrays; slots start as null.
            return arrayOfNulls<VkUser?>(size)
        }
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static Java field, which is how Android finds a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VkUser> = Creator()
    }
}
