/*
 * Holds one record with an owner, id, size, date, type, title, extension and url as a mutable bean
 * whose setters return this so calls can be chained. An Android Parcel can carry it: writeToParcel
 * packs it, and CREATOR with the Parcel constructor rebuilds it by reading the fields back in the
 * order they were written. It also renders itself as JSON-like text, optionally one field per
 * line, and builds a combined key of the form doc<owner>_<id>.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VkDoc implements Parcelable {

    /**
     * Marker for an unset numeric field; every numeric field below starts at this value until a
     * setter or the Parcel constructor replaces it.
     */
    public static final int EMPTY_INT = -1;
    protected long ownerId = EMPTY_INT;
    protected long id = EMPTY_INT;
    protected long size = EMPTY_INT;
    protected long date = EMPTY_INT;
    protected int type = EMPTY_INT;
    protected String title = "";
    protected String ext = "";
    protected String url = "";

    public VkDoc() {
    }

    public long getDate() {
        return date;
    }

    public VkDoc setDate(long date) {
        this.date = date;
        return this;
    }


    public String getExt() {
        return ext;
    }

    public VkDoc setExt(String ext) {
        this.ext = ext;
        return this;
    }


    public long getId() {
        return id;
    }

    public VkDoc setId(long id) {
        this.id = id;
        return this;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public VkDoc setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }


    public long getSize() {
        return size;
    }

    public VkDoc setSize(long size) {
        this.size = size;
        return this;
    }


    public String getTitle() {
        return title;
    }

    public VkDoc setTitle(String title) {
        this.title = title;
        return this;
    }


    public int getType() {
        return type;
    }

    public VkDoc setType(int type) {
        this.type = type;
        return this;
    }


    public String getUrl() {
        return url;
    }

    public VkDoc setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Joins the owner id and the record id behind a doc prefix. For example, ownerId 5 and id 7
     * give doc5_7, and a fresh object with both left at -1 gives doc-1_-1.
     */
    public String getFullId() {
        return "doc" + getOwnerId() + "_" + getId();
    }


    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four longs, one int and three strings in a fixed order. The Parcel constructor reads
     * them back in exactly this order, so adding or moving a field here needs the same change
     * there, or every later value is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getOwnerId());
        dest.writeLong(getId());
        dest.writeLong(getSize());
        dest.writeLong(getDate());
        dest.writeInt(getType());
        dest.writeString(getTitle());
        dest.writeString(getExt());
        dest.writeString(getUrl());
    }

    /**
     * Builds the text field by field and adds a newline after the opening brace and after each
     * comma when isPretty is true. ownerId and id are written as bare numbers while size, date and
     * type are quoted, e.g. {"ownerId": 5,"id": 7,"size": "10",... Any Throwable raised while
     * appending is caught, and the text built so far is returned.
     */
    public String toString(boolean isPretty) {
        String betweenStr = "";
        if (isPretty) {
            betweenStr = "\n";
        }

        String jsonStr = "{" + betweenStr;
        try {
            jsonStr += "\"ownerId\": " + String.valueOf(getOwnerId());
            jsonStr += "," + betweenStr + "\"id\": " + String.valueOf(getId());
            jsonStr += "," + betweenStr + "\"size\": \"" + getSize() + "\"";
            jsonStr += "," + betweenStr + "\"date\": \"" + getDate() + "\"";
            jsonStr += "," + betweenStr + "\"type\": \"" + getType() + "\"";
            jsonStr += "," + betweenStr + "\"title\": \"" + getTitle() + "\"";
            jsonStr += "," + betweenStr + "\"ext\": \"" + getExt() + "\"";
            jsonStr += "," + betweenStr + "\"url\": \"" + getUrl() + "\"";
            jsonStr += betweenStr + "}";
        } catch (Throwable e) {
        }

        return jsonStr;
    }

    public static final Parcelable.Creator<VkDoc> CREATOR = new Parcelable.Creator<VkDoc>() {
        public VkDoc createFromParcel(Parcel in) {
            return new VkDoc(in);
        }

        public VkDoc[] newArray(int size) {
            return new VkDoc[size];
        }
    };

    /**
     * Restores a record from a Parcel positioned at data written by writeToParcel; CREATOR calls
     * it.
     */
    public VkDoc(Parcel dest) {
        ownerId = dest.readLong();
        id = dest.readLong();
        size = dest.readLong();
        date = dest.readLong();
        type = dest.readInt();
        title = dest.readString();
        ext = dest.readString();
        url = dest.readString();
    }
}
