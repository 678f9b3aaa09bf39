/*
 * Holds app-wide settings read by Gson from JSON: version and update importance, locale, ad
 * switches and counts, liker settings, an execution time, a list of ads and a list of messages.
 * Most flags are ints where only the value 1 counts as on, and these are exposed through boolean
 * helpers beside the raw getters. The no-argument constructor sets fallback values. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. toString prints the
 * scalar fields, then each message.
 */
package code.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.adsKtx.base.Ads;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppParamsStruct implements Parcelable {

    public static final int BLOCKING_UPDATE = 1;

    @SerializedName(value = "version")
    protected int version;

    @SerializedName(value = "importance_update")
    protected int importanceUpdate;

    @SerializedName(value = "locale")
    protected int locale;

    @SerializedName(value = "confession_new_year")
    protected int confessionNewYear;

    @SerializedName(value = "days_without_ads")
    protected int daysWithoutAds;

    @SerializedName(value = "bonus_likes_daily")
    protected int bonusLikesDaily;

    @SerializedName(value = "reward_ads_liker_shows_per_hour")
    protected int rewardAdsLikerShowsPerHour;

    @SerializedName(value = "reward_ads_liker_likes_for_one")
    protected int rewardAdsLikerLikesForOne;

    @SerializedName(value = "likes_5_posts_liker")
    protected int likes5PostsLiker;

    @SerializedName(value = "count_5_posts_per_day_liker")
    protected int count5PostsPerDayLiker;

    @SerializedName(value = "vk_ads_on")
    protected int vkAdsOn;

    @SerializedName(value = "our_ads_on")
    protected int ourAdsOn;

    @SerializedName(value = "interstitial_ads")
    protected int interstitialAds;

    @SerializedName(value = "interstitial_ads_logic")
    protected int interstitialAdsLogic;

    /**
     * This is the one long field; it is parceled with writeLong and readLong, unlike the int
     * fields around it.
     */
    @SerializedName(value = "execution_time")
    protected long execTime;

    @SerializedName(value = "liker_url")
    protected String likerUrl;

    @SerializedName(value = "liker_package")
    protected String likerPackage;

    @SerializedName(value = "has_liker")
    protected int hasLiker;

    @SerializedName(value = "all_sections_ads_on")
    protected int allSectionsAdsOn;

    @SerializedName(value = "ads")
    protected ArrayList<Ads> ads;

    /**
     * Each entry parcels itself through AppParamMessage.CREATOR.
     */
    @SerializedName(value = "messages")
    protected ArrayList<AppParamMessage> messages;


    // Конструкторы

    public AppParamsStruct() {

        // Gson calls this constructor before applying JSON values, so each value set below is what
        // a field keeps when its key is absent from the JSON.
        version = 0;
        importanceUpdate = 0;
        locale = 0;
        confessionNewYear = 0;
        daysWithoutAds = 0;

        // These counters fall back to non-zero values (5, 10, 5, 5 and 3), unlike the zeroed
        // fields above.
        bonusLikesDaily = 5;

        rewardAdsLikerShowsPerHour = 10;
        rewardAdsLikerLikesForOne = 5;

        likes5PostsLiker = 5;
        count5PostsPerDayLiker = 3;

        vkAdsOn = 0;
        // With these defaults isOurAds returns true and isVkAdsOn returns false.
        ourAdsOn = 1;

        // Both interstitial settings default to 1, so isInterstitialAds returns true without a
        // server value.
        interstitialAds = 1;
        interstitialAdsLogic = 1;

        execTime = 0L;

        // Empty strings keep getLikerUrl and getLikerPackage non-null, so writeString and toString
        // work on a struct with no data.
        likerUrl = "";
        likerPackage = "";
        hasLiker = 0;

        allSectionsAdsOn = 1;

        // Starts empty so toString's message loop and writeTypedList have a list to work on.
        messages = new ArrayList<>();
    }


    // Геттеры и seter'ы

    public int getVersion() {
        return version;
    }

    public AppParamsStruct setVersion(int version) {
        this.version = version;
        return this;
    }

    public int getImportanceUpdate() {
        return importanceUpdate;
    }

    public AppParamsStruct setImportanceUpdate(int importanceUpdate) {
        this.importanceUpdate = importanceUpdate;
        return this;
    }

    public int getLocale() {
        return locale;
    }

    public AppParamsStruct setLocale(int locale) {
        this.locale = locale;
        return this;
    }

    public boolean hasConfessionNewYear() {
        // Only exactly 1 counts as on; 0, 2 or -1 all return false.
        return confessionNewYear == 1;
    }

    public AppParamsStruct setConfessionNewYear(int confessionNewYear) {
        this.confessionNewYear = confessionNewYear;
        return this;
    }

    public int getBonusLikesDaily() {
        return bonusLikesDaily;
    }

    public AppParamsStruct setBonusLikesDaily(int bonusLikesDaily) {
        this.bonusLikesDaily = bonusLikesDaily;
        return this;
    }

    public int getDaysWithoutAds() {
        return daysWithoutAds;
    }

    public AppParamsStruct setDaysWithoutAds(int daysWithoutAds) {
        this.daysWithoutAds = daysWithoutAds;
        return this;
    }

    public int getRewardAdsLikerShowsPerHour() {
        return rewardAdsLikerShowsPerHour;
    }

    public AppParamsStruct setRewardAdsLikerShowsPerHour(int rewardAdsLikerShowsPerHour) {
        this.rewardAdsLikerShowsPerHour = rewardAdsLikerShowsPerHour;
        return this;
    }

    public int getRewardAdsLikerLikesForOne() {
        return rewardAdsLikerLikesForOne;
    }

    public AppParamsStruct setRewardAdsLikerLikesForOne(int rewardAdsLikerLikesForOne) {
        this.rewardAdsLikerLikesForOne = rewardAdsLikerLikesForOne;
        return this;
    }

    public int getLikes5PostsLiker() {
        return likes5PostsLiker;
    }

    public AppParamsStruct setLikes5PostsLiker(int likes5PostsLiker) {
        this.likes5PostsLiker = likes5PostsLiker;
        return this;
    }

    public int getCount5PostsPerDayLiker() {
        return count5PostsPerDayLiker;
    }

    public AppParamsStruct setCount5PostsPerDayLiker(int count5PostsPerDayLiker) {
        this.count5PostsPerDayLiker = count5PostsPerDayLiker;
        return this;
    }

    public boolean isVkAdsOn() {
        // This follows the same rule as the other flag helpers and is true only for 1; getVkAdsOn
        // below returns the raw int.
        return vkAdsOn == 1;
    }

    public int getVkAdsOn() {
        return vkAdsOn;
    }

    public AppParamsStruct setVkAdsOn(int vkAdsOn) {
        this.vkAdsOn = vkAdsOn;
        return this;
    }

    public boolean isOurAds() {
        return ourAdsOn == 1;
    }

    public int getOurAdsOn() {
        return ourAdsOn;
    }

    public AppParamsStruct setOurAdsOn(int ourAdsOn) {
        this.ourAdsOn = ourAdsOn;
        return this;
    }

    public boolean isInterstitialAds() {
        return interstitialAds == 1;
    }

    public int getInterstitialAds() {
        return interstitialAds;
    }

    public AppParamsStruct setInterstitialAds(int interstitialAds) {
        this.interstitialAds = interstitialAds;
        return this;
    }

    public int getInterstitialAdsLogic() {
        return interstitialAdsLogic;
    }

    public AppParamsStruct setInterstitialAdsLogic(int interstitialAdsLogic) {
        this.interstitialAdsLogic = interstitialAdsLogic;
        return this;
    }

    /**
     * Returns the field itself, so a caller that adds or removes entries changes what is later
     * parceled and printed.
     */
    public ArrayList<AppParamMessage> getMessages() {
        return messages;
    }

    public AppParamsStruct setMessages(ArrayList<AppParamMessage> messages) {
        this.messages = messages;
        return this;
    }

    public long getExecTime() {
        return execTime;
    }

    public AppParamsStruct setExecTime(long execTime) {
        this.execTime = execTime;
        return this;
    }

    public String getLikerUrl() {
        return likerUrl;
    }

    public AppParamsStruct setLikerUrl(String likerUrl) {
        this.likerUrl = likerUrl;
        return this;
    }

    public String getLikerPackage() {
        return likerPackage;
    }

    public AppParamsStruct setLikerPackage(String likerPackage) {
        this.likerPackage = likerPackage;
        return this;
    }

    public int getHasLiker() {
        return hasLiker;
    }

    public AppParamsStruct setHasLiker(int hasLiker) {
        this.hasLiker = hasLiker;
        return this;
    }

    public int getAllSectionsAdsOn() {
        return allSectionsAdsOn;
    }

    /**
     * Returns nothing, so unlike most setters here it cannot be chained.
     */
    public void setAllSectionsAdsOn(int allSectionsAdsOn) {
        this.allSectionsAdsOn = allSectionsAdsOn;
    }

    /**
     * Null unless setAds was called, deserialization filled it or the parcel carried it, because
     * the no-argument constructor does not assign ads.
     */
    public ArrayList<Ads> getAds() {
        return ads;
    }

    /**
     * Null is accepted; getAds then returns null and writeList parcels it as a null list.
     */
    public void setAds(ArrayList<Ads> ads) {
        this.ads = ads;
    }


    // Переопределенные методы

    @Override
    public String toString() {
        // In this single-line form CNS is empty, so fields follow one another with only commas
        // between them.
        return toString(false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getVersion());
        dest.writeInt(getImportanceUpdate());
        dest.writeInt(getLocale());
        // The flag is written as 1 or 0 from hasConfessionNewYear, so a stored 2 comes back from
        // the parcel as 0, while each other int keeps its raw value.
        dest.writeInt(hasConfessionNewYear() ? 1 : 0);
        dest.writeInt(getDaysWithoutAds());
        dest.writeInt(getBonusLikesDaily());
        dest.writeInt(getRewardAdsLikerShowsPerHour());
        dest.writeInt(getRewardAdsLikerLikesForOne());
        dest.writeInt(getLikes5PostsLiker());
        dest.writeInt(getCount5PostsPerDayLiker());
        dest.writeInt(getVkAdsOn());
        dest.writeInt(getOurAdsOn());
        // hasLiker and allSectionsAdsOn are written before the interstitial pair, not in
        // declaration order; the Parcel constructor reads them at the same positions.
        dest.writeInt(getHasLiker());
        dest.writeInt(getAllSectionsAdsOn());
        dest.writeInt(getInterstitialAds());
        dest.writeInt(getInterstitialAdsLogic());
        dest.writeLong(getExecTime());
        dest.writeString(getLikerUrl());
        dest.writeString(getLikerPackage());
        // writeTypedList writes a count, then each message through its own writeToParcel, which
        // readTypedList with AppParamMessage.CREATOR undoes.
        dest.writeTypedList(getMessages());
        // Each ad is written with its class, so the Parcel constructor rebuilds the same subclass.
        dest.writeList(getAds());
    }

    /**
     * Builds a JSON-like text; isNewLine only decides whether CNS adds a newline after the opening
     * brace and after each field.
     */
    public String toString(boolean isNewLine) {
        String CNS = isNewLine ? "\n" : "";

        StringBuilder result = new StringBuilder("{" + CNS);
        try {
            // Values are raw and unquoted, so version 3 gives "version": 3, then a comma and CNS.
            result.append("\"version\": ").append(String.valueOf(getVersion())).append(",").append(CNS);
            result.append("\"importanceUpdate\": ").append(String.valueOf(getImportanceUpdate())).append(",").append(CNS);
            result.append("\"locale\": ").append(String.valueOf(getLocale())).append(",").append(CNS);
            // Prints the boolean from hasConfessionNewYear, true or false, not the stored int.
            result.append("\"confessionNewYear\": ").append(String.valueOf(hasConfessionNewYear())).append(",").append(CNS);
            result.append("\"daysWithoutAds\": ").append(String.valueOf(getDaysWithoutAds())).append(",").append(CNS);
            result.append("\"bonusLikesDaily\": ").append(String.valueOf(getBonusLikesDaily())).append(",").append(CNS);
            result.append("\"rewardAdsLikerShowsPerHour\": ").append(String.valueOf(getRewardAdsLikerShowsPerHour())).append(",").append(CNS);
            result.append("\"rewardAdsLikerLikesForOne\": ").append(String.valueOf(getRewardAdsLikerLikesForOne())).append(",").append(CNS);
            result.append("\"likes5PostsLiker\": ").append(String.valueOf(getLikes5PostsLiker())).append(",").append(CNS);
            result.append("\"count5PostsPerDayLiker\": ").append(String.valueOf(getCount5PostsPerDayLiker())).append(",").append(CNS);
            result.append("\"vk_ads_on\": ").append(String.valueOf(getVkAdsOn())).append(",").append(CNS);
            result.append("\"our_ads_on\": ").append(String.valueOf(getOurAdsOn())).append(",").append(CNS);
            result.append("\"hasLiker\": ").append(String.valueOf(getHasLiker())).append(",").append(CNS);
            result.append("\"allSectionsAdsOn\": ").append(String.valueOf(getAllSectionsAdsOn())).append(",").append(CNS);
            result.append("\"interstitialAds\": ").append(String.valueOf(getInterstitialAds())).append(",").append(CNS);
            result.append("\"interstitialAdsLogic\": ").append(String.valueOf(getInterstitialAdsLogic())).append(",").append(CNS);
            result.append("\"execTime\": ").append(String.valueOf(getExecTime())).append(",").append(CNS);
            result.append("\"likerUrl\": ").append(String.valueOf(getLikerUrl())).append(",").append(CNS);
            // This last field gets no trailing comma or CNS; each message then follows on its own
            // line in its single-line form.
            result.append("\"likerPackage\": ").append(String.valueOf(getLikerPackage()));
            // If messages is null, the size call throws and the exception is swallowed, so the
            // text ends after likerPackage with no closing brace.
            for (int i = 0; i < getMessages().size(); i++) {
                result.append("\n").append(getMessages().get(i).toString());
            }
            result.append(CNS).append("}");
        } catch (Exception t) {}

        return result.toString();
    }


    // ========== Паркуемый интерфейс ==========

    public AppParamsStruct(Parcel in) {
        // Reads in the order writeToParcel wrote: sixteen ints, one long, two strings, the
        // messages, then the ads.
        version = in.readInt();
        importanceUpdate = in.readInt();
        locale = in.readInt();
        // Receives the 1 or 0 written from hasConfessionNewYear, not the original int.
        confessionNewYear = in.readInt();
        daysWithoutAds = in.readInt();

        bonusLikesDaily = in.readInt();

        rewardAdsLikerShowsPerHour = in.readInt();
        rewardAdsLikerLikesForOne = in.readInt();
        likes5PostsLiker = in.readInt();
        count5PostsPerDayLiker = in.readInt();

        vkAdsOn = in.readInt();
        ourAdsOn = in.readInt();
        hasLiker = in.readInt();
        allSectionsAdsOn = in.readInt();

        interstitialAds = in.readInt();
        interstitialAdsLogic = in.readInt();

        // This is a long slot; reading it as an int would shift every later read.
        execTime = in.readLong();

        likerUrl = in.readString();
        likerPackage = in.readString();

        // readTypedList fills a list it is given, so one is created first.
        messages = new ArrayList<>();
        in.readTypedList(messages, AppParamMessage.CREATOR);
        // The class loader of Ads resolves the class names that writeList stored; a null list
        // written there is read back as null.
        ads = in.readArrayList(Ads.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances, including when AppParamsResponse calls
     * readParcelable.
     */
    public static final Creator<AppParamsStruct> CREATOR = new Creator<AppParamsStruct>() {
        @Override
        public AppParamsStruct createFromParcel(Parcel in) {
            return new AppParamsStruct(in);
        }

        @Override
        public AppParamsStruct[] newArray(int size) {
            return new AppParamsStruct[size];
        }
    };

}
