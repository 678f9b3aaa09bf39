/*
 * Wraps a single ObjectLikesStruct found under the JSON key response and lets it travel through a
 * Parcel as a nested Parcelable. The no-arg constructor preallocates the struct, so getResponse
 * returns an empty one when the JSON has no response key.
 */
package code.model.response.photolike.photo;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class ObjectLikesResponse extends BaseResponse {

    @SerializedName(value = "response")
    protected ObjectLikesStruct struct;

    public ObjectLikesResponse() {
        struct = new ObjectLikesStruct();
    }

    public ObjectLikesStruct getResponse() {
        return struct;
    }

    // SETTERS

    public void setResponse(ObjectLikesStruct struct) {
        this.struct = struct;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    // PARCEL

    // Для десериализации из Parcel в Model
    public ObjectLikesResponse(Parcel in) {
        // Reads back the object stored by writeParcelable, locating its CREATOR through
        // ObjectLikesStruct's class loader. A null written on the other side comes back as null.
        struct = in.readParcelable(ObjectLikesStruct.class.getClassLoader());
    }

    public static final Parcelable.Creator<ObjectLikesResponse> CREATOR = new Parcelable.Creator<ObjectLikesResponse>() {
        @Override
        public ObjectLikesResponse createFromParcel(Parcel in) {
            return new ObjectLikesResponse(in);
        }

        @Override
        public ObjectLikesResponse[] newArray(int size) {
            return new ObjectLikesResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getResponse(), flags);
    }

    /**
     * Nests the struct's own text inside quotes, always with line breaks because toString(true) is
     * passed. If the struct is null, the exception is caught and only the opening brace and
     * separator are returned.
     */
    @Override
    public String toString(boolean br) {
        String separator = "";
        if (br) {
            separator = "\n";
        }
        String json = "{" + separator;
        try {
            json += "\"response\": \"" + getResponse().toString(true) + "\"";
            json += separator + "}";
        } catch (Exception e) {
        }
        return json;
    }
}
