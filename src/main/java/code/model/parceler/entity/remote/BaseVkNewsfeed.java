/*
 * Base model for newsfeed items. Gson fills source_id, type and date, Parceler copies every field,
 * and the class also serves as a typed adapter item and a post header provider. Its id is derived
 * lazily from sourceId and date, and isLite separates full posts from all other types. The setters
 * return this so calls can be chained.
 */
package code.model.parceler.entity.remote;

import code.presentation.view.contract.entity.IPostHeader;
import code.presentation.view.contract.entity.IPostHeaderProvider;
import code.presentation.view.impl.PostHeader;
import code.view.model.base.BaseAdapterTypedItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * Base class for vk newsfeed models
 */
@Parcel
public class BaseVkNewsfeed implements BaseAdapterTypedItem, IPostHeaderProvider, Serializable {

    /**
     * These are values to compare against the type field; isLite only checks TYPE_POST.
     */
    public static String TYPE_PHOTO = "photo";
    public static String TYPE_POST  = "post";
    public static String TYPE_NOTE  = "note";
    public static String TYPE_WALL_PHOTO = "wall_photo";
    public static String TYPE_PHOTO_TAG  = "photo_tag";
    public static String TYPE_FRIEND = "friend";
    public static String TYPE_AUDIO  = "audio";
    public static String TYPE_VIDEO  = "video";

    public static String TYPE_CUSTOM_ADS  = "custom_ads";
    public static String TYPE_VK_ADS  = "ads";

    /**
     * Not mapped from JSON. It is set through setPostHeader or by parceling, returned by
     * providePostHeader, and null until set.
     */
    protected PostHeader postHeader;
    @SerializedName("source_id")
    protected long sourceId = 0;
    @SerializedName("type")
    protected String type = "";
    @SerializedName("date")
    protected long date = 0;
    /**
     * Empty means not yet derived; getNewsId fills it on the first call.
     */
    protected String newsId = "";
    protected String postHeaderDescription = "";

    public BaseVkNewsfeed() {
        // require by package library
    }

    @Override
    public IPostHeader providePostHeader() {
        return postHeader;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    public String toString(boolean forDB) {
        String space = forDB ? "\n" : "";
        StringBuilder builder = new StringBuilder();
        builder.append('{').append(space);
        try {
            builder.append("\"source_id\": \"").append(getSourceId()).append("\"");
            builder.append(',').append(space).append("\"type\": \"").append(getType()).append("\"");
            builder.append(',').append(space).append("\"date\": \"").append(getDate()).append("\"");
            builder.append(space).append('}');
        } catch (Exception ex) {
        }
        return builder.toString();
    }

    /**
     * The check ignores case: type "post" or "POST" gives false, while "photo", "ads" or an empty
     * type gives true.
     */
    public boolean isLite() {
        return !TYPE_POST.equalsIgnoreCase(type);
    }

    public String getNewsId() {
        // Built once and cached, e.g. sourceId -123 and date 1500 give "-123_1500". Later
        // setSourceId or setDate calls do not change it.
        if (newsId.isEmpty()) {
            newsId = String.valueOf(sourceId) + "_" + String.valueOf(date);
        }
        return newsId;
    }

    /**
     * Appends a dash to the same id, e.g. "-123_1500-".
     */
    public String getNewsIdWithPref() {
        String result = getNewsId();
        // make unique id for different object types
        return result + "-";
    }

    public long getSourceId() {
        return sourceId;
    }

    public BaseVkNewsfeed setSourceId(long sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public String getType() {
        return type;
    }

    public BaseVkNewsfeed setType(String type) {
        this.type = type;
        return this;
    }

    public long getDate() {
        return date;
    }

    public BaseVkNewsfeed setDate(long date) {
        this.date = date;
        return this;
    }

    public PostHeader getPostHeader() {
        return postHeader;
    }

    public BaseVkNewsfeed setPostHeader(PostHeader postHeader) {
        this.postHeader = postHeader;
        return this;
    }

    public String getPostHeaderDescription() {
        return postHeaderDescription;
    }

    /**
     * All three adapter values are 0 at this level.
     */
    @Override
    public long getId() {
        return 0;
    }

    @Override
    public int getTypeForAdapter() {
        return 0;
    }

    @Override
    public int getModelLayout() {
        return 0;
    }
}
