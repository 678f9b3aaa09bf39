/*
 * Models one message with an id, a title, a text and a type, which Gson fills from the matching
 * JSON keys and which travels between components as a Parcel. The Parcel constructor reads id,
 * title, text and type in exactly the order writeToParcel writes them, so the two must change
 * together. isUpdateType sorts a message by comparing its type with TYPE_UPDATE.
 */
package code.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class AppParamMessage extends BaseResponse {

    public static final String TAG = "InfoSharePostDialogFragment";
    public final static String TYPE_UPDATE = "update";
    public final static String TYPE_INFO = "info";

    @SerializedName(value = "id")
    protected int id;

    @SerializedName(value = "title")
    protected String title;

    @SerializedName(value = "text")
    protected String text;

    @SerializedName(value = "type")
    protected String type;


    // Конструкторы

    public AppParamMessage() {
        // Empty strings rather than null let isUpdateType and toString run on an object built
        // without data; isUpdateType then returns false.
        this.title = "";
        this.text = "";
        this.type = "";
    }

    public AppParamMessage(Parcel in) {
        id = in.readInt();
        title = in.readString();
        text = in.readString();
        type = in.readString();
    }


    // Геттеры и seter'ы

    public int getId() {
        return id;
    }

    public AppParamMessage setId(int id) {
        this.id = id;
        return this;
    }

    public String getText() {
        return text;
    }

    public AppParamMessage setText(String text) {
        this.text = text;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AppParamMessage setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getType() {
        return type;
    }

    public AppParamMessage setType(String type) {
        this.type = type;
        return this;
    }


    // Публичные методы

    public boolean isUpdateType() {
        // The comparison ignores case, so "Update" or "UPDATE" also count; type must be non-null
        // here.
        return type.equalsIgnoreCase(TYPE_UPDATE);
    }


    // Переопределенные методы

    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public String toString(boolean isNewLine) {
        String CNS = isNewLine ? "\n" : "";

        StringBuilder result = new StringBuilder("{" + CNS);
        try {
            // Values are appended unquoted, so id 7 and title Hi give "id": 7, followed by
            // "title": Hi, in the output.
            result.append("\"id\": ").append(String.valueOf(getId())).append(",").append(CNS);

            result.append("\"title\": ").append(getTitle()).append(",").append(CNS);
            result.append("\"text\": ").append(getText()).append(",").append(CNS);
            result.append("\"type\": ").append(getType()).append(CNS);

            // If an exception is thrown, the builder is returned as far as it got, without this
            // closing brace.
            result.append("}");
        } catch (Exception t) {}

        return result.toString();
    }


    // ========== Паркуемый интерфейс ==========

    public static final Parcelable.Creator<AppParamMessage> CREATOR = new Parcelable.Creator<AppParamMessage>() {
        @Override
        public AppParamMessage createFromParcel(Parcel in) {
            return new AppParamMessage(in);
        }

        @Override
        public AppParamMessage[] newArray(int size) {
            return new AppParamMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getTitle());
        dest.writeString(getText());
        dest.writeString(getType());
    }

}
