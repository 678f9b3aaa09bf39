/*
 * Represents a sticker that Gson fills with its id, product id, size and four photo URLs, and that
 * can be passed both through Parceler and Java serialization. It also acts as a BaseAdapterItem
 * with layout 0. getSrc falls back from an empty src to one of the photo URLs and caches the
 * result.
 */
package code.model.parceler.entity.remote;

import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkSticker
    implements BaseAdapterItem, Serializable
{

    @SerializedName("id")
    protected long id = 0;

    @SerializedName("product_id")
    protected long productId = 0;

    @SerializedName("width")
    protected int width  = 0;

    @SerializedName("height")
    protected int height = 0;

    @SerializedName("photo_64")
    protected String photo64 = "";

    @SerializedName("photo_128")
    protected String photo128 = "";

    @SerializedName("photo_256")
    protected String photo256 = "";

    @SerializedName("photo_352")
    protected String photo352 = "";

    /**
     * This field has no SerializedName, so Gson matches it by the field name "src"; it stays empty
     * unless a value is given there or set with setSrc.
     */
    protected String src = "";

    public VkSticker() {
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Builds JSON-like text with every value quoted; src comes from getSrc, so printing can fill
     * the cached src. Exceptions are swallowed, leaving the partial text.
     */
    public String toString(boolean formatted) {
        String newLine = formatted ? "\n" : "";
        String out = "{"+ newLine;
        try {
            out += "\"id\": \""+ String.valueOf(getId()) +"\"";
            out += ","+ newLine +"\"productId\": \""+ String.valueOf(getProductId()) +"\"";
            out += ","+ newLine +"\"width\": \""+ String.valueOf(getWidth()) +"\"";
            out += ","+ newLine +"\"height\": \""+ String.valueOf(getHeight()) +"\"";
            out += ","+ newLine +"\"src\": \""+ getSrc() +"\"";
            out += newLine+"}";
        } catch (Exception e) {
            //ignore
        }
        return out;
    }

    public long getId() {
        return id;
    }

    public VkSticker setId(long id) {
        this.id = id;
        return this;
    }

    public long getProductId() {
        return productId;
    }

    public VkSticker setProductId(long productId) {
        this.productId = productId;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public VkSticker setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public VkSticker setHeight(int height) {
        this.height = height;
        return this;
    }

    // Falls back to the largest available photo when no explicit source is set
    public String getSrc() {
        // The choice is stored in src, so later changes to the photo fields are not seen. With
        // photo352 empty and photo256 "a", src becomes "a". With all four empty, it stays "".
        if (src.isEmpty()){
            src = !photo352.isEmpty() ? photo352 : !photo256.isEmpty() ? photo256 : !photo128.isEmpty() ? photo128 : photo64;
        }
        return src;
    }

    public VkSticker setSrc(String src) {
        this.src = src;
        return this;
    }

    /**
     * Layout 0 is returned for every sticker.
     */
    @Override
    public int getModelLayout(){
        return 0;
    }
}
