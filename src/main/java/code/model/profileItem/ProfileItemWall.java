/*
 * Summarises a list of VK wall posts: totals of posts, likes, reposts and comments with Russian
 * plural nouns, the top count for each through string resources, and a wall link to each top post.
 * loadData stores the context and list and calls prepareDate, which sums the three counters, finds
 * the three top posts and reads the current token's user id; only then are the strings built. init
 * sets every string directly. An exception inside loadData leaves unassigned strings as they were.
 */
package code.model.profileItem;

import android.content.Context;

import code.R;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.model.VKApiPost;
import com.vk.sdk.api.model.VKList;

public class ProfileItemWall {
    /**
     * Running totals that getCounts adds to. They start at zero per instance and are not reset
     * between loadData calls.
     */
    private int likesCount = 0;
    private int repostsCount = 0;
    private int commentCount = 0;
    private String userId;

    private VKList<VKApiPost> posts;
    private VKApiPost likeTemp, repostTemp, commentTemp;

    private Context context;

    private String all, likesAll, likesMax, likesMaxUrl, repostsAll, repostsMax,
            repostsMaxUrl, commentsAll, commentsMax, commentsMaxUrl;

    /**
     * Chooses the plural by the last two digits: 11 to 19 keep "комментариев"; otherwise 1 gives
     * "комментарий" and 2 to 4 give "комментария". For example, 14 gives "14 комментариев" and 23
     * gives "23 комментария".
     */
    private String getCommentsAllReadable(int i) {
        String unit = "комментариев";
        if (i % 100 < 11 || i % 100 > 19) {
            switch (i % 10) {
                case 1: unit = "комментарий";   break;
                case 2:
                case 3:
                case 4: unit = "комментария";  break;
            }
        }
        return String.valueOf(i) + " " + unit;
    }

    private void getCounts() {
        for (VKApiPost post : posts) {
            likesCount += post.likes_count;
            repostsCount += post.reposts_count;
            commentCount += post.comments_count;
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
     * A linear scan with strict greater-than, so the earliest post wins a tie. Starting at
     * Integer.MIN_VALUE means the first post is always taken, and an empty list returns null.
     */
    private VKApiPost getMaxComment() {
        int temp = Integer.MIN_VALUE;
        VKApiPost save = null;
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).comments_count > temp) {
                temp = posts.get(i).comments_count;
                save = posts.get(i);
            }
        }
        return save;
    }

    /**
     * Runs the same scan on likes_count; likes of 4, 7 and 7 select the second post.
     */
    private VKApiPost getMaxLike() {
        int temp = Integer.MIN_VALUE;
        VKApiPost save = null;
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).likes_count > temp) {
                temp = posts.get(i).likes_count;
                save = posts.get(i);
            }
        }
        return save;
    }

    /**
     * Runs the same scan on reposts_count. With no posts, the null result makes the repostsMax
     * line in loadData throw.
     */
    private VKApiPost getMaxRepost() {
        int temp = Integer.MIN_VALUE;
        VKApiPost save = null;
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).reposts_count > temp) {
                temp = posts.get(i).reposts_count;
                save = posts.get(i);
            }
        }
        return save;
    }

    /**
     * Used for the total inside a resource string: 5 gives "5 записей" and 31 gives "31 запись".
     */
    private String getPostsAllReadable(int i) {
        String unit = "записей";
        if (i % 100 < 11 || i % 100 > 19) {
            switch (i % 10) {
                case 1:  unit = "запись"; break;
                case 2:
                case 3:
                case 4: unit = "записи"; break;
            }
        }
        return String.valueOf(i) + " " + unit;
    }

    private String getRepostsAllReadable(int i) {
        String unit = "репостов";
        if (i % 100 < 11 || i % 100 > 19) {
            switch (i % 10) {
                case 1:  unit = "репост";  break;
                case 2:
                case 3:
                case 4: unit = "репоста"; break;
            }
        }
        return String.valueOf(i) + " " + unit;
    }

    private void prepareDate() {
        getCounts();
        likeTemp = getMaxLike(); repostTemp = getMaxRepost(); commentTemp = getMaxComment();
        // userId feeds the three wall links built in loadData.
        userId = VKAccessToken.currentToken().userId;
    }

    //region Геттеры/сеттеры
    public String getAll() {
        return all;
    }

    public String getCommentsAll() {
        return commentsAll;
    }

    public String getCommentsMax() {
        return commentsMax;
    }

    public String getCommentsMaxUrl() {
        return commentsMaxUrl;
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

    public String getRepostsAll() {
        return repostsAll;
    }

    public String getRepostsMax() {
        return repostsMax;
    }

    public String getRepostsMaxUrl() {
        return repostsMaxUrl;
    }

    public ProfileItemWall init(String all,
                                String likesAll, String likesMax, String likesMaxUrl,
                                String repostsAll, String repostsMax, String repostsMaxUrl,
                                String commentsAll, String commentsMax, String commentsMaxUrl) {
        this.all = all;
        this.likesAll = likesAll;
        this.likesMax = likesMax;
        this.likesMaxUrl = likesMaxUrl;
        this.repostsAll = repostsAll;
        this.repostsMax = repostsMax;
        this.repostsMaxUrl = repostsMaxUrl;
        this.commentsAll = commentsAll;
        this.commentsMax = commentsMax;
        this.commentsMaxUrl = commentsMaxUrl;
        return this;
    }

    public ProfileItemWall loadData(Context context, VKList<VKApiPost> posts) {
        this.context = context;
        this.posts = posts;
        try {
            prepareDate();

            // Takes the total from posts.getCount() rather than size(), while the sums and maxima
            // cover only the posts present in the list.
            all = context.getString(R.string.label_item_wall_all_posts_profile, getPostsAllReadable(posts.getCount()));
            likesAll = getLikesAllReadable(likesCount);
            repostsAll = getRepostsAllReadable(repostsCount);
            commentsAll = getCommentsAllReadable(commentCount);

            // With an empty list likeTemp is null, so this line throws. The four totals above stay
            // set, and all max and URL fields stay null.
            likesMax = context.getString(R.string.value_item_wall_likes_profile, likeTemp.likes_count);
            repostsMax = context.getString(R.string.value_item_wall_reposts_profile, repostTemp.reposts_count);
            commentsMax = context.getString(R.string.value_item_wall_comments_profile, commentTemp.comments_count);

            // Each link is wall<userId>_<postId>, with userId taken from the current token; user
            // id 42 and post 7 give wall42_7.
            likesMaxUrl = "https://vk.com/wall" + userId + "_" + likeTemp.getId();
            repostsMaxUrl = "https://vk.com/wall" + userId + "_" + repostTemp.getId();
            commentsMaxUrl = "https://vk.com/wall" + userId + "_" + commentTemp.getId();
        } catch (Exception e) {

        }
        return this;
    }
    //endregion
}
