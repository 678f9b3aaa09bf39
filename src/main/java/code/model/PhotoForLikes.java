/*
 * A photo item that adds no fields to LikeObj, so its Parcel layout is exactly the base one; it
 * only fixes the full-id forms.
 */
package code.model;

import android.os.Parcel;

public class PhotoForLikes extends LikeObj {

    public static final String TYPE = LikeObj.TYPE_PHOTO;
    public static final String PREF = "_" + LikeObj.TYPE_PHOTO;

    public PhotoForLikes() {
    }

    public PhotoForLikes(Parcel in) {
        super(in);
    }

    public static final Creator<PhotoForLikes> CREATOR = new Creator<PhotoForLikes>() {
        @Override
        public PhotoForLikes createFromParcel(Parcel in) {
            return new PhotoForLikes(in);
        }

        @Override
        public PhotoForLikes[] newArray(int size) {
            return new PhotoForLikes[size];
        }
    };

    @Override
    public String getFullId() {
        return this.getOwnerId() + "_" + this.getId();
    }

    /**
     * For owner id "12" and id "34", this gives "12_34_photo".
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
        // Writes only the base fields, which the Parcel constructor reads back through super.
        super.writeToParcel(dest, flags);
    }
}
