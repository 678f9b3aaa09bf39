/*
 * Wraps a single AppParamsStruct that Gson reads from the JSON "response" object, and passes it
 * through a Parcel as one nested parcelable. toString prints it under a "response" key.
 */
package code.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class AppParamsResponse extends BaseResponse {

    @SerializedName(value = "response")
    protected AppParamsStruct struct;


    // Конструкторы

    public AppParamsResponse() {
        // A fresh struct carries AppParamsStruct's defaults, so getStruct is non-null before any
        // parse.
        struct = new AppParamsStruct();
    }


    // Геттеры и seter'ы

    public AppParamsStruct getStruct() {
        return struct;
    }

    public void setStruct(AppParamsStruct struct) {
        this.struct = struct;
    }


    // Переопределенные методы

    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getStruct(), flags);
    }

    @Override
    public String toString(boolean isNewLine) {
        String CNS = isNewLine ? "\n" : "";

        String result = "{" + CNS;
        try {
            // The struct is always printed in multi-line form whatever isNewLine says; if it is
            // null, the exception fires before the assignment, so the result stays "{" plus CNS
            // with no closing brace.
            result += "\"response\": " + getStruct().toString(true);
            result += CNS + "}";
        } catch (Exception t) {}

        return result;
    }


    // ========== Паркуемый интерфейс ==========

    public AppParamsResponse(Parcel in) {
        // writeParcelable stored the struct's class name ahead of its fields, and
        // AppParamsStruct's class loader lets readParcelable resolve that name.
        struct = in.readParcelable(AppParamsStruct.class.getClassLoader());
    }

    public static final Parcelable.Creator<AppParamsResponse> CREATOR = new Parcelable.Creator<AppParamsResponse>() {
        @Override
        public AppParamsResponse createFromParcel(Parcel in) {
            return new AppParamsResponse(in);
        }

        @Override
        public AppParamsResponse[] newArray(int size) {
            return new AppParamsResponse[size];
        }
    };

}
