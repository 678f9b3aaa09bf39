/*
 * Packs a VK chat, group or simple user into one Parcelable holder that carries the union of all
 * three entities' fields, so any of them can cross a Parcel as a single type. The secondary
 * constructors copy fields from a concrete entity and set the type tag, and getVkEntityByType
 * builds a concrete entity back from the held fields. writeToParcel writes every field in a fixed
 * order, and Creator.createFromParcel reads them back in exactly that order. Fields that do not
 * belong to the wrapped kind keep their defaults but are still written and read. Adding, removing
 * or reordering a field on one side without the other shifts every later read.
 */
package code.model.parceler.entity.remoteKtx._wrappers

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import code.model.parceler.entity.remoteKtx.VkChat
import code.model.parceler.entity.remoteKtx.VkCity
import code.model.parceler.entity.remoteKtx.VkEntity
import code.model.parceler.entity.remoteKtx.VkGroup
import code.model.parceler.entity.remoteKtx.VkGroupContact
import code.model.parceler.entity.remoteKtx.VkGroupCounters
import code.model.parceler.entity.remoteKtx.VkLastSeen
import code.model.parceler.entity.remoteKtx.VkLinkGroupProfile
import code.model.parceler.entity.remoteKtx.VkSimpleUser
import code.presentation.view.contract.entity.ISimpleEntity

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class. Creator
 * calls the primary constructor with positional arguments, so the parameter order here must match
 * the argument list built at the end of createFromParcel.
 */
@Keep
class VkEntityWrapper(
    // wrapper params
    var typeWrappedEntity: TypeWrapperEntity,
    //Own (VkEntity) params
    var id: Long = 0L,
    var canMessage: Int = -1,
    var firstName: String = "",
    var lastName: String = "",
    var sex: Int = 0,
    var city: VkCity? = null,
    var country: VkCity? = null,
    var bdate: String = "",
    var online: Int = -1,
    var lastSeen: VkLastSeen? = null,
    var deactivated: String = "",
    var canPost: Int = -1,
    var canSeeAllPosts: Int = -1,
    var photo50: String = "",
    var photo100: String = "",
    var photo200: String = "",
    var avatar: String = "",
    var indicator: ISimpleEntity.TypeIndicator =
        ISimpleEntity.TypeIndicator.NONE,
    var hasStickyIndex: Boolean = false,
    //Own (VkChat) params
    var title: String = "",
    var adminId: Long = 0L,
    var kicked: Int = -1,
    var users: ArrayList<Long> = ArrayList(),
    //Own (VkGroup) params
    var nameCustom: String? = null,
    var isClosedCustom: Int = 0,
    var type: String? = null,
    var status: String? = null,
    var site: String? = null,
    var isAdminCustom: Int = 0,
    var membersCount: Int = 0,
    var isMemberCustom: Int = 0,
    var ageLimits: Int = 0,
    var screenName: String? = null,
    var activity: String? = null,
    var description: String? = null,
    var links: List<VkLinkGroupProfile>? = null,
    var contacts: List<VkGroupContact>? = null,
    var counters: VkGroupCounters? = null,
    var parsedType: VkGroup.Type? = null,
    var preparedContactsCustom: ArrayList<VkGroupContact> = ArrayList(),
    var avatarBigURL: String = ""
) : Parcelable {

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }


    // Passes the chat-specific fields to the VkChat constructor, then sets the fields common to
    // all entities one by one after construction.
    private fun convertToVkChat(): VkChat {
        val vkChat: VkChat
        vkChat = VkChat(type, title, canMessage, adminId, kicked, users)
        vkChat.id = id
        vkChat.deactivated = deactivated
        vkChat.canPost = canPost
        vkChat.canSeeAllPosts = canSeeAllPosts
        vkChat.photo50Custom = photo50
        vkChat.photo100Custom = photo100
        vkChat.photo200Custom = photo200
        vkChat.avatar = avatar
        // The sticky flag is set through a setter method, not a property, which matches how the
        // constructors read it back with hasStickyIndex().
        vkChat.setHasStickyIndex(hasStickyIndex)

        return vkChat
    }

    // The arguments go in by position, so this order is what pairs each held value with a VkGroup
    // parameter; swapping two fields of the same type would compile but put values in the wrong
    // places.
    private fun convertToVkGroup(): VkGroup {
        val vkGroup: VkGroup
        vkGroup = VkGroup(
            canMessage, nameCustom, isClosedCustom, type, status, city, country,
            site, isAdminCustom, membersCount, isMemberCustom, ageLimits,
            screenName, activity, description, links, contacts,
            counters, parsedType, preparedContactsCustom, avatarBigURL
        )
        vkGroup.id = id
        vkGroup.deactivated = deactivated
        vkGroup.canPost = canPost
        vkGroup.canSeeAllPosts = canSeeAllPosts
        vkGroup.photo50Custom = photo50
        vkGroup.photo100Custom = photo100
        vkGroup.photo200Custom = photo200
        vkGroup.avatar = avatar
        vkGroup.indicator = indicator
        vkGroup.setHasStickyIndex(hasStickyIndex)
        return vkGroup
    }

    // Builds the user from name, sex, location, birthday and presence fields, then copies the
    // shared fields and the id.
    private fun convertToVkSimpleUser(): VkSimpleUser {
        val vkSimpleUser: VkSimpleUser = VkSimpleUser(
            canMessage, firstName, lastName, sex, city, country,
            bdate, online, lastSeen, indicator)

        vkSimpleUser.deactivated = deactivated
        vkSimpleUser.canPost = canPost
        vkSimpleUser.canSeeAllPosts = canSeeAllPosts
        vkSimpleUser.photo50Custom = photo50
        vkSimpleUser.photo100Custom = photo100
        vkSimpleUser.photo200Custom = photo200
        vkSimpleUser.avatar = avatar
        vkSimpleUser.indicator = indicator
        vkSimpleUser.id = id
        vkSimpleUser.setHasStickyIndex(hasStickyIndex)

        return vkSimpleUser
    }

    // Picks the concrete entity from the argument, not from typeWrappedEntity, so the caller
    // chooses the result type. For example, a wrapper built from a VkGroup and asked for USER
    // returns a VkSimpleUser whose firstName and lastName are "". The when covers every enum
    // constant, so it needs no else branch.
    fun getVkEntityByType(type: TypeWrapperEntity): VkEntity =
        when (type) {
            TypeWrapperEntity.GROUP -> convertToVkGroup()
            TypeWrapperEntity.USER -> convertToVkSimpleUser()
            TypeWrapperEntity.CHAT -> convertToVkChat()

        }

        // Each nullable object is written as a presence int, 1 or 0, followed by its own parcel
        // data only when it is present. For example, a null city writes just 0, while a present
        // city writes 1 and then VkCity's fields. Nullable strings need no flag because
        // writeString accepts null.
        override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // Enums are stored by constant name and restored with valueOf, so a name that the
            // reading side does not know throws there.
            writeString(typeWrappedEntity.name)
            writeLong(id)
            writeInt(canMessage)
            writeString(firstName)
            writeString(lastName)
            writeInt(sex)
            city?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)
            country?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)
            writeString(bdate)
            writeInt(online)
            lastSeen?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)
            writeString(deactivated)
            writeInt(canPost)
            writeInt(canSeeAllPosts)
            writeString(photo50)
            writeString(photo100)
            writeString(photo200)
            writeString(avatar)
            writeString(indicator.name)
            // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
            writeInt((if (hasStickyIndex) 1 else 0))
            writeString(title)
            writeLong(adminId)
            writeInt(kicked)
            // The users list cannot be null, so it is written as its size followed by each id with
            // no presence flag. For example, [5, 7] writes 2, 5, 7.
            writeInt(users.size)
            users.forEach { writeLong(it) }
            writeString(nameCustom)
            writeInt( isClosedCustom)
            writeString(type)
            writeString(status)
            writeString(site)
            writeInt(isAdminCustom)
            writeInt(membersCount)
            writeInt(isMemberCustom)
            writeInt(ageLimits)
            writeString(screenName)
            writeString(activity)
            writeString(description)
            // Lists that can be null get a presence flag, then the size, then each element. An
            // empty list writes 1, 0, which keeps it separate from null, which writes only 0.
            links?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { it.writeToParcel(out, flags) }
            } ?: writeInt(0)
            contacts?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { it.writeToParcel(out, flags) }
            } ?: writeInt(0)
            counters?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)
            // Only the enum's name is written after the flag; the reader restores the constant
            // with valueOf.
            parsedType?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
            // preparedContactsCustom cannot be null, so unlike contacts it has no presence flag,
            // only a size and the elements.
            writeInt(preparedContactsCustom.size)
            preparedContactsCustom.forEach { it.writeToParcel(out, flags) }
            writeString(avatarBigURL)

        }
    }


    // Starts from the primary constructor's defaults with the CHAT tag, then overwrites only the
    // fields a chat has. Name, sex, city and the group-only fields keep their defaults.
    constructor(chat: VkChat) : this(TypeWrapperEntity.CHAT) {
        type = chat.type
        title = chat.title
        canMessage = chat.canMessage
        adminId = chat.adminId
        kicked = chat.kicked
        users = chat.users
        id = chat.id
        deactivated = chat.deactivated
        canPost = chat.canPost
        canSeeAllPosts = chat.canSeeAllPosts
        photo50 = chat.photo50Custom
        photo100 = chat.photo100Custom
        photo200 = chat.photo200Custom
        avatar = chat.avatar
        indicator = chat.indicator
        hasStickyIndex = chat.hasStickyIndex()
    }

    // parsedType and avatarBigURL come from getter methods on the group rather than from
    // properties, unlike the other fields copied here.
    constructor(group: VkGroup) : this(TypeWrapperEntity.GROUP) {
        canMessage = group.canMessage
        nameCustom = group.nameCustom
        isClosedCustom = group.isClosedCustom
        type = group.type
        status = group.status
        city = group.city
        country = group.country
        site = group.site
        isAdminCustom = group.isAdminCustom
        membersCount = group.membersCount
        isMemberCustom = group.isMemberCustom
        ageLimits = group.ageLimits
        screenName = group.screenName
        activity = group.activity
        description = group.description
        links = group.links
        contacts = group.contacts
        counters = group.counters
        parsedType = group.getParsedType()
        preparedContactsCustom = group.preparedContacts
        avatarBigURL = group.getAvatarBigURL()
        id = group.id
        deactivated = group.deactivated
        canPost = group.canPost
        canSeeAllPosts = group.canSeeAllPosts
        photo50 = group.photo50Custom
        photo100 = group.photo100Custom
        photo200 = group.photo200Custom
        avatar = group.avatar
        indicator = group.indicator
        hasStickyIndex = group.hasStickyIndex()

    }

    // Most user values come from the user's Custom-suffixed properties, while country and the
    // shared fields come from the plain properties.
    constructor(user: VkSimpleUser) : this(TypeWrapperEntity.USER) {
        canMessage = user.canMessageCustom
        firstName = user.firstNameCustom
        lastName = user.lastNameCustom
        sex = user.sexCustom
        city = user.cityCustom
        country = user.country
        bdate = user.bdateCustom
        online = user.onlineCustom
        lastSeen = user.lastSeenCustom
        id = user.id
        deactivated = user.deactivated
        canPost = user.canPost
        canSeeAllPosts = user.canSeeAllPosts
        photo50 = user.photo50Custom
        photo100 = user.photo100Custom
        photo200 = user.photo200Custom
        avatar = user.avatar
        indicator = user.indicator
        hasStickyIndex = user.hasStickyIndex()
    }


    // Tag that records which concrete entity the wrapper was built from; it is the first value
    // written to the parcel.
    enum class TypeWrapperEntity { GROUP, USER, CHAT }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VkEntityWrapper> = Creator()

        // Wraps a chat, group or user; any other entity gives null
        fun parseVkEntity(entity: VkEntity?): VkEntityWrapper? =
            when (entity) {
                is VkChat -> VkEntityWrapper(entity)
                is VkGroup -> VkEntityWrapper(entity)
                is VkSimpleUser -> VkEntityWrapper(entity)
                else -> null
            }
    }

    // Reads fields in the same order that writeToParcel writes them. Strings held in non-null
    // fields are unwrapped with !!, which throws if the parcel holds null at that position.
    class Creator : Parcelable.Creator<VkEntityWrapper> {
        override fun createFromParcel(parcel: Parcel): VkEntityWrapper = with(parcel){

            val typeWrappedEntity: TypeWrapperEntity =
                TypeWrapperEntity.valueOf(readString()!!)
            val id: Long = readLong()
            val canMessage: Int = readInt()
            val firstName: String = readString()!!
            val lastName: String = readString()!!
            val sex: Int = readInt()
            // Inside with(parcel), this and parcel are the same object, so the nested CREATOR
            // calls read on from the same position.
            val city: VkCity? = if (readInt() == 0) null else
                VkCity.CREATOR.createFromParcel(this)
            val country: VkCity? = if (readInt() == 0) null else
                VkCity.CREATOR.createFromParcel(parcel)
            val bdate: String = readString()!!
            val online: Int = readInt()
            val lastSeen: VkLastSeen? = if (readInt() == 0) null else
                VkLastSeen.CREATOR.createFromParcel(parcel)
            val deactivated: String = readString()!!
            val canPost: Int = readInt()
            val canSeeAllPosts: Int = readInt()
            val photo50: String = readString()!!
            val photo100: String = readString()!!
            val photo200: String = readString()!!
            val avatar: String = readString()!!
            val indicator: ISimpleEntity.TypeIndicator = ISimpleEntity.TypeIndicator.valueOf(
                readString()!!
            )
            val hasStickyIndex: Boolean = readInt() != 0
            val title: String = readString()!!
            val adminId: Long = readLong()
            val kicked: Int = readInt()
            // The list is presized to the stored count; map is used only to run one readLong per
            // element, and its result is discarded.
            val listSize: Int = readInt()
            val users: ArrayList<Long> = ArrayList(listSize)
            (0 until listSize).map { users.add(readLong()) }
            val nameCustom: String? = readString()
            val isClosedCustom: Int = readInt()
            val type: String? = readString()
            val status: String? = readString()
            val site: String? = readString()
            val isAdminCustom: Int = readInt()
            val membersCount: Int = readInt()
            val isMemberCustom: Int = readInt()
            val ageLimits: Int = readInt()
            val screenName: String? = readString()
            val activity: String? = readString()
            val description: String? = readString()
            // A flag of 0 means the writer had null. Otherwise the next int is the element count,
            // and each element is rebuilt by its own CREATOR.
            val links: ArrayList<VkLinkGroupProfile>? = if (readInt() == 0 ) null else {
                val listSize = readInt()
                ArrayList<VkLinkGroupProfile>(listSize).apply {
                    (0 until listSize).forEach { add( VkLinkGroupProfile.CREATOR.createFromParcel(parcel))}
                }
            }
            val contactsConst: ArrayList<VkGroupContact>? = if (readInt() == 0) null else {
                val listSize = readInt()
                val list = ArrayList<VkGroupContact>(listSize)
                (0 until listSize).forEach { list.add(VkGroupContact.CREATOR.createFromParcel(parcel))}
                list
            }

            val counters: VkGroupCounters? = if (readInt() == 0) null else
                VkGroupCounters.CREATOR.createFromParcel(parcel)

            // Reads the enum name only when the presence flag is nonzero.
            val parsedType: VkGroup.Type? =  if (readInt() == 0) null else VkGroup.Type.valueOf(parcel.readString()!!)

            // This size has no presence flag in front of it, matching the unconditional write of
            // preparedContactsCustom.
            val listSizeBuf = readInt()
            val preparedContactsCustom = ArrayList<VkGroupContact>(listSizeBuf).apply {
                (0 until listSizeBuf).forEach { add(VkGroupContact.CREATOR.createFromParcel(parcel)) }
            }
            val avatarBigURL: String = readString()!!
            // Positional arguments in the primary constructor's parameter order; the read order
            // above and this order must both stay in step with the class declaration.
            VkEntityWrapper(
                typeWrappedEntity, id, canMessage, firstName, lastName, sex, city, country,
                bdate, online, lastSeen, deactivated, canPost, canSeeAllPosts,
                photo50, photo100, photo200, avatar, indicator, hasStickyIndex,
                title, adminId, kicked, users,
                nameCustom, isClosedCustom, type, status, site, isAdminCustom,
                membersCount, isMemberCustom, ageLimits, screenName, activity,
                description, links, contactsConst, counters, parsedType,
                preparedContactsCustom, avatarBigURL
            )
    }

        /**
         * Gives the Parcelable machinery a typed array of the requested size in which every slot
         * starts as null.
         */
        override fun newArray(size: Int): Array<VkEntityWrapper?> = arrayOfNulls(size)
}

}
