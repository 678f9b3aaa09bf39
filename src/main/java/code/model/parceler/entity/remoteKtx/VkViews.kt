/*
 * Wraps a single count in a Parcelable so that it can be passed between Android components.
 */
package code.model.parceler.entity.remoteKtx

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
class VkViews(
        var count: Int): Parcelable {

    override fun describeContents(): Int = 0
}
