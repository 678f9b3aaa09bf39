/*
 * A post item built on LikeObj that also keeps photo, video and audio counts as text, plus the
 * post text. Its Parcel layout is the base fields followed by these four strings, written and read
 * in the same order, and its full ids end in "_post". Its toString covers only the post's own
 * fields.
 */
package code.model;

import android.os.Parcel;

public class PostForLikes extends LikeObj {

    public static final String TYPE = LikeObj.TYPE_POST;
    public static final String PREF = "_" + LikeObj.TYPE_POST;

    /**
     * Counts are held as strings and start empty, so no number is implied until one is set.
     */
    private String countPhoto = "";
    private String countVideo = "";
    private String countAudio = "";

    private String text = "";

    public PostForLikes() {
    }

    /**
     * super must read first, because writeToParcel writes the base fields before the four strings
     * here.
     */
    public PostForLikes(Parcel in) {
        super(in);
        countPhoto = in.readString();
        countVideo = in.readString();
        countAudio = in.readString();
        text = in.readString();
    }

    public static final Creator<PostForLikes> CREATOR = new Creator<PostForLikes>() {
        @Override
        public PostForLikes createFromParcel(Parcel in) {
            return new PostForLikes(in);
        }

        @Override
        public PostForLikes[] newArray(int size) {
            return new PostForLikes[size];
        }
    };

    public String getCountAudio() {
        return countAudio;
    }

    public String getCountPhoto() {
        return countPhoto;
    }

    public String getCountVideo() {
        return countVideo;
    }

    public String getText() {
        return text;
    }

    public PostForLikes setCountAudio(String countAudio) {
        this.countAudio = countAudio;
        return this;
    }

    public PostForLikes setCountPhoto(String countPhoto) {
        this.countPhoto = countPhoto;
        return this;
    }

    public PostForLikes setCountVideo(String countVideo) {
        this.countVideo = countVideo;
        return this;
    }

    public PostForLikes setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public String getFullId() {
        return this.getOwnerId() + "_" + this.getId();
    }

    /**
     * For owner id "12" and id "34", this gives "12_34_post".
     */
    @Override
    public String getFullIdWithPref() {
        return this.getFullId() + PREF;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(getCountPhoto());
        dest.writeString(getCountVideo());
        dest.writeString(getCountAudio());
        dest.writeString(getText());
    }

    /**
     * Overrides the base version, so the owner id, id, image sources, type and flag are not
     * printed. If a step throws, the exception is dropped and the partial text is returned.
     */
    @Override
    public String toString (boolean formatFlags) {
        String flag = "";
        if (formatFlags) flag = "\n";
        String result = "{" + flag;
        try {
            result += "\"countPhoto\": \"" + this.getCountPhoto() + "\"";
            result += "," + flag + "\"countVideo\": \"" + this.getCountVideo() + "\"";
            result += "," + flag + "\"countAudio\": \"" + this.getCountAudio() + "\"";
            result += "," + flag + "\"text\": \"" + this.getText() + "\"";
            result += flag + "}";
        } catch (Exception e) {
        }
        return result;
    }
}
