/*
 * Represents a remote user profile that Gson fills through its SerializedName keys and that
 * Parceler wraps for passing in Android parcels. It holds names, sex, birth date, an online flag,
 * city and country, a last-seen record and a list indicator. The int flags canMessage and online
 * default to -1 and count as true only when exactly 1. The setters return this so they can be
 * chained. The class also derives display values: an age from the birth date, a last-online phrase
 * from app string resources and the last-seen time, and a device icon from the last-seen platform.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import code.GuestsVkApp;
import code.R;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.utils.Tools;
import code.utils.tools.ToolsDate;
import code.utils.tools.ToolsString;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.parceler.Parcel;
import org.parceler.Parcels;

@Parcel
public class VkSimpleUser
        extends VkEntity
{
    /**
     * Codes stored in sex; getLastTimeOnlineForProfile picks the women's template for WOMEN and
     * the other template for any further non-empty value.
     */
    public interface SEX {
        int UNDEFINED = 0;
        int WOMEN = 1;
        int MEN = 2;
    }

    /**
     * Platform codes compared with lastSeen.getPlatform() in getDeviceLastOnlineImageRes.
     */
    interface PLATFORM {
        int MOBILE = 1;      // Мобильная версия
        int IPHONE = 2;     // Приложение для iPhone
        int IPAD = 3;       // Приложение для iPad
        int ANDROID = 4;    // Приложение для Android
        int WINDOWS_PHONE = 5;  // Приложение для Windows Phone
        int WINDOWS = 6;    // Приложение для Windows
        int COMPUTER = 7;   // Полная версия сайта
    }

    public static final String TYPE = "profile";
    public static final String TAG = "VkSimpleUser";

    /**
     * Starts at -1 when the key is absent; canMessage() is true only for 1, and the copy
     * constructor turns every other value into 0.
     */
    @SerializedName("can_write_private_message")
    protected int canMessage = -1;

    @SerializedName("first_name")
    protected String  firstName = "";

    @SerializedName("last_name")
    protected String  lastName = "";

    @SerializedName("sex")
    protected int sex = SEX.UNDEFINED;

    @SerializedName("bdate")
    protected String  bdate = "";

    /**
     * Same convention as canMessage: -1 by default, and isOnline() is true only for 1.
     */
    @SerializedName("online")
    protected int online = -1;

    @SerializedName("city")
    protected VkCity city;

    @SerializedName("country")
    protected VkCity country;

    @SerializedName("last_seen")
    protected VkLastSeen lastSeen;

    /**
     * This field has no JSON key and is set through setIndicator; it defaults to NONE and is
     * parceled by constant name.
     */
    protected ISimpleEntity.TypeIndicator indicator = ISimpleEntity.TypeIndicator.NONE;

    public VkSimpleUser() {
    }

    /**
     * Flags are normalised to 1 or 0 through canMessage() and isOnline(), so a -1 in the source
     * becomes 0. The city, country and lastSeen fields share the source's references.
     */
    protected VkSimpleUser(VkSimpleUser entity) {
        super(entity);
        canMessage = entity.canMessage() ? 1 : 0;
        firstName = entity.getFirstName();
        lastName = entity.getLastName();
        sex = entity.getSex();
        city = entity.getCity();
        country = entity.getCountry();
        bdate = entity.getBdate();
        online = entity.isOnline() ? 1 : 0;
        lastSeen = entity.getLastSeen();
    }

    @Override
    public boolean canMessage(){
        return canMessage == 1;
    }

    /**
     * With an empty lastName, first name "Ann" gives "Ann " with a trailing space.
     */
    @Override
    public String getTitleName() {
        return String.format("%s %s", firstName, lastName);
    }

    @Override
    protected VkEntityType getTypeEntity() {
        return VkEntityType.USER;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Builds JSON-like text in which bdate and online are written without quotes. Any exception is
     * swallowed and the text built up to that point is returned.
     */
    @Override
    public String toString(boolean formatted) {
        String newLine = formatted ? "\n" : "";
        String out = "{"+ newLine;
        try {
            out += super.toString(formatted);
            out += ","+ newLine +"\"firstName\": \""+ getFirstName() +"\"";
            out += ","+ newLine +"\"lastName\": \""+ getLastName() +"\"";
            out += ","+ newLine +"\"sex\": \""+ String.valueOf(getSex()) +"\"";
            out += ","+ newLine +"\"city\": "+ (getCity() == null ? "null" : getCity().toString(formatted));
            out += ","+ newLine +"\"country\": "+ (getCountry() == null ? "null" : getCountry().toString(formatted));
            out += ","+ newLine +"\"bdate\": "+ getBdate();
            out += ","+ newLine +"\"online\": "+ String.valueOf(isOnline());
            out += ","+ newLine +"\"lastSeen\": "+ (getLastSeen() == null ? "null" : getLastSeen().toString(formatted));
            out += newLine+"}";
        } catch (Exception e) {
            //ignore
        }
        return out;
    }

    public int getCanMessage() {
        return canMessage;
    }

    public VkSimpleUser setCanMessage(int canMessage) {
        this.canMessage = canMessage;
        return this;
    }

    public String getFirstName() {
        return firstName;
    }

    public VkSimpleUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public VkSimpleUser setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public int getSex() {
        return sex;
    }

    public VkSimpleUser setSex(int sex) {
        this.sex = sex;
        return this;
    }

    /**
     * True only for -1, not for the default SEX.UNDEFINED (0), so getLastTimeOnlineForProfile
     * tests both values.
     */
    public boolean sexIsEmpty(){
        return sex == -1;
    }

    /**
     * Returns an empty string rather than null when no city is set; getCountryString does the same
     * for the country.
     */
    public String getCityString() {
        return city == null ? "" : city.getTitle();
    }

    public VkCity getCity() {
        return city;
    }

    public VkSimpleUser setCity(VkCity city) {
        this.city = city;
        return this;
    }

    public String getCountryString() {
        return country == null ? "" : country.getTitle();
    }

    public VkCity getCountry() {
        return country;
    }

    public VkSimpleUser setCountry(VkCity country) {
        this.country = country;
        return this;
    }

    public String getBdate() {
        return bdate;
    }

    public VkSimpleUser setBdate(String bdate) {
        this.bdate = bdate;
        return this;
    }

    public boolean isOnline() {return online == 1;}

    public int getOnline() {
        return online;
    }

    public VkSimpleUser setOnline(int online) {
        this.online = online;
        return this;
    }

    public VkLastSeen getLastSeen() {
        return lastSeen;
    }

    public VkSimpleUser setLastSeen(VkLastSeen lastSeen) {
        this.lastSeen = lastSeen;
        return this;
    }

    /**
     * Parcels.wrap picks the VkSimpleUser$$Parcelable wrapper, so any field that must survive
     * parceling has to be listed in that class's write and read methods.
     */
    @Override
    public Parcelable toParcelable(){
        return Parcels.wrap(this);
    }

    public String getFullName() {
        return firstName +" "+ lastName;
    }

    /**
     * A bdate with fewer than three dot-separated parts, such as "15.6" without a year, leaves the
     * age at 0. Born 15.6.2000 and asked on 10.3.2024, the year difference of 24 drops to 23
     * because June is later than March.
     */
    public int getAge() {
        int age = 0;
        if (!bdate.isEmpty() && bdate.split("\\.").length > 2) {
            // The birth date is parsed as day.month.year without zero padding, for example
            // "5.9.1990".
            Locale locale = new Locale("ru");
            long timeBirthDate = ToolsDate.convertDateStringToLong(bdate, "d.M.yyyy", locale);

            Calendar calendarNow = Calendar.getInstance(locale);
            Calendar calendarBirthDate = Calendar.getInstance(locale);
            calendarBirthDate.setTimeInMillis(timeBirthDate);
            int yearNow = calendarNow.get(Calendar.YEAR);
            int yearBirthDate = calendarBirthDate.get(Calendar.YEAR);
            age = yearNow - yearBirthDate;
            // One year is subtracted when this year's birthday has not come yet: the birth month
            // is later than now, or it is the same month with a later day.
            if (
                    calendarBirthDate.get(Calendar.MONTH) > calendarNow.get(Calendar.MONTH)
                            || (calendarNow.get(Calendar.MONTH) == calendarBirthDate.get(Calendar.MONTH)
                            && calendarBirthDate.get(Calendar.DAY_OF_MONTH) > calendarNow.get(Calendar.DAY_OF_MONTH)
                    )){
                age--;
            }
        }
        return age;
    }

    /**
     * Returns the online label when online, an empty string when there is no last-seen time, and
     * otherwise a sex-specific template followed by a time phrase. Any failure is logged and the
     * text built so far is returned.
     */
    public String getLastTimeOnlineForProfile() {
        String templateResult = "";
        try {
            if (isOnline()){
                return GuestsVkApp.getContext().getString(R.string.label_online);
            } else {
                if (lastSeen == null || lastSeen.getTime() == 0) {
                    return "";
                } else {
                    Calendar calendarNow = Calendar.getInstance();
                    Calendar calendarLastSeen = Calendar.getInstance();
                    // lastSeen stores seconds, while Calendar expects milliseconds.
                    calendarLastSeen.setTimeInMillis(lastSeen.getTime() * 1000L);

                    // For sex -1 or 0 no template is used, so the result starts with the space of
                    // the time phrase.
                    if (sexIsEmpty() || sex == 0){
                        //nothing
                    } else {
                        if (sex == 1) {
                            templateResult = GuestsVkApp.getContext().getString(R.string.label_last_time_online_women);
                        } else {
                            templateResult = GuestsVkApp.getContext().getString(R.string.label_last_time_online);
                        }
                    }

                    // The elapsed milliseconds are only used by the same-day branches below.
                    long timeBetween = calendarNow.getTimeInMillis() - calendarLastSeen.getTimeInMillis();

                    // The branches go from coarse calendar checks to fine elapsed times, and the
                    // first match wins: another year shows the full date, two or more days back
                    // shows day and month, the day before shows the time only, and the same day is
                    // split by elapsed time.
                    if (calendarLastSeen.get(Calendar.YEAR) != calendarNow.get(Calendar.YEAR)){
                        templateResult += " "+ ToolsDate.convertDateLongToString(calendarLastSeen.getTimeInMillis(), "d MMM yyyy в HH:mm", TimeZone.getDefault());
                    } else if (calendarLastSeen.get(Calendar.DAY_OF_YEAR) < (calendarNow.get(Calendar.DAY_OF_YEAR) - 1)){
                        templateResult += " "+ ToolsDate.convertDateLongToString(calendarLastSeen.getTimeInMillis(), "d MMMM  в HH:mm", TimeZone.getDefault());
                    } else if (calendarLastSeen.get(Calendar.DAY_OF_YEAR) < calendarNow.get(Calendar.DAY_OF_YEAR)) {
                        templateResult += " вчера в "+ ToolsDate.convertDateLongToString(calendarLastSeen.getTimeInMillis(), "HH:mm", TimeZone.getDefault());
                    } else if (timeBetween >= 4 * 3600000L) {
                        templateResult += " сегодня в "+ ToolsDate.convertDateLongToString(calendarLastSeen.getTimeInMillis(), "HH:mm", TimeZone.getDefault());
                    } else if (timeBetween >= 3600000L) {
                        // This branch covers 1 to under 4 hours, so the count is 1, 2 or 3; 2.5
                        // hours is 9,000,000 / 3,600,000 = 2.
                        int countHours = (int)(timeBetween/(3600000L));
                        templateResult += " "+ (countHours == 1 ? "один час" : (countHours == 2 ? "два часа" : "три часа")) +" назад";
                    } else if (timeBetween >= 60000L) {
                        // For example, 150,000 ms gives 2 minutes.
                        int countMinute = (int)(timeBetween/(60000L));

                        templateResult += " "+ ToolsString.getCountMinuteString(countMinute) +" назад";
                    } else if (timeBetween >= 5 * 1000L) {
                        // This branch covers 5 to 59 seconds; anything under 5 seconds falls to
                        // the final fixed phrase.
                        int countSeconds = (int)(timeBetween/(1000L));

                        templateResult += " "+ ToolsString.getCountSecondString(countSeconds) +" назад";
                    } else {
                        templateResult += " только что";
                    }
                }
            }
        } catch (Throwable ex){
            Tools.logCrash(TAG, "ERROR!!! getLastTimeOnlineForProfile("+ String.valueOf(lastSeen.getTime()) +")", ex);
        }
        return templateResult;
    }

    /**
     * Both a missing last-seen record and an unknown platform code give the computer icon.
     */
    public int getDeviceLastOnlineImageRes(){
        if (lastSeen == null){
            return R.drawable.ic_device_last_seen_computer;
        }
        switch (lastSeen.getPlatform()) {
            case PLATFORM.ANDROID:
                return R.drawable.ic_device_last_seen_phone_android;
            case PLATFORM.WINDOWS_PHONE:
                return R.drawable.ic_device_last_seen_phone_windows;
            case PLATFORM.IPHONE:
                return R.drawable.ic_device_last_seen_phone_iphone;
            case PLATFORM.IPAD:
                return R.drawable.ic_device_last_seen_ipad;
            case PLATFORM.WINDOWS:
                return R.drawable.ic_device_last_seen_windows;
            case PLATFORM.COMPUTER:
                return R.drawable.ic_device_last_seen_computer;
            case PLATFORM.MOBILE:
                return R.drawable.ic_device_last_seen_mobile;
            default:
                return R.drawable.ic_device_last_seen_computer;
        }
    }

    public void setIndicator(ISimpleEntity.TypeIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public ISimpleEntity.TypeIndicator getIndicator() {
        return indicator;
    }
}
