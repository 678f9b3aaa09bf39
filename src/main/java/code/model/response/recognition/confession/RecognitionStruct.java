/*
 * Describes one recognition record between two users. The id, time, sender and recipient ids,
 * type, answer and open flag are mapped from JSON by annotation, while avatarUrl and fullName
 * carry no annotation. Setters return the instance for chaining, toString lists all nine fields as
 * JSON-like text, and the Parcel pair writes and reads the nine fields in one fixed order.
 */
package code.model.response.recognition.confession;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RecognitionStruct implements Parcelable {
	@SerializedName("id")
	protected long id = 0;
	@SerializedName("time")
	protected long time = 0;
	@SerializedName("from_user")
	protected long fromUser = 0;
	@SerializedName("to_user")
	protected long toUser = 0;
	@SerializedName("type")
	protected int type = 0;
	@SerializedName("answer")
	protected int answer = 0;
	@SerializedName("open")
	protected int open = 0;
	protected String avatarUrl = "";
	protected String fullName = "";

	public int getAnswer() {
		return this.answer;
	}

	public String getAvatarUrl() {
		return this.avatarUrl;
	}

	public long getFromUser() {
		return this.fromUser;
	}

	public String getFullName() {
		return this.fullName;
	}

	public long getId() {
		return this.id;
	}

	public int getOpen() {
		return this.open;
	}

	public long getTime() {
		return this.time;
	}

	public long getToUser() {
		return this.toUser;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * Only the value 1 counts as open; 0, 2 or any other int returns false. getOpen exposes the
	 * raw number.
	 */
	public boolean isOpen() {
		return this.open == 1;
	}

	public RecognitionStruct setAnswer(int answer) {
		this.answer = answer;
		return this;
	}

	public RecognitionStruct setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
		return this;
	}

	public RecognitionStruct setFromUser(long fromUser) {
		this.fromUser = fromUser;
		return this;
	}

	public RecognitionStruct setFullName(String fullName) {
		this.fullName = fullName;
		return this;
	}

	public RecognitionStruct setId(long id) {
		this.id = id;
		return this;
	}

	public RecognitionStruct setOpen(int open) {
		this.open = open;
		return this;
	}

	public RecognitionStruct setTime(long time) {
		this.time = time;
		return this;
	}

	public RecognitionStruct setToUser(long toUser) {
		this.toUser = toUser;
		return this;
	}

	public RecognitionStruct setType(int type) {
		this.type = type;
		return this;
	}

	public String toString() {
		return toString(false);
	}

	/**
	 * All values, numeric or not, are quoted. A fresh instance in flat mode starts {"id":
	 * "0","time": "0","fromUser": "0" and ends "fullName": ""}.
	 */
	public String toString(boolean prettyPrinting) {
		String endLine = prettyPrinting ? "\n" : "";

		String result = "{" + endLine;
		try {
			result += "\"id\": \"" + String.valueOf(getId()) + "\"";
			result += "," + endLine + "\"time\": \"" + String.valueOf(getTime()) + "\"";
			result += "," + endLine + "\"fromUser\": \"" + String.valueOf(getFromUser()) + "\"";
			result += "," + endLine + "\"toUser\": \"" + String.valueOf(getToUser()) + "\"";
			result += "," + endLine + "\"type\": \"" + String.valueOf(getType()) + "\"";
			result += "," + endLine + "\"answer\": \"" + String.valueOf(getAnswer()) + "\"";
			result += "," + endLine + "\"open\": \"" + String.valueOf(getOpen()) + "\"";
			result += "," + endLine + "\"avatarUrl\": \"" + getAvatarUrl() + "\"";
			result += "," + endLine + "\"fullName\": \"" + getFullName() + "\"";
			result += endLine + "}";
		} catch (Exception e) {
		}
		return result;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Four longs, three ints, then two strings. The Parcel constructor reads this exact sequence,
	 * so adding or moving a field means changing both methods together.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(getId());
		out.writeLong(getTime());
		out.writeLong(getFromUser());
		out.writeLong(getToUser());
		out.writeInt(getType());
		out.writeInt(getAnswer());
		out.writeInt(getOpen());
		out.writeString(getAvatarUrl());
		out.writeString(getFullName());
	}

	/**
	 * CREATOR calls this constructor. Strings written as null come back as null rather than as the
	 * empty defaults.
	 */
	public RecognitionStruct(Parcel in) {
		this.id = in.readLong();
		this.time = in.readLong();
		this.fromUser = in.readLong();
		this.toUser = in.readLong();
		this.type = in.readInt();
		this.answer = in.readInt();
		this.open = in.readInt();
		this.avatarUrl = in.readString();
		this.fullName = in.readString();
	}

	public static final Creator<RecognitionStruct> CREATOR = new Creator<RecognitionStruct>() {
		public RecognitionStruct createFromParcel(Parcel in) {
			return new RecognitionStruct(in);
		}

		public RecognitionStruct[] newArray(int size) {
			return new RecognitionStruct[size];
		}
	};

	/**
	 * Leaves every field at its initialiser: zero for the numbers and empty strings for the two
	 * text fields.
	 */
	public RecognitionStruct() {
	}
}
