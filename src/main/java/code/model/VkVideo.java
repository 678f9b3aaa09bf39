/*
 * Holds the data of one video as a Parcelable: text ids, image and file addresses, texts, author
 * profile or group details, counters, permission flags and a privacy type, set through chained
 * setters. Derived getters build display values from these fields: an author name and avatar with
 * fallbacks, ids parsed to long, a completeness test and a public test. writeToParcel and the
 * Parcel constructor move every instance field in one fixed order, and toString renders them as
 * JSON-like text with every value quoted.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

import code.utils.Tools;
import code.utils.tools.ToolsDate;

public class VkVideo implements Parcelable {

    /**
     * Returned by getAuthorVideoAvatar when the group avatar address is blank, so callers compare
     * against this marker instead of an empty string.
     */
    public static final String AVATAR_UNDEFINED = "UNDEFINED";

    /**
     * Both ids are kept as text; getOwnerIdLong and getIdLong parse them when a number is needed.
     */
    protected String ownerId = "";
    protected String id = "";
    protected String fullId = "";
    protected String thumbSrc = "";
    protected String bigSrc = "";
    protected String title = "";
    protected String subTitle = "";
    protected String description = "";
    protected String date = "";
    protected String platform = "";
    protected String fileUrl = "";
    protected String player = "";
    protected String profileFirstName = "";
    protected String profileLastName = "";
    protected String groupName = "";
    protected String groupAvatarUrl = "";
    /**
     * Numeric ids and counts default to 0; isFullContent reads a groupId or profileId of 0 as
     * absent.
     */
    protected long albumId = 0;
    protected long profileId = 0;
    protected long groupId = 0;
    protected long comments = 0;
    protected int size = 0;
    /**
     * Defaults to "all", which isPublic treats as public, so a video built without setting privacy
     * counts as public.
     */
    protected String typePrivacy = "all";
    protected boolean canAdd = false;
    protected boolean canComment = false;
    protected boolean canRepost = false;
    protected boolean userReposted = false;
    protected int countReposts = 0;
    protected boolean userLikes = false;
    protected int countLikes = 0;
    protected String accessKey = "";
    protected boolean isAdultContent = false;
    /**
     * Unlike the other strings this has no default, so it is null until setDuration or the Parcel
     * constructor sets it, and toString then prints "null".
     */
    protected String duration;

    /**
     * A new video has empty strings, zero numbers, false flags, "all" privacy and a null duration.
     */
    public VkVideo() {
        super();
    }

    /**
     * Takes seconds and multiplies by 1000 before formatting, e.g. 90 becomes 90000 milliseconds
     * for ToolsDate.getDurationHumanReadable.
     */
    public static String formatVideoDuration(int duration) {
        return ToolsDate.getDurationHumanReadable(duration * 1000);
    }

    public String getAccessKey() {
        return accessKey;
    }

    public long getAlbumId() {
        return albumId;
    }

    /**
     * Uses only the group avatar; a value that is empty or only spaces, such as "  ", gives
     * AVATAR_UNDEFINED, otherwise the stored address is returned untrimmed.
     */
    public String getAuthorVideoAvatar() {
        String avatar = getGroupAvatarUrl();
        if (avatar.trim().isEmpty()) avatar = AVATAR_UNDEFINED;
        return avatar;
    }

    /**
     * Joins profile first and last name with a space; when both are empty the join is just " ",
     * trims to empty, and the group name is returned instead. With only a first name "A" the
     * result keeps a trailing space: "A ".
     */
    public String getAuthorVideoName() {
        String name = getProfileFirstName() + " " + getProfileLastName();
        if (name.trim().isEmpty()) name = getGroupName();
        return name;
    }

    public String getBigSrc() {
        return bigSrc;
    }

    public boolean getCanAdd() {
        return canAdd;
    }

    public boolean getCanComment() {
        return canComment;
    }

    public boolean getCanRepost() {
        return canRepost;
    }

    public long getComments() {
        return comments;
    }

    public int getCountLikes() {
        return countLikes;
    }

    public int getCountReposts() {
        return countReposts;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFullId() {
        return fullId;
    }

    public String getGroupAvatarUrl() {
        return groupAvatarUrl;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    /**
     * Parses the text id, passing 0L to Tools.parseStringToLong as the fallback value.
     */
    public long getIdLong() {
        return Tools.parseStringToLong(id, 0L);
    }

    public boolean getIsAdultContent() {
        return isAdultContent;
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Same parsing as getIdLong, applied to ownerId.
     */
    public long getOwnerIdLong() {
        return Tools.parseStringToLong(ownerId, 0L);
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlayer() {
        return player;
    }

    public String getProfileFirstName() {
        return profileFirstName;
    }

    public long getProfileId() {
        return profileId;
    }

    public String getProfileLastName() {
        return profileLastName;
    }

    public int getSize() {
        return size;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getThumbSrc() {
        return thumbSrc;
    }

    public String getTitle() {
        return title;
    }

    public String getTypePrivacy() {
        return typePrivacy;
    }

    public boolean getUserLikes() {
        return userLikes;
    }

    public boolean getUserReposted() {
        return userReposted;
    }

    /**
     * Complete only when a group or profile id is set and both text ids parse to non-zero numbers.
     * Example: groupId 7, profileId 0, ownerId and id parsing to -7 and 42 gives true; the same
     * with id parsing to 0 gives false, as does groupId 0 with profileId 0.
     */
    public boolean isFullContent() {
        if ((groupId==0 && profileId==0)
                || getOwnerIdLong() == 0
                || getIdLong() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Exact, case-sensitive comparison with "all"; any other value, such as "friends" or "All", is
     * treated as not public.
     */
    public boolean isPublic() {
        return typePrivacy.equals("all");
    }

    /**
     * Every setter stores the value as given and returns this, so calls chain, e.g. new
     * VkVideo().setId("42").setOwnerId("-7").
     */
    public VkVideo setAccessKey(String value) {
        this.accessKey = value;
        return this;
    }

    public VkVideo setAlbumId(long albumId) {
        this.albumId = albumId;
        return this;
    }

    public VkVideo setBigSrc(String bigSrc) {
        this.bigSrc = bigSrc;
        return this;
    }

    public VkVideo setCanAdd(boolean value) {
        this.canAdd = value;
        return this;
    }

    public VkVideo setCanComment(boolean value) {
        this.canComment = value;
        return this;
    }

    public VkVideo setCanRepost(boolean value) {
        this.canRepost = value;
        return this;
    }

    public VkVideo setComments(long value) {
        this.comments = value;
        return this;
    }

    public VkVideo setCountLikes(int value) {
        this.countLikes = value;
        return this;
    }

    public VkVideo setCountReposts(int value) {
        this.countReposts = value;
        return this;
    }

    public VkVideo setDate(String date) {
        this.date = date;
        return this;
    }

    public VkVideo setDescription(String description) {
        this.description = description;
        return this;
    }

    public VkVideo setDuration(String duration) {
        this.duration = duration;
        return this;
    }

    public VkVideo setFileUrl(String value) {
        this.fileUrl = value;
        return this;
    }

    public VkVideo setFullId(String fullId) {
        this.fullId = fullId;
        return this;
    }

    public VkVideo setGroupAvatarUrl(String value) {
        this.groupAvatarUrl = value;
        return this;
    }

    public VkVideo setGroupId(long groupId) {
        this.groupId = groupId;
        return this;
    }

    public VkVideo setGroupName(String value) {
        this.groupName = value;
        return this;
    }

    public VkVideo setId(String id) {
        this.id = id;
        return this;
    }

    public VkVideo setIsAdultContent(boolean value) {
        this.isAdultContent = value;
        return this;
    }

    public VkVideo setOwnerId(String ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public VkVideo setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public VkVideo setPlayer(String player) {
        this.player = player;
        return this;
    }

    public VkVideo setProfileFirstName(String value) {
        this.profileFirstName = value;
        return this;
    }

    public VkVideo setProfileId(long profileId) {
        this.profileId = profileId;
        return this;
    }

    public VkVideo setProfileLastName(String value) {
        this.profileLastName = value;
        return this;
    }

    public VkVideo setSize(int size) {
        this.size = size;
        return this;
    }

    public VkVideo setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public VkVideo setThumbSrc(String thumbSrc) {
        this.thumbSrc = thumbSrc;
        return this;
    }

    public VkVideo setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Any string is accepted; only "all" later makes isPublic return true.
     */
    public VkVideo setTypePrivacy(String value) {
        this.typePrivacy = value;
        return this;
    }

    public VkVideo setUserLikes(boolean value) {
        this.userLikes = value;
        return this;
    }

    public VkVideo setUserReposted(boolean value) {
        this.userReposted = value;
        return this;
    }

    /**
     * Recreates videos through the Parcel constructor; newArray only allocates an array of the
     * given length.
     */
    public static final Creator<VkVideo> CREATOR = new Creator<VkVideo>() {
        @Override
        public VkVideo createFromParcel(Parcel in) {
            return new VkVideo(in);
        }

        @Override
        public VkVideo[] newArray(int size) {
            return new VkVideo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getOwnerId());
        dest.writeString(getId());
        dest.writeString(getFullId());
        dest.writeString(getThumbSrc());
        dest.writeString(getBigSrc());
        dest.writeString(getDuration());
        dest.writeString(getTitle());
        dest.writeString(getSubTitle());
        dest.writeString(getDescription());
        dest.writeString(getDate());
        dest.writeString(getPlatform());
        dest.writeString(getFileUrl());
        dest.writeString(getPlayer());
        dest.writeString(getProfileFirstName());
        dest.writeString(getProfileLastName());
        dest.writeString(getGroupName());
        dest.writeString(getGroupAvatarUrl());
        // The four long values follow the seventeen strings, then size as an int and typePrivacy
        // as a string before the flags and counters.
        dest.writeLong(getAlbumId());
        dest.writeLong(getProfileId());
        dest.writeLong(getGroupId());
        dest.writeLong(getComments());
        dest.writeInt(getSize());
        dest.writeString(getTypePrivacy());
        // Booleans are written as 1 or 0 because the constructor reads them back with
        // readInt()==1.
        dest.writeInt(getCanAdd()?1:0);
        dest.writeInt(getCanComment()?1:0);
        dest.writeInt(getCanRepost()?1:0);
        dest.writeInt(getUserReposted()?1:0);
        dest.writeInt(getCountReposts());
        dest.writeInt(getUserLikes()?1:0);
        dest.writeInt(getCountLikes());
        dest.writeString(getAccessKey());
        dest.writeInt(getIsAdultContent()?1:0);
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Every value, numbers and booleans included, is wrapped in quotes, e.g. "albumId": "0" and
     * "canAdd": "false"; useNextLine puts each field on its own line.
     */
    public String toString(boolean useNextLine) {
        String nextLine = "";
        if (useNextLine) nextLine = "\n";

        // The opening brace is set before the try so a thrown Exception returns the partial text;
        // other Throwables are not caught here.
        String result = "{" + nextLine;
        try {
            result +=                   "\"ownerId\": \"" + getOwnerId() + "\"";
            result += "," + nextLine +  "\"id\": \"" + getId() + "\"";
            result += "," + nextLine +  "\"fullId\": \"" + getFullId() + "\"";
            result += "," + nextLine +  "\"thumbSrc\": \"" + getThumbSrc() + "\"";
            result += "," + nextLine +  "\"bigSrc\": \"" + getBigSrc() + "\"";
            result += "," + nextLine +  "\"duration\": \"" + getDuration() + "\"";
            result += "," + nextLine +  "\"title\": \"" + getTitle() + "\"";
            result += "," + nextLine +  "\"subTitle\": \"" + getSubTitle() + "\"";
            result += "," + nextLine +  "\"description\": \"" + getDescription() + "\"";
            result += "," + nextLine +  "\"date\": \"" + getDate() + "\"";
            result += "," + nextLine +  "\"platform\": \"" + getPlatform() + "\"";
            result += "," + nextLine +  "\"fileUrl\": \"" + getFileUrl() + "\"";
            result += "," + nextLine +  "\"player\": \"" + getPlayer() + "\"";
            result += "," + nextLine +  "\"profileFirstName\": \"" + getProfileFirstName() + "\"";
            result += "," + nextLine +  "\"profileLastName\": \"" + getProfileLastName() + "\"";
            result += "," + nextLine +  "\"groupName\": \"" + getGroupName() + "\"";
            result += "," + nextLine +  "\"groupAvatarUrl\": \"" + getGroupAvatarUrl() + "\"";
            result += "," + nextLine +  "\"albumId\": \"" + String.valueOf(getAlbumId()) + "\"";
            result += "," + nextLine +  "\"profileId\": \"" + String.valueOf(getProfileId()) + "\"";
            result += "," + nextLine +  "\"groupId\": \"" + String.valueOf(getGroupId()) + "\"";
            result += "," + nextLine +  "\"comments\": \"" + String.valueOf(getComments()) + "\"";
            result += "," + nextLine +  "\"size\": \"" + String.valueOf(getSize()) + "\"";
            result += "," + nextLine +  "\"typePrivacy\": \"" + getTypePrivacy() + "\"";
            result += "," + nextLine +  "\"canAdd\": \"" + String.valueOf(getCanAdd()) + "\"";
            result += "," + nextLine +  "\"canComment\": \"" + String.valueOf(getCanComment()) + "\"";
            result += "," + nextLine +  "\"canRepost\": \"" + String.valueOf(getCanRepost()) + "\"";
            result += "," + nextLine +  "\"userReposted\": \"" + String.valueOf(getUserReposted()) + "\"";
            result += "," + nextLine +  "\"countReposts\": \"" + String.valueOf(getCountReposts()) + "\"";
            result += "," + nextLine +  "\"userLikes\": \"" + String.valueOf(getUserLikes()) + "\"";
            result += "," + nextLine +  "\"countLikes\": \"" + String.valueOf(getCountLikes()) + "\"";
            result += "," + nextLine +  "\"accessKey\": \"" + getAccessKey() + "\"";
            result += "," + nextLine +  "\"isAdultContent\": \"" + getIsAdultContent() + "\"";

            // The closing brace follows the last field without a trailing comma, so single-line
            // output ends with "isAdultContent": "false"}.
            result += nextLine + "}";
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * Reads every field in the order writeToParcel wrote them; a reordered read would assign
     * values to the wrong fields or misread their types. A string written as null comes back as
     * null.
     */
    public VkVideo(Parcel in) {
        this.ownerId = in.readString();
        this.id = in.readString();
        this.fullId = in.readString();
        this.thumbSrc = in.readString();
        this.bigSrc = in.readString();
        this.duration = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.description = in.readString();
        this.date = in.readString();
        this.platform = in.readString();
        this.fileUrl = in.readString();
        this.player = in.readString();
        this.profileFirstName = in.readString();
        this.profileLastName = in.readString();
        this.groupName = in.readString();
        this.groupAvatarUrl = in.readString();
        this.albumId = in.readLong();
        this.profileId = in.readLong();
        this.groupId = in.readLong();
        this.comments = in.readLong();
        // size must be read with readInt right after the four longs, matching how it was written.
        this.size = in.readInt();
        this.typePrivacy = in.readString();
        // Any int other than 1 reads as false.
        this.canAdd = in.readInt()==1;
        this.canComment = in.readInt()==1;
        this.canRepost = in.readInt()==1;
        this.userReposted = in.readInt()==1;
        this.countReposts = in.readInt();
        this.userLikes = in.readInt()==1;
        this.countLikes = in.readInt();
        this.accessKey = in.readString();
        // Same 1-means-true decoding as the other flags.
        this.isAdultContent = in.readInt()==1?true:false;
    }

}
