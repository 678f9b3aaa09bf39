/*
 * Wraps a single CoinStruct taken from the JSON "response" key and parcels it as a nested
 * Parcelable. toString delegates to the struct's own text.
 */
package code.model.response.recognition.coins;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class CoinBaseResponse
		extends BaseResponse {
	@SerializedName("response")
	protected CoinStruct struct;

	public CoinStruct getStruct() {
		return this.struct;
	}

	public void setStruct(CoinStruct struct) {
		this.struct = struct;
	}

	public String toString() {
		return toString(false);
	}

	public String toString(boolean prettyPrinting) {
		String endLine = prettyPrinting ? "\n" : "";

		String result = "{" + endLine;
		try {
			// The inner struct is always printed with prettyPrinting true and wrapped in quotes,
			// so its line breaks appear even in flat mode. A null struct throws here, is caught,
			// and leaves just "{".
			result += "\"coins\": \"" + getStruct().toString(true) + "\"";
			result += endLine + "}";
		} catch (Exception e) {
		}
		return result;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		// writeParcelable records the concrete class before the contents. The constructor reads it
		// back with CoinStruct's class loader so that class's CREATOR is found.
		out.writeParcelable(getStruct(), flags);
	}

	public CoinBaseResponse(Parcel in) {
		this.struct = ((CoinStruct) in.readParcelable(CoinStruct.class.getClassLoader()));
	}

	public static final Parcelable.Creator<CoinBaseResponse> CREATOR = new Parcelable.Creator<CoinBaseResponse>() {
		public CoinBaseResponse createFromParcel(Parcel in) {
			return new CoinBaseResponse(in);
		}

		public CoinBaseResponse[] newArray(int size) {
			return new CoinBaseResponse[size];
		}
	};

	public CoinBaseResponse() {
		this.struct = new CoinStruct();
	}
}
