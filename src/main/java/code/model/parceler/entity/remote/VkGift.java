/*
 * Holds a gift parsed by Gson: an id and three thumbnail URLs, plus src, a cached pick among those
 * thumbnails. Parceler and Serializable let it move between components, and toString shows only
 * the id and the chosen source.
 */
package code.model.parceler.entity.remote;

import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkGift implements BaseAdapterItem, Serializable {

    @SerializedName(value = "id")                   protected long   id = 0;
    @SerializedName(value = "thumb_48")             protected String thumb48 = "";
    @SerializedName(value = "thumb_96")             protected String thumb96 = "";
    @SerializedName(value = "thumb_256")            protected String thumb256 = "";

    /**
     * Has no Gson name; it stays empty until getSrc derives it or setSrc sets it.
     */
    protected String src = "";

    public VkGift() {
    }

    //Дополнительные методы
    @Override
    public String toString() {
        return toString(false);
    }

    public String toString(boolean useNewLine) {
        // If a getter throws, the partial text built so far is returned without the closing brace.
        String result, newLine = useNewLine ? "\n" : "";
        result = "{" + newLine;
        try {
            result += "\"id\": \"" + String.valueOf(getId()) + "\"";
            result += "," + newLine + "\"srcThumb\": \"" + getSrc() + "\"";
            result += newLine + "}";
        } catch (Exception e) {
        }
        return result;
    }

    public long getId() {
        return id;
    }

    public VkGift setId(long id) {
        this.id = id;
        return this;
    }

    // Picks the largest available thumbnail and caches it
    public String getSrc() {
        if (src.isEmpty()) {
            // Example: with thumb256 empty and thumb96 set, src becomes thumb96. If all three are
            // empty, src stays "" and is derived again on the next call.
            src = !thumb256.isEmpty() ? thumb256 : (!thumb96.isEmpty() ? thumb96 : thumb48);
        }
        return src;
    }

    public VkGift setSrc(String src) {
        this.src = src;
        return this;
    }

    @Override
    public int getModelLayout() {
        return 0;
    }

}
