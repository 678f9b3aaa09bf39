/*
 * Extends LikesStruct with one nested ObjectLikeStruct read from the JSON key data. The Parcel
 * form holds only that nested record, written with writeParcelable and read back through
 * ObjectLikeStruct's class loader, so both sides must keep that single entry in step.
 */
package code.model.response.photolike.photo;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.photolike.like.LikesStruct;

import com.google.gson.annotations.SerializedName;

public class ObjectLikesStruct extends LikesStruct {
    @SerializedName(value = "data")
    protected ObjectLikeStruct struct;

    public ObjectLikesStruct() {
        // Preallocated so getData is non-null when the data key is absent from the JSON.
        struct = new ObjectLikeStruct();
    }

    public ObjectLikeStruct getData() {
        return struct;
    }

    // SETTERS

    public void setData(ObjectLikeStruct struct) {
        this.struct = struct;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    // PARCEL

    // Для десериализации из Parcel в Model
    public ObjectLikesStruct(Parcel in) {
        struct = in.readParcelable(ObjectLikeStruct.class.getClassLoader());
    }

    public static final Parcelable.Creator<ObjectLikesStruct> CREATOR = new Parcelable.Creator<ObjectLikesStruct>() {
        @Override
        public ObjectLikesStruct createFromParcel(Parcel in) {
            return new ObjectLikesStruct(in);
        }

        @Override
        public ObjectLikesStruct[] newArray(int size) {
            return new ObjectLikesStruct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getData(), flags);
    }

    @Override
    public String toString(boolean br) {
        String separator = "";
        if (br) {
            separator = "\n";
        }
        String json = "{" + separator;
        try {
            // Embeds the nested record's line-broken text in quotes regardless of br, which only
            // affects the outer braces. A null nested record makes the exception path return just
            // the opening brace and separator.
            json += "\"data\": \"" + getData().toString(true) + "\"";
            json += separator + "}";
        } catch (Exception e) {
        }
        return json;
    }
}
