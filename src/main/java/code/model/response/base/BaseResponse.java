/*
 * Base for response models: carries a success flag and an ErrorStruct read from the "success" and
 * "errors" keys, and moves both through Android Parcels. Subclasses add their own payload; the
 * no-arg constructor starts errorStruct as a new instance, while a Parcel can bring back null if
 * null was written.
 */
package code.model.response.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BaseResponse implements Parcelable {
    @SerializedName("success")
    protected boolean success = false;

    @SerializedName("errors")
    protected ErrorStruct errorStruct;

    public ErrorStruct getErrorStruct() {
        return errorStruct;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorStruct(ErrorStruct errorStruct) {
        this.errorStruct = errorStruct;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        return toString(false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Success goes in as 1 or 0 ahead of the error struct; the Parcel constructor reads in
        // this same order, so both sides must change together.
        dest.writeInt(this.isSuccess() ? 1 : 0);
        dest.writeParcelable(this.getErrorStruct(), flags);
    }

    public String toString(boolean isPretty) {
        String brLine = (isPretty ? "\n" : "");
        String data = "{" + brLine;
        // Both values are emitted as quoted strings, e.g. {"success": "true","errors": "{...}"};
        // any exception stops the appending and the partial text built so far is returned.
        try {
            data += "\"success\": \"" + Boolean.toString(success) + "\"";
            data += "," + brLine + "\"errors\": \"" + getErrorStruct().toString() + "\"";
            data += brLine + "}";
        } catch (Exception ignored) {
        }
        return data;
    }

    public static final Creator<BaseResponse> CREATOR = new Creator<BaseResponse>() {
        @Override
        public BaseResponse createFromParcel(Parcel source) {
            return new BaseResponse(source);
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };

    public BaseResponse() {
        errorStruct = new ErrorStruct();
    }

    public BaseResponse(Parcel parcel) {
        success = parcel.readInt() == 1;
        errorStruct = parcel.readParcelable(ErrorStruct.class.getClassLoader());
    }
}
