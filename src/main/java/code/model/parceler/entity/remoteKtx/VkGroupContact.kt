/*
 * Holds one community contact, made of a user id, description, phone, email and an optional
 * wrapped user, and writes it to or rebuilds it from a Parcel. The wrapped user is turned into a
 * VkUser only when user is read.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.entity.remoteKtx._wrappers.VkUserFullWrapper

import com.google.gson.annotations.SerializedName

class VkGroupContact : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VkGroupContact> {
            override fun createFromParcel(parcel: Parcel): VkGroupContact {
                // Kotlin evaluates arguments left to right, so these reads follow writeToParcel's
                // order: id, desc, phone, email, then the presence flag and the wrapper.
                return VkGroupContact(parcel.readLong(), parcel.readString(), parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else VkUserFullWrapper.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<VkGroupContact?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * id пользователя
     */
    @SerializedName("user_id")
    var userId: Long = 0

    /**
     * текст описания
     */
    var desc: String? = null

    /**
     * номер телефона
     */
    var phone: String? = null

    /**
     * электронная почта
     */
    var email: String? = null

    /**
     * json объект с пользователем
     */
    var userWrapper: VkUserFullWrapper? = null

    constructor() : this(0, null, null, null, null)

    constructor(userId: Long = 0, desc: String? = null, phone: String? = null, email: String? = null,
                userWrapper: VkUserFullWrapper? = null) {
        this.userId = userId
        this.desc = desc
        this.phone = phone
        this.email = email
        this.userWrapper = userWrapper
    }

    fun emailIsEmpty(): Boolean = (email == null || email?.length == 0)

    /**
     * Gives an empty string for a null or empty desc, so callers never receive null despite the
     * String? type.
     */
    fun getDescription(): String? = if (desc != null
                                      && (desc?.length ?: 0) > 0) desc else ""

    val id: Long
        get() = userId

    val user: VkUser?
        get() = if (userWrapper == null) null else userWrapper!!.convertToVkUser()

    fun phoneIsEmpty(): Boolean = (phone == null || phone?.length == 0)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(userId)
        out.writeString(desc)
        out.writeString(phone)
        out.writeString(email)
        // A missing wrapper is written as a lone 0 so that createFromParcel skips reading its
        // body.
        if (userWrapper == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            userWrapper!!.writeToParcel(out, flags)
        }
    }
}
