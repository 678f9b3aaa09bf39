/*
 * Wraps the list of attachment photo records found under the JSON "response" key, on top of
 * BaseResponse. The list travels through a Parcel as a typed list, and each element is written and
 * rebuilt by AttachmentPhotoStruct and its CREATOR.
 */
package code.model.response.recognition.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttachmentPhotosResponse extends BaseResponse {
	@SerializedName("response")
	protected ArrayList<AttachmentPhotoStruct> attachmentPhotoStructs;

	public ArrayList<AttachmentPhotoStruct> getAttachmentPhotoStructs() {
		return this.attachmentPhotoStructs;
	}

	public void setAttachmentPhotoStructs(ArrayList<AttachmentPhotoStruct> attachmentPhotoStructs) {
		this.attachmentPhotoStructs = attachmentPhotoStructs;
	}

	public String toString() {
		return toString(false);
	}

	/**
	 * Each element is appended after a literal "\n" whatever prettyPrinting says, and elements are
	 * not comma-separated, so two items in flat mode give "{\n{...}\n{...}}". If the list is null,
	 * the exception is caught and just "{" is returned.
	 */
	public String toString(boolean prettyPrinting) {
		String endLine = prettyPrinting ? "\n" : "";
		String result = "{" + endLine;
		try {

			for (int i = 0; i < getAttachmentPhotoStructs().size(); i++) {
				result += "\n" + String.valueOf(getAttachmentPhotoStructs().get(i));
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
		// writeTypedList stores the count followed by each element's writeToParcel output, which
		// matches readTypedList in the Parcel constructor.
		out.writeTypedList(getAttachmentPhotoStructs());
	}

	public AttachmentPhotosResponse(Parcel in) {
		this.attachmentPhotoStructs = new ArrayList<AttachmentPhotoStruct>();
		in.readTypedList(this.attachmentPhotoStructs, AttachmentPhotoStruct.CREATOR);
	}

	public static final Parcelable.Creator<AttachmentPhotosResponse> CREATOR = new Parcelable.Creator<AttachmentPhotosResponse>() {
		public AttachmentPhotosResponse createFromParcel(Parcel in) {
			return new AttachmentPhotosResponse(in);
		}

		public AttachmentPhotosResponse[] newArray(int size) {
			return new AttachmentPhotosResponse[size];
		}
	};

	/**
	 * The list starts empty, so a fresh instance reports size 0 instead of holding null.
	 */
	public AttachmentPhotosResponse() {
		this.attachmentPhotoStructs = new ArrayList<AttachmentPhotoStruct>();
	}
}
