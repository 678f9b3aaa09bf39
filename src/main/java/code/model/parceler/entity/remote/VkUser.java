/*
 * Holds a user profile parsed by Gson from the JSON keys named in each SerializedName, on top of
 * the fields inherited from VkSimpleUser, and marks it for Parceler so it can travel in a Parcel.
 * Unset strings default to empty and unset ints to -1, so callers test for those values rather
 * than for null. Two getters derive and cache values: getAddress builds an address from city and
 * country, and getAvatarBigURL picks the first usable photo URL. Because both write their result
 * back into the field, the first call fixes the value until the field is reset to empty. Setters
 * return this for chaining.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.Parcels;

@Parcel
public class VkUser
        extends VkSimpleUser {

    /**
     * Has no SerializedName, so Gson maps it by the field name; an empty value means it is derived
     * on demand.
     */
    protected String address = "";

    @SerializedName("relation")
    protected int relation = -1;

    @SerializedName("bdate_visibility")
    protected int bdateVisibility = -1;

    @SerializedName("status")
    protected String status = "";

    @SerializedName("domain")
    protected String domain = "";

    @SerializedName("mobile_phone")
    protected String mobilePhone = "";

    @SerializedName("home_phone")
    protected String homePhone = "";

    @SerializedName("skype")
    protected String skype = "";

    @SerializedName("facebook")
    protected String facebook = "";

    @SerializedName("facebook_name")
    protected String facebookName = "";

    @SerializedName("twitter")
    protected String twitter = "";

    @SerializedName("instagram")
    protected String instagram = "";

    @SerializedName("site")
    protected String site = "";

    @SerializedName("first_name_gen")
    protected String firstNameGen = "";

    @SerializedName("photo_id")
    protected String photoId = "";

    @SerializedName("is_friend")
    protected int isFriend = -1;

    @SerializedName("common_count")
    protected int commonCount = -1;

    @SerializedName("photo_max")
    protected String photoMax = "";

    @SerializedName("photo_200_orig")
    protected String photo200Orig = "";

    @SerializedName("photo_400_orig")
    protected String photo400Orig = "";

    @SerializedName("photo_max_orig")
    protected String photoMaxOrig = "";

    //Not from server
    protected String avatarBigURL = "";

    /**
     * No default is assigned, so this stays null when the key is absent from the JSON.
     */
    @SerializedName("relation_partner")
    protected VkSimpleUser relationPartner;

    @SerializedName("counters")
    protected VkUserCounters counters;

    public VkUser() {
    }

    /**
     * Copies the profile from another user after super copies the base fields. Address and avatar
     * URL are read through their getters, so any derivation runs here and caches the result in the
     * source as well as in the copy. relationPartner and counters are shared by reference, not
     * cloned.
     */
    protected VkUser(VkUser user) {
        super(user);
        this.address = user.getAddress();
        this.relation = user.getRelation();
        this.relationPartner = user.getRelationPartner();
        this.counters = user.getCounters();
        this.bdateVisibility = user.getBdateVisibility();
        this.status = user.getStatus();
        this.domain = user.getDomain();
        this.mobilePhone = user.getMobilePhone();
        this.homePhone = user.getHomePhone();
        this.skype = user.getSkype();
        this.facebook = user.getFacebook();
        this.facebookName = user.getFacebookName();
        this.twitter = user.getTwitter();
        this.instagram = user.getInstagram();
        this.site = user.getSite();
        this.firstNameGen = user.getFirstNameGen();
        this.photoId = user.getPhotoId();
        // This copies the stored value, so an unset -1 stays -1 in the copy.
        this.isFriend = user.getIsFriend();
        this.commonCount = user.getCommonCount();
        this.photoMax = user.getPhotoMax();
        this.photo200Orig = user.getPhoto200Orig();
        this.photo400Orig = user.getPhoto400Orig();
        this.photoMaxOrig = user.getPhotoMaxOrig();
        this.avatarBigURL = user.getAvatarBigURL();
    }

    /**
     * Derives the address only when the stored value is empty: city, then ", " only when both
     * parts are non-empty, then country. Example: "Kazan" and "Russia" give "Kazan, Russia", while
     * an empty city with "Russia" gives "Russia". If both parts are empty, the result is empty and
     * derivation repeats on the next call. Once the address is non-empty, later city or country
     * changes are not reflected until setAddress("") clears it.
     */
    public String getAddress() {
        if (this.address.isEmpty()) {
            this.address = getCityString() + ((!getCityString().isEmpty() && !getCountryString().isEmpty()) ? ", " : "") + getCountryString();
        }
        return this.address;
    }

    public VkUser setAddress(String address) {
        this.address = address;
        return this;
    }

    /**
     * Reads the stored field without deriving, so it can be true while getAddress would return
     * text.
     */
    public boolean addressIsEmpty() {
        return address.isEmpty();
    }

    public int getRelation() {
        return relation;
    }

    public VkUser setRelation(int relation) {
        this.relation = relation;
        return this;
    }

    public VkSimpleUser getRelationPartner() {
        return relationPartner;
    }

    public VkUser setRelationPartner(VkSimpleUser relationPartner) {
        this.relationPartner = relationPartner;
        return this;
    }

    public VkUserCounters getCounters() {
        return counters;
    }

    public VkUser setCounters(VkUserCounters counters) {
        this.counters = counters;
        return this;
    }

    public int getBdateVisibility() {
        return bdateVisibility;
    }

    public VkUser setBdateVisibility(int bdateVisibility) {
        this.bdateVisibility = bdateVisibility;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public VkUser setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public VkUser setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public VkUser setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
        return this;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public VkUser setHomePhone(String homePhone) {
        this.homePhone = homePhone;
        return this;
    }

    public String getSkype() {
        return skype;
    }

    public VkUser setSkype(String skype) {
        this.skype = skype;
        return this;
    }

    public String getFacebook() {
        return facebook;
    }

    public VkUser setFacebook(String facebook) {
        this.facebook = facebook;
        return this;
    }

    public String getFacebookName() {
        return facebookName;
    }

    public VkUser setFacebookName(String facebookName) {
        this.facebookName = facebookName;
        return this;
    }

    public String getTwitter() {
        return twitter;
    }

    public VkUser setTwitter(String twitter) {
        this.twitter = twitter;
        return this;
    }

    public String getInstagram() {
        return instagram;
    }

    public VkUser setInstagram(String instagram) {
        this.instagram = instagram;
        return this;
    }

    public String getSite() {
        return site;
    }

    public VkUser setSite(String site) {
        this.site = site;
        return this;
    }

    public String getFirstNameGen() {
        return firstNameGen;
    }

    public VkUser setFirstNameGen(String firstNameGen) {
        this.firstNameGen = firstNameGen;
        return this;
    }

    public String getPhotoId() {
        return photoId;
    }

    public VkUser setPhotoId(String photoId) {
        this.photoId = photoId;
        return this;
    }

    /**
     * True only for 1; both 0 and the unset -1 read as false.
     */
    public boolean isFriend() {
        return isFriend == 1;
    }

    /**
     * Returns the raw value including -1, for callers that must keep the three states apart, as
     * the copy constructor does.
     */
    public int getIsFriend(){
        return isFriend;
    }

    /**
     * Can only store 1 or 0, so this setter offers no way back to the unset -1.
     */
    public VkUser setIsFriend(boolean isFriend) {
        this.isFriend = isFriend ? 1 : 0;
        return this;
    }

    public int getCommonCount() {
        return commonCount;
    }

    public VkUser setCommonCount(int commonCount) {
        this.commonCount = commonCount;
        return this;
    }

    public String getPhotoMax() {
        return photoMax;
    }

    public VkUser setPhotoMax(String photoMax) {
        this.photoMax = photoMax;
        return this;
    }

    public String getPhoto200Orig() {
        return photo200Orig;
    }

    public VkUser setPhoto200Orig(String photo200Orig) {
        this.photo200Orig = photo200Orig;
        return this;
    }

    public String getPhoto400Orig() {
        return photo400Orig;
    }

    public VkUser setPhoto400Orig(String photo400Orig) {
        this.photo400Orig = photo400Orig;
        return this;
    }

    public String getPhotoMaxOrig() {
        return photoMaxOrig;
    }

    public VkUser setPhotoMaxOrig(String photoMaxOrig) {
        this.photoMaxOrig = photoMaxOrig;
        return this;
    }

    /**
     * Walks the candidates in this order: photoMaxOrig, photo400Orig, photo200Orig, photoMax,
     * photo200, photo100, photo50. It skips each one that is empty or equals the fixed default URL
     * checked for that field, and falls back to a fixed URL when none qualify. Example: with
     * photoMaxOrig empty and photo400Orig holding a real URL, the result is photo400Orig. The
     * result is never empty, so it is computed once and cached until setAvatarBigURL("") clears
     * it.
     */
    public String getAvatarBigURL() {
        if (this.avatarBigURL.isEmpty()) {
            this.avatarBigURL = (photoMaxOrig.isEmpty() || photoMaxOrig.equals("http://vk.com/images/camera_a.gif"))
                    ? (photo400Orig.isEmpty() || photo400Orig.equals("https://vk.com/images/camera_400.png")
                    ? (photo200Orig.isEmpty() || photo200Orig.equals("http://vk.com/images/camera_a.gif")
                    ? (photoMax.isEmpty() || photoMax.equals("http://vk.com/images/camera_b.gif")
                    ? (photo200.isEmpty() || photo200.equals("https://vk.com/images/camera_200.png")
                    ? (photo100.isEmpty() || photo100.equals("http://vk.com/images/camera_b.gif")
                    ? (photo50.isEmpty() || photo50.equals("http://vk.com/images/camera_c.gif")
                    ? "http://vk.com/images/camera_a.gif"
                    : photo50)
                    : photo100)
                    : photo200)
                    : photoMax)
                    : photo200Orig)
                    : photo400Orig)
                    : photoMaxOrig;
        }
        return avatarBigURL;
    }

    /**
     * Setting an empty string makes the next getAvatarBigURL call derive the URL again.
     */
    public VkUser setAvatarBigURL(String avatarBigURL) {
        this.avatarBigURL = avatarBigURL;
        return this;
    }

    /**
     * Parcels.wrap returns the Parceler wrapper for this object's class, so the fields declared
     * here and those inherited from the base class are parcelled together.
     */
    @Override
    public Parcelable toParcelable() {
        return Parcels.wrap(this);
    }
}
