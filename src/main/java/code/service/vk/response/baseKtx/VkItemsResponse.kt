/*
 * Wraps a single VkItems payload as a Parcelable. The payload is written with writeParcelable and
 * read back with readParcelable through this class loader.
 */
package code.service.vk.response.baseKtx

import android.os.Parcel
import android.os.Parcelable

import code.service.vk.response.baseKtx.itemsKtx.VkItems

class VkItemsResponse<T: Parcelable>(response: VkItems<T>): Parcelable{

    var response: VkItems<T> = response

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = object : Parcelable.Creator<VkItemsResponse<*>> {
            override fun createFromParcel(parcel: Parcel): VkItemsResponse<*> = VkItemsResponse<Parcelable>(
                    parcel.readParcelable<VkItems<Parcelable>>(VkItemsResponse::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<VkItemsResponse<*>?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(response, flags)
    }

}
