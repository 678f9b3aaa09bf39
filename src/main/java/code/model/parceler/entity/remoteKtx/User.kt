/*
 * Extends VkUser with the session data kept for an account: an access token, a group id, a start
 * time in seconds and a locale code. An instance is built through the defaulted constructor or the
 * chained setters. It crosses components as a Parcelable that carries only these four fields,
 * written and read in the same order.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.utils.Constants

import com.vk.sdk.VKAccessToken

class User : VkUser {

    companion object {
        const val UNDEFINED = 0
        const val GOOD = 1
        const val NEUTRAL = 2
        const val BAD = 3

        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User {
                return User(
                    accessTokenCustom = parcel.readString()!!,
                    groupIdCustom = parcel.readInt(),
                    startTimeCustom = parcel.readLong(),
                    localeCustom = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Passes an empty token, so the other parameters take their defaults, including the locale
     * value 5733894 rather than UNDEFINED.
     */
    constructor() : this("")

    @Suppress("MemberVisibilityCanBePrivate")
    constructor(
        accessTokenCustom: String = "",
        groupIdCustom: Int = 0,
        startTimeCustom: Long = 0,
        localeCustom: Int = 5733894
    ) : super() {
        this.accessTokenCustom = accessTokenCustom
        this.groupIdCustom = groupIdCustom
        this.startTimeCustom = startTimeCustom
        this.localeCustom = localeCustom
    }

    /**
     * These initializers run before the constructor body, which then overwrites all four fields.
     */
    var accessTokenCustom = ""
    var groupIdCustom = UNDEFINED
    var startTimeCustom = (0).toLong()
    var localeCustom = UNDEFINED

    fun setAccessToken(accessToken: String): User {
        this.accessTokenCustom = accessToken
        return this
    }

    fun setGroupId(groupId: Int): User {
        this.groupIdCustom = groupId
        return this
    }

    fun setStartTime(startTime: Long): User {
        this.startTimeCustom = startTime
        return this
    }

    fun setLocale(locale: Int): User {
        this.localeCustom = locale
        return this
    }

    fun getAccessToken(): String = accessTokenCustom

    fun getGroupId(): Int {
        // Returns 1 whenever a current token exists and its userId is in Constants.VIP_IDS;
        // otherwise it returns the stored group id. For those users, setGroupId does not change
        // the result.
        return if (VKAccessToken.currentToken() != null)
            if (Constants.VIP_IDS.contains(VKAccessToken.currentToken().userId)) {
                1
            } else groupIdCustom
        else groupIdCustom
    }

    /**
     * For example, a stored start time of 1500 gives 1500000.
     */
    fun getStartTimeMillisecond() = startTimeCustom * 1000

    fun getLocale(): Int = localeCustom

    fun getStartTime(): Long = startTimeCustom

    fun accessTokenIsEmpty(): Boolean = this.accessTokenCustom.isEmpty()

    fun hasLiker(): Boolean = false

    /**
     * Does not call super, so only these four fields go into the parcel. CREATOR rebuilds the
     * object from them through the defaulted constructor.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accessTokenCustom)
        out.writeInt(groupIdCustom)
        out.writeLong(startTimeCustom)
        out.writeInt(localeCustom)
    }
}
