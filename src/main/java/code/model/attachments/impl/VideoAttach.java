/*
 * Describes one video attachment: ids, date and duration, counters, permission flags, texts, size,
 * access key and an adult-content flag, all set through chained setters. A click passes the owner
 * id, video id, access key and adult flag to PlayVideoHTMLActivity, using the Fragment or Activity
 * form of open depending on the type of the context. toString(boolean) renders every field as
 * JSON-like text. writeToParcel and the Parcel constructor carry the base-class fields and then
 * these sixteen fields in one shared order, with booleans sent as the ints 1 and 0.
 */
package code.model.attachments.impl;

import android.app.Activity;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import code.activity.PlayVideoHTMLActivity;
import code.model.attachments.BaseAttachment;
import code.utils.Tools;

public class VideoAttach extends BaseAttachment {

    public static final String TYPE = "video";

    protected long id = 0;
    protected long ownerId = 0;
    protected long date = 0;
    protected long duration = 0;
    protected int comments = 0;
    protected int views = 0;
    protected boolean canEdit = false;
    protected boolean canAdd = false;
    /**
     * String fields start as "" rather than null, so output and parcelling see an empty value
     * until a setter runs.
     */
    protected String title = "";
    protected String description = "";
    protected String src = "";
    protected String platform = "";
    protected int width = 0;
    protected int height = 0;
    protected String accessKey = "";
    /**
     * Passed to the player on click and kept through parcelling as 1 or 0.
     */
    protected boolean isAdultContent = false;

    public VideoAttach() {
        super();
    }

    public long getId() {
        return id;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getDate() {
        return date;
    }

    public long getDuration() {
        return duration;
    }

    public int getComments() {
        return comments;
    }

    public int getViews() {
        return views;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isCanAdd() {
        return canAdd;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSrc() {
        return src;
    }

    public String getPlatform() {
        return platform;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public boolean getIsAdultContent() {
        return isAdultContent;
    }

    public VideoAttach setId(long id_) {
        id = id_;
        return this;
    }

    public VideoAttach setOwnerId(long ownerId_) {
        ownerId = ownerId_;
        return this;
    }

    public VideoAttach setDate(long date_) {
        date = date_;
        return this;
    }

    public VideoAttach setDuration(long duration_) {
        duration = duration_;
        return this;
    }

    public VideoAttach setComments(int comments_) {
        comments = comments_;
        return this;
    }

    public VideoAttach setViews(int views_) {
        views = views_;
        return this;
    }

    public VideoAttach setCanEdit(boolean canEdit_) {
        canEdit = canEdit_;
        return this;
    }

    public VideoAttach setCanAdd(boolean canAdd_) {
        canAdd = canAdd_;
        return this;
    }

    public VideoAttach setTitle(String title_) {
        title = title_;
        return this;
    }

    public VideoAttach setDescription(String description_) {
        description = description_;
        return this;
    }

    public VideoAttach setSrc(String src_) {
        src = src_;
        return this;
    }

    public VideoAttach setPlatform(String platform_) {
        platform = platform_;
        return this;
    }

    public VideoAttach setWidth(int width_) {
        width = width_;
        return this;
    }

    public VideoAttach setHeight(int height_) {
        height = height_;
        return this;
    }

    public VideoAttach setAccessKey(String accessKey_) {
        accessKey = accessKey_;
        return this;
    }

    public VideoAttach setIsAdultContent(boolean isAdultContent_) {
        isAdultContent = isAdultContent_;
        return this;
    }

    @NonNull
    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * Concatenates the type, owner and video id; owner -5 and video 7 give "video-5_7".
     */
    public String getFullId() {
        return TYPE + getOwnerId() + "_" + getId();
    }

    @Override
    public boolean hasPreview() {
        return true;
    }

    @Override
    public void onClick(@NonNull Object context) {
        // Any Throwable, such as a ClassCastException when context is neither a Fragment nor an
        // Activity, is logged, and the base-class click handling runs instead.
        try {
            if (context instanceof Fragment) {
                // The first argument is always an empty string; the other four values come from
                // this attachment.
                PlayVideoHTMLActivity.open((Fragment)context, "", getOwnerId(), getId(), getAccessKey(), getIsAdultContent());
            } else {
                PlayVideoHTMLActivity.open((Activity)context, "", getOwnerId(), getId(), getAccessKey(), getIsAdultContent());
            }
        } catch (Throwable ex) {
            Tools.logCrash("BaseAttachment", "ERROR!!! onClick()", ex);
            super.onClick(context);
        }
    }

    @NonNull
    @Override
    public String toString(boolean simple) {
        // When simple is true, each field goes on its own line; when false, the result is a single
        // line, which toString() uses.
        String lines = simple
                ? "\n"
                : "";
        String res = "{" + lines;
        // Exceptions while appending are swallowed, so the result may stop partway through.
        try {
            res += "\"id\": \"" + String.valueOf(getId()) + "\"";
            res += "," + lines + "\"ownerId\": \"" + String.valueOf(getOwnerId()) + "\"";
            res += "," + lines + "\"date\": \"" + String.valueOf(getDate()) + "\"";
            res += "," + lines + "\"duration\": \"" + String.valueOf(getDuration()) + "\"";
            res += "," + lines + "\"comments\": \"" + String.valueOf(getComments()) + "\"";
            res += "," + lines + "\"views\": \"" + String.valueOf(getViews()) + "\"";
            res += "," + lines + "\"canEdit\": \"" + String.valueOf(isCanEdit()) + "\"";
            res += "," + lines + "\"canAdd\": \"" + String.valueOf(isCanAdd()) + "\"";
            res += "," + lines + "\"title\": \"" + getTitle() + "\"";
            res += "," + lines + "\"description\": \"" + getDescription() + "\"";
            res += "," + lines + "\"src\": \"" + getSrc() + "\"";
            res += "," + lines + "\"platform\": \"" + getPlatform() + "\"";
            // Width and height are written as bare numbers, while every other value, including
            // longs and booleans, is quoted; for width 640 this piece reads "width": 640.
            res += "," + lines + "\"width\": " + String.valueOf(getWidth());
            res += "," + lines + "\"height\": " + String.valueOf(getHeight());
            res += "," + lines + "\"accessKey\": \"" + getAccessKey() + "\"";
            res += "," + lines + "\"isAdultContent\": \"" + getIsAdultContent() + "\"";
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
        // Base-class fields go first, and the sequence of writes below must match the reads in
        // VideoAttach(Parcel) exactly.
        super.writeToParcel(dest, flags);
        dest.writeLong(getId());
        dest.writeLong(getOwnerId());
        dest.writeLong(getDate());
        dest.writeLong(getDuration());
        dest.writeInt(getComments());
        dest.writeInt(getViews());
        // Parcel booleans are written as ints, with true becoming 1 and false becoming 0.
        dest.writeInt(isCanEdit() ? 1 : 0);
        dest.writeInt(isCanAdd() ? 1 : 0);
        dest.writeString(getTitle());
        dest.writeString(getDescription());
        dest.writeString(getSrc());
        dest.writeString(getPlatform());
        dest.writeInt(getWidth());
        dest.writeInt(getHeight());
        dest.writeString(getAccessKey());
        dest.writeInt(getIsAdultContent() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Reads the base fields through super(in), then each field in writeToParcel's order.
     */
    public VideoAttach(Parcel in) {
        super(in);

        id = in.readLong();
        ownerId = in.readLong();
        date = in.readLong();
        duration = in.readLong();
        comments = in.readInt();
        views = in.readInt();
        // Only the value 1 counts as true, and any other int read back becomes false.
        canEdit = in.readInt() == 1;
        canAdd = in.readInt() == 1;
        title = in.readString();
        description = in.readString();
        src = in.readString();
        platform = in.readString();
        width = in.readInt();
        height = in.readInt();
        accessKey = in.readString();
        isAdultContent = in.readInt() == 1;
    }
}
