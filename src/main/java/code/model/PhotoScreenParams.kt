/*
 * Carries a photo list, the current index, an optional album and a cached 18+ state between
 * screens, and flattens them into a Parcel. The secondary constructors copy photos from a list or
 * an album. getIsAdultContent works the state out on first use and stores it as one of the
 * companion constants. writeToParcel saves that cached int, so a restored copy skips the scan. The
 * field order written in writeToParcel must match what CREATOR.createFromParcel reads.
 */
package code.model

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.entity.remoteKtx.VkAlbum
import code.model.parceler.entity.remoteKtx.VkPhoto
import code.utils.interfaces.ITagImpl

/**
 * isAdultContent starts at -1, the same value as ADULT_CONTENT_IS_UNKNOWN.
 */
class PhotoScreenParams(
    var currentPosition: Int = 0,
    val photos: ArrayList<VkPhoto> = ArrayList(),
    var vkAlbum: VkAlbum? = null,
    private var isAdultContent: Int = -1) : Parcelable, ITagImpl {

    //OTHER
    constructor (photos: ArrayList<VkPhoto>?, currentPosition: Int): this(){
        this.currentPosition = currentPosition
        // A null or empty list leaves the default empty list; addAll copies the references, so
        // later edits to the caller's list are not seen here.
        if (photos != null && photos.isNotEmpty()) this.photos.addAll(photos)
    }

    constructor (vkAlbum: VkAlbum, position: Int): this(vkAlbum.photos, position) {
        this.vkAlbum = vkAlbum
    }

    /**
     * Returns this so several adds can be chained.
     */
    fun addVkPhoto(photo: VkPhoto): PhotoScreenParams{
        photos.add(photo)
        return this
    }

    //GET
    fun getCountPhotos(): Int{
        // With an album set, the count comes only from its sizeCustom; a null sizeCustom gives 0
        // even when photos holds items.
        if (vkAlbum != null){
            return vkAlbum?.sizeCustom ?: 0
        } else if (photos.isNotEmpty()){
            return photos.size
        }

        return 0
    }

    /**
     * Returns the raw state (-1, 1 or 2), unlike the Boolean getIsAdultContent.
     */
    fun isAdultContent(): Int {
        return isAdultContent
    }

    fun getIsAdultContent(): Boolean {
        when(isAdultContent){
            ADULT_CONTENT_IS_UNKNOWN -> {
                //Нужно по новой посмотреть на контент
                when {
                    // The album flag wins first; otherwise a single flagged photo is enough, for
                    // example three photos with only the second flagged give true. The result is
                    // cached either way.
                    vkAlbum?.isAdultContent == true -> {
                        isAdultContent = ADULT_CONTENT_IS_OK
                        return true
                    }
                    photos.any { it.getIsAdultContent() } -> {
                        isAdultContent = ADULT_CONTENT_IS_OK
                        return true
                    }
                    else -> {
                        isAdultContent = ADULT_CONTENT_IS_NOT_OK
                        return false
                    }
                }
            }
            else -> {
                //Если контнт уже проверен и мы знает является ли он 18+ или нет
                return convertIsAdultContentValue(isAdultContent)
            }
        }
    }

    /**
     * Only 1 maps to true; 2 and any other value give false.
     */
    private fun convertIsAdultContentValue(adultContentValue: Int): Boolean {
        return adultContentValue == ADULT_CONTENT_IS_OK
    }

    //SET
    fun setIsAdultContent(isAdultContent: Int) {
        // Identical to setAdultContent; setting ADULT_CONTENT_IS_UNKNOWN makes the next
        // getIsAdultContent rescan.
        this.isAdultContent = isAdultContent
    }

    fun setAdultContent(isAdultContent: Int) {
        this.isAdultContent = isAdultContent
    }


    //PARCELLABLE
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(currentPosition)

        // The count precedes the photos so the reader knows how many to read.
        dest.writeInt(photos.size)
        photos.forEach {
            it.writeToParcel(dest, flags)
        }

        // The 0/1 flag tells the reader whether album data follows.
        if (vkAlbum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            vkAlbum?.writeToParcel(dest, flags)
        }
        dest.writeInt(isAdultContent)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoScreenParams> {
            override fun createFromParcel(parcel: Parcel): PhotoScreenParams {
                val currentPosition = parcel.readInt()

                val photosSize = parcel.readInt()
                val photos = ArrayList<VkPhoto>(photosSize)
                repeat(photosSize) {
                   photos.add(VkPhoto.CREATOR.createFromParcel(parcel))
                }

                var vkAlbum: VkAlbum? = null
                val haveVkAlbum = parcel.readInt()
                if (haveVkAlbum != 0) {
                    vkAlbum = VkAlbum.CREATOR.createFromParcel(parcel)
                }

                val isAdultContent = parcel.readInt()

                // The primary constructor restores the cached state unchanged.
                return PhotoScreenParams(    currentPosition,
                                             photos,
                                             vkAlbum,
                                             isAdultContent)
            }

            override fun newArray(size: Int): Array<PhotoScreenParams?> {
                return arrayOfNulls(size)
            }
        }

        const val ADULT_CONTENT_IS_UNKNOWN = -1
        const val ADULT_CONTENT_IS_OK = 1
        const val ADULT_CONTENT_IS_NOT_OK = 2
    }
}
