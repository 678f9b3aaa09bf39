/*
 * Models a user profile that Gson fills from JSON keys, adds display helpers over those raw
 * values, and writes itself into a Parcel after the VkEntity superclass fields. Raw ints such as
 * can_write_private_message and online stay -1 until set, and the helpers treat only 1 as true.
 * getLastTimeOnlineForProfile combines the online flag, sex and last seen time into a Russian
 * status line. getAge derives years from a d.M.yyyy birth date, and getDeviceLastOnlineImageRes
 * maps the last seen platform code to a drawable. writeToParcel and the private Parcel constructor
 * must stay in step, field for field.
 */
package code.model.parceler.entity.remoteKtx

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import code.GuestsVkApp
import code.R
import code.presentation.view.contract.entity.ISimpleEntity
import code.utils.Tools
import code.utils.tools.ToolsDate
import code.utils.tools.ToolsString

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

open class VkSimpleUser() : VkEntity(), Serializable {

    /**
     * CREATOR is also the companion, so TAG and TYPE are reached as VkSimpleUser.TAG and
     * VkSimpleUser.TYPE; createFromParcel delegates to the private Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<VkSimpleUser> {

        const val TAG = "VkSimpleUser"

        const val TYPE = "profile"

        override fun createFromParcel(source: Parcel) = VkSimpleUser(source)

        override fun newArray(size: Int): Array<VkSimpleUser?> = arrayOfNulls(size)
    }

    /**
     * These values are compared against sexCustom; -1 is a further value, reported by sexIsEmpty
     * and not listed here.
     */
    interface SEX {
        companion object {
            const val UNDEFINED = 0
            const val WOMEN = 1
            const val MEN = 2
        }
    }

    /**
     * These codes are compared against lastSeenCustom.platformCustom in
     * getDeviceLastOnlineImageRes; a code outside 1 to 7 falls back to the computer icon.
     */
    interface PLATFORM {
        companion object {
            const val MOBILE = 1
            const val IPHONE = 2
            const val IPAD = 3
            const val ANDROID = 4
            const val WINDOWS_PHONE = 5
            const val WINDOWS = 6
            const val COMPUTER = 7
        }
    }

    /**
     * -1 marks a value that was never set; canMessage returns true only for 1, so -1 and 0 both
     * read as false.
     */
    @SerializedName("can_write_private_message")
    var canMessageCustom: Int = -1

    @SerializedName("first_name")
    var firstNameCustom: String = ""

    @SerializedName("last_name")
    var lastNameCustom: String = ""

    @SerializedName("sex")
    var sexCustom = 0

    @SerializedName("city")
    var cityCustom: VkCity? = null

    @SerializedName("country")
    var country: VkCity? = null

    @SerializedName("bdate")
    var bdateCustom: String = ""

    /**
     * Follows the same convention as canMessageCustom: isOnline is true only for 1.
     */
    @SerializedName("online")
    var onlineCustom: Int = -1

    @SerializedName("last_seen")
    var lastSeenCustom: VkLastSeen? = null

    /**
     * Gson does not map this field; it is set through the constructor or setIndicator and carried
     * across parcels by its enum name.
     */
    private var indicator: ISimpleEntity.TypeIndicator = ISimpleEntity.TypeIndicator.NONE

    constructor(
        canMessageCustom: Int,
        firstNameCustom: String,
        lastNameCustom: String,
        sexCustom: Int,
        cityCustom: VkCity?,
        country: VkCity?,
        bdateCustom: String,
        onlineCustom: Int,
        lastSeenCustom: VkLastSeen?,
        indicator: ISimpleEntity.TypeIndicator
    ) : this() {
        this.canMessageCustom = canMessageCustom
        this.firstNameCustom = firstNameCustom
        this.lastNameCustom = lastNameCustom
        this.sexCustom = sexCustom
        this.cityCustom = cityCustom
        this.country = country
        this.bdateCustom = bdateCustom
        this.onlineCustom = onlineCustom
        this.lastSeenCustom = lastSeenCustom
        this.indicator = indicator
    }

    override fun getTypeEntity() = VkEntity.VkEntityType.USER

    override fun canMessage() = canMessageCustom == 1

    /**
     * Unlike getFullName this goes through String.format, but with two %s arguments the output is
     * the same first and last name string.
     */
    override fun getTitleName() = String.format("%s %s", firstNameCustom, lastNameCustom)

    override fun getIndicator(): ISimpleEntity.TypeIndicator = indicator

    /**
     * Returns 0 when the birth date is empty or has fewer than three dot-separated parts, such as
     * a day and month with no year.
     */
    fun getAge(): Int {
        var age = 0
        if (getBdate().isNotEmpty() && getBdate().split(".").size > 2) {
            val myCalendarLocale = Locale("ru");
            //            Сегодня
            val instanceNow = Calendar.getInstance(myCalendarLocale)
            //            Дата рождения
            val instanceBorn = Calendar.getInstance(myCalendarLocale)
            // Parsed with the pattern d.M.yyyy, so "15.6.1990" gives 15 June 1990.
            instanceBorn.timeInMillis = ToolsDate.convertDateStringToLong(getBdate(), "d.M.yyyy", myCalendarLocale)
            // Это часть нашего кода вычисления возраста
            age = instanceNow.get(Calendar.YEAR) - instanceBorn.get(Calendar.YEAR)
            // Takes one year off when this year's birthday has not come yet. Example: born
            // 15.6.1990 and today is 10 June 2024, the years give 34, the months are equal and 15
            // > 10, so the age becomes 33.
            if (instanceBorn.get(Calendar.MONTH) > instanceNow.get(Calendar.MONTH) ||
                    instanceNow.get(Calendar.MONTH) == instanceBorn.get(Calendar.MONTH) && instanceBorn.get(Calendar.DAY_OF_MONTH) > instanceNow.get(Calendar.DAY_OF_MONTH)) {
                age--
            }
        }
        return age
    }

    fun getBdate() = bdateCustom

    fun getCanMessage() = canMessageCustom

    fun getCity() = cityCustom

    fun getCityString() = cityCustom?.titleCustom ?: ""

    fun getCountryString() = country?.titleCustom ?: ""

    /**
     * Starts from the computer icon and keeps it when there is no last seen record or when its
     * platform matches none of the PLATFORM codes.
     */
    fun getDeviceLastOnlineImageRes(): Int {
        var deviceImageResId = R.drawable.ic_device_last_seen_computer
        if (lastSeenCustom != null) {
            when (lastSeenCustom?.platformCustom) {
                PLATFORM.MOBILE -> {
                    deviceImageResId = R.drawable.ic_device_last_seen_mobile
                }
                PLATFORM.IPHONE -> {
                    deviceImageResId = R.drawable.ic_device_last_seen_phone_iphone
                }
                PLATFORM.IPAD -> {
                    deviceImageResId = R.drawable.ic_device_last_seen_ipad
                }
                PLATFORM.ANDROID -> {
                    deviceImageResId = R.drawable.ic_device_last_seen_phone_android
                }
                PLATFORM.WINDOWS_PHONE -> {
                    deviceImageResId = R.drawable.ic_device_last_seen_phone_windows
                }
                PLATFORM.WINDOWS -> {
                    deviceImageResId = R.drawable.ic_device_last_seen_windows
                }
                PLATFORM.COMPUTER -> {
                    deviceImageResId = R.drawable.ic_device_last_seen_computer
                }
            }
        }
        return deviceImageResId
    }

    fun getFirstName() = firstNameCustom

    fun getFullName() = "$firstNameCustom $lastNameCustom"

    fun getLastName() = lastNameCustom

    fun getLastSeen() = lastSeenCustom

    @SuppressLint("StringFormatMatches")
    fun getLastTimeOnlineForProfile(): String {
        var strResult = ""
        try {
            // An online user gets only the online label, with no sex prefix and no time.
            if (isOnline()) {
                strResult = GuestsVkApp.getContext().getString(R.string.label_online)
                return strResult
            }

            // The last seen time is in seconds, hence the multiply by 1000 below; a missing record
            // or a zero time gives an empty string.
            val lastOnlineLong = lastSeenCustom?.timeCustom ?: 0L
            if (lastOnlineLong == 0L) {
                return ""
            }
            val instanceNow = Calendar.getInstance()
            val instanceLast = Calendar.getInstance()
            instanceLast.timeInMillis = lastOnlineLong * 1000

            // Sex 1 adds the feminine string, and any other value except -1 and 0 adds the default
            // string; for -1 or 0 no prefix is added, so the result starts with a space.
            if (!sexIsEmpty() && sexCustom != SEX.UNDEFINED) {
                strResult += GuestsVkApp.getContext().getString(if (sexCustom == SEX.WOMEN) R.string.label_last_time_online_women else R.string.label_last_time_online)
            }
            val timeDiff = instanceNow.timeInMillis - instanceLast.timeInMillis
            // The branches run from oldest to newest. Example with now on 3 March at 12:00: a time
            // in an earlier year, even 31 December just past, prints day, short month and year; 1
            // March prints day and full month; 2 March takes the yesterday phrase; 08:00 the same
            // day is at least four hours back and prints today with the clock time.
            if (instanceLast.get(Calendar.YEAR) != instanceNow.get(Calendar.YEAR)) {
                strResult += " " + ToolsDate.convertDateLongToString(instanceLast.timeInMillis, "d MMM yyyy в HH:mm", TimeZone.getDefault())
            } else if (instanceLast.get(Calendar.DAY_OF_YEAR) < instanceNow.get(Calendar.DAY_OF_YEAR) - 1) {
                strResult += " " + ToolsDate.convertDateLongToString(instanceLast.timeInMillis, "d MMMM  в HH:mm", TimeZone.getDefault())
            } else if (instanceLast.get(Calendar.DAY_OF_YEAR) < instanceNow.get(Calendar.DAY_OF_YEAR)) {
                strResult += " вчера в " + ToolsDate.convertDateLongToString(instanceLast.timeInMillis, "HH:mm", TimeZone.getDefault())
            } else if (timeDiff >= 60 * 1000 * 60 * 4) {
                strResult += " сегодня в " + ToolsDate.convertDateLongToString(instanceLast.timeInMillis, "HH:mm", TimeZone.getDefault())
            } else if (timeDiff >= 60 * 1000 * 60) {
                // This branch is reached only for a gap of at least one hour and under four hours
                // on the same day, so the division yields 1, 2 or 3 and the else branch covers 3.
                val hour = (timeDiff / (60 * 1000 * 60)).toInt()
                strResult += " " + when (hour) {
                    1 -> {
                        "один час"
                    }
                    2 -> {
                        "два часа"
                    }
                    else -> {
                        "три часа"
                    }
                } + " назад"
            } else if (timeDiff >= 60 * 1000) {
                // Covers a gap from one minute to under an hour; for example 150,000 ms gives 2,
                // and ToolsString supplies the wording.
                val minute = (timeDiff / (60 * 1000)).toInt()
                strResult += " " + ToolsString.getCountMinuteString(minute) + " назад"
            } else if (timeDiff >= 5 * 1000) {
                // Covers a gap from five seconds to under a minute, counted in whole seconds.
                val second = (timeDiff / 1000).toInt()
                strResult += " " + ToolsString.getCountSecondString(second) + " назад"
            } else {
                // Reached for a gap under five seconds, and also for any negative gap when the
                // last seen time is ahead of the device clock.
                strResult += " только что"
            }
        } catch (ex: Throwable) {
            // Any exception is logged with the raw last seen time, and whatever text was built
            // before it is still returned.
            Tools.logCrash(TAG, "ERROR!!! getLastTimeOnlineForProfile(${lastSeenCustom?.timeCustom})", ex)
        }

        return strResult
    }

    fun getOnline() = onlineCustom

    fun getSex() = sexCustom

    fun isOnline() = onlineCustom == 1

    /**
     * The setters return this so calls can be chained; setIndicator is the exception and returns
     * Unit.
     */
    fun setBdate(bdate: String): VkSimpleUser {
        this.bdateCustom = bdate
        return this
    }

    open fun setCanMessage(canMessageCustom: Int): VkSimpleUser {
        this.canMessageCustom = canMessageCustom
        return this
    }

    fun setCity(city: VkCity): VkSimpleUser {
        this.cityCustom = city
        return this
    }

    fun setFirstName(firstNameCustom: String): VkSimpleUser {
        this.firstNameCustom = firstNameCustom
        return this
    }

    fun setIndicator(indicator: ISimpleEntity.TypeIndicator) {
        this.indicator = indicator
    }

    fun setLastName(lastNameCustom: String): VkSimpleUser {
        this.lastNameCustom = lastNameCustom
        return this
    }

    fun setLastSeen(lastSeenCustom: VkLastSeen): VkSimpleUser {
        this.lastSeenCustom = lastSeenCustom
        return this
    }

    fun setOnline(onlineCustom: Int): VkSimpleUser {
        this.onlineCustom = onlineCustom
        return this
    }

    fun setSex(sexCustom: Int): VkSimpleUser {
        this.sexCustom = sexCustom
        return this
    }

    /**
     * -1 counts as unknown sex, while the default 0 is SEX.UNDEFINED; getLastTimeOnlineForProfile
     * skips the prefix for both.
     */
    fun sexIsEmpty() = sexCustom == -1

    /**
     * Field order must match the Parcel constructor, the VkEntity fields first. Each nullable
     * object is preceded by an int flag, 0 for null and 1 for present, which the reader checks
     * before calling the matching CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The VkEntity part goes first because the Parcel constructor rebuilds it with
        // VkEntity.CREATOR before reading anything else.
        super.writeToParcel(dest, flags)
        dest.writeInt(this.canMessageCustom)
        dest.writeString(this.firstNameCustom)
        dest.writeString(this.lastNameCustom)
        dest.writeInt(this.sexCustom)
        if (this.cityCustom == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.cityCustom?.writeToParcel(dest, flags)
        }
        if (this.country == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.country?.writeToParcel(dest, flags)
        }
        dest.writeString(this.bdateCustom)
        dest.writeInt(this.onlineCustom)
        if (this.lastSeenCustom == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.lastSeenCustom?.writeToParcel(dest, flags)
        }
        // The enum is stored by name, not by ordinal.
        dest.writeString(indicator.name)
    }

    private constructor(parcel: Parcel) : this() {
        // Reading the VkEntity consumes the superclass part of the parcel and hands it to
        // setEntityFields, so the next read is canMessageCustom.
        val entity = VkEntity.CREATOR.createFromParcel(parcel)
        setEntityFields(entity)
        canMessageCustom = parcel.readInt()
        // The !! throws if a null string is read; writeToParcel writes only these non-null String
        // fields.
        firstNameCustom = parcel.readString()!!
        lastNameCustom = parcel.readString()!!
        sexCustom = parcel.readInt()
        cityCustom = if (parcel.readInt() == 0) null else VkCity.CREATOR.createFromParcel(parcel)
        country = if (parcel.readInt() == 0) null else VkCity.CREATOR.createFromParcel(parcel)
        bdateCustom = parcel.readString()!!
        onlineCustom = parcel.readInt()
        lastSeenCustom = if (parcel.readInt() == 0) null else VkLastSeen.CREATOR.createFromParcel(parcel)
        // valueOf throws IllegalArgumentException if the stored name matches no TypeIndicator
        // constant, for example after a constant is renamed.
        indicator = ISimpleEntity.TypeIndicator.valueOf(parcel.readString()!!)
    }
}
