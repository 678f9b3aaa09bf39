/*
 * Parcelable ad model whose optional type Gson fills from the JSON key "type".
 */
package code.model.parceler.adsKtx.base

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
open class Ads(
    @SerializedName("type")
    var type: AdsType? = null
) : Parcelable
