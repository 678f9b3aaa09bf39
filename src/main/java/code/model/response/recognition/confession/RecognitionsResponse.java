/*
 * Holds the list of recognition records found under the JSON "response" key, on top of
 * BaseResponse. Each record is parcelled through RecognitionStruct's own writeToParcel and rebuilt
 * by its CREATOR inside a typed list.
 */
package code.model.response.recognition.confession;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecognitionsResponse extends BaseResponse {
	@SerializedName("response")
	protected ArrayList<RecognitionStruct> recognitions;

	public ArrayList<RecognitionStruct> getRecognitions() {
		return this.recognitions;
	}

	public void setRecognitions(ArrayList<RecognitionStruct> recognitions) {
		this.recognitions = recognitions;
	}

	public String toString() {
		return toString(false);
	}

	/**
	 * Elements are appended after a literal "\n" regardless of prettyPrinting and without commas,
	 * and each one uses its flat toString. A null list makes size() throw, which is caught and
	 * leaves "{".
	 */
	public String toString(boolean prettyPrinting) {
		String endLine = prettyPrinting ? "\n" : "";
		String result = "{" + endLine;
		try {

			for (int i = 0; i < getRecognitions().size(); i++) {
				result += "\n" + String.valueOf(getRecognitions().get(i));
			}
			result += endLine + "}";
		} catch (Exception e) {
		}
		return result;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(getRecognitions());
	}

	/**
	 * readTypedList fills an existing list, which is why the list is created first.
	 */
	public RecognitionsResponse(Parcel in) {
		this.recognitions = new ArrayList<RecognitionStruct>();
		in.readTypedList(this.recognitions, RecognitionStruct.CREATOR);
	}

	public static final Parcelable.Creator<RecognitionsResponse> CREATOR = new Parcelable.Creator<RecognitionsResponse>() {
		public RecognitionsResponse createFromParcel(Parcel in) {
			return new RecognitionsResponse(in);
		}

		public RecognitionsResponse[] newArray(int size) {
			return new RecognitionsResponse[size];
		}
	};

	/**
	 * A fresh instance holds an empty list instead of null.
	 */
	public RecognitionsResponse() {
		this.recognitions = new ArrayList<RecognitionStruct>();
	}
}
