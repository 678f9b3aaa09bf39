/*
 * Lists the kinds of attachment, each tied through Gson's SerializedName to the lower-case string
 * used in serialized data, so Gson maps between that string and the constant. UNKNOWN carries no
 * such string, so Gson uses its constant name for it.
 */
package code.model.parceler.attachment.base;

import com.google.gson.annotations.SerializedName;

public enum VkAttachmentType {
    /**
     * The only constant without a SerializedName string; every other constant has its lower-case string.
     */
    UNKNOWN,
    @SerializedName("video") VIDEO,
    @SerializedName("link") LINK,
    @SerializedName("market") MARKET,
    @SerializedName("photo") PHOTO,
    @SerializedName("gift") GIFT,
    @SerializedName("doc") DOC,
    @SerializedName("wall") WALL,
    @SerializedName("wall_reply") WALL_REPLY,
    @SerializedName("sticker") STICKER,
    @SerializedName("audio") AUDIO,
    @SerializedName("poll") POLL,
    @SerializedName("app") APP,
    @SerializedName("graffiti") GRAFFITI,
    @SerializedName("market_album") MARKET_ALBUM,
    @SerializedName("note") NOTE,
    @SerializedName("page") PAGE,
    @SerializedName("album") ALBUM,
    @SerializedName("posted_photo") POSTED_PHOTO,
    @SerializedName("photos_list") PHOTOS_LIST,
    @SerializedName("pretty_cards") PRETTY_CARDS,
    @SerializedName("event") EVENT
}
