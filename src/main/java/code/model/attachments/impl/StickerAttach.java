/*
 * Stores a sticker attachment's id, product id, size and image address, set through chained
 * setters, and hasPreview returns true for it. toString(boolean) renders these fields as quoted
 * JSON-like text. writeToParcel and the Parcel constructor move the base-class fields and then
 * these five fields in one matching order.
 */
package code.model.attachments.impl;

import android.os.Parcel;

import androidx.annotation.NonNull;

import code.model.attachments.BaseAttachment;

public class StickerAttach extends BaseAttachment {

    public static final String TYPE = "sticker";

    protected long id = 0;
    protected long productId = 0;
    protected int width = 0;
    protected int height = 0;
    /**
     * Starts empty rather than null until setSrc is called.
     */
    protected String src = "";

    public StickerAttach() {
        super();
    }

    public long getId() {
        return id;
    }

    public long getProductId() {
        return productId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSrc() {
        return src;
    }

    public StickerAttach setId(long id_) {
        id = id_;
        return this;
    }

    public StickerAttach setProductId(long productId_) {
        productId = productId_;
        return this;
    }

    public StickerAttach setWidth(int width_) {
        width = width_;
        return this;
    }

    public StickerAttach setHeight(int height_) {
        height = height_;
        return this;
    }

    public StickerAttach setSrc(String src_) {
        src = src_;
        return this;
    }

    @NonNull
    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public boolean hasPreview() {
        return true;
    }

    @Override
    public void onClick(@NonNull Object listener) {
    }

    @NonNull
    @Override
    public String toString(boolean simple) {
        // When simple is true, the output breaks after the brace and after each comma; when false,
        // it stays on one line, the form toString() returns.
        String lines = simple
                ? "\n"
                : "";
        String res = "{" + lines;
        // An exception while appending is swallowed, and the text built so far is returned.
        try {
            res += "\"id\": \"" + String.valueOf(getId()) + "\"";
            res += "," + lines + "\"productId\": \"" + String.valueOf(getProductId()) + "\"";
            res += "," + lines + "\"width\": \"" + String.valueOf(getWidth()) + "\"";
            res += "," + lines + "\"height\": \"" + String.valueOf(getHeight()) + "\"";
            res += "," + lines + "\"src\": \"" + getSrc() + "\"";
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
        // Base fields go first; the long, long, int, int, string order below must mirror the reads
        // in StickerAttach(Parcel).
        super.writeToParcel(dest, flags);
        dest.writeLong(getId());
        dest.writeLong(getProductId());
        dest.writeInt(getWidth());
        dest.writeInt(getHeight());
        dest.writeString(getSrc());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Reads the base fields through super(in), then these fields in the order writeToParcel wrote
     * them.
     */
    public StickerAttach(Parcel in) {
        super(in);

        id = in.readLong();
        productId = in.readLong();
        width = in.readInt();
        height = in.readInt();
        src = in.readString();
    }
}
