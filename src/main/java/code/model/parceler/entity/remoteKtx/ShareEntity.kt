/*
 * Represents a share target: a user, community, event, page or chat. It can be built from Gson
 * JSON fields, from a VkDialog or from a Parcel, and it is shown in list UI through ISimpleEntity.
 * The display name and avatar are resolved lazily. getName and getAvatar compute a value from the
 * raw fields only while the cached fullName or avatarCustom is empty, and then store it, so later
 * calls and equals/hashCode see the cached value. writeToParcel and createFromParcel share one
 * field order, with a presence flag before the optional type.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.R
import code.presentation.view.contract.entity.ISimpleEntity

import code.presentation.view.contract.entity.IndicatorFactory

import com.google.gson.annotations.SerializedName

class ShareEntity : Parcelable, ISimpleEntity {

    /**
     * The SerializedName values let Gson map the JSON type strings to these constants. Parcels
     * store the constant's name instead and read it back through valueOf.
     */
    enum class ShareEntityType {
        @SerializedName("profile")
        USER,
        @SerializedName("group")
        GROUP,
        @SerializedName("event")
        EVENT,
        @SerializedName("page")
        PAGE,
        @SerializedName("chat")
        CHAT,
    }

    constructor(
        type: ShareEntityType? = null,
        idCustom: Long = 0,
        deactivated: String = "",
        canMessage: Int = 1,
        photo50: String = "",
        photo100: String = "",
        photo200: String = "",
        firstName: String = "",
        lastName: String = "",
        nameCustom: String = "",
        title: String = "",
        fullName: String = "",
        avatarCustom: String = ""
    ) {
        this.type = type
        this.idCustom = idCustom
        this.deactivated = deactivated
        this.canMessage = canMessage
        this.photo50 = photo50
        this.photo100 = photo100
        this.photo200 = photo200
        this.firstName = firstName
        this.lastName = lastName
        this.nameCustom = nameCustom
        this.title = title
        this.fullName = fullName
        this.avatarCustom = avatarCustom
    }

    /**
     * When the dialog has no entity, only the type is set. The id then stays 0, and the name and
     * avatar fall back to what the lazy getters compute from empty fields.
     */
    constructor(vkDialog: VkDialog) {
        val vkEntity = vkDialog.getVkEntity()
        if (vkEntity == null) {
            type = if (vkDialog.isChat()) ShareEntityType.CHAT else ShareEntityType.USER
        } else {
            val isUser = vkEntity.isUser()
            val type = (vkEntity as? VkGroup)?.getParsedType()
            // A chat takes priority over the entity's own kind. A non-user entity that is not a
            // VkGroup, or whose parsed type matches none of the listed types, ends up as USER.
            this.type = when {
                vkDialog.isChat() -> ShareEntityType.CHAT
                !isUser && type == VkGroup.Type.GROUP -> ShareEntityType.GROUP
                !isUser && type == VkGroup.Type.GROUP -> ShareEntityType.GROUP
                !isUser && type == VkGroup.Type.PAGE -> ShareEntityType.PAGE
                !isUser && type == VkGroup.Type.EVENT -> ShareEntityType.EVENT
                else -> ShareEntityType.USER
            }
            deactivated = vkEntity.deactivated
            canMessage = if (vkEntity.canMessage()) 1 else 0
            // For chats, the id, avatar and name come from the dialog's message. If there is no
            // message, those fields keep their defaults.
            if (vkDialog.isChat()) {
                vkDialog.getMessage()?.let {
                    idCustom = it.chatId
                    avatarCustom = it.getPhotoUrl()
                    fullName = it.title
                }
            } else {
                idCustom = vkEntity.getId()
                avatarCustom = vkEntity.getAvatar()
                fullName = vkEntity.getTitleName()
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ShareEntity> {
        override fun createFromParcel(parcel: Parcel): ShareEntity {
            return ShareEntity(
                type = if (parcel.readInt() == 0) null
                else ShareEntityType.valueOf(parcel.readString()!!),
                idCustom = parcel.readLong(),
                deactivated = parcel.readString()!!,
                canMessage = parcel.readInt(),
                photo50 = parcel.readString()!!,
                photo100 = parcel.readString()!!,
                photo200 = parcel.readString()!!,
                firstName = parcel.readString()!!,
                lastName = parcel.readString()!!,
                nameCustom = parcel.readString()!!,
                title = parcel.readString()!!,
                fullName = parcel.readString()!!,
                avatarCustom = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ShareEntity?> {
            return arrayOfNulls(size)
        }

        private const val EMPTY_INT = -1
        private const val EMPTY_ID = 0

        private val LAYOUT = R.layout.list_item_user_bottom_sheet
    }

    @SerializedName("type")
    var type: ShareEntityType? = null

    @SerializedName("id")
    var idCustom = EMPTY_ID.toLong()

    @SerializedName("deactivated")
    var deactivated = ""

    /**
     * EMPTY_INT + 2 is -1 + 2 = 1, so a new entity counts as able to receive messages under
     * canMessage().
     */
    @SerializedName("can_write_private_message")
    var canMessage = EMPTY_INT + 2

    @SerializedName("photo_50")
    var photo50 = ""

    @SerializedName("photo_100")
    var photo100 = ""

    @SerializedName("photo_200")
    var photo200 = ""

    @SerializedName("first_name")
    var firstName = ""

    @SerializedName("last_name")
    var lastName = ""

    @SerializedName("name")
    var nameCustom = ""

    @SerializedName("title")
    var title = ""

    /**
     * This field has no SerializedName, so Gson matches it by its own field name. It also serves
     * as the cache that getName fills.
     */
    var fullName = ""

    @SerializedName("avatar")
    var avatarCustom = ""

    // Chat peer ids are offset by 2000000000, communities are negative
    fun getCorrectId(): Long {
        return when (type) {
            ShareEntityType.USER -> getId()
            // For example, a CHAT with id 5 gives 2000000005 and a GROUP with id 42 gives -42. A
            // null type also takes the negative branch.
            ShareEntityType.CHAT -> 2000000000 + getId()
            else -> -getId()
        }
    }

    override fun getId(): Long = idCustom

    /**
     * Any non-empty deactivated value counts, whatever its text.
     */
    fun isBannedOrDeleted(): Boolean = deactivated.isNotEmpty()

    fun canMessage(): Boolean = canMessage == 1

    override fun getAvatar(): String {
        if (avatarCustom.isEmpty()) {
            // Picks the largest photo whose URL is set and is not that size's placeholder image,
            // checking 200, then 100, then 50. If none qualifies it stores a fixed placeholder, so
            // the result is never empty after the first call.
            avatarCustom = when {
                photo200.isNotEmpty()
                        && "https://vk.com/images/camera_200.png" != photo200
                -> photo200

                photo100.isNotEmpty()
                        && "http://vk.com/images/camera_b.gif" != photo100
                -> photo100

                photo50.isNotEmpty()
                        && "http://vk.com/images/camera_c.gif" != photo50
                -> photo50

                else -> "http://vk.com/images/camera_a.gif"
            }
        }
        return avatarCustom
    }

    override fun getName(): String {
        if (fullName.isEmpty()) {
            // USER joins the first and last name with a space, so two empty names give a single
            // space. CHAT uses title, and every other type, including null, uses nameCustom.
            fullName = when (type) {
                ShareEntityType.USER -> "$firstName $lastName"
                ShareEntityType.CHAT -> title
                else -> nameCustom
            }
        }
        return fullName
    }

    override fun getStickyIndex(): Char = ' '

    override fun getIndicator(): ISimpleEntity.TypeIndicator = IndicatorFactory.indicatorOf(this)

    override fun getModelLayout(): Int = LAYOUT

    override fun equals(other: Any?): Boolean {
        // Calls getName and getAvatar on both objects, which can fill their caches as a side
        // effect.
        return (other is ShareEntity) && getId() == other.getId()
                && other.type == type
                && getName() == other.getName()
                && getAvatar() == other.getAvatar()
    }

    override fun hashCode(): Int {
        // Uses only the name and avatar, which are a subset of what equals compares, so equal
        // objects still share a hash code.
        var result = getName().hashCode()
        result = 31 * result + getAvatar().hashCode()
        return result
    }

    override fun describeContents() = 0

    override fun setHasStickyIndex(hasStickyIndex: Boolean) {}
    override fun hasStickyIndex(): Boolean = false

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The 0/1 flag tells createFromParcel whether a type name follows. Without it, a null type
        // could not be told apart from a written one.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(type!!.name)
        }
        out.writeLong(idCustom)
        out.writeString(deactivated)
        out.writeInt(canMessage)
        out.writeString(photo50)
        out.writeString(photo100)
        out.writeString(photo200)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(nameCustom)
        out.writeString(title)
        out.writeString(fullName)
        out.writeString(avatarCustom)
    }
}
