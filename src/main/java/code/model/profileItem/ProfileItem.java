/*
 * Stores profile statistics as twenty-six flat String fields and moves them between an Android
 * Parcel and the group objects ProfileItemWall, ProfileItemFriends, ProfileItemVideo,
 * ProfileItemAudio and ProfileItemPhoto. The public getters such as getWall build a fresh group
 * object from the fields on each call. The public setters such as setWall copy a group's values
 * back into the fields. writeToParcel and the Parcel constructor carry the same fields in one
 * fixed order, and CREATOR lets Android rebuild an instance from that stream. Outside code reaches
 * the values only through the group objects or a Parcel.
 */
package code.model.profileItem;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileItem implements Parcelable {
    /**
     * The wall fields are one posts total plus an All, Max and MaxUrl triple for each of likes,
     * reposts and comments, ten in all. Like every field here, they are Strings and may be null.
     */
    private String wallAllPosts;
    private String wallPostLikesAll;
    private String wallPostLikesMax;
    private String wallPostLikesMaxUrl;

    private String wallRepostsAll;
    private String wallRepostsMax;
    private String wallRepostsMaxUrl;
    private String wallCommentsAll;
    private String wallCommentsMax;
    private String wallCommentsMaxUrl;

    /**
     * Friend values, filled and read as a trio by setFriend and getFriend.
     */
    private String friendAll;
    private String friendMan;
    private String friendWoman;

    /**
     * Eight video fields, declared in the order getVideo passes them to ProfileItemVideo.init.
     */
    private String videoAll;
    private String videoILikeUrl;
    private String videoViewsAll;
    private String videoViewsMax;
    private String videoViewsMaxUrl;
    private String videoLikesAll;
    private String videoLikesMax;
    private String videoLikesMaxUrl;

    /**
     * Three audio fields moved together by getAudio and setAudio.
     */
    private String audioAll;
    private String audioDuration;
    private String audioPopularUrl;

    /**
     * Two photo fields moved together by getPhoto and setPhoto.
     */
    private String photoAll;
    private String photoLikes;

    /**
     * Leaves every field null. The group getters then build groups whose values are all null, and
     * writeToParcel writes those nulls.
     */
    public ProfileItem() {
    }

    /**
     * Parcelable requires this so Android can rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of null slots of the requested size.
     */
    public static final Creator<ProfileItem> CREATOR = new Creator<ProfileItem>() {
        @Override
        public ProfileItem createFromParcel(Parcel in) {
            return new ProfileItem(in);
        }

        @Override
        public ProfileItem[] newArray(int size) {
            return new ProfileItem[size];
        }
    };

    /**
     * Builds a new ProfileItemAudio from the current fields on every call. Changing the returned
     * object does not touch this item until the object is passed to setAudio.
     */
    public ProfileItemAudio getAudio() {
        return new ProfileItemAudio()
                .init(getAudioAll(),
                        getAudioDuration(),
                        getAudioPopularUrl()
                );
    }

    /**
     * Like getAudio, this returns a new friends group on each call, filled with the all, man and
     * woman values in that order.
     */
    public ProfileItemFriends getFriend() {
        return new ProfileItemFriends()
                .init(getFriendAll(),
                        getFriendMan(),
                        getFriendWoman()
                );
    }

    /**
     * Both init arguments are Strings, so a swap would still compile. Their order must match
     * init's parameters.
     */
    public ProfileItemPhoto getPhoto() {
        return new ProfileItemPhoto()
                .init(getPhotoAll(),
                        getPhotoLikes()
                );
    }

    /**
     * All eight arguments are Strings, so the compiler cannot catch a reordering. This order has
     * to match ProfileItemVideo.init's parameters exactly.
     */
    public ProfileItemVideo getVideo() {
        return new ProfileItemVideo()
                .init(getVideoAll(),
                        getVideoILikeUrl(),
                        getVideoViewsAll(),
                        getVideoViewsMax(),
                        getVideoViewsMaxUrl(),
                        getVideoLikesAll(),
                        getVideoLikesMax(),
                        getVideoLikesMaxUrl()
                );
    }

    /**
     * Passes ten Strings: wallAllPosts first, then the likes, reposts and comments triples. As
     * with getVideo, only position ties each value to its slot.
     */
    public ProfileItemWall getWall() {
        return new ProfileItemWall()
                .init(getWallAllPosts(),
                        getWallPostLikesAll(),
                        getWallPostLikesMax(),
                        getWallPostLikesMaxUrl(),
                        getWallRepostsAll(),
                        getWallRepostsMax(),
                        getWallRepostsMaxUrl(),
                        getWallCommentsAll(),
                        getWallCommentsMax(),
                        getWallCommentsMaxUrl()
                );
    }

    /**
     * Copies the three audio values into the fields. A null argument throws NullPointerException
     * at the first getter call, before any field changes.
     */
    public void setAudio(ProfileItemAudio audio) {
        setAudioAll(audio.getAll());
        setAudioDuration(audio.getDuration());
        setAudioPopularUrl(audio.getPopularUrl());
    }

    /**
     * Same pattern as setAudio. A null group throws before friendAll is written.
     */
    public void setFriend(ProfileItemFriends friends) {
        setFriendAll(friends.getAll());
        setFriendMan(friends.getMan());
        setFriendWoman(friends.getWoman());
    }

    public void setPhoto(ProfileItemPhoto photo) {
        setPhotoAll(photo.getAll());
        setPhotoLikes(photo.getLikes());
    }

    /**
     * The group's getVideoILikeUrl feeds videoILikeUrl. The other seven getters map by name onto
     * the matching video fields.
     */
    public void setVideo(ProfileItemVideo video) {
        setVideoAll(video.getAll());
        setVideoILikeUrl(video.getVideoILikeUrl());
        setVideoViewsAll(video.getViewsAll());
        setVideoViewsMax(video.getViewsMax());
        setVideoViewsMaxUrl(video.getViewsMaxUrl());
        setVideoLikesAll(video.getLikesAll());
        setVideoLikesMax(video.getLikesMax());
        setVideoLikesMaxUrl(video.getLikesMaxUrl());
    }

    /**
     * The group getter names differ from the field names here. getAll feeds wallAllPosts, and
     * getLikesAll, getLikesMax and getLikesMaxUrl feed the wallPostLikes fields.
     */
    public void setWall(ProfileItemWall wall) {
        setWallAllPosts(wall.getAll());

        setWallPostLikesAll(wall.getLikesAll());
        setWallPostLikesMax(wall.getLikesMax());
        setWallPostLikesMaxUrl(wall.getLikesMaxUrl());

        setWallRepostsAll(wall.getRepostsAll());
        setWallRepostsMax(wall.getRepostsMax());
        setWallRepostsMaxUrl(wall.getRepostsMaxUrl());

        setWallCommentsAll(wall.getCommentsAll());
        setWallCommentsMax(wall.getCommentsMax());
        setWallCommentsMaxUrl(wall.getCommentsMaxUrl());
    }

    /**
     * The private accessors from here down are plain field reads and writes. The group methods and
     * writeToParcel call them.
     */
    private String getWallAllPosts() {
        return wallAllPosts;
    }

    private String getWallPostLikesAll() {
        return wallPostLikesAll;
    }

    private String getWallPostLikesMax() {
        return wallPostLikesMax;
    }

    private String getWallPostLikesMaxUrl() {
        return wallPostLikesMaxUrl;
    }

    private String getWallRepostsAll() {
        return wallRepostsAll;
    }

    private String getWallRepostsMax() {
        return wallRepostsMax;
    }

    private String getWallRepostsMaxUrl() {
        return wallRepostsMaxUrl;
    }

    private String getWallCommentsAll() {
        return wallCommentsAll;
    }

    private String getWallCommentsMax() {
        return wallCommentsMax;
    }

    private String getWallCommentsMaxUrl() {
        return wallCommentsMaxUrl;
    }

    private String getFriendAll() {
        return friendAll;
    }

    private String getFriendMan() {
        return friendMan;
    }

    private String getFriendWoman() {
        return friendWoman;
    }

    private String getVideoAll() {
        return videoAll;
    }

    private String getVideoILikeUrl() {
        return videoILikeUrl;
    }

    private String getVideoViewsAll() {
        return videoViewsAll;
    }

    private String getVideoViewsMax() {
        return videoViewsMax;
    }

    private String getVideoViewsMaxUrl() {
        return videoViewsMaxUrl;
    }

    private String getVideoLikesAll() {
        return videoLikesAll;
    }

    private String getVideoLikesMax() {
        return videoLikesMax;
    }

    private String getVideoLikesMaxUrl() {
        return videoLikesMaxUrl;
    }

    private String getAudioAll() {
        return audioAll;
    }

    private String getAudioDuration() {
        return audioDuration;
    }

    private String getAudioPopularUrl() {
        return audioPopularUrl;
    }

    private String getPhotoAll() {
        return photoAll;
    }

    private String getPhotoLikes() {
        return photoLikes;
    }

    private void setWallAllPosts(String wallAllPosts) {
        this.wallAllPosts = wallAllPosts;
    }

    private void setWallPostLikesAll(String wallPostLikesAll) {
        this.wallPostLikesAll = wallPostLikesAll;
    }

    private void setWallPostLikesMax(String wallPostLikesMax) {
        this.wallPostLikesMax = wallPostLikesMax;
    }

    private void setWallPostLikesMaxUrl(String wallPostLikesMaxUrl) {
        this.wallPostLikesMaxUrl = wallPostLikesMaxUrl;
    }

    private void setWallRepostsAll(String wallRepostsAll) {
        this.wallRepostsAll = wallRepostsAll;
    }

    private void setWallRepostsMax(String wallRepostsMax) {
        this.wallRepostsMax = wallRepostsMax;
    }

    private void setWallRepostsMaxUrl(String wallRepostsMaxUrl) {
        this.wallRepostsMaxUrl = wallRepostsMaxUrl;
    }

    private void setWallCommentsAll(String wallCommentsAll) {
        this.wallCommentsAll = wallCommentsAll;
    }

    private void setWallCommentsMax(String wallCommentsMax) {
        this.wallCommentsMax = wallCommentsMax;
    }

    private void setWallCommentsMaxUrl(String wallCommentsMaxUrl) {
        this.wallCommentsMaxUrl = wallCommentsMaxUrl;
    }

    private void setFriendAll(String friendAll) {
        this.friendAll = friendAll;
    }

    private void setFriendMan(String friendMan) {
        this.friendMan = friendMan;
    }

    private void setFriendWoman(String friendWoman) {
        this.friendWoman = friendWoman;
    }

    private void setVideoAll(String videoAll) {
        this.videoAll = videoAll;
    }

    private void setVideoILikeUrl(String videoILikeUrl) {
        this.videoILikeUrl = videoILikeUrl;
    }

    private void setVideoViewsAll(String videoViewsAll) {
        this.videoViewsAll = videoViewsAll;
    }

    private void setVideoViewsMax(String videoViewsMax) {
        this.videoViewsMax = videoViewsMax;
    }

    private void setVideoViewsMaxUrl(String videoViewsMaxUrl) {
        this.videoViewsMaxUrl = videoViewsMaxUrl;
    }

    private void setVideoLikesAll(String videoLikesAll) {
        this.videoLikesAll = videoLikesAll;
    }

    private void setVideoLikesMax(String videoLikesMax) {
        this.videoLikesMax = videoLikesMax;
    }

    private void setVideoLikesMaxUrl(String videoLikesMaxUrl) {
        this.videoLikesMaxUrl = videoLikesMaxUrl;
    }

    private void setAudioAll(String audioAll) {
        this.audioAll = audioAll;
    }

    private void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    private void setAudioPopularUrl(String audioPopularUrl) {
        this.audioPopularUrl = audioPopularUrl;
    }

    private void setPhotoAll(String photoAll) {
        this.photoAll = photoAll;
    }

    private void setPhotoLikes(String photoLikes) {
        this.photoLikes = photoLikes;
    }

    /**
     * Zero signals that the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twenty-six fields with writeString, which accepts null, in the exact order the
     * Parcel constructor reads them. Adding, removing or reordering a field needs the same change
     * in both places, or later values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wall block goes first, then friends, video, audio and photo, matching the field
        // declaration order.
        dest.writeString(getWallAllPosts());

        dest.writeString(getWallPostLikesAll());
        dest.writeString(getWallPostLikesMax());
        dest.writeString(getWallPostLikesMaxUrl());

        dest.writeString(getWallRepostsAll());
        dest.writeString(getWallRepostsMax());
        dest.writeString(getWallRepostsMaxUrl());

        dest.writeString(getWallCommentsAll());
        dest.writeString(getWallCommentsMax());
        dest.writeString(getWallCommentsMaxUrl());

        dest.writeString(getFriendAll());
        dest.writeString(getFriendMan());
        dest.writeString(getFriendWoman());

        dest.writeString(getVideoAll());
        dest.writeString(getVideoILikeUrl());
        dest.writeString(getVideoViewsAll());
        dest.writeString(getVideoViewsMax());
        dest.writeString(getVideoViewsMaxUrl());
        dest.writeString(getVideoLikesAll());
        dest.writeString(getVideoLikesMax());
        dest.writeString(getVideoLikesMaxUrl());

        dest.writeString(getAudioAll());
        dest.writeString(getAudioDuration());
        dest.writeString(getAudioPopularUrl());

        dest.writeString(getPhotoAll());
        dest.writeString(getPhotoLikes());
    }

    /**
     * Reads the strings back in writeToParcel's order, and a written null comes back as null.
     * Fields are assigned directly rather than through the setters.
     */
    public ProfileItem(Parcel in) {
        wallAllPosts = in.readString();

        wallPostLikesAll = in.readString();
        wallPostLikesMax = in.readString();
        wallPostLikesMaxUrl = in.readString();

        wallRepostsAll = in.readString();
        wallRepostsMax = in.readString();
        wallRepostsMaxUrl = in.readString();

        wallCommentsAll = in.readString();
        wallCommentsMax = in.readString();
        wallCommentsMaxUrl = in.readString();

        // friendAll is the eleventh string on both sides, because one posts total plus three wall
        // triples, ten strings, come before it.
        friendAll = in.readString();
        friendMan = in.readString();
        friendWoman = in.readString();

        videoAll = in.readString();
        videoILikeUrl = in.readString();
        videoViewsAll = in.readString();
        videoViewsMax = in.readString();
        videoViewsMaxUrl = in.readString();
        videoLikesAll = in.readString();
        videoLikesMax = in.readString();
        videoLikesMaxUrl = in.readString();

        audioAll = in.readString();
        audioDuration = in.readString();
        audioPopularUrl = in.readString();

        photoAll = in.readString();
        photoLikes = in.readString();
    }
}
