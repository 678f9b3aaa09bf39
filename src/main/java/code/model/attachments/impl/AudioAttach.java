/*
 * Holds one audio attachment: ids, date, duration, restriction and album numbers, plus artist,
 * title and url strings, each changed through setters that return the same instance. A click shows
 * a dialog given the artist and title, and its callback starts an audio search; if anything
 * throws, the error is logged and the base class click runs instead. Parcelling writes the base
 * state first and then the nine fields in a fixed order, and the Parcel constructor reads them
 * back in that same order. toString renders the fields as JSON-like text on one line or on
 * several.
 */
package code.model.attachments.impl;

import android.content.Context;
import android.os.Parcel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import code.fragment.dialog.AlertPlayAudioVkDialogFragment;
import code.model.attachments.BaseAttachment;
import code.utils.Tools;

public class AudioAttach extends BaseAttachment {
    public static final String TYPE = "audio";

    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * Numbers default to zero and strings to empty, so a freshly constructed object returns
     * non-null strings until a setter or a Parcel replaces them.
     */
    protected long id = 0L;
    protected long ownerId = 0L;
    protected long date = 0L;
    protected int duration = 0;
    protected int contentRestricted = 0;
    protected int albumId = 0;
    protected String artist = "";
    protected String title = "";
    protected String url = "";

    public long getId() {
        return id;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    public int getContentRestricted() {
        return contentRestricted;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getArtist() {
        return artist;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Each setter returns this so calls can be chained, for example new
     * AudioAttach().setId(5).setTitle("x").
     */
    public AudioAttach setId(long id) {
        this.id = id;
        return this;
    }

    public AudioAttach setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public AudioAttach setDate(long date) {
        this.date = date;
        return this;
    }

    public AudioAttach setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public AudioAttach setContentRestricted(int contentRestricted) {
        this.contentRestricted = contentRestricted;
        return this;
    }

    public AudioAttach setAlbumId(int albumId) {
        this.albumId = albumId;
        return this;
    }

    public AudioAttach setArtist(String artist) {
        this.artist = artist;
        return this;
    }

    public AudioAttach setTitle(String title) {
        this.title = title;
        return this;
    }

    public AudioAttach setUrl(String url) {
        this.url = url;
        return this;
    }

    public AudioAttach() {
        super();
    }

    @Override
    public void onClick(Object o) {
        // The argument is treated as a Fragment or else cast to FragmentActivity; any other object
        // fails the cast and ends up in the catch below.
        try {
            FragmentTransaction transaction;
            if (o instanceof Fragment) {
                transaction = ((Fragment) o).getFragmentManager().beginTransaction();
            } else {
                transaction = ((FragmentActivity) o).getSupportFragmentManager().beginTransaction();
            }
            // A Fragment is not a Context itself, so take the one it is attached to
            Context context = o instanceof Fragment ? ((Fragment) o).getContext() : (Context) o;
            // The callback gets an artist and title from the dialog and passes them, together with
            // the context captured above, to Tools.openAudioSearch.
            AlertPlayAudioVkDialogFragment.show(
                    transaction,
                    getArtist(),
                    getTitle(),
                    (artist, title) -> Tools.openAudioSearch(context, artist, title));
        } catch (Throwable where) {
            // Any failure while building or showing the dialog is logged, and then the base class
            // handles the click on the same object.
            Tools.logCrash("BaseAttachment", "ERROR!!! onClick()", where);
            super.onClick(o);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state goes first, matching the super(in) call that opens the Parcel constructor.
        super.writeToParcel(dest, flags);

        // The write order of three longs, three ints and three strings must match the reads in the
        // Parcel constructor exactly.
        dest.writeLong(getId());
        dest.writeLong(getOwnerId());
        dest.writeLong(getDate());
        dest.writeInt(getDuration());
        dest.writeInt(getContentRestricted());
        dest.writeInt(getAlbumId());
        dest.writeString(getArtist());
        dest.writeString(getTitle());
        dest.writeString(getUrl());
    }

    @Override
    public String toString(boolean isFormatted) {
        // When isFormatted is true, each field starts on its own line; otherwise the text is one
        // line, such as {"id": "7","ownerId": "1",...}. Every value, numeric or not, is wrapped in
        // quotes, and strings are inserted unchanged.
        String t = isFormatted ? "\n" : "";
        String json = "{" + t;

        try {
            json += "\"id\": \"" + String.valueOf(getId()) + "\"";
            json += "," + t + "\"ownerId\": \"" + String.valueOf(getOwnerId()) + "\"";
            json += "," + t + "\"date\": \"" + String.valueOf(getDate()) + "\"";
            json += "," + t + "\"duration\": \"" + String.valueOf(getDuration()) + "\"";
            json += "," + t + "\"contentRestricted\": \"" + String.valueOf(getContentRestricted()) + "\"";
            json += "," + t + "\"albumId\": \"" + String.valueOf(getAlbumId()) + "\"";
            // Title is written before artist here, unlike in the field and Parcel order.
            json += "," + t + "\"title\": \"" + getTitle() + "\"";
            json += "," + t + "\"artist\": \"" + getArtist() + "\"";
            json += "," + t + "\"url\": \"" + getUrl() + "\"";
            json += t + "}";
        } catch (Exception e) {
        }

        return json;
    }

    @Override
    public String toString() {
        // The plain form is the unformatted, single-line text.
        return toString(false);
    }

    // Constructor that takes a Parcel and gives you an object populated with it's values
    public AudioAttach(Parcel in) {
        // Each read mirrors a write in writeToParcel; reading one field out of place shifts every
        // value after it.
        super(in);
        id = in.readLong();
        ownerId = in.readLong();
        date = in.readLong();
        duration = in.readInt();
        contentRestricted = in.readInt();
        albumId = in.readInt();
        artist = in.readString();
        title = in.readString();
        url = in.readString();
    }

}
