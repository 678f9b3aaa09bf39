/*
 * Holds one community record whose fields are filled from JSON keys named by the Gson
 * SerializedName annotations, and moves it between Android components as a Parcelable. Raw numeric
 * flags such as is_member, is_closed, is_admin and can_message are kept as ints and read through
 * helpers that compare them with 1. The parsed Type and the big avatar address are worked out on
 * first use and cached in private fields. Those cached fields are also parcelled, so the cache
 * survives the trip. writeToParcel writes the VkEntity fields first and then the group fields, and
 * CREATOR reads them back in that same order.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.R
import code.presentation.view.contract.entity.ISimpleEntity
import code.utils.interfaces.ITagImpl
import code.utils.tools.ToolsString

import com.google.gson.annotations.SerializedName

class VkGroup : VkEntity {

    companion object Static : ITagImpl {

        override val TAG = VkGroup::class.java.simpleName!!

        @JvmField
        val CREATOR = object : Parcelable.Creator<VkGroup> {
            // Reads fields in exactly the order writeToParcel writes them, the VkEntity fields
            // first. Every nullable object or list is preceded by a 0/1 presence flag, and a 0
            // means its body is absent.
            override fun createFromParcel(parcel: Parcel): VkGroup {
                // The base fields come first in the parcel, so they are read into a standalone
                // VkEntity here and copied onto the finished group afterwards by setEntityFields.
                val entity = VkEntity.CREATOR.createFromParcel(parcel)
                val canMessage = parcel.readInt()
                val nameCustom = parcel.readString()
                val isClosedCustom = parcel.readInt()
                val type = parcel.readString()
                val status = parcel.readString()
                val city = if (parcel.readInt() == 0) null else VkCity.CREATOR.createFromParcel(parcel)
                // country is written with VkCity's own writeToParcel, so reading it back with
                // VkCity.CREATOR keeps the layout symmetric.
                val country = if (parcel.readInt() == 0) null else VkCity.CREATOR.createFromParcel(parcel)
                val site = parcel.readString()
                val isAdminCustom = parcel.readInt()
                val membersCount = parcel.readInt()
                val isMemberCustom = parcel.readInt()
                val ageLimits = parcel.readInt()
                val screenName = parcel.readString()
                val activity = parcel.readString()
                val description = parcel.readString()
                val links: ArrayList<VkLinkGroupProfile>?
                if (parcel.readInt() == 0) {
                    links = null
                } else {
                    // The size follows the flag, so a flag of 1 with a size of 0 rebuilds an empty
                    // list that is not null, which stays distinct from a null list.
                    val linksSize = parcel.readInt()
                    links = ArrayList<VkLinkGroupProfile>(linksSize)
                    for (index in 0 until linksSize) {
                        links.add(VkLinkGroupProfile.CREATOR.createFromParcel(parcel))
                    }
                }
                val contacts: ArrayList<VkGroupContact>?
                if (parcel.readInt() == 0) {
                    contacts = null
                } else {
                    val contactsSize = parcel.readInt()
                    contacts = ArrayList<VkGroupContact>(contactsSize)
                    for (index in 0 until contactsSize) {
                        contacts.add(VkGroupContact.CREATOR.createFromParcel(parcel))
                    }
                }
                val counters = if (parcel.readInt() == 0) null else VkGroupCounters.CREATOR.createFromParcel(parcel)
                // parsedType travels as its constant name. When it is absent it stays null, so
                // getParsedType can still derive it from type later.
                val parsedType = if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()!!)
                // preparedContactsCustom is written without a presence flag, so the element count
                // is read directly.
                val customContactsSize = parcel.readInt()
                val preparedContactsCustom = ArrayList<VkGroupContact>(customContactsSize)
                for (index in 0 until customContactsSize) {
                    preparedContactsCustom.add(VkGroupContact.CREATOR.createFromParcel(parcel))
                }
                // writeToParcel always writes avatarBigURL and the indicator name as non-null
                // strings, which is why these two reads can use !!.
                val avatarBigURL = parcel.readString()!!
                val indicator = ISimpleEntity.TypeIndicator.valueOf(parcel.readString()!!)
                return VkGroup(canMessage, nameCustom, isClosedCustom, type, status, city, country, site,
                        isAdminCustom, membersCount, isMemberCustom, ageLimits, screenName, activity, description,
                        links, contacts, counters, parsedType, preparedContactsCustom, avatarBigURL, indicator).apply {
                    setEntityFields(entity)
                }
            }

            override fun newArray(size: Int): Array<VkGroup?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * filter holds the lowercase form of each constant, but getParsedType and setType match text
     * against the constant names after upper-casing it.
     */
    enum class Type(val filter: String) {
        GROUP("group"),
        EVENT("event"),
        PAGE("page")
    }

    /**
     * -1 means can_message was never filled in. isFullObject relies on this sentinel, and
     * canMessage() is true only for 1.
     */
    @SerializedName("can_message")
    var canMessage = -1
    @SerializedName("name")
    var nameCustom: String? = null
    @SerializedName("is_closed")
    var isClosedCustom = 0
    @SerializedName("type")
    var type: String? = null
    @SerializedName("status")
    var status: String? = null
    @SerializedName("city")
    var city: VkCity? = null
    @SerializedName("country")
    var country: VkCity? = null
    @SerializedName("site")
    var site: String? = null
    @SerializedName("is_admin")
    var isAdminCustom = 0
    @SerializedName("members_count")
    var membersCount = 0
    @SerializedName("is_member")
    var isMemberCustom = 0
    @SerializedName("age_limits")
    var ageLimits = 0
    @SerializedName("screen_name")
    var screenName: String? = null
    @SerializedName("activity")
    var activity: String? = null
    @SerializedName("description")
    var description: String? = null
    @SerializedName("links")
    var links: List<VkLinkGroupProfile>? = null
    @SerializedName("contacts")
    var contacts: List<VkGroupContact>? = null
    @SerializedName("counters1")
    var counters: VkGroupCounters? = null
    /**
     * Cache of type parsed into Type, filled by getParsedType or set directly by setType. It is
     * not refreshed if type changes afterwards.
     */
    private var parsedType: Type? = null
    @SerializedName("preparedContacts")
    var preparedContactsCustom = ArrayList<VkGroupContact>()
    /**
     * An empty value means the avatar has not been resolved yet; see getAvatarBigURL.
     */
    private var avatarBigURL = ""
    private var indicator = ISimpleEntity.TypeIndicator.NONE
    override fun getIndicator() = indicator
    fun setIndicator(indicator: ISimpleEntity.TypeIndicator) { this.indicator = indicator }

    constructor() : super() {}

    constructor(canMessage: Int = -1, nameCustom: String? = null, isClosedCustom: Int = 0, type: String? = null,
                status: String? = null, city: VkCity? = null, country: VkCity? = null, site: String? = null,
                isAdminCustom: Int = 0, membersCount: Int = 0, isMemberCustom: Int = 0, ageLimits: Int = 0,
                screenName: String? = null, activity: String? = null, description: String? = null,
                links: List<VkLinkGroupProfile>? = null, contacts: List<VkGroupContact>? = null,
                counters: VkGroupCounters? = null, parsedType: Type? = null,
                preparedContactsCustom: ArrayList<VkGroupContact> = ArrayList(), avatarBigURL: String = "",
                indicator: ISimpleEntity.TypeIndicator = ISimpleEntity.TypeIndicator.NONE) : super() {
        this.canMessage = canMessage
        this.nameCustom = nameCustom
        this.isClosedCustom = isClosedCustom
        this.type = type
        this.status = status
        this.city = city
        this.country = country
        this.site = site
        this.isAdminCustom = isAdminCustom
        this.membersCount = membersCount
        this.isMemberCustom = isMemberCustom
        this.ageLimits = ageLimits
        this.screenName = screenName
        this.activity = activity
        this.description = description
        this.links = links
        this.contacts = contacts
        this.counters = counters
        this.parsedType = parsedType
        this.preparedContactsCustom = preparedContactsCustom
        this.avatarBigURL = avatarBigURL
        this.indicator = indicator
    }

    override fun canMessage(): Boolean = canMessage == 1

    /**
     * Each count check treats a missing counters object as empty. For example, counters with
     * albums = 3 gives false, and a null counters gives true.
     */
    fun countAlbumIsEmpty(): Boolean = (counters == null
            || counters?.albums == 0)

    fun countAudioIsEmpty(): Boolean = (counters == null
            || counters?.audios == 0)

    fun countDocIsEmpty(): Boolean = (counters == null
            || counters?.docs == 0)

    /**
     * Unlike the others, this check reads the links list rather than counters: a null or zero-size
     * list counts as empty.
     */
    fun countLinksIsEmpty(): Boolean = (links == null
            || links?.size == 0)

    fun countPhotoIsEmpty(): Boolean = (counters == null
            || counters?.photos == 0)

    fun countTopicIsEmpty(): Boolean = (counters == null
            || counters?.topics == 0)

    fun countVideoIsEmpty(): Boolean = (counters == null
            || counters?.videos == 0)

    /**
     * Resolves the avatar once and caches it. It takes the first of photo200Custom, photo100Custom
     * and photo50Custom that is non-empty and differs from the address hard-coded for that size.
     * If all three fail, the cache stays empty, so the search runs again on the next call.
     */
    fun getAvatarBigURL(): String {
        if (this.avatarBigURL.isEmpty()) {
            if (photo200Custom.length > 0
                    && "https://vk.com/images/camera_200.png" != photo200Custom) {
                this.avatarBigURL = photo200Custom
            } else if (photo100Custom.length > 0
                    && "http://vk.com/images/camera_b.gif" != photo100Custom) {
                this.avatarBigURL = photo100Custom
            } else if (photo50Custom.length > 0
                    && "http://vk.com/images/camera_c.gif" != photo50Custom) {
                this.avatarBigURL = photo50Custom
            } else {
                this.avatarBigURL = ""
            }
        }
        return this.avatarBigURL
    }

    /**
     * Collects each contact's userId in list order, keeping duplicates. A null contacts list
     * yields an empty list.
     */
    fun getContactsIds(): List<Long> {
        val longIds = ArrayList<Long>()
        if (contacts != null) {
            for (contact in contacts!!) {
                longIds.add(contact.userId)
            }
        }
        return longIds
    }

    /**
     * The result is never positive: a non-negative id is negated, so 42 gives -42, while -42 stays
     * -42 and 0 stays 0.
     */
    val correctId: Long
        get() = if (id >= 0) (-id) else id

    /**
     * Builds the rounded member count, two spaces, then a status phrase chosen from
     * isMemberCustom, type and isClosedCustom. type is compared case-insensitively with the enum
     * constant names, so "group" matches GROUP, and a null type matches nothing.
     */
    fun getGroupInfoUser(): String {
        val sb = StringBuilder()
        sb.append(ToolsString.getRoundedCountMembers(membersCount))
        sb.append("  ")
        // Members get a subscription phrase for a page or a membership phrase for a group.
        // Non-members get a closed or open group phrase, chosen by isClosedCustom, or a public
        // page phrase.
        if (isMemberCustom == 1) {
            if (type.equals(Type.PAGE.toString(), ignoreCase = true)) {
                sb.append("Вы подписаны")
            } else if (type.equals(Type.GROUP.toString(), ignoreCase = true)) {
                sb.append("Вы состоите в группе")
            }
        } else {
            if (type.equals(Type.GROUP.toString(), ignoreCase = true)) {
                if (isClosedCustom == 1) {
                    sb.append("Закрытая группа")
                } else {
                    sb.append("Открытая группа")
                }
            } else if (type.equals(Type.PAGE.toString(), ignoreCase = true)) {
                sb.append("Публичная страница")
            }
        }
        // Neither branch above handles an event, so its phrase is added here whatever the
        // membership.
        if (type.equals(Type.EVENT.toString(), ignoreCase = true)) {
            sb.append("Мероприятие")
        }
        // Trimming drops the two trailing spaces when no phrase was added, for example when type
        // is null or unrecognised.
        return sb.toString().trim { it <= ' ' }
    }

    /**
     * Derives the value once from type. valueOf throws IllegalArgumentException when the
     * upper-cased text names no constant, and a null type leaves the result null.
     */
    fun getParsedType(): Type? {
        if (parsedType == null) {
            if (null != this.type) {
                parsedType = Type.valueOf(this.type?.toUpperCase() as String)
            }
        }
        return parsedType
    }

    /**
     * Returns an empty string instead of null when the name is missing.
     */
    override fun getTitleName(): String = nameCustom ?: ""

    override fun getModelLayout(): Int = R.layout.item_group

    override fun getTypeEntity(): VkEntityType = VkEntityType.COMMUNITY


    /**
     * Alias for preparedContactsCustom. The setter replaces the list reference instead of copying
     * it.
     */
    var preparedContacts: ArrayList<VkGroupContact>
        get() {
            return preparedContactsCustom
        }
        set(value) {
            preparedContactsCustom = value
        }

    fun isAdmin(): Boolean = isAdminCustom == 1

    /**
     * Only values of 2 and above count as adult; 0 and 1 do not.
     */
    fun isAdultGroup(): Boolean = ageLimits >= 2

    fun isClosed(): Boolean = isClosedCustom == 1

    /**
     * True once can_message has been set to anything other than the -1 sentinel.
     */
    val isFullObject: Boolean
        get() = canMessage != -1

    fun isMember(): Boolean = isMemberCustom == 1

    fun setAgeLimit(ageLimit: Int) {
        this.ageLimits = ageLimit
    }

    /**
     * Only fills the parsedType cache; the raw type string, which getGroupInfoUser reads, is left
     * unchanged. Text that names no constant falls back to GROUP, so "event" gives EVENT while
     * "club" gives GROUP. Returns this so calls can be chained.
     */
    fun setType(type: String): VkGroup {
        var parsedType: Type =
                try {
                    Type.valueOf(type.toUpperCase())
                } catch (e: Throwable) {
                    Type.GROUP
                }
        this.parsedType = parsedType
        return this
    }

    /**
     * Field order must mirror createFromParcel exactly, the VkEntity fields first.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(canMessage)
        out.writeString(nameCustom)
        out.writeInt(isClosedCustom)
        out.writeString(type)
        out.writeString(status)
        // Each nullable object is written as a lone 0, or as a 1 followed by its body, matching
        // the checks in createFromParcel.
        if (city == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            city!!.writeToParcel(out, flags)
        }
        if (country == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            country!!.writeToParcel(out, flags)
        }
        out.writeString(site)
        out.writeInt(isAdminCustom)
        out.writeInt(membersCount)
        out.writeInt(isMemberCustom)
        out.writeInt(ageLimits)
        out.writeString(screenName)
        out.writeString(activity)
        out.writeString(description)
        if (links == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            val linksSize = links!!.size
            out.writeInt(linksSize)
            for (link in links!!) {
                link.writeToParcel(out, flags)
            }
        }
        if (contacts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            val contactsSize = contacts!!.size
            out.writeInt(contactsSize)
            for (contact in contacts!!) {
                contact.writeToParcel(out, flags)
            }
        }
        if (counters == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            counters!!.writeToParcel(out, flags)
        }
        if (parsedType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(parsedType!!.name)
        }
        // There is no presence flag here, only the size and then the elements, because this list
        // starts non-null.
        out.writeInt(preparedContactsCustom.size)
        for (customContact in preparedContactsCustom) {
            customContact.writeToParcel(out, flags)
        }
        // The cached value is written as stored, so an unresolved empty avatar arrives empty and
        // is resolved again on the receiving side.
        out.writeString(avatarBigURL)
        out.writeString(indicator.name)
    }
}
