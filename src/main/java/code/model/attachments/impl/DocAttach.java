/*
 * Holds one document attachment: owner and document ids, size, date, a numeric document type,
 * title, extension, url, preview source, access key and an adult-content flag. Whether the preview
 * source is empty decides two things: hasPreview's answer, and whether a click opens the url in
 * OpenPhotoActivity or hands it to the system with an ACTION_VIEW intent. Parcelling writes the
 * base state and then every field in a fixed order, which the Parcel constructor reads back the
 * same way; the boolean travels as an int. toString gives JSON-like text, and getFullId joins the
 * two ids into one string key.
 */
package code.model.attachments.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import androidx.fragment.app.Fragment;

import code.activity.OpenPhotoActivity;
import code.model.attachments.BaseAttachment;
import code.utils.Tools;

/**
 * Тип для документов
 * 1 — текстовые документы;
 * 2 — архивы;
 * 3 — gif;
 * 4 — изображения;
 * 5 — аудио;
 * 6 — видео;
 * 7 — электронные книги;
 * 8 — неизвестно.
 */
public class DocAttach extends BaseAttachment {
    public static final String TYPE = "doc";

    /**
     * Numbers default to zero, the flag to false and strings to empty, so hasPreview and onClick
     * can call src.isEmpty() on a new object.
     */
    protected long ownerId = 0;
    protected long id = 0;

    protected long size = 0;
    protected long date = 0;
    protected int typeDoc = 0;
    protected String title = "";
    protected String ext = "";
    protected String url = "";
    protected String src = "";
    protected String accessKey = "";
    protected boolean isAdultContent = false;

    public long getOwnerId() {
        return ownerId;
    }

    public long getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public long getDate() {
        return date;
    }

    /**
     * Тип документа
     * 1 — текстовые документы;
     * 2 — архивы;
     * 3 — gif;
     * 4 — изображения;
     * 5 — аудио;
     * 6 — видео;
     * 7 — электронные книги;
     * 8 — неизвестно.
     *
     * @return тип документа
     */
    public int getTypeDoc() {
        return typeDoc;
    }

    public String getTitle() {
        return title;
    }

    public String getExt() {
        return ext;
    }

    public String getUrl() {
        return url;
    }

    public String getSrc() {
        return src;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public boolean getIsAdultContent() {
        return isAdultContent;
    }

    /**
     * Each setter returns this, so a document can be built in one chained expression.
     */
    public DocAttach setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public DocAttach setId(long id) {
        this.id = id;
        return this;
    }

    public DocAttach setSize(long size) {
        this.size = size;
        return this;
    }

    public DocAttach setDate(long date) {
        this.date = date;
        return this;
    }

    public DocAttach setTypeDoc(int typeDoc) {
        this.typeDoc = typeDoc;
        return this;
    }

    public DocAttach setTitle(String title) {
        this.title = title;
        return this;
    }

    public DocAttach setExt(String ext) {
        this.ext = ext;
        return this;
    }

    public DocAttach setUrl(String url) {
        this.url = url;
        return this;
    }

    public DocAttach setSrc(String src) {
        this.src = src;
        return this;
    }

    public DocAttach setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public DocAttach setIsAdultContent(boolean isAdultContent) {
        this.isAdultContent = isAdultContent;
        return this;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    public DocAttach() {
        super();
    }

    /**
     * Joins the prefix, the owner id and the document id with an underscore: owner 12 and id 34
     * give "doc12_34", and owner -12 gives "doc-12_34".
     */
    public String getFullId() {
        return "doc" + getOwnerId() + "_" + getId();
    }

    @Override
    public boolean hasPreview(){
        // A preview exists only when a preview source is set; an empty src means none.
        return !src.isEmpty();
    }

    @Override
    public void onClick(Object o) {
        try {
            // A non-empty src sends the click to the photo viewer, which is given the url rather
            // than src, along with the adult-content flag.
            if (!getSrc().isEmpty()) {
                if (o instanceof Fragment){
                    OpenPhotoActivity.open((Fragment) o, getUrl(), getIsAdultContent());
                } else {
                    // Any non-Fragment argument is cast to Activity here, so the caller must pass
                    // one of the two.
                    OpenPhotoActivity.open((Activity) o, getUrl(), getIsAdultContent());
                }
            } else {
                // Without a preview, the url is parsed as a Uri and offered to whatever app
                // handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getUrl()));
                if (o instanceof Fragment) {
                    ((Fragment) o).startActivity(intent);
                } else {
                    ((Context) o).startActivity(intent);
                }
            }
        } catch (Throwable where) {
            // Failures such as a bad cast or no activity for the intent are logged, and then the
            // base class handles the click.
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
        super.writeToParcel(dest, flags);

        // The order is four longs, one int, five strings and one int, and it must match the reads
        // in the Parcel constructor exactly.
        dest.writeLong(getOwnerId());
        dest.writeLong(getId());
        dest.writeLong(getSize());
        dest.writeLong(getDate());
        dest.writeInt(getTypeDoc());
        dest.writeString(getTitle());
        dest.writeString(getExt());
        dest.writeString(getUrl());
        dest.writeString(getSrc());
        dest.writeString(getAccessKey());
        // The boolean is written as 1 or 0; the reader treats only 1 as true.
        dest.writeInt(getIsAdultContent() ? 1 : 0);
    }

    @Override
    public String toString(boolean isFormatted) {
        // ownerId and id are written bare, while every later value, including the numbers and the
        // boolean, is quoted, for example {"ownerId": 12,"id": 34,"size": "100",...}. isFormatted
        // true puts each field on its own line.
        String t = isFormatted ? "\n" : "";
        String json = "{" + t;

        try {
            json += "\"ownerId\": " + String.valueOf(getOwnerId());
            json += "," + t + "\"id\": " + String.valueOf(getId());
            json += "," + t + "\"size\": \"" + getSize() + "\"";
            json += "," + t + "\"date\": \"" + getDate() + "\"";
            json += "," + t + "\"typeDoc\": \"" + getTypeDoc() + "\"";
            json += "," + t + "\"title\": \"" + getTitle() + "\"";
            json += "," + t + "\"ext\": \"" + getExt() + "\"";
            json += "," + t + "\"url\": \"" + getUrl() + "\"";
            json += "," + t + "\"src\": \"" + getSrc() + "\"";
            json += "," + t + "\"accessKey\": \"" + getAccessKey() + "\"";
            json += "," + t + "\"isAdultContent\": \"" + getIsAdultContent() + "\"";
            json += t + "}";
        } catch (Throwable e) {
        }

        return json;
    }


    @Override
    public String toString() {
        return toString(false);
    }

    // Constructor that takes a Parcel and gives you an object populated with it's values
    public DocAttach(Parcel in) {
        // Base state is read first because writeToParcel writes it first; the field reads then
        // follow the same order as the writes.
        super(in);

        ownerId = in.readLong();
        id = in.readLong();
        size = in.readLong();
        date = in.readLong();
        typeDoc = in.readInt();
        title = in.readString();
        ext = in.readString();
        url = in.readString();
        src = in.readString();
        accessKey = in.readString();
        // Any int other than 1 gives false, which matches the 1/0 encoding used on write.
        isAdultContent = in.readInt() == 1;
    }

    /**
     * Named constants for the values held in typeDoc, in the same numbering the comments above
     * describe.
     */
    public interface DocType {
        int TEXT_FILE = 1;
        int ARCHIVE = 2;
        int GIF = 3;
        int IMAGE = 4;
        int AUDIO = 5;
        int VIDEO = 6;
        int EBOOK = 7;
        int UNDEFINED = 8;
    }
}
