/*
 * Holds message and chat notification switches as "on"/"off" strings, along with a needOn flag. It
 * exposes the switches as booleans and gives chainable setters that write the strings back. The
 * class can be parcelled or Java-serialized, and it can render msg and chat as a small JSON-like
 * string. CREATOR reads fields in the order writeToParcel writes them: msg, chat, then the flag as
 * an int.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VkNotificationSettings : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkNotificationSettings> = object : Parcelable.Creator<VkNotificationSettings> {
            override fun createFromParcel(source: Parcel): VkNotificationSettings =
                VkNotificationSettings(source.readString()!!, source.readString()!!, source.readInt() != 0)
            override fun newArray(size: Int): Array<VkNotificationSettings?> = arrayOfNulls(size)
        }
    }
    @SerializedName("msg") var msg: String = ""
    @SerializedName("chat") var chat: String = ""
    /**
     * True only for the exact string "on"; "off", an empty string or any other value reads as
     * false.
     */
    val chatValue: Boolean get() = chat == "on"
    val msgValue: Boolean get() = msg == "on"
    @SerializedName("needOn") var needOnCustom: Boolean = false
    val isNeedOn: Boolean get() = needOnCustom

    constructor() : this("", "", false)

    constructor(msg: String = "", chat: String = "", needOnCustom: Boolean = false) {
        this.msg = msg
        this.chat = chat
        this.needOnCustom = needOnCustom
    }

    /**
     * Each setter returns the same instance, so calls can be chained, for example
     * setMsgValue(true).setChatValue(false).
     */
    fun setMsgValue(msgValue: Boolean): VkNotificationSettings = this.apply {
        this.msg = if (msgValue) "on" else "off"
    }

    fun setChatValue(value: Boolean): VkNotificationSettings = this.apply {
        this.chat = if (value) "on" else "off"
    }

    fun setNeedOn(needOn: Boolean): VkNotificationSettings = this.apply {
        this.needOnCustom = needOn
    }

    /**
     * Only msg and chat are included. With msg "on", chat "off" and doReformat false, the result
     * is {"msg": "on","chat": "off"}. With doReformat true, newlines go after "{", after the comma
     * and before "}".
     */
    fun toString(doReformat: Boolean): String {
        val separator = if (doReformat) "\n" else ""
        var json = "{$separator"
        try {
            json += "\"msg\": \"" + msg + "\""
            json += "," + separator + "\"chat\": \"" + chat + "\""
            json += separator + "}"
        } catch (ignore: Exception) {
        }
        return json
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.msg)
        parcel.writeString(this.chat)
        // A Parcel stores the boolean as 1 or 0, and createFromParcel treats any non-zero value as
        // true.
        parcel.writeInt(if (this.needOnCustom) 1 else 0)
    }
}
