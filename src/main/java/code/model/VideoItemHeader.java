package code.model;

import code.GuestsVkApp;
import code.R;
import code.model.vkObjects.impl.UserSimple;
import code.presentation.view.contract.entity.IPanelAction;

/**
 * Header row of the video comments screen: the video, its author, its likes and the action panel.
 * No likers are loaded for a video, so the two liker avatars stay hidden.
 */
public class VideoItemHeader implements IPanelAction {

    private final VkVideo video;

    public VideoItemHeader(VkVideo video) {
        this.video = video;
    }

    public VkVideo getVideo() {
        return video;
    }

    public String getAutorAvatarUrl() {
        return video.getAuthorVideoAvatar();
    }

    /**
     * The owner id: positive for a user, negative for a group.
     */
    public UserSimple getAuthorVideo() {
        return (UserSimple) new UserSimple().setId(video.getOwnerIdLong());
    }

    public boolean isCanShowSectionUserLikes() {
        return video.getCountLikes() > 0;
    }

    public String getTextUserLikeCount() {
        return GuestsVkApp.getContext().getString(R.string.value_item_video_likes_profile, video.getCountLikes());
    }

    public boolean isCanShowFirstUserLikeAvatar() {
        return false;
    }

    public String getFirstUserLikeAvatarUrl() {
        return "";
    }

    public boolean isFirstUserLikeAdultContent() {
        return false;
    }

    public boolean isCanShowSecondUserLikeAvatar() {
        return false;
    }

    public String getSecondUserLikeAvatarUrl() {
        return "";
    }

    public boolean isSecondUserLikeAdultContent() {
        return false;
    }

    @Override public boolean canLike() {return true;}

    @Override public boolean isLikeMe() {return video.getUserLikes();}

    @Override public int getLikeCount() {return video.getCountLikes();}

    @Override public boolean canRepost() {return video.getCanRepost();}

    @Override public boolean isRepostMe() {return video.getUserReposted();}

    @Override public int getRepostCount() {return video.getCountReposts();}

    @Override public boolean canComment() {return video.getCanComment();}

    /**
     * The comments are already on this screen.
     */
    @Override public boolean canClickComment() {return false;}

    @Override public int getCommentCount() {return (int) video.getComments();}

    @Override public int getModelLayout() {return R.layout.list_video_detail_header;}
}
