/*
 * Extends VkUser with account session data (an access token, a group id, a start time kept in
 * seconds and a locale code), each with a chained setter that returns this. getGroupId can
 * override the stored group id based on the current VK SDK token. The fields travel through
 * User$$Parcelable.
 */
package code.model.parceler.entity.remote;

import code.utils.Constants;

import com.vk.sdk.VKAccessToken;

import org.parceler.Parcel;

@Parcel
public class User extends VkUser {

    public static final int UNDEFINED = 0;
    public static final int GOOD = 1;
    public static final int NEUTRAL = 2;
    public static final int BAD = 3;

    protected String accessToken = "";
    protected int groupId = 0;
    protected long startTime = 0;
    protected int locale = 5733894;

    public User() {
    }

    public User(VkUser user) {
        super(user);
    }

    public boolean hasLiker() {
        return false;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public User setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public boolean accessTokenIsEmpty() {
        return accessToken.isEmpty();
    }

    public int getGroupId() {
        // Returns 1 instead of the stored value when a current token exists and its user id is in
        // Constants.VIP_IDS. With no current token, the stored groupId is returned.
        return VKAccessToken.currentToken() != null &&
                Constants.VIP_IDS.contains(VKAccessToken.currentToken().userId) ? 1 : groupId;
    }

    public User setGroupId(int groupId) {
        this.groupId = groupId;
        return this;
    }

    public long getStartTimeMillisecond() {
        // Treats startTime as seconds; for example, 1500 gives 1500000 milliseconds.
        return startTime * 1_000;
    }

    public long getStartTime() {
        return startTime;
    }

    public User setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public int getLocale() {
        return locale;
    }

    public User setLocale(int locale) {
        this.locale = locale;
        return this;
    }
}
