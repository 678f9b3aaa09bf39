package code.model.parceler.adsKtx.base

import android.os.Parcelable

import i3.c_2

import kotlinx.parcelize.Parcelize

/**
 * Open so subclasses can extend it; type stays null until assigned.
 */
@Parcelize
open class Ads(
    @c_2("type")
    var type: AdsType? = null
) : Parcelable
