/*
 * Holds fourteen integer account counters that Gson fills from the JSON keys named in
 * @SerializedName and that Android passes between components as a Parcelable. Every constructor
 * parameter has a default of 0, so Kotlin also generates a no-argument constructor. Each value
 * lives in a mutable property ending in Custom; a read-only property returns it and a chainable
 * setter changes it. writeToParcel writes the fourteen ints in a fixed order, and
 * Creator.createFromParcel reads them back by position in that same order, so the two lists must
 * stay aligned.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.utils.interfaces.ITagImpl

import com.google.gson.annotations.SerializedName

/**
 * Account counters
 */
class VkUserCounters(
        @field:SerializedName("albums")
        var albumsCustom: Int = 0,
        @field:SerializedName("videos")
        var videosCustom: Int = 0,
        @field:SerializedName("audios")
        var audiosCustom: Int = 0,
        @field:SerializedName("photos")
        var photosCustom: Int = 0,
        @field:SerializedName("notes")
        var notesCustom: Int = 0,
        @field:SerializedName("gifts")
        var giftsCustom: Int = 0,
        @field:SerializedName("groups")
        var groupsCustom: Int = 0,
        @field:SerializedName("friends")
        var friendsCustom: Int = 0,
        @field:SerializedName("online_friends")
        var onlineFriendsCustom: Int = 0,
        @field:SerializedName("user_photos")
        var userPhotosCustom: Int = 0,
        @field:SerializedName("followers")
        var followersCustom: Int = 0,
        @field:SerializedName("subscriptions")
        var subscriptionsCustom: Int = 0,
        @field:SerializedName("pages")
        var pagesCustom: Int = 0,
        @field:SerializedName("docs")
        var docsCustom: Int = 0) : Parcelable, ITagImpl {

  /**
   * This getter and those below add no logic; each returns whatever JSON, the Parcel or a setter
   * last stored in the matching Custom field.
   */
  val albums: Int
    get() = albumsCustom

  val videos: Int
    get() = videosCustom

  val audios: Int
    get() = audiosCustom

  val photos: Int
    get() = photosCustom

  val notes: Int
    get() = notesCustom

  val gifts: Int
    get() = giftsCustom

  val groups: Int
    get() = groupsCustom

  val friends: Int
    get() = friendsCustom

  val onlineFriends: Int
    get() = onlineFriendsCustom

  val userPhotos: Int
    get() = userPhotosCustom

  val followers: Int
    get() = followersCustom

  val subscriptions: Int
    get() = subscriptionsCustom

  val pages: Int
    get() = pagesCustom

  val docs: Int
    get() = docsCustom

  /**
   * Setters return this so calls can chain, e.g. counters.setAlbums(3).setVideos(5) leaves albums
   * 3 and videos 5 on the same object.
   */
  fun setAlbums(albums: Int): VkUserCounters {
    this.albumsCustom = albums
    return this
  }

  fun setVideos(videos: Int): VkUserCounters {
    this.videosCustom = videos
    return this
  }

  fun setAudios(audios: Int): VkUserCounters {
    this.audiosCustom = audios
    return this
  }

  fun setPhotos(photos: Int): VkUserCounters {
    this.photosCustom = photos
    return this
  }

  fun setNotes(notes: Int): VkUserCounters {
    this.notesCustom = notes
    return this
  }

  fun setFollowers(followers: Int): VkUserCounters {
    this.followersCustom = followers
    return this
  }

  fun setGroups(groups: Int): VkUserCounters {
    this.groupsCustom = groups
    return this
  }

  fun setFriends(friends: Int): VkUserCounters {
    this.friendsCustom = friends
    return this
  }

  fun setUserPhotos(userPhotos: Int): VkUserCounters {
    this.userPhotosCustom = userPhotos
    return this
  }

  fun setSubscriptions(subscriptions: Int): VkUserCounters {
    this.subscriptionsCustom = subscriptions
    return this
  }

  fun setPages(pages: Int): VkUserCounters {
    this.pagesCustom = pages
    return this
  }

  fun setDocs(docs: Int): VkUserCounters {
    this.docsCustom = docs
    return this
  }

  fun setOnlineFriends(onlineFriends: Int): VkUserCounters {
    this.onlineFriendsCustom = onlineFriends
    return this
  }

  fun setGifts(gifts: Int): VkUserCounters {
    this.giftsCustom = gifts
    return this
  }


  override
  /**
   * Returns 0 because no field holds a file descriptor or other special object.
   */
  fun describeContents(): Int {
    return 0
  }

  override
  /**
   * Order matters because createFromParcel reads ints by position: swapping two lines here, such
   * as gifts and groups, would silently swap those counts on the receiving side. The flags
   * argument is not used.
   */
  fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(this.albumsCustom)
    out.writeInt(this.videosCustom)
    out.writeInt(this.audiosCustom)
    out.writeInt(this.photosCustom)
    out.writeInt(this.notesCustom)
    out.writeInt(this.giftsCustom)
    out.writeInt(this.groupsCustom)
    out.writeInt(this.friendsCustom)
    out.writeInt(this.onlineFriendsCustom)
    out.writeInt(this.userPhotosCustom)
    out.writeInt(this.followersCustom)
    out.writeInt(this.subscriptionsCustom)
    out.writeInt(this.pagesCustom)
    out.writeInt(this.docsCustom)
  }

  class Creator : Parcelable.Creator<VkUserCounters> {
    /**
     * Kotlin evaluates arguments left to right as written, even when they are named, so these
     * readInt calls consume the parcel in exactly the order writeToParcel wrote it.
     */
    override fun createFromParcel(parcel: Parcel): VkUserCounters {
      return VkUserCounters(
              albumsCustom = parcel.readInt(),
              videosCustom = parcel.readInt(),
              audiosCustom = parcel.readInt(),
              photosCustom = parcel.readInt(),
              notesCustom = parcel.readInt(),
              giftsCustom = parcel.readInt(),
              groupsCustom = parcel.readInt(),
              friendsCustom = parcel.readInt(),
              onlineFriendsCustom = parcel.readInt(),
              userPhotosCustom = parcel.readInt(),
              followersCustom = parcel.readInt(),
              subscriptionsCustom = parcel.readInt(),
              pagesCustom = parcel.readInt(),
              docsCustom = parcel.readInt()
      )
    }

    /**
     * Returns an array of nulls of the requested size, for use when a Parcel holds an array of
     * these objects.
     */
    override fun newArray(size: Int): Array<VkUserCounters?> {
      return arrayOfNulls(size)
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<VkUserCounters> = Creator()
  }
}
