/*
 * Carries one integer coin count, read from the JSON key "coins" and parcelled as a single int.
 */
package code.model.response.recognition.coins;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CoinStruct implements Parcelable {
	@SerializedName("coins")
	protected int coin = 0;

	public int getCoin() {
		return this.coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public String toString() {
		return toString(false);
	}

	public String toString(boolean prettyPrinting) {
		String endLine = prettyPrinting ? "\n" : "";

		String result = "{" + endLine;
		try {
			// The label printed is "coin", not the JSON key "coins". A count of 30 gives {"coin":
			// "30"}.
			result += "\"coin\": \"" + String.valueOf(getCoin()) + "\"";
			result += endLine + "}";
		} catch (Exception e) {
		}
		return result;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		// This single int is the only thing the Parcel constructor reads back.
		out.writeInt(getCoin());
	}

	public CoinStruct(Parcel in) {
		this.coin = in.readInt();
	}

	public static final Creator<CoinStruct> CREATOR = new Creator<CoinStruct>() {
		public CoinStruct createFromParcel(Parcel in) {
			return new CoinStruct(in);
		}

		public CoinStruct[] newArray(int size) {
			return new CoinStruct[size];
		}
	};

	public CoinStruct() {
	}
}
