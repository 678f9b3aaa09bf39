/*
 * Holds the name, message, code and status of an error read from the "errors" key, with
 * empty-string and zero defaults, and moves these four values through Android Parcels.
 * writeToParcel and the Parcel constructor share one fixed order, name, message, code, status, and
 * must be changed together.
 */
package code.model.response.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ErrorStruct implements Parcelable {
    @SerializedName("name")
    protected String name = "";
    @SerializedName("message")
    protected String message = "";
    @SerializedName("code")
    protected int code = 0;
    @SerializedName("status")
    protected int status = 0;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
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
        // Order matters: two strings then two ints; the Parcel constructor reads them back by
        // position, so reordering one side alone swaps values.
        dest.writeString(getName());
        dest.writeString(getMessage());
        dest.writeInt(getCode());
        dest.writeInt(getStatus());
    }

    public String toString(boolean isPretty) {
        String brLine = (isPretty ? "\n" : "");
        String data = "{" + brLine;
        // Numbers are quoted too: defaults give {"name": "","message": "","code": "0","status":
        // "0"}; strings are inserted as they are, without escaping.
        try {
            data += "\"name\": \"" + getName() + "\"";
            data += "," + brLine + "\"message\": \"" + getMessage() + "\"";
            data += "," + brLine + "\"code\": \"" + String.valueOf(getCode()) + "\"";
            data += "," + brLine + "\"status\": \"" + String.valueOf(getStatus()) + "\"";
            data += brLine + "}";
        } catch (Exception ignored) {
        }
        return data;
    }

    public static final Creator<ErrorStruct> CREATOR = new Creator<ErrorStruct>() {
        @Override
        public ErrorStruct createFromParcel(Parcel source) {
            return new ErrorStruct(source);
        }

        @Override
        public ErrorStruct[] newArray(int size) {
            return new ErrorStruct[size];
        }
    };

    public ErrorStruct() {
    }

    /**
     * Values read here replace the declared defaults, so a null string written to the parcel comes
     * back as null rather than empty.
     */
    public ErrorStruct(Parcel parcel) {
        name = parcel.readString();
        message = parcel.readString();
        code = parcel.readInt();
        status = parcel.readInt();
    }
}
