/*
 * Holds one attachment photo record (id, attachment, component, sex) that Gson fills from JSON
 * through the field annotations and that Android passes between components as a Parcelable.
 * Setters return the instance so calls can be chained. toString renders the fields as JSON-like
 * text. writeToParcel and the Parcel constructor must keep the same field order.
 */
package code.model.response.recognition.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AttachmentPhotoStruct implements Parcelable {

	/**
	 * The field initialisers are the values a record keeps when the JSON omits a key and the
	 * no-arg constructor is used.
	 */
	@SerializedName("id")
	protected long id = 0;

	@SerializedName("attachment")
	protected String attachment = "";

	@SerializedName("component")
	protected String component = "";

	@SerializedName("sex")
	protected int sex = 0;

	public long getId() {
		return this.id;
	}

	public String getAttachment() {
		return this.attachment;
	}

	public String getComponent() {
		return this.component;
	}

	public int getSex() {
		return this.sex;
	}

	public AttachmentPhotoStruct setId(long id) {
		this.id = id;
		return this;
	}

	public AttachmentPhotoStruct setAttachment(String attachment) {
		this.attachment = attachment;
		return this;
	}

	public AttachmentPhotoStruct setComponent(String component) {
		this.component = component;
		return this;
	}

	public AttachmentPhotoStruct setSex(int sex) {
		this.sex = sex;
		return this;
	}

	public String toString() {
		return toString(false);
	}

	public String toString(boolean prettyPrinting) {
		String endLine = prettyPrinting ? "\n" : "";

		// Every value is wrapped in quotes, numbers included. With prettyPrinting false, id 5 and
		// sex 1 give {"id": "5","attachment": "","component": "","sex": "1"}.
		String result = "{" + endLine;
		try {
			result += "\"id\": \"" + String.valueOf(getId()) + "\"";
			result += "," + endLine + "\"attachment\": \"" + getAttachment() + "\"";
			result += "," + endLine + "\"component\": \"" + getComponent() + "\"";
			result += "," + endLine + "\"sex\": \"" + String.valueOf(getSex()) + "\"";
			result += endLine + "}";
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This order is the parcel format: long, string, string, int. The Parcel constructor reads
		// them back in exactly this sequence, so reordering either side scrambles the fields.
		out.writeLong(getId());
		out.writeString(getAttachment());
		out.writeString(getComponent());
		out.writeInt(getSex());
	}

	/**
	 * CREATOR calls this constructor. A string written as null comes back as null rather than as
	 * the empty default.
	 */
	public AttachmentPhotoStruct(Parcel in) {
		this.id = in.readLong();
		this.attachment = in.readString();
		this.component = in.readString();
		this.sex = in.readInt();
	}

	public static final Creator<AttachmentPhotoStruct> CREATOR = new Creator<AttachmentPhotoStruct>() {
		public AttachmentPhotoStruct createFromParcel(Parcel in) {
			return new AttachmentPhotoStruct(in);
		}

		public AttachmentPhotoStruct[] newArray(int size) {
			return new AttachmentPhotoStruct[size];
		}
	};

	public AttachmentPhotoStruct() {
	}
}
