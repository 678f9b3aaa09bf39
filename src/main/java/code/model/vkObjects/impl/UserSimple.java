/*
 * Models a social-network user profile as a VkEntity subclass. It holds names, sex, city, country,
 * birth date and online/last-seen state, and adds the derived values built from them: age, a
 * last-seen label and a device icon. Instances come from a JSON response via parseAndSet, from an
 * SDK user object via createByVKApiUserFull, from a Parcel, or by copying. The base VkEntity part
 * is always read, copied or written first. Setters return this so calls can be chained, and the
 * last-seen and age helpers read the state those setters leave.
 */
package code.model.vkObjects.impl;

import android.os.Parcel;

import code.GuestsVkApp;
import code.R;
import code.model.vkObjects.VkEntity;
import code.utils.Tools;
import code.utils.tools.ToolsDate;
import code.utils.tools.ToolsString;
import code.utils.tools.ToolsVk;

import com.vk.sdk.api.model.VKApiUserFull;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Numeric fields use -1 to mean "not set"; the *IsEmpty methods test for that marker, and the
 * string fields use "" instead.
 */
public class UserSimple extends VkEntity {

    protected String firstName  = "";
    protected String lastName   = "";
    protected int    sex        = SEX_UNDEFINED;
    private   String city       = "";
    private   String country    = "";
    private   String bdate      = "";
    /**
     * Holds 1 for online and 0 for offline, as parsing maps the SDK boolean; isOnline checks only
     * for 1.
     */
    protected int    online     = -1;
    /**
     * Stored in seconds: getLastTimeOnlineForProfile multiplies it by 1000 before putting it into
     * a Calendar.
     */
    protected long   lastSeenTime  = -1;
    protected int    lastSeenPlatform  = -1;

    public static final String TYPE = "UserSimple";
    public static final String TAG  = "UserSimple";

    //Список возможных полов
    public static final int SEX_UNDEFINED = 0;
    public static final int SEX_WOMEN     = 1;
    public static final int SEX_MEN       = 2;

    /**
     * Codes compared against lastSeenPlatform in getDeviceLastOnlineImageRes; a code outside 1..6
     * falls through to the computer icon.
     */
    interface PLATFORM{
        int MOBILE          = 1;
        int IPHONE          = 2;
        int IPAD            = 3;
        int ANDROID         = 4;
        int WINDOWS_PHONE   = 5;
        int WINDOWS         = 6;
        int COMPUTER        = 7;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the base part; adding or
     * reordering a field in one place without the other shifts every later value.
     */
    public UserSimple(Parcel in){
        super(in);
        firstName           = in.readString(); //getFirstName()
        lastName            = in.readString(); //getLastName()
        sex                 = in.readInt(); //getSex()
        city                = in.readString(); //getCity()
        country             = in.readString(); //getCountry()
        bdate               = in.readString(); //getBdate()
        online              = in.readInt(); //getOnline()
        lastSeenTime        = in.readLong(); //getLastSeenTime()
        lastSeenPlatform    = in.readInt(); //getLastSeenPlatform()
    }

    /**
     * Copies the base part through VkEntity, then each profile field through its getter, so the
     * two objects share the same immutable String references.
     */
    public UserSimple(UserSimple from){
        super(from);
        firstName           = from.getFirstName(); //getFirstName()
        lastName            = from.getLastName(); //getLastName()
        sex                 = from.getSex(); //getSex()
        city                = from.getCity(); //getCity()
        country             = from.getCountry(); //getCountry()
        bdate               = from.getBdate(); //getBdate()
        online              = from.getOnline(); //getOnline()
        lastSeenTime        = from.getLastSeenTime(); //getLastSeenTime()
        lastSeenPlatform    = from.getLastSeenPlatform(); //getLastSeenPlatform()
    }

    public UserSimple(){}

    /**
     * Copies only the base VkEntity part; every profile field keeps its declared default ("" or
     * -1, with sex SEX_UNDEFINED).
     */
    public UserSimple(VkEntity fromEntity){
        super(fromEntity);
    }

    /**
     * Fills the base fields through VkEntity.parseAndSet, then the profile fields from an SDK
     * VKApiUserFull parsed from the same JSON. The platform code and can-message flag are read
     * straight from the raw JSON, and each defaults to 0 when its key is absent. Missing city or
     * country objects become "" rather than null.
     */
    public static UserSimple parseAndSet(UserSimple userSimple, JSONObject jsonObject){
        try {
            JSONObject lastSeen = jsonObject.optJSONObject("last_seen");
            final VKApiUserFull vkApiUserFull = new VKApiUserFull().parse(jsonObject);
            userSimple = (UserSimple) VkEntity.parseAndSet(userSimple, jsonObject);
            userSimple
                    .setFirstName(vkApiUserFull.first_name)
                    .setLastName(vkApiUserFull.last_name)
                    .setSex(vkApiUserFull.sex)
                    .setCity(vkApiUserFull.city != null ? vkApiUserFull.city.title : "")
                    .setCountry(vkApiUserFull.country != null ? vkApiUserFull.country.title : "")
                    .setBdate(vkApiUserFull.bdate)
                    .setOnline(vkApiUserFull.online ? 1 : 0)
                    .setLastSeenTime(vkApiUserFull.last_seen)
                    .setLastSeenPlatform(lastSeen != null ? lastSeen.optInt("platform", 0) : 0)
                    .setCanMessage(jsonObject.optInt("can_write_private_message", 0));
        } catch (Throwable e) {
            // Any failure is logged and swallowed, so the caller gets back whatever object was
            // filled so far, possibly only partly populated.
            Tools.logCrash(TAG, "ERROR!!! parseAndSet()", e);
        }
        return userSimple;
    }

    public static UserSimple createByVKApiUserFull(VKApiUserFull from){
        // Builds a fresh user from an SDK object without raw JSON, so the platform is set to -2;
        // lastSeenPlatformIsEmpty is false for that value and the icon resolves to the computer
        // one. The deactivated code is 3 when banned and deleted, 1 when only banned, 2 when only
        // deleted, and 0 otherwise.
        return (UserSimple)
                new UserSimple()
                    .setFirstName(from.first_name)
                    .setLastName(from.last_name)
                    .setSex(from.sex)
                    .setCity(from.city != null ? from.city.title : "")
                    .setCountry(from.country != null ? from.country.title : "")
                    .setBdate(from.bdate)
                    .setOnline(from.online ? 1 : 0)
                    .setLastSeenTime(from.last_seen)
                    .setLastSeenPlatform(-2)
                    .setId(from.getId())
                    .setPhotoUrl(ToolsVk.getAvatar(from))
                    .setDeactivated(from.is_banned && from.is_deleted ? 3 : from.is_banned ? 1 : from.is_deleted ? 2 : 0);

    }

    public String getFirstName() {
        return firstName;
    }

    public boolean firstNameIsEmpty(){
        return firstName.isEmpty();
    }

    public UserSimple setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean lastNameIsEmpty(){
        return lastName.isEmpty();
    }

    public UserSimple setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public int getSex() {
        return sex;
    }

    public boolean sexIsEmpty(){
        // Tests for -1, not for the default SEX_UNDEFINED (0); getLastTimeOnlineForProfile handles
        // 0 separately.
        return sex == -1;
    }

    public UserSimple setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public String getCity() {
        return city;
    }

    public boolean cityIsEmpty(){
        return city.isEmpty();
    }

    @Override
    public String getFullName() {
        // Builds "first last" only while the base full name is empty and stores it in the base
        // class. After the first call, later name changes do not alter the result. Two empty names
        // still cache " ", which is not empty.
        if(super.getFullName().isEmpty()){
            setFullName(firstName + " " + lastName);
        }
        return super.getFullName();
    }

    public UserSimple setCity(String city) {
        this.city = city;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public boolean countryIsEmpty(){
        return country.isEmpty();
    }

    public UserSimple setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getBdate() {
        return bdate;
    }

    public boolean bDateIsEmpty(){ return bdate.isEmpty();}

    public UserSimple setBdate(String bdate) {
        this.bdate = bdate;
        return this;
    }

    public int getOnline() {
        return online;
    }

    public boolean onlineIsEmpty(){
        return online == -1;
    }

    public boolean isOnline(){
        return online == 1;
    }

    public UserSimple setOnline(int online) {
        this.online = online;
        return this;
    }

    public long getLastSeenTime() {
        return lastSeenTime;
    }

    public boolean lastSeenTimeIsEmpty(){
        return lastSeenTime == -1;
    }

    public UserSimple setLastSeenTime(long lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
        return this;
    }

    public int getLastSeenPlatform() {
        return lastSeenPlatform;
    }

    public boolean lastSeenPlatformIsEmpty(){
        return lastSeenPlatform == -1;
    }

    public UserSimple setLastSeenPlatform(int lastSeenPlatform) {
        this.lastSeenPlatform = lastSeenPlatform;
        return this;
    }

    public int getDeviceLastOnlineImageRes(){
        // Only the first test maps 0 to COMPUTER; the later tests compare the raw value, so 0 and
        // any unknown code both end at the final computer drawable.
        return (lastSeenPlatform != 0 ? lastSeenPlatform : PLATFORM.COMPUTER) == PLATFORM.MOBILE ? R.drawable.ic_device_last_seen_mobile : //1
                lastSeenPlatform == PLATFORM.IPHONE ? R.drawable.ic_device_last_seen_phone_iphone: //2
                        lastSeenPlatform == PLATFORM.IPAD ? R.drawable.ic_device_last_seen_ipad : //3
                                lastSeenPlatform == PLATFORM.ANDROID ? R.drawable.ic_device_last_seen_phone_android : //4
                                        lastSeenPlatform == PLATFORM.WINDOWS_PHONE ? R.drawable.ic_device_last_seen_phone_windows : //5
                                                lastSeenPlatform == PLATFORM.WINDOWS ? R.drawable.ic_device_last_seen_windows : //6
                                                        R.drawable.ic_device_last_seen_computer; //7 или любое другое
    }

    /**
     * Builds the "last seen" text from lastSeenTime in seconds. It returns "" for a time of 0 or an
     * unset time (-1), and on an exception it returns whatever was built so far.
     */
    public String getLastTimeOnlineForProfile(){
        String res = "";
        try {
            if (isOnline()) {
                res = GuestsVkApp.getContext().getString(R.string.label_online);
            } else if(lastSeenTime == 0 || lastSeenTimeIsEmpty()){
                return "";
            } else {
                Calendar now = Calendar.getInstance();
                Calendar last = Calendar.getInstance();
                last.setTimeInMillis(lastSeenTime * 1000);
                //Обычно последний раз был онлайн
                String label = "";
                // Sex 1 selects the women's wording and any other non-zero value the generic one.
                // With 0, the label stays "" and the text starts with the space added below.
                if(!sexIsEmpty()){
                    if(sex != 0){
                        label = GuestsVkApp.getContext().getString(sex == 1 ? R.string.label_last_time_online_women : R.string.label_last_time_online);
                    }
                }
                // Milliseconds between now and the last visit; only the branches for the same
                // calendar day use it.
                long delta = now.getTimeInMillis() - last.getTimeInMillis();
                // A visit in another calendar year shows the full date with the year.
                if(last.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
                    res += label;
                    res += " " + ToolsDate.convertDateLongToString(last.getTimeInMillis(), "d MMM yyyy в HH:mm", TimeZone.getDefault());
                } else if(last.get(Calendar.DAY_OF_YEAR) < now.get(Calendar.DAY_OF_YEAR) - 1) {
                    res += label;
                    res += " " + ToolsDate.convertDateLongToString(last.getTimeInMillis(), "d MMMM  в HH:mm", TimeZone.getDefault());
                } else if(last.get(Calendar.DAY_OF_YEAR) < now.get(Calendar.DAY_OF_YEAR)) {
                    res += label;
                    res += " вчера в " + ToolsDate.convertDateLongToString(last.getTimeInMillis(), "HH:mm", TimeZone.getDefault());
                } else if(delta >= 14400000L) {
                    res += label;
                    res += " сегодня в " + ToolsDate.convertDateLongToString(last.getTimeInMillis(), "HH:mm", TimeZone.getDefault());
                } else if(delta >= 3600000L) {
                    res += label;
                    // Here delta is at least 1 hour and under 4 hours, so count is 1, 2 or 3, and
                    // the fixed phrases cover every case. For example, 9000000 ms (2.5 h) gives 2.
                    int count = (int) (delta / 3600000L);
                    String hourStr = count == 1 ? "один час" :
                            count == 2 ? "два часа" :
                                    "три часа";
                    res += " " + hourStr + " назад";
                } else if(delta >= 60000L) {
                    res += label;
                    // Whole minutes, 1 to 59. For example, 125000 ms gives 2, and ToolsString
                    // chooses the matching word form.
                    int count = (int) (delta / 60000L);
                    String hourStr = ToolsString.getCountMinuteString(count);
                    res += " " + hourStr + " назад";
                } else if(delta >= 5000L) {
                    res += label;
                    // Whole seconds from 5 to 59; anything under 5000 ms falls to the "just now"
                    // text.
                    int count = (int) (delta / 1000L);
                    String secondStr = ToolsString.getCountSecondString(count);
                    res += " " + secondStr + " назад";
                } else {
                    res += label;
                    res += " только что";
                }
            }
        } catch (Throwable e){
            // Logs the raw seconds value so a failing timestamp can be traced; the method then
            // returns the partial res.
            Tools.logCrash(TAG, "ERROR!!! getLastTimeOnlineForProfile(" + String.valueOf(lastSeenTime) + ")", e);
        }
        return res;
    }

    /**
     * Returns false whenever getAge yields 0, including birth dates given without a year.
     */
    public boolean isAdult(){ return getAge() >= 18;}

    public int getAge(){
        int res = 0;
        if(!bdate.isEmpty()){
            // A birth date with fewer than three dot-separated parts, such as "15.3" (no year),
            // leaves the age at 0.
            if(bdate.split("\\.").length > 2){
                final Locale ruLocale = new Locale("ru");
                long bDateLong = ToolsDate.convertDateStringToLong(bdate, "d.M.yyyy", ruLocale);
                final Calendar now = Calendar.getInstance(ruLocale);
                final Calendar bDateCalendar = Calendar.getInstance(ruLocale);
                bDateCalendar.setTimeInMillis(bDateLong);
                // Starts from the difference in years and then subtracts one if this year's
                // birthday has not come yet. For example, bdate "20.12.2000" on 10 December 2024
                // gives 24, then 23, because the months match and day 20 is after day 10.
                res = now.get(Calendar.YEAR) - bDateCalendar.get(Calendar.YEAR);
                // Both calendars use the same zero-based MONTH numbering, so the comparison stays
                // consistent.
                if( (bDateCalendar.get(Calendar.MONTH) > now.get(Calendar.MONTH))
                        || ((now.get(Calendar.MONTH) == bDateCalendar.get(Calendar.MONTH))
                            && (bDateCalendar.get(Calendar.DAY_OF_MONTH) > now.get(Calendar.DAY_OF_MONTH))
                           )
                  ){
                    res--;
                }
            }
        }
        return res;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public String toString(boolean newLine) {
        String newLineStr = newLine ? "\n" : "";
        // Wraps the base class output in braces and appends each profile field after a comma;
        // newLine=true puts a line break after each separator.
        String res = "{" + newLineStr
                + super.toString(newLine);
        // An exception while appending is swallowed, and the string built up to that point is
        // returned without a closing brace.
        try {
            res += "," + newLineStr + "\"firstName\": \"" + getFirstName() + "\"";
            res += "," + newLineStr + "\"lastName\": \"" + getLastName() + "\"";
            res += "," + newLineStr + "\"sex\": \"" + String.valueOf(getSex()) + "\"";
            res += "," + newLineStr + "\"city\": " + getCity();
            res += "," + newLineStr + "\"country\": " + getCountry();
            res += "," + newLineStr + "\"bdate\": " + getBdate();
            res += "," + newLineStr + "\"online\": " + String.valueOf(getOnline());
            res += "," + newLineStr + "\"lastSeenTime\": " + String.valueOf(getLastSeenTime());
            res += "," + newLineStr + "\"lastSeenPlatform\": " + String.valueOf(getLastSeenPlatform());
            res += newLineStr + "}";
        } catch (Exception e){
        }
        return res;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base part first and then the fields in the order the Parcel constructor reads
        // them back; both sides must change together.
        super.writeToParcel(dest, flags);
        dest.writeString(getFirstName()); //firstName
        dest.writeString(getLastName()); //lastName
        dest.writeInt(getSex()); //sex
        dest.writeString(getCity()); //city
        dest.writeString(getCountry()); //country
        dest.writeString(getBdate()); //bdate
        dest.writeInt(getOnline()); //online
        dest.writeLong(getLastSeenTime()); //lastSeenTime
        dest.writeInt(getLastSeenPlatform()); //lastSeenPlatform
    }
}
