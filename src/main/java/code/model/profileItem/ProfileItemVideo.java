/*
 * Summarises a list of VkVideo items: total views and likes with Russian plural nouns, the highest
 * view and like counts through string resources, and links to the top videos and to the
 * liked-videos page. loadData stores the inputs and runs prepareData, which sums the counts, finds
 * both maxima and reads the current token's user id before any string is built. The strings are
 * then read through the getters; init sets all of them directly.
 */
package code.model.profileItem;

import android.content.Context;

import code.R;
import code.model.parceler.entity.remoteKtx.VkVideo;

import com.vk.sdk.VKAccessToken;

import java.util.ArrayList;

public class ProfileItemVideo {
    /**
     * Running sums filled by getCounts. They start at zero once per instance and are never reset,
     * so repeated loadData calls add up.
     */
    private int viewsCount = 0;
    private int likesCount = 0;
    private String userId;
    private Context context;
    private ArrayList<VkVideo> videos;
    private VkVideo viewTemp, likeTemp;

    private String all, videoILikeUrl, viewsAll, viewsMax, viewsMaxUrl, likesAll, likesMax, likesMaxUrl;

    private void getCounts() {
        for (VkVideo video : videos) {
            viewsCount += video.getViews();
            likesCount += video.getLikeCount();
        }
    }

    private String getLikesAllReadable(int i) {
        String unit = "лайков";
        if (i % 100 < 11 || i % 100 > 19) {
            switch (i % 10) {
                case 1: unit = "лайк";  break;
                case 2:
                case 3:
                case 4: unit = "лайка"; break;
            }
        }
        return String.valueOf(i) + " " + unit;
    }

    /**
     * Uses strict greater-than, so among videos with equal likes the earliest in the list wins; an
     * empty list returns null.
     */
    private VkVideo getMaxLikes() {
        int temp = Integer.MIN_VALUE;
        VkVideo save = null;
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getLikeCount() > temp) {
                temp = videos.get(i).getLikeCount();
                save = videos.get(i);
            }
        }
        return save;
    }

    /**
     * Runs the same scan by views; with views of 5, 9 and 9 it returns the second video.
     */
    private VkVideo getMaxViews() {
        int temp = Integer.MIN_VALUE;
        VkVideo save = null;
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getViews() > temp) {
                temp = videos.get(i).getViews();
                save = videos.get(i);
            }
        }
        return save;
    }

    /**
     * Chooses the plural by the last two digits: 11 to 19 keep "просмотров"; otherwise 1 gives
     * "просмотр" and 2 to 4 give "просмотра". For example, 101 gives "101 просмотр".
     */
    private String getViewsAllReadable(int i) {
        String unit = "просмотров";
        if (i % 100 < 11 || i % 100 > 19) {
            switch (i % 10) {
                case 1: unit = "просмотр";  break;
                case 2:
                case 3:
                case 4: unit = "просмотра"; break;
            }
        }
        return String.valueOf(i) + " " + unit;
    }

    private void prepareData() {
        getCounts();
        viewTemp = getMaxViews(); likeTemp = getMaxLikes();
        userId = VKAccessToken.currentToken().userId;
    }

    //region Геттеры/сеттеры
    public String getAll() {
        return all;
    }

    public String getLikesAll() {
        return likesAll;
    }

    public String getLikesMax() {
        return likesMax;
    }

    public String getLikesMaxUrl() {
        return likesMaxUrl;
    }

    public String getVideoILikeUrl() {
        return videoILikeUrl;
    }

    public String getViewsAll() {
        return viewsAll;
    }

    public String getViewsMax() {
        return viewsMax;
    }

    public String getViewsMaxUrl() {
        return viewsMaxUrl;
    }

    public ProfileItemVideo init(String all,
                                 String videoILikeUrl,
                                 String viewsAll, String viewsMax, String viewsMaxUrl,
                                 String likesAll, String likesMax, String likesMaxUrl) {
        this.all = all;
        this.videoILikeUrl = videoILikeUrl;
        this.viewsAll = viewsAll;
        this.viewsMax = viewsMax;
        this.viewsMaxUrl = viewsMaxUrl;
        this.likesAll = likesAll;
        this.likesMax = likesMax;
        this.likesMaxUrl = likesMaxUrl;
        return this;
    }

    public ProfileItemVideo loadData(Context context, ArrayList<VkVideo> videos) {
        this.context = context;
        this.videos = videos;
        try {
            prepareData();
            // These three strings are set before the maxima are read. With an empty list they
            // survive, but the null viewTemp makes the next line throw, leaving every later field
            // null.
            all = context.getString(R.string.label_item_video_i_like_profile, this.videos.size());
            viewsAll = getViewsAllReadable(viewsCount);
            likesAll = getLikesAllReadable(likesCount);

            viewsMax = context.getString(R.string.value_item_video_views_profile, viewTemp.getViews());
            likesMax = context.getString(R.string.value_item_video_likes_profile, likeTemp.getLikeCount());

            // The link is video<ownerId>_<videoId> with the video's own owner, who may be another
            // user or a group. For example, owner -5 and video 7 give video-5_7.
            viewsMaxUrl = "https://vk.com/video" + viewTemp.getOwnerId() + "_" + viewTemp.getId();
            likesMaxUrl = "https://vk.com/video" + likeTemp.getOwnerId() + "_" + likeTemp.getId();
            videoILikeUrl = "https://vk.com/fave?section=likes_video";
        } catch (Exception e) {

        }
        return this;
    }
    //endregion
}
