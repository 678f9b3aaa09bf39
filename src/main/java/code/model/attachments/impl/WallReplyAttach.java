/*
 * Holds a wall reply attachment's id, from id, post id, owner id, date and text, assigned through
 * chained setters. toString(boolean) renders these as JSON-like text with each value quoted.
 * writeToParcel together with the Parcel constructor move the base-class fields followed by these
 * six fields, in one order shared by both.
 */
package code.model.attachments.impl;

import android.os.Parcel;

import androidx.annotation.NonNull;

import code.model.attachments.BaseAttachment;

public class WallReplyAttach extends BaseAttachment {

    public static final String TYPE = "wall_reply";

    protected long id = 0;
    protected long fromId = 0;
    protected long postId = 0;
    protected long ownerId = 0;
    protected long date = 0;
    /**
     * Starts as "" rather than null until setText replaces it.
     */
    protected String text = "";

    public WallReplyAttach() {
        super();
    }

    public long getId() {
        return id;
    }

    public long getFromId() {
        return fromId;
    }

    public long getPostId() {
        return postId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public WallReplyAttach setId(long id_) {
        id = id_;
        return this;
    }

    public WallReplyAttach setFromId(long fromId_) {
        fromId = fromId_;
        return this;
    }

    public WallReplyAttach setPostId(long postId_) {
        postId = postId_;
        return this;
    }

    public WallReplyAttach setOwnerId(long ownerId_) {
        ownerId = ownerId_;
        return this;
    }

    public WallReplyAttach setDate(long date_) {
        date = date_;
        return this;
    }

    public WallReplyAttach setText(String text_) {
        text = text_;
        return this;
    }

    @NonNull
    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void onClick(@NonNull Object listener) {
    }

    @NonNull
    @Override
    public String toString(boolean simple) {
        // When simple is true, lines break after the opening brace and each comma; toString()
        // passes false to get a single line.
        String lines = simple
                ? "\n"
                : "";
        String res = "{" + lines;
        // An exception while appending is swallowed, and the partial text is returned.
        try {
            res += "\"id\": \"" + String.valueOf(getId()) + "\"";
            res += "," + lines + "\"fromId\": \"" + String.valueOf(getFromId()) + "\"";
            res += "," + lines + "\"postId\": \"" + String.valueOf(getPostId()) + "\"";
            res += "," + lines + "\"ownerId\": \"" + String.valueOf(getOwnerId()) + "\"";
            res += "," + lines + "\"date\": \"" + String.valueOf(getDate()) + "\"";
            res += "," + lines + "\"text\": \"" + getText() + "\"";
            res += lines + "}";
        } catch (Exception ex) {}
        return res;
    }

    @NonNull
    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then five longs and one string, in the order
        // WallReplyAttach(Parcel) reads them.
        super.writeToParcel(dest, flags);
        dest.writeLong(getId());
        dest.writeLong(getFromId());
        dest.writeLong(getPostId());
        dest.writeLong(getOwnerId());
        dest.writeLong(getDate());
        dest.writeString(getText());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Reads the base fields, then id, fromId, postId, ownerId, date and text. Because the first
     * five are all longs, swapping any two reads would mix up the ids without any error.
     */
    public WallReplyAttach(Parcel in) {
        super(in);

        id = in.readLong();
        fromId = in.readLong();
        postId = in.readLong();
        ownerId = in.readLong();
        date = in.readLong();
        text = in.readString();
    }
}
