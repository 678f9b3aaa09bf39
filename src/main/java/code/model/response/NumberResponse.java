/*
 * Carries a single integer that Gson reads from the JSON "response" key, and parcels it after the
 * BaseResponse fields. Both Parcel directions call the superclass first, so the int always sits
 * after whatever BaseResponse writes.
 */
package code.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class NumberResponse extends BaseResponse {

    /**
     * Stays at the int default 0 when the JSON omits the key, because the no-argument constructor
     * assigns nothing.
     */
    @SerializedName(value = "response")
    protected int response;


    // Конструкторы

    public NumberResponse() {}

    /**
     * Reads the BaseResponse fields, then the int written by writeToParcel.
     */
    public NumberResponse(Parcel in) {
        super(in);
        response = in.readInt();
    }


    // Геттеры и seter'ы

    public int getResponse() {
        return response;
    }

    public NumberResponse setResponse(int response) {
        this.response = response;
        return this;
    }


    // Переопределенные методы

    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public String toString(boolean isNewLine) {
        String CNS = isNewLine ? "\n" : "";

        String result = "{" + CNS;
        try {
            // A response of 42 prints as {"response": 42}, with a newline after the opening brace
            // and before the closing one when isNewLine is true.
            result += "\"response\": " + getResponse();

            result += CNS + "}";
        } catch (Exception t) {}

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields must come first because the Parcel constructor calls super(in)
        // before readInt.
        super.writeToParcel(dest, flags);
        dest.writeInt(getResponse());
    }


    // ========== Паркуемый интерфейс ==========

    public static final Parcelable.Creator<NumberResponse> CREATOR = new Parcelable.Creator<NumberResponse>() {
        @Override
        public NumberResponse createFromParcel(Parcel in) {
            return new NumberResponse(in);
        }

        @Override
        public NumberResponse[] newArray(int size) {
            return new NumberResponse[size];
        }
    };

}
