/*
 * Carries an ad notification's payload, read by Gson (app flag, url, optional button text, rule
 * string), and passes it between Android components as a Parcelable. getListRules parses the rule
 * string on demand into AppRuleItem entries. Each entry pairs a package name with one of three
 * install conditions, and the caller records each entry's installed state through the chaining
 * setter. writeToParcel and CREATOR must keep the same field order.
 */
package code.model.responseKtx.notification

import android.os.Parcel
import android.os.Parcelable
import code.model.response.notification.NotificationResponse
import code.utils.Tools
import code.utils.interfaces.ITagImpl
import com.google.gson.annotations.SerializedName

class AdsNotificationResponse : NotificationResponse, ITagImpl {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AdsNotificationResponse> = object : Parcelable.Creator<AdsNotificationResponse> {
            override fun createFromParcel(source: Parcel): AdsNotificationResponse {
                // Reads the fields in the order writeToParcel writes them: flag, url, button,
                // rule. url and rule are asserted non-null, while button may come back null.
                return AdsNotificationResponse(source.readInt(), source.readString()!!, source.readString(),
                        source.readString()!!)
            }

            override fun newArray(size: Int): Array<AdsNotificationResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Raw flag from JSON. Only the value 1 makes isApp true, so 0, 2 or any other number counts as
     * a non-app notification.
     */
    @SerializedName("is_app") var isAppCustom: Int
    @SerializedName("url") var url: String
    @SerializedName("button") var button: String?
    @SerializedName("rule") var rule: String

    //get
    val isApp: Boolean
        get() = isAppCustom == 1

    //for json
    constructor(isAppCustom: Int = 0, url: String = "", button: String? = null, rule: String = "") : super() {
        this.isAppCustom = isAppCustom
        this.url = url
        this.button = button
        this.rule = rule
    }

    //write
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isAppCustom)
        parcel.writeString(url)
        parcel.writeString(button)
        parcel.writeString(rule)
    }

    //class
    class AppRuleItem {
        companion object {
            const val MUST_BE_NOT_INSTALLED_CONDITION = 0
            const val MUST_BE_INSTALLED_CONDITION = 1
            const val MUST_BE_LEAST_ONE_INSTALLED_CONDITION = 2
        }

        val packageName: String
        val condition: Int
        /**
         * Starts false and changes only through setInstalled, which returns the same item so the
         * call can be chained right after construction.
         */
        var isInstalled: Boolean = false
            private set

        constructor(packageName: String = "", condition: Int = 0) : super() {
            this.packageName = packageName
            this.condition = condition
        }

        fun setInstalled(value: Boolean): AppRuleItem{
            isInstalled = value
            return this
        }
    }

    // Rules are "package:condition" pairs separated by '|'
    fun getListRules(): ArrayList<AppRuleItem> {
        val result = ArrayList<AppRuleItem>()
        try {
            // Rules apply only to app notifications, so a non-app response or an empty rule string
            // yields an empty list.
            if (!isApp || rule.isEmpty()) return result
            val rules = rule.split("\\|".toRegex()).toTypedArray()
            for (rule in rules){
                val items = rule.split(":".toRegex()).toTypedArray()
                // Entries with no colon, or with an empty package or condition part, are skipped,
                // and parts after the second colon are ignored. For example, "com.a:1|bad|com.b:"
                // yields one item: com.a with condition 1.
                if (items.size <= 1
                        || items[0].isEmpty() || items[1].isEmpty()) continue
                val item = AppRuleItem(items[0]
                        , Tools.parseStringToInt(items[1], 0))
                result.add(item)
            }
        } catch (ex: Throwable) {
            // On any throwable the error is logged, and the items parsed before it are still
            // returned.
            Tools.logCrash(TAG, "ERROR!!! getListRules()", ex)
        }

        return result
    }
}
