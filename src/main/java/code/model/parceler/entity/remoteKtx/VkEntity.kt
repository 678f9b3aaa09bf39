/*
 * Base model for a VK user, community or chat shown in a list. Gson fills its fields, subclasses
 * override getTitleName, getTypeEntity and canMessage, and list code reads name, avatar and sticky
 * index through the ISimpleEntity methods. The Parcel holds fields only by position: id,
 * deactivated, the two permission ints, three photos, avatar, then the sticky flag. Creator and
 * any subclass reader must read them in that order. getAvatar fills and caches avatarCustom on its
 * first call.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.R
import code.presentation.view.contract.entity.ISimpleEntity

import code.presentation.view.contract.entity.IndicatorFactory

import com.google.gson.annotations.SerializedName

/**
 * canPost and canSeeAllPosts default to EMPTY_INT (-1), which canPost() and canSeeAllPosts() treat
 * as false because only 1 counts as true.
 */
open class VkEntity(
    idCustom: Long = 0L,
    deactivated: String = "",
    canPost: Int = EMPTY_INT,
    canSeeAllPosts: Int = EMPTY_INT,
    photo50Custom: String = "",
    photo100Custom: String = "",
    photo200Custom: String = "",
    avatarCustom: String = "",
    hasStickyIndex: Boolean = false
) : Parcelable, ISimpleEntity {

    /**
     * Private but still set by Gson, which writes fields by reflection; other code reads it
     * through getId().
     */
    @SerializedName("id")
    private var idCustom: Long = idCustom

    @SerializedName("deactivated")
    var deactivated: String = deactivated

    @SerializedName("can_post")
    var canPost: Int = canPost

    @SerializedName("can_see_all_posts")
    var canSeeAllPosts: Int = canSeeAllPosts

    @SerializedName("photo_50")
    var photo50Custom: String = photo50Custom

    @SerializedName("photo_100")
    var photo100Custom: String = photo100Custom

    @SerializedName("photo_200")
    var photo200Custom: String = photo200Custom

    @SerializedName("avatar")
    var avatarCustom: String = avatarCustom

    private var hasStickyIndex = hasStickyIndex

    /**
     * Copies another entity, but the two permission ints collapse to 1 or 0, so -1 becomes 0.
     * hasStickyIndex is not copied and starts false. Calling getAvatar() on the source also
     * computes and stores that entity's avatar as a side effect.
     */
    constructor(user: VkEntity) : this(
        idCustom = user.getId(),
        deactivated = user.deactivated,
        canPost = if (user.canPost()) 1 else 0,
        canSeeAllPosts = if (user.canSeeAllPosts()) 1 else 0,
        photo50Custom = user.photo50Custom,
        photo100Custom = user.photo100Custom,
        photo200Custom = user.photo200Custom,
        avatarCustom = user.getAvatar()
    )

    enum class VkEntityType {
        UNDEFINED, USER, COMMUNITY, CHAT
    }

    open fun canMessage(): Boolean = true

    /**
     * Any non-empty deactivated string counts, whatever its text.
     */
    fun isBannedOrDeleted(): Boolean {
        return deactivated.isNotEmpty()
    }

    /**
     * True only when a subclass's getTypeEntity returns USER; the base class returns UNDEFINED.
     */
    fun isUser(): Boolean {
        return VkEntityType.USER == getTypeEntity()
    }

    fun canPost(): Boolean {
        return canPost == 1
    }

    fun canSeeAllPosts(): Boolean {
        return canSeeAllPosts == 1
    }

    /**
     * Empty in the base class, which makes getName return "" and getStickyIndex return a space.
     */
    open fun getTitleName() = ""

    open fun getTypeEntity() = VkEntityType.UNDEFINED

    fun getPhoto50() = photo50Custom

    fun getPhoto100() = photo100Custom

    fun getPhoto200() = photo200Custom

    fun setAvatar(avatar: String): VkEntity {
        this.avatarCustom = avatar
        return this
    }

    override fun setHasStickyIndex(hasStickyIndex: Boolean) {
        this.hasStickyIndex = hasStickyIndex
    }

    fun setId(id: Long): VkEntity {
        this.idCustom = id
        return this
    }

    fun setPhoto50(photo50: String): VkEntity {
        this.photo50Custom = photo50
        return this
    }

    fun setPhoto100(photo100: String): VkEntity {
        this.photo100Custom = photo100
        return this
    }

    fun setPhoto200(photo200: String): VkEntity {
        this.photo200Custom = photo200
        return this
    }

    override fun getModelLayout(): Int {
        return LAYOUT
    }

    /**
     * Order must match Creator.createFromParcel and the field list in setEntityFields; adding a
     * field means changing all three.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(idCustom)
        out.writeString(deactivated)
        out.writeInt(canPost)
        out.writeInt(canSeeAllPosts)
        out.writeString(photo50Custom)
        out.writeString(photo100Custom)
        out.writeString(photo200Custom)
        out.writeString(avatarCustom)
        out.writeInt(if (hasStickyIndex) 1 else 0)
    }

    /**
     * Takes every field that writeToParcel writes from [entity], the VkEntity part that a
     * subclass's parcel reader reads first.
     */
    fun setEntityFields(entity: VkEntity) {
        idCustom = entity.idCustom
        deactivated = entity.deactivated
        canPost = entity.canPost
        canSeeAllPosts = entity.canSeeAllPosts
        photo50Custom = entity.photo50Custom
        photo100Custom = entity.photo100Custom
        photo200Custom = entity.photo200Custom
        avatarCustom = entity.avatarCustom
        hasStickyIndex = entity.hasStickyIndex
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Delegates to IndicatorFactory, passing this entity.
     */
    override fun getIndicator(): ISimpleEntity.TypeIndicator = IndicatorFactory.indicatorOf(this)

    override fun getName(): String {
        return getTitleName()
    }

    /**
     * First character of the title, e.g. "abc" gives 'a'; an empty title gives ' ' instead of
     * failing on index 0.
     */
    override fun getStickyIndex(): Char {
        return if (getTitleName().isEmpty()) ' ' else getTitleName()[0]
    }

    override fun hasStickyIndex(): Boolean {
        return hasStickyIndex
    }

    override fun getId(): Long {
        return idCustom
    }

    // Uses the largest photo that is not a VK placeholder and caches it as the avatar
    override fun getAvatar(): String {
        // Once avatarCustom is set, by setAvatar, the copy constructor or an earlier call, it
        // wins, so later changes to the photo fields no longer affect the result.
        if (avatarCustom.isNotEmpty()) return avatarCustom

        // Checks sizes from 200 down to 50 and skips any that is empty or equals that size's
        // placeholder image URL. When none qualifies, a fixed placeholder URL is stored.
        when {
            photo200Custom.isNotEmpty() && photo200Custom != "https://vk.com/images/camera_200.png" -> avatarCustom =
                photo200Custom
            photo100Custom.isNotEmpty() && photo100Custom != "http://vk.com/images/camera_b.gif" -> avatarCustom =
                photo100Custom
            photo50Custom.isNotEmpty() && photo50Custom != "http://vk.com/images/camera_c.gif" -> avatarCustom =
                photo50Custom
            else -> avatarCustom = "http://vk.com/images/camera_a.gif"
        }

        return avatarCustom
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VkEntity> = Creator()

        const val EMPTY_ID = 0

        /**
         * EMPTY_INT marks a permission int that was never filled.
         */
        const val EMPTY_INT = -1
        const val ERROR_INT = -2

        @JvmField
        val LAYOUT = R.layout.item_vk_entity
    }

    class Creator : Parcelable.Creator<VkEntity> {

        /**
         * Always builds a plain VkEntity, never a subclass, reading in writeToParcel order; each
         * readString()!! throws on a null slot.
         */
        override fun createFromParcel(parcel: Parcel): VkEntity {
            return VkEntity(
                idCustom = parcel.readLong(),
                deactivated = parcel.readString()!!,
                canPost = parcel.readInt(),
                canSeeAllPosts = parcel.readInt(),
                photo50Custom = parcel.readString()!!,
                photo100Custom = parcel.readString()!!,
                photo200Custom = parcel.readString()!!,
                avatarCustom = parcel.readString()!!,
                hasStickyIndex = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VkEntity?> {
            return arrayOfNulls(size)
        }

    }
}
