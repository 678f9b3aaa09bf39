/*
 * Holds one record read from JSON: ids, a photo id and URL, a type, a time, a status code, and
 * like, show and ban counters. It also turns its status into a drawable resource. Gson fills the
 * fields through the SerializedName keys, and Android copies the record between components through
 * writeToParcel and the Parcel constructor, which share one field order. getStatusImageRes reads
 * the counters and may overwrite status before choosing the icon, so later calls to getStatus can
 * see a changed value.
 */
package code.model.response.photolike.photo;

import android.os.Parcel;
import android.os.Parcelable;

import code.R;

import com.google.gson.annotations.SerializedName;

public class ObjectLikeStruct implements Parcelable {
    /**
     * These status codes are compared against status in getStatusImageRes. STATUS_SUCCESS is not
     * among its cases, so it falls through to the default icon.
     */
    public static final int STATUS_SHOW = 1;
    public static final int STATUS_STOP = 0;
    public static final int STATUS_STOP_LIMIT = -1;
    public static final int STATUS_ACCESS_DENIED = -2;
    public static final int STATUS_SUCCESS = 100;
    public static final int EMPTY = 0;
    @SerializedName(value = "id")
    protected long id = 0;
    @SerializedName(value = "uid")
    protected long uid = 0;
    @SerializedName(value = "object_id")
    protected long objectId = 0;
    @SerializedName(value = "object_owner_id")
    protected long objectOwnerId = 0;
    @SerializedName(value = "photo_id")
    protected String photoId = "";
    @SerializedName(value = "url")
    protected String url = "";
    @SerializedName(value = "type")
    protected String type = "";
    @SerializedName(value = "time")
    protected long time = 0;
    /**
     * Defaults to 0, which equals STATUS_STOP. A record without a status key therefore shows the
     * stop icon, unless countLikes has reached likesLimit.
     */
    @SerializedName(value = "status")
    protected int status = 0;
    @SerializedName(value = "likes_limit")
    protected int likesLimit = 0;
    @SerializedName(value = "count_likes")
    protected int countLikes = 0;
    @SerializedName(value = "count_shows")
    protected int countShows = 0;
    @SerializedName(value = "count_ban")
    protected int countBan = 0;
    @SerializedName(value = "priority")
    protected int priority = 0;

    public ObjectLikeStruct() {
    }

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public long getObjectId() {
        return objectId;
    }

    public long getObjectOwnerId() {
        return objectOwnerId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public int getLikesLimit() {
        return likesLimit;
    }

    public int getCountLikes() {
        return countLikes;
    }

    public int getCountShows() {
        return countShows;
    }

    public int getCountBan() {
        return countBan;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * A record counts as empty when id is zero or negative, which holds for a freshly constructed
     * instance because id starts at 0.
     */
    public boolean isEmpty() {
        return id <= 0;
    }

    /**
     * First replaces status with STATUS_SUCCESS whenever countLikes is at least likesLimit, then
     * maps status to a drawable. Codes 1, 0, -1 and -2 have their own icons, and anything else,
     * including 100, gets the pause icon. For example, countLikes 50 with likesLimit 50 sets
     * status to 100 and returns the pause icon, while countLikes 10, likesLimit 50 and status -1
     * return the limit icon. With both counters at their default 0 the check passes, so a default
     * record also ends at 100.
     */
    public int getStatusImageRes() {
        // This write persists: the object keeps status 100 afterwards, and writeToParcel and
        // toString will then report that value.
        setStatus(getCountLikes() >= getLikesLimit() ? ObjectLikeStruct.STATUS_SUCCESS : getStatus());
        switch (getStatus()) {
            case ObjectLikeStruct.STATUS_SHOW:
                return R.drawable.ic_play_statistics;
            case ObjectLikeStruct.STATUS_STOP:
                return R.drawable.ic_stop_statistics;
            case ObjectLikeStruct.STATUS_STOP_LIMIT:
                return R.drawable.ic_stop_limit_statistics;
            case ObjectLikeStruct.STATUS_ACCESS_DENIED:
                return R.drawable.ic_access_denied_statistics;
            default:
                return R.drawable.ic_statistics_pause;
        }
    }

    public void setCountBan(int countBan) {
        this.countBan = countBan;
    }

    public void setCountLikes(int countLikes) {
        this.countLikes = countLikes;
    }

    public void setCountShows(int countShows) {
        this.countShows = countShows;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLikesLimit(int likesLimit) {
        this.likesLimit = likesLimit;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setObjectOwnerId(long objectOwnerId) {
        this.objectOwnerId = objectOwnerId;
    }

    /**
     * Returns this so the call can be chained, unlike the other setters, which return void.
     */
    public ObjectLikeStruct setPhotoId(String photoId) {
        this.photoId = photoId;
        return this;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    // PARCEL

    // Для десериализации из Parcel в Model
    public ObjectLikeStruct(Parcel parcel) {
        // Mirrors writeToParcel, where status is written after countShows rather than in
        // declaration order. Both sides must change together, or later ints land in the wrong
        // fields.
        id = parcel.readLong();
        uid = parcel.readLong();
        objectId = parcel.readLong();
        objectOwnerId = parcel.readLong();
        photoId = parcel.readString();
        url = parcel.readString();
        type = parcel.readString();
        time = parcel.readLong();
        likesLimit = parcel.readInt();
        countLikes = parcel.readInt();
        countShows = parcel.readInt();
        status = parcel.readInt();
        countBan = parcel.readInt();
        priority = parcel.readInt();
    }

    /**
     * ObjectLikesStruct reaches this through readParcelable when it rebuilds its nested record.
     */
    public static final Creator<ObjectLikeStruct> CREATOR = new Creator<ObjectLikeStruct>() {
        @Override
        public ObjectLikeStruct createFromParcel(Parcel in) {
            return new ObjectLikeStruct(in);
        }

        @Override
        public ObjectLikeStruct[] newArray(int size) {
            return new ObjectLikeStruct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeLong(getUid());
        dest.writeLong(getObjectId());
        dest.writeLong(getObjectOwnerId());
        dest.writeString(getPhotoId());
        dest.writeString(getUrl());
        dest.writeString(getType());
        dest.writeLong(getTime());
        dest.writeInt(getLikesLimit());
        dest.writeInt(getCountLikes());
        dest.writeInt(getCountShows());
        dest.writeInt(getStatus());
        dest.writeInt(getCountBan());
        dest.writeInt(getPriority());
    }

    /**
     * Every number is written as a quoted string, for example "id": "7", and br adds newlines
     * after the opening brace and each comma. Any exception while building is swallowed, and the
     * text built so far is returned.
     */
    public String toString(boolean br) {
        String separator = "";
        if (br) {
            separator = "\n";
        }
        String json = "{" + separator;
        try {
            json += "\"id\": \"" + String.valueOf(getId()) + "\"";
            json += "," + separator + "\"uid\": \"" + String.valueOf(getUid()) + "\"";
            json += "," + separator + "\"objectId\": \"" + String.valueOf(getObjectId()) + "\"";
            json += "," + separator + "\"objectOwnerId\": \"" + String.valueOf(getObjectOwnerId()) + "\"";
            json += "," + separator + "\"photoId\": \"" + getPhotoId() + "\"";
            json += "," + separator + "\"url\": \"" + getUrl() + "\"";
            json += "," + separator + "\"type\": \"" + getType() + "\"";
            json += "," + separator + "\"time\": \"" + String.valueOf(getTime()) + "\"";
            json += "," + separator + "\"status\": \"" + String.valueOf(getStatus()) + "\"";
            json += "," + separator + "\"likesLimit\": \"" + String.valueOf(getLikesLimit()) + "\"";
            json += "," + separator + "\"countLikes\": \"" + String.valueOf(getCountLikes()) + "\"";
            json += "," + separator + "\"countShows\": \"" + String.valueOf(getCountShows()) + "\"";
            json += "," + separator + "\"countBan\": \"" + String.valueOf(getCountBan()) + "\"";
            json += "," + separator + "\"priority\": \"" + String.valueOf(getPriority()) + "\"";
            json += separator + "}";
        } catch (Exception e) {
        }
        return json;
    }
}
