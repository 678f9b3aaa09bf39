/*
 * Summarises a list of VkPhoto items as a photo count, formatted through a string resource, and a
 * total like count with a Russian plural noun. loadData stores the context and list, sums likes in
 * prepareData, then builds both strings; init sets them directly. An exception leaves the
 * remaining strings unset.
 */
package code.model.profileItem;

import android.content.Context;

import code.R;
import code.model.parceler.entity.remoteKtx.VkPhoto;

import java.util.ArrayList;

public class ProfileItemPhoto {
    private Context context;
    private int countLikesPhoto = 0;

    private String all, likes;
    private ArrayList<VkPhoto> photos;


    /**
     * Uses the same rule on the last two digits: 11 to 19 give "лайков"; otherwise 1 gives "лайк"
     * and 2 to 4 give "лайка". For example, 22 gives "22 лайка".
     */
    private String getLikesAllReadable(int i) {
        String unit = "лайков";
        if (i % 100 < 11 || i % 100 > 19) {
            switch (i % 10) {
                case 1:
                    unit = "лайк";
                    break;
                case 2:
                case 3:
                case 4:
                    unit = "лайка";
                    break;
            }
        }
        return String.valueOf(i) + " " + unit;
    }

    private void prepareData() {
        // countLikesPhoto is never reset, so a second loadData adds to the first total.
        for (VkPhoto photoTemp : photos) countLikesPhoto += photoTemp.getLikeCount();
    }

    //region Геттеры/сеттеры

    public String getAll() {
        return all;
    }

    public String getLikes() {
        return likes;
    }

    public ProfileItemPhoto init(String all, String likes) {
        this.all = all;
        this.likes = likes;
        return this;
    }

    public ProfileItemPhoto loadData(Context context, ArrayList<VkPhoto> photos) {
        this.context = context;
        this.photos = photos;
        try {
            prepareData();
            all = context.getString(R.string.label_item_photo_all_profile, photos.size());
            likes = getLikesAllReadable(countLikesPhoto);
        } catch (Exception e) {
        }
        return this;
    }
    //endregion
}
