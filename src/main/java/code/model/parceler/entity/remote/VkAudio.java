/*
 * Holds one audio track's ids, title, artist, url, date, duration and contentRestricted value,
 * filled by Gson through the SerializedName keys and parcelable through the Parcel annotation.
 * Fields start at 0 or an empty string, and each setter returns the same object so calls can be
 * chained. toString renders all nine fields as JSON-like text.
 */
package code.model.parceler.entity.remote;

import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkAudio implements BaseAdapterItem, Serializable{

    /**
     * Ids and date are longs, while duration and contentRestricted are ints, and the parcel
     * wrapper writes each one with the matching width.
     */
    @SerializedName("id"                ) protected long   id                = 0L ;
    @SerializedName("owner_id"          ) protected long   ownerId           = 0L ;
    @SerializedName("album_id"          ) protected long   albumId           = 0L ;
    @SerializedName("title"             ) protected String title             = "";
    @SerializedName("date"              ) protected long   date              = 0L ;
    @SerializedName("duration"          ) protected int    duration          = 0  ;
    @SerializedName("content_restricted") protected int    contentRestricted = 0  ;
    @SerializedName("artist"            ) protected String artist            = "";
    @SerializedName("url"               ) protected String url               = "";

    public VkAudio() { super(); }

    public String toString() {
        return this.toString(false);
    }
    /**
     * Output follows id, ownerId, date, duration, contentRestricted, albumId, title, artist, url
     * rather than the declaration order, and every value sits in quotes. With pretty false, id 7
     * and ownerId 1 begin as {"id": "7","ownerId": "1" and continue likewise. pretty true adds a
     * newline after the opening brace, after each comma and before the closing brace. An exception
     * leaves the text built so far, and a null string prints as null.
     */
    public String toString(boolean pretty) {
        String newline = "";
        if (pretty) {
            newline = "\n";
        }
        String str = "{" + newline;
        try {
            str+="\"id\": \""                +String.valueOf(getId())                +"\"";
            str+=","+newline+"\"ownerId\": \""           +String.valueOf(getOwnerId())           +"\"";
            str+=","+newline+"\"date\": \""              +String.valueOf(getDate())              +"\"";
            str+=","+newline+"\"duration\": \""          +String.valueOf(getDuration())          +"\"";
            str+=","+newline+"\"contentRestricted\": \"" +String.valueOf(getContentRestricted()) +"\"";
            str+=","+newline+"\"albumId\": \""           +String.valueOf(getAlbumId())           +"\"";
            str+=","+newline+"\"title\": \""             +getTitle()                             +"\"";
            str+=","+newline+"\"artist\": \""            +getArtist()                            +"\"";
            str+=","+newline+"\"url\": \""               +getUrl()                               +"\"";
            str+=newline+"}";
        } catch (Exception e) { }
        return str;
    }

    public long getId() { return id; }
    public VkAudio setId(long id) {
        this.id = id;
        return this;
    }

    public long getOwnerId() { return ownerId; }
    public VkAudio setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public long getAlbumId() { return albumId; }
    public VkAudio setAlbumId(long albumId) {
        this.albumId = albumId;
        return this;
    }

    public String getTitle() { return title; }
    public VkAudio setTitle(String title) {
        this.title = title;
        return this;
    }

    public long getDate() { return date; }
    public VkAudio setDate(long date) {
        this.date = date;
        return this;
    }

    public int getDuration() { return duration; }
    public VkAudio setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public int getContentRestricted() { return contentRestricted; }
    public VkAudio setContentRestricted(int contentRestricted) {
        this.contentRestricted = contentRestricted;
        return this;
    }

    public String getArtist() { return artist; }
    public VkAudio setArtist(String artist) {
        this.artist = artist;
        return this;
    }

    public String getUrl() { return url; }
    public VkAudio setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Returns 0 for every audio.
     */
    @Override public int getModelLayout() { return 0; }
}
