/*
 * Holds an on flag, a source type and a rule string read through Gson, and parses the rule into a
 * list of integers plus a count, caching the result in parsedRule. Writing to and reading from a
 * Parcel follow the same field order, and the cached pair goes through writeValue and readValue.
 */
package code.model.responseKtx

import android.os.Parcel
import android.os.Parcelable

import code.utils.Tools
import code.utils.interfaces.ITagImpl
import code.utils.tuples.Pair

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AdsItemListStruct(
        @SerializedName("on") var on: Int = 0,
        @SerializedName("type_source") var typeSourceCustom: String = "",
        @SerializedName("rule") var ruleCustom: String = "",
        @Expose private var parsedRule: Pair<ArrayList<Int>, Int>? = null

) : Parcelable, ITagImpl {

    /**
     * Splits the rule at "|" into a list part and a count part. Bad list entries are skipped one
     * by one, a count of 1 is stored as 0, and a missing or bad count stays 0. For example,
     * "3,x,5|4" gives ([3, 5], 4), "2|1" gives ([2], 0) and "" gives ([], 0).
     */
    fun getAndParseRule(): Pair<ArrayList<Int>, Int>? {
        if (parsedRule == null) {
            val parsedRuleEvery = ArrayList<Int>()
            var parsedRuleCount = 0
            try {
                // Rule: comma-separated values, then "|" and a count
                val parseRule = ruleCustom.split("|")
                if (parseRule[0].isNotEmpty()) {
                    parseRule[0].split(",").forEach {
                        kotlin.runCatching {
                            parsedRuleEvery.add(it.toInt())
                        }
                    }
                }

                if (parseRule.size > 1) {
                    if (parseRule[1].isNotEmpty()) {
                        kotlin.runCatching {
                            parsedRuleCount = parseRule[1].toInt()
                            if (parsedRuleCount == 1) parsedRuleCount = 0
                        }
                    }
                }
            } catch (e: Throwable) {
                Tools.logCrash(TAG, "ERROR!!! getAndParseRule($ruleCustom)", e)
            }
            parsedRule = Pair(parsedRuleEvery, parsedRuleCount)
        }
        return parsedRule
    }

    fun isOn() = on == 1

    /**
     * Setters return this so calls can be chained. setRule does not clear parsedRule, so a rule
     * that was already parsed keeps its old result.
     */
    fun setTypeSource(typeSource: String) = this.apply { this.typeSourceCustom = typeSource }

    fun setRule(rule: String) = this.apply { this.ruleCustom = rule }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(on)
        parcel.writeString(typeSourceCustom)
        parcel.writeString(ruleCustom)
        parcel.writeValue(parsedRule)
    }

    override fun describeContents() = 0

    companion object {

        const val TYPE_SOURCE_ADMOB = "AdMob"
        const val TYPE_SOURCE_FACEBOOK = "facebook"
        const val TYPE_SOURCE_MYTARGET = "MyTarget"

        @JvmField
        val CREATOR = object : Parcelable.Creator<AdsItemListStruct> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = AdsItemListStruct(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readValue(AdsItemListStruct::class.java.classLoader) as Pair<ArrayList<Int>, Int>?
            )
            override fun newArray(size: Int): Array<AdsItemListStruct?> = arrayOfNulls(size)
        }
    }
}
