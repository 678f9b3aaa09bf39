package code.model;

import android.os.Parcel;

public class VideoForLikes extends LikeObj {

    public static final String TYPE = LikeObj.TYPE_VIDEO;
    public static final String PREF = "_" + LikeObj.TYPE_VIDEO;

    public VideoForLikes() {
    }

    public VideoForLikes(Parcel in) {
        super(in);
    }

    public static final Creator<VideoForLikes> CREATOR = new Creator<VideoForLikes>() {
        @Override
        public VideoForLikes createFromParcel(Parcel in) {
            return new VideoForLikes(in);
        }

        @Override
        public VideoForLikes[] newArray(int size) {
            return new VideoForLikes[size];
        }
    };

    @Override
    public String getFullId() {
        // Owner "-5" and id "12" give "-5_12", and with the prefix "-5_12_video".
        return this.getOwnerId() + "_" + this.getId();
    }

    @Override
    public String getFullIdWithPref() {
        return this.getFullId() + PREF;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adds no fields, so the parcel layout is exactly LikeObj's. CREATOR here makes unparcelling
     * yield a VideoForLikes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
