/*
 * Holds fourteen per-profile counts parsed by Gson from the JSON keys named in each
 * SerializedName, and is marked both for Parceler and as Serializable. No field has an
 * initializer, so a key missing from the JSON leaves its count at 0. This differs from the -1 that
 * VkUser uses for unset ints, and here 0 cannot tell an absent count from a real zero. Every
 * setter returns this, so values can be chained, as in new
 * VkUserCounters().setFriends(10).setFollowers(3).
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkUserCounters
        implements Serializable {

    /**
     * The parcel wrapper reads and writes these fields directly by name, so renaming a field also
     * requires updating VkUserCounters$$Parcelable, while the JSON key stays fixed by the
     * annotation.
     */
    @SerializedName("albums")
    protected int albums;

    @SerializedName("audios")
    protected int audios;

    @SerializedName("docs")
    protected int docs;

    @SerializedName("followers")
    protected int followers;

    @SerializedName("friends")
    protected int friends;

    @SerializedName("gifts")
    protected int gifts;

    @SerializedName("groups")
    protected int groups;

    @SerializedName("notes")
    protected int notes;

    /**
     * Stored independently of friends; nothing here checks that onlineFriends does not exceed
     * friends.
     */
    @SerializedName("online_friends")
    protected int onlineFriends;

    @SerializedName("pages")
    protected int pages;

    @SerializedName("photos")
    protected int photos;

    @SerializedName("subscriptions")
    protected int subscriptions;

    @SerializedName("user_photos")
    protected int userPhotos;

    @SerializedName("videos")
    protected int videos;

    public int getAlbums() {
        return albums;
    }

    public VkUserCounters setAlbums(int albums) {
        this.albums = albums;
        return this;
    }

    public int getVideos() {
        return videos;
    }

    public VkUserCounters setVideos(int videos) {
        this.videos = videos;
        return this;
    }

    public int getAudios() {
        return audios;
    }

    public VkUserCounters setAudios(int audios) {
        this.audios = audios;
        return this;
    }

    public int getPhotos() {
        return photos;
    }

    public VkUserCounters setPhotos(int photos) {
        this.photos = photos;
        return this;
    }

    public int getNotes() {
        return notes;
    }

    public VkUserCounters setNotes(int notes) {
        this.notes = notes;
        return this;
    }

    public int getGifts() {
        return gifts;
    }

    public VkUserCounters setGifts(int gifts) {
        this.gifts = gifts;
        return this;
    }

    public int getGroups() {
        return groups;
    }

    public VkUserCounters setGroups(int groups) {
        this.groups = groups;
        return this;
    }

    public int getFriends() {
        return friends;
    }

    public VkUserCounters setFriends(int friends) {
        this.friends = friends;
        return this;
    }

    public int getOnlineFriends() {
        return onlineFriends;
    }

    public VkUserCounters setOnlineFriends(int onlineFriends) {
        this.onlineFriends = onlineFriends;
        return this;
    }

    public int getUserPhotos() {
        return userPhotos;
    }

    public VkUserCounters setUserPhotos(int userPhotos) {
        this.userPhotos = userPhotos;
        return this;
    }

    public int getFollowers() {
        return followers;
    }

    public VkUserCounters setFollowers(int followers) {
        this.followers = followers;
        return this;
    }

    public int getSubscriptions() {
        return subscriptions;
    }

    public VkUserCounters setSubscriptions(int subscriptions) {
        this.subscriptions = subscriptions;
        return this;
    }

    public int getPages() {
        return pages;
    }

    public VkUserCounters setPages(int pages) {
        this.pages = pages;
        return this;
    }

    public int getDocs() {
        return docs;
    }

    /**
     * Accepts any int, including negatives, as does every other setter here; no range is enforced
     * on any counter.
     */
    public VkUserCounters setDocs(int docs) {
        this.docs = docs;
        return this;
    }
}
