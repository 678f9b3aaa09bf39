/*
 * Holds one received recognition as display-ready text. loadData copies ids, name and the open
 * flag from a RecognitionStruct, and turns its numeric type and answer number into localized
 * strings from app resources. The type, from 1 to 7, picks both the subtitle string and the string
 * array the answer is looked up in. Instances travel between components as a Parcelable, so
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package code.model.confessionItem;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import code.R;
import code.model.response.recognition.confession.RecognitionStruct;

import java.util.Arrays;
import java.util.List;

public class ConfessionItem implements Parcelable {
    private long answerId = 0;
    private String avatarUrl;
    private String name;
    private String answer;
    private String subTitle;
    private long userId = 0;
    private boolean isOpen = false;

    /**
     * Leaves every field at its default (null strings, zero ids, closed) until loadData fills it.
     */
    public ConfessionItem() {}

    /**
     * Looks up the answer text by category and 1-based position. For example, type 2 with number 3
     * returns the third entry (index 2) of answers_feelings. A number outside the array's range,
     * or a type outside 1 to 7, leaves the result as the empty string, because the index error is
     * swallowed below.
     */
    private String getAnswer(Context context, int type, int number) {
        String answer = "";
        try {
            switch (type) {
                case 1:
                    answer = getListAnswers(context, R.array.answers_confession).get(number - 1);
                    break;
                case 2:
                    answer = getListAnswers(context, R.array.answers_feelings).get(number - 1);
                    break;
                case 3:
                    answer = getListAnswers(context, R.array.answers_compliments).get(number - 1);
                    break;
                case 4:
                    answer = getListAnswers(context, R.array.answers_views).get(number - 1);
                    break;
                case 5:
                    answer = getListAnswers(context, R.array.answers_dreams).get(number - 1);
                    break;
                case 6:
                    answer = getListAnswers(context, R.array.answers_wish).get(number - 1);
                    break;
                case 7:
                    answer = getListAnswers(context, R.array.answers_new_year).get(number - 1);
                    break;
            }
        } catch (Throwable ignore) {}

        return answer;
    }

    /**
     * Passes the avatar through only for types 1 to 7; any other type yields an empty string
     * instead of the given avatar.
     */
    private String getAvatar(int type, String avatar) {
        String ava = "";
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                ava = avatar;
                break;
        }

        return ava;
    }

    /**
     * Wraps the resource string array in a fixed-size list so getAnswer can index it with get.
     */
    private List<String> getListAnswers(Context context, int array) {
        return Arrays.asList(context.getResources()
                .getStringArray(array));
    }

    /**
     * Maps the same type codes 1 to 7 as getAnswer to a subtitle string; an unknown type, or a
     * resource lookup that throws, gives an empty string.
     */
    private String getSubTitle(Context context, int type) {
        String sub = "";
        try {
            switch (type) {
                case 1:
                    sub = context.getResources().getString(R.string.label_sub_title_recognition);
                    break;
                case 2:
                    sub = context.getResources().getString(R.string.label_sub_title_feeling);
                    break;
                case 3:
                    sub = context.getResources().getString(R.string.label_sub_title_compliment);
                    break;
                case 4:
                    sub = context.getResources().getString(R.string.label_sub_title_looks);
                    break;
                case 5:
                    sub = context.getResources().getString(R.string.label_sub_title_dream);
                    break;
                case 6:
                    sub = context.getResources().getString(R.string.label_sub_title_wish);
                    break;
                case 7:
                    sub = context.getResources().getString(R.string.label_sub_title_new_year);
                    break;
            }
        } catch (Throwable ignored) {}

        return sub;
    }

    public long getAnswerId() {
        return answerId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Fields are assigned in this order and any exception is swallowed. A failure partway, such as
     * a null recognition, leaves earlier fields set and later ones unchanged, and still returns
     * this for chaining.
     */
    public ConfessionItem loadData(Context context, RecognitionStruct recognition) {
        try {
            answerId = recognition.getId();
            name = recognition.getFullName();
            avatarUrl = getAvatar(recognition.getType(), recognition.getAvatarUrl());
            userId = recognition.getFromUser();
            subTitle = getSubTitle(context, recognition.getType());
            answer = getAnswer(context, recognition.getType(), recognition.getAnswer());
            isOpen = recognition.isOpen();
        } catch (Throwable ignored) {}
        return this;
    }

    /**
     * Returns this so the flag can be changed inline, for instance right after loadData.
     */
    public ConfessionItem setOpen(boolean open) {
        isOpen = open;
        return this;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    public ConfessionItem(Parcel in) {
        answerId = in.readLong();
        avatarUrl = in.readString();
        name = in.readString();
        answer = in.readString();
        subTitle = in.readString();
        userId = in.readLong();
        // The open flag is carried as 1 or 0; any other value reads as closed.
        isOpen = in.readInt() == 1;
    }

    /**
     * Lets the framework rebuild single items and arrays of items from a Parcel, as Parcelable
     * requires.
     */
    public static final Parcelable.Creator<ConfessionItem> CREATOR = new Parcelable.Creator<ConfessionItem>() {
        @Override
        public ConfessionItem createFromParcel(Parcel in) {
            return new ConfessionItem(in);
        }

        @Override
        public ConfessionItem[] newArray(int size) {
            return new ConfessionItem[size];
        }
    };

    public String getAnswer() {
        return answer;
    }

    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor field for field.
        dest.writeLong(answerId);
        dest.writeString(avatarUrl);
        dest.writeString(name);
        dest.writeString(answer);
        dest.writeString(subTitle);
        dest.writeLong(userId);
        dest.writeByte((byte) (isOpen ? 1 : 0));
    }
}
