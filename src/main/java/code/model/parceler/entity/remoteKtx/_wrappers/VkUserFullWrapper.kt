/*
 * Copies a full VkUser into flat mutable fields so the user can travel through an Android Parcel,
 * and rebuilds a VkUser from them with convertToVkUser. writeToParcel writes the fields in one
 * fixed order. Creator.createFromParcel reads them back in that same order straight into the
 * primary constructor's parameters, so the write order, the read order and the parameter order
 * must all agree. Nullable nested objects are stored as a 0/1 presence flag followed by the
 * object's own data. relationPartner goes through writeParcelable instead. Android finds the
 * Creator through the static CREATOR field in the companion object.
 */
package code.model.parceler.entity.remoteKtx._wrappers

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.entity.remoteKtx.VkCity
import code.model.parceler.entity.remoteKtx.VkLastSeen
import code.model.parceler.entity.remoteKtx.VkSimpleUser
import code.model.parceler.entity.remoteKtx.VkUser
import code.model.parceler.entity.remoteKtx.VkUserCounters
import code.presentation.view.contract.entity.ISimpleEntity

//Parcelable-обёртка над полными данными пользователя VkUser
class VkUserFullWrapper(
    var id: Long = 0,
    var relation: Int = -1,
    var relationPartner: VkSimpleUser? = null,
    var counters: VkUserCounters? = null,
    var bdateVisibility: Int = -1,
    var status: String = "",
    var domain: String = "",
    var mobilePhone: String = "",
    var homePhone: String = "",
    var skype: String = "",
    var facebook: String = "",
    var facebookName: String = "",
    var twitter: String = "",
    var instagram: String = "",
    var site: String = "",
    /** Имя в родительном падеже */
    var firstNameGen: String = "",
    /** Идентификатор основной фотографии */
    var photoId: String = "",
    var isFriend: Int = -1,
    /** Количество общих друзей */
    var commonCount: Int = -1,
    var photoMax: String = "",
    var photo200Orig: String = "",
    var photo400Orig: String = "",
    var photoMaxOrig: String = "",
    var avatarBigURL: String = "",
    var address: String = "",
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
    var indicator: ISimpleEntity.TypeIndicator = ISimpleEntity.TypeIndicator.NONE,
    var hasStickyIndex: Boolean = false
) : Parcelable {

    /**
     * Конструктор, копирующий данные из объекта класса VkUser
     * @param user - экземпляр класса VkUser
     */
    constructor(user: VkUser) : this() {
        // Some source members have names that differ from the target fields, such as
        // isFriendCustom and largestAvatarUrl. A new field has to be added here, in convertToVkUser,
        // and in both parcel methods.
        this.id = user.id
        this.relation = user.relationCustom
        this.relationPartner = user.relationPartner
        this.counters = user.counters
        this.bdateVisibility = user.bdateVisibility
        this.status = user.status
        this.domain = user.domain
        this.mobilePhone = user.mobilePhone
        this.homePhone = user.homePhone
        this.skype = user.skype
        this.facebook = user.facebook
        this.facebookName = user.facebookName
        this.twitter = user.twitter
        this.instagram = user.instagram
        this.site = user.site
        this.firstNameGen = user.firstNameGen
        this.photoId = user.photoId
        this.isFriend = user.isFriendCustom
        this.commonCount = user.commonCount
        this.photoMax = user.photoMax
        this.photo200Orig = user.photo200Orig
        this.photo400Orig = user.photo400Orig
        this.photoMaxOrig = user.photoMaxOrig
        this.avatarBigURL = user.largestAvatarUrl
        this.address = user.addressCustom
        this.canMessage = user.canMessageCustom
        this.firstName = user.firstNameCustom
        this.lastName = user.lastNameCustom
        this.sex = user.sexCustom
        this.city = user.cityCustom
        this.country = user.country
        this.bdate = user.bdateCustom
        this.online = user.onlineCustom
        this.lastSeen = user.lastSeenCustom
        this.deactivated = user.deactivated
        this.canPost = user.canPost
        this.canSeeAllPosts = user.canSeeAllPosts
        this.photo50 = user.photo50Custom
        this.photo100 = user.photo100Custom
        this.photo200 = user.photo200Custom
        this.avatar = user.avatar
        this.indicator = user.indicator
        // On VkUser this value is reached through the method hasStickyIndex() rather than a
        // property, and convertToVkUser restores it with setHasStickyIndex.
        this.hasStickyIndex = user.hasStickyIndex()
    }

    /**
     * Функция преобразует данный объект в объект класса VkUser
     * @return - объект класса VkUser
     */
    fun convertToVkUser(): VkUser {
        // The result starts as a default VkUser and only the members assigned below are
        // overwritten, so any VkUser member without a line here keeps its default value after the
        // conversion.
        val user = VkUser()
        user.id = this.id
        user.relationCustom = this.relation
        user.relationPartner = this.relationPartner
        user.counters = this.counters
        user.bdateVisibility = this.bdateVisibility
        user.status = this.status
        user.domain = this.domain
        user.mobilePhone = this.mobilePhone
        user.homePhone = this.homePhone
        user.skype = this.skype
        user.facebook = this.facebook
        user.facebookName = this.facebookName
        user.twitter = this.twitter
        user.instagram = this.instagram
        user.site = this.site
        user.firstNameGen = this.firstNameGen
        user.photoId = this.photoId
        user.isFriendCustom = this.isFriend
        user.commonCount = this.commonCount
        user.photoMax = this.photoMax
        user.photo200Orig = this.photo200Orig
        user.photo400Orig = this.photo400Orig
        user.photoMaxOrig = this.photoMaxOrig
        user.avatarBigURL = this.avatarBigURL
        user.addressCustom = this.address
        user.canMessageCustom = this.canMessage
        user.firstNameCustom = this.firstName
        user.lastNameCustom = this.lastName
        user.sexCustom = this.sex
        user.cityCustom = this.city
        user.country = this.country
        user.bdateCustom = this.bdate
        user.onlineCustom = this.online
        user.lastSeenCustom = this.lastSeen
        user.deactivated = this.deactivated
        user.canPost = this.canPost
        user.canSeeAllPosts = this.canSeeAllPosts
        user.photo50Custom = this.photo50
        user.photo100Custom = this.photo100
        user.photo200Custom = this.photo200
        user.avatar = this.avatar
        user.indicator = this.indicator
        user.setHasStickyIndex(this.hasStickyIndex)
        return user
    }

    /**
     * Returning 0 declares that the Parcel carries no file descriptors.
     */
    override fun describeContents(): Int { return 0 }

    /**
     * Функция записи данных объекта в экземпляр Parcel'a
     * @param out - экземпляр Parcel'a
     * @param flags - флаги записи
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order of these writes is the whole data format, because no field names are stored.
        // Position n written here is read as the n-th constructor argument in createFromParcel.
        // Inserting a field means adding it at the matching position in both methods.
        out.writeLong(this.id)
        out.writeInt(this.relation)
        // writeParcelable stores the class name before the data and accepts null. The reader
        // therefore needs a ClassLoader to resolve the class, which is why it uses readParcelable
        // with this class's loader.
        out.writeParcelable(this.relationPartner, flags)
        // Null counters become a single int 0, and the next value in the Parcel is
        // bdateVisibility. Non-null counters write 1 and then their fields inline, without a class
        // name, so the reader calls VkUserCounters.CREATOR directly once it sees a non-zero flag.
        if (this.counters == null) { out.writeInt(0) } else { out.writeInt(1); this.counters!!.writeToParcel(out, flags) }
        out.writeInt(this.bdateVisibility)
        // The String fields are declared non-null, so writeString never receives null from them.
        // The matching readString()!! calls in createFromParcel throw a NullPointerException if a
        // null string is found at that position.
        out.writeString(this.status)
        out.writeString(this.domain)
        out.writeString(this.mobilePhone)
        out.writeString(this.homePhone)
        out.writeString(this.skype)
        out.writeString(this.facebook)
        out.writeString(this.facebookName)
        out.writeString(this.twitter)
        out.writeString(this.instagram)
        out.writeString(this.site)
        out.writeString(this.firstNameGen)
        out.writeString(this.photoId)
        out.writeInt(this.isFriend)
        out.writeInt(this.commonCount)
        out.writeString(this.photoMax)
        out.writeString(this.photo200Orig)
        out.writeString(this.photo400Orig)
        out.writeString(this.photoMaxOrig)
        out.writeString(this.avatarBigURL)
        out.writeString(this.address)
        out.writeInt(this.canMessage)
        out.writeString(this.firstName)
        out.writeString(this.lastName)
        out.writeInt(this.sex)
        // city and country share the type VkCity, and each has its own flag. Swapping these two
        // lines in only one of the methods would still compile, but it would exchange the two
        // values silently.
        if (this.city == null) { out.writeInt(0) } else { out.writeInt(1); this.city!!.writeToParcel(out, flags) }
        if (this.country == null) { out.writeInt(0) } else { out.writeInt(1); this.country!!.writeToParcel(out, flags) }
        out.writeString(this.bdate)
        out.writeInt(this.online)
        // lastSeen follows the same flag scheme as counters and city, with 0 meaning null and 1
        // meaning its fields follow.
        if (this.lastSeen == null) { out.writeInt(0) } else { out.writeInt(1); this.lastSeen!!.writeToParcel(out, flags) }
        out.writeString(this.deactivated)
        out.writeInt(this.canPost)
        out.writeInt(this.canSeeAllPosts)
        out.writeString(this.photo50)
        out.writeString(this.photo100)
        out.writeString(this.photo200)
        out.writeString(this.avatar)
        // The enum is stored by its constant name rather than its ordinal, so reordering the
        // TypeIndicator constants does not change what is read. Renaming a constant makes valueOf
        // throw IllegalArgumentException for data written under the old name.
        out.writeString(this.indicator.name)
        // A boolean is stored as an int. The reader treats any non-zero value as true, so 1
        // becomes true and 0 becomes false.
        out.writeInt(if (this.hasStickyIndex) 1 else 0)
    }

    /**
     * Kept as a named nested class, and the companion object exposes a single instance of it as
     * CREATOR.
     */
    class Creator : Parcelable.Creator<VkUserFullWrapper> {

        /**
         * Функция для получения объекта класса VkUserFullWrapper из экземпляра Parcel'a
         * @param parcel - экземпляр Parcel'a
         * @return - объект класса VkUserFullWrapper
         */
        override fun createFromParcel(parcel: Parcel): VkUserFullWrapper {
            // Kotlin evaluates arguments left to right, so each read takes the next value in write
            // order. For example, the fourth argument first consumes the counters flag and then,
            // if the flag is 1, the counters' own fields, before the fifth argument reads
            // bdateVisibility. Type checking alone does not protect the order: misplacing one of
            // the many adjacent String or Int arguments still compiles and only shifts values
            // between fields.
            val wrapperVkUserFull = VkUserFullWrapper(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readParcelable(VkUserFullWrapper::class.java.classLoader),
                if (parcel.readInt() == 0) null else VkUserCounters.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else VkCity.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else VkCity.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else VkLastSeen.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ISimpleEntity.TypeIndicator.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
            return wrapperVkUserFull
        }

        /**
         * Функция для создания массива объектов класса VkUserFullWrapper
         * @param size - размер массива
         * @return - массив заданного размера
         */
        override fun newArray(size: Int): Array<VkUserFullWrapper?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkUserFullWrapper> = Creator()
    }

}
