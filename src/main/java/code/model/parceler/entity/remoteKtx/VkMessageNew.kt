/*
 * Holds one chat message as decoded by Gson from JSON keys named in the SerializedName
 * annotations, and moves it between Android components through Parcelable. Absent values are kept
 * as sentinels: -1 (EMPTY_INT) for id, chat and counter fields, 0 for the user ids, and empty
 * lists for collections. Derived getters and getSystemMessage turn the raw date and the optional
 * action into text for display, and getPhotoUrl caches a picture chosen from the action.
 * writeToParcel and Creator.createFromParcel must keep the same field order and the same 1/0
 * presence markers, and forwarded messages are written and read by recursion.
 */
package code.model.parceler.entity.remoteKtx

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import code.R
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.utils.Tools
import code.utils.tools.ToolsDate
import code.utils.tools.ToolsVk
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Calendar
import java.util.TimeZone

class VkMessageNew: Parcelable, Serializable {

    @field:SerializedName("id")
    var id: Long = -1
    /**
     * Filled from the JSON key peer_id, not user_id; 0 means unset, as userIdIsEmpty and isEmpty
     * rely on.
     */
    @field:SerializedName("peer_id")
    var userId: Long = 0
    @field:SerializedName("from_id")
    var fromId: Long = 0
    @field:SerializedName("date")
    var date: Long = 0
    @field:SerializedName("read_state")
    var readState: Int = 0
    @field:SerializedName("out")
    var out: Int = 0

    @field:SerializedName("title")
    var title: String = ""
    @field:SerializedName("text")
    var body: String = ""

    @field:SerializedName("geo")
    var geo: VkGeoNew? = null
    /**
     * Nullable despite the empty default, so every reader goes through safe calls.
     */
    @field:SerializedName("attachments")
    var attachments: ArrayList<VkAttachment>? = ArrayList()
    @field:SerializedName("fwd_messages")
    var fwdMessages: ArrayList<VkMessageNew>? = ArrayList()

    @field:SerializedName("emoji")
    var emoji: Int = EMPTY_INT

    @field:SerializedName("random_id")
    var randomId: Long = EMPTY_INT.toLong()

    /**
     * -1 means the message is not from a group chat; chatIdIsEmpty and fromChat test this exact
     * value, so a chat id of 0 counts as a chat.
     */
    @field:SerializedName("chat_id")
    var chatId: Long = EMPTY_INT.toLong()
    @field:SerializedName("chat_active")
    var charActive: ArrayList<Long>? = ArrayList()
    @field:SerializedName("members_count")
    var usersCount: Int = EMPTY_INT
    @field:SerializedName("admin_id")
    var adminId: Long = EMPTY_INT.toLong()

    @field:SerializedName("action")
    var action: VkAction? = null

    /**
     * Lazily filled cache for getPhotoUrl; it has no SerializedName and is set through the
     * constructor, setPhotoUrl or the parcel.
     */
    private var photoUrl = ""

    fun chatIdIsEmpty(): Boolean {
        return chatId == EMPTY_INT.toLong()
    }

    fun fromIdIsEmpty(): Boolean {
        // Unlike chatId, the unset value here is 0, not EMPTY_INT.
        return fromId == 0L
    }

    fun fromChat(): Boolean {
        return !chatIdIsEmpty()
    }

    fun hasAttachments(): Boolean {
        return attachments?.isNotEmpty() ?: false
    }

    fun userIdIsEmpty(): Boolean {
        return userId == 0L
    }

    /**
     * Yields 0 both when there is no action and when the action has no member id.
     */
    val actionMid: Long
        get() = if (action != null) action?.memberId ?: 0 else 0

    val actionText: String
        get() = if (action != null) action?.text ?: "" else ""

    val actionType: String
        get() = if (action != null) action?.type ?: "" else ""

    /**
     * Scales the seconds value by 1000 for Calendar, e.g. 1_700_000_000 becomes 1_700_000_000_000.
     */
    val dateInMilliSeconds: Long
        get() = date * 1000

    /**
     * Prefers photo200, then photo100, whichever is not empty or a default image, and falls back
     * to photo50 unchecked; the choice is stored so later calls skip the lookup.
     */
    fun getPhotoUrl(): String {
        if (photoUrl.isEmpty()) {
            action?.photo?.let {
                photoUrl = when {
                    !ToolsVk.isEmptyOrDefaultImage(it.photo200) -> it.photo200
                    !ToolsVk.isEmptyOrDefaultImage(it.photo100) -> it.photo100
                    else -> it.photo50
                }
                return photoUrl
            }
            // Without an action photo the cache stays empty, so a later call retries after the
            // action is set.
            return ""
        }
        return photoUrl
    }

    /**
     * A non-empty value set here wins over the action-derived choice; returns this for chaining.
     */
    fun setPhotoUrl(photoUrl: String): VkMessageNew {
        this.photoUrl = photoUrl
        return this
    }

    /**
     * Same year and at least two days back gives "d MMM", exactly the previous day gives the fixed
     * word, and today or a later day gives "HH:mm"; e.g. today day 100, message day 98 gives "d
     * MMM", day 99 gives the word. A message from the last day of the previous year gets the full
     * date, because the year test runs first.
     */
    val timeForDialog: String
        get() {
            var time = ""
            try {
                val calendar = Calendar.getInstance()
                val calendarMessage = Calendar.getInstance()
                calendarMessage.timeInMillis = dateInMilliSeconds
                val currentTime = calendar.timeInMillis
                val messageTime = calendarMessage.timeInMillis

                time = "" + when {
                    calendarMessage[Calendar.YEAR] != calendar[Calendar.YEAR] -> ToolsDate.convertDateLongToString(calendarMessage.timeInMillis, "d MMM yyyy", TimeZone.getDefault())
                    calendarMessage[Calendar.DAY_OF_YEAR] < calendar[Calendar.DAY_OF_YEAR] - 1 -> ToolsDate.convertDateLongToString(calendarMessage.timeInMillis, "d MMM", TimeZone.getDefault())
                    calendarMessage[Calendar.DAY_OF_YEAR] < calendar[Calendar.DAY_OF_YEAR] -> "вчера"
                    else -> ToolsDate.convertDateLongToString(calendarMessage.timeInMillis, "HH:mm", TimeZone.getDefault())
                }
            } catch (e: Throwable) {
                // Any failure is logged and the property returns the empty string.
                Tools.logCrash(TAG, "ERROR!!! getTimeForDialog($dateInMilliSeconds)", e)
            }
            return time
        }

    fun isUnread(): Boolean {
        return readState == 0
    }

    fun isEmpty(): Boolean {
        // && binds tighter than ||, so the message is empty when id or userId is not positive, or
        // when body is empty and the attachment list exists and is empty; a null list with an
        // empty body does not count as empty.
        return id <= 0 || userId <= 0 || body.isEmpty() && (attachments?.isEmpty() == true)
    }

    fun isSystemMessage(): Boolean {
        // Any non-empty action type marks a system message, even one getSystemMessage has no
        // string for.
        return action?.type?.isNotEmpty() ?: false
    }

    // Parameterless constructor with all default values
    constructor() : this(EMPTY_INT.toLong())

    /**
     * Null lists are replaced by empty ones, so a null list written to a parcel comes back empty
     * after createFromParcel.
     */
    constructor(
        id: Long = EMPTY_INT.toLong(),
        userId: Long = 0,
        fromId: Long = 0,
        date: Long = 0,
        readState: Int = 0,
        out: Int = 0,
        title: String = "",
        body: String = "",
        geo: VkGeoNew? = null,
        attachments: ArrayList<VkAttachment>? = null,
        fwdMessages: ArrayList<VkMessageNew>? = null,
        emoji: Int = EMPTY_INT,
        randomId: Long = EMPTY_INT.toLong(),
        chatId: Long = EMPTY_INT.toLong(),
        charActive: ArrayList<Long>? = null,
        usersCount: Int = EMPTY_INT,
        adminId: Long = EMPTY_INT.toLong(),
        action: VkAction? = null,
        photoUrl: String = ""
    ) {
        this.id = id
        this.userId = userId
        this.fromId = fromId
        this.date = date
        this.readState = readState
        this.out = out
        this.title = title
        this.body = body
        this.geo = geo
        this.attachments = attachments ?: ArrayList()
        this.fwdMessages = fwdMessages ?: ArrayList()
        this.emoji = emoji
        this.randomId = randomId
        this.chatId = chatId
        this.charActive = charActive ?: ArrayList()
        this.usersCount = usersCount
        this.adminId = adminId
        this.action = action
        this.photoUrl = photoUrl
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every nullable member is preceded by 1 or 0, and lists also by their size; createFromParcel
     * reads in exactly this order, so any change must be made in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(userId)
        dest.writeLong(fromId)
        dest.writeLong(date)
        dest.writeInt(readState)
        dest.writeInt(out)
        dest.writeString(title)
        dest.writeString(body)
        // The local copy lets the compiler smart-cast the mutable property to non-null.
        val geo = this.geo
        if (geo != null) {
            dest.writeInt(1)
            geo.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        val attachments = this.attachments
        if (attachments != null) {
            dest.writeInt(1)
            dest.writeInt(attachments.size)
            for (attach in attachments) {
                // writeParcelable records the concrete class with the data, so the reader can
                // rebuild attachment subclasses through a class loader.
                dest.writeParcelable(attach, flags)
            }
        } else {
            dest.writeInt(0)
        }
        val fwdMessages = this.fwdMessages
        if (fwdMessages != null) {
            dest.writeInt(1)
            dest.writeInt(fwdMessages.size)
            for (fwd in fwdMessages) {
                // Nested messages are written inline with no marker of their own; the reader calls
                // CREATOR directly for each.
                fwd.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(emoji)
        dest.writeLong(randomId)
        dest.writeLong(chatId)
        val charActive = this.charActive
        if (charActive != null) {
            dest.writeInt(1)
            dest.writeInt(charActive.size)
            for (id in charActive) {
                dest.writeLong(id)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(usersCount)
        dest.writeLong(adminId)
        val action = this.action
        if (action != null) {
            dest.writeInt(1)
            action.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // photoUrl is last and is never null, which matches the non-null read in createFromParcel.
        dest.writeString(photoUrl)
    }

    class Creator : Parcelable.Creator<VkMessageNew> {
        /**
         * Reads the fields in the order writeToParcel wrote them; a mismatch shifts every later
         * read.
         */
        override fun createFromParcel(parcel: Parcel): VkMessageNew {
            val id = parcel.readLong()
            val userId = parcel.readLong()
            val fromId = parcel.readLong()
            val date = parcel.readLong()
            val readState = parcel.readInt()
            val out = parcel.readInt()
            // The strings were written from non-null properties, so the non-null assertion holds
            // for parcels this class wrote.
            val title = parcel.readString()!!
            val body = parcel.readString()!!
            val geo = if (parcel.readInt() == 0) null else VkGeoNew.CREATOR.createFromParcel(parcel)
            val attachments = if (parcel.readInt() == 0) null else {
                val attachmentsSize = parcel.readInt()
                val list = ArrayList<VkAttachment>(attachmentsSize)
                for (i in 0 until attachmentsSize) {
                    // Attachments that read back as null are skipped, so the list can be shorter
                    // than the stored size.
                    parcel.readParcelable<VkAttachment>(VkMessageNew::class.java.classLoader)?.let { list.add(it) }
                }
                list
            }
            val fwdMessages = if (parcel.readInt() == 0) null else {
                val fwdMessagesSize = parcel.readInt()
                val list = ArrayList<VkMessageNew>(fwdMessagesSize)
                for (i in 0 until fwdMessagesSize) {
                    // Recursion mirrors the writer, so forwarded messages nest to any depth.
                    list.add(VkMessageNew.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val emoji = parcel.readInt()
            val randomId = parcel.readLong()
            val chatId = parcel.readLong()
            val charActive = if (parcel.readInt() == 0) null else {
                val charActiveSize = parcel.readInt()
                val list = ArrayList<Long>(charActiveSize)
                for (i in 0 until charActiveSize) {
                    list.add(parcel.readLong())
                }
                list
            }
            val usersCount = parcel.readInt()
            val adminId = parcel.readLong()
            val action = if (parcel.readInt() == 0) null else VkAction.CREATOR.createFromParcel(parcel)
            val photoUrl = parcel.readString()!!
            // Built through the secondary constructor, which turns the null lists here into empty
            // lists.
            return VkMessageNew(id, userId, fromId, date, readState, out, title, body, geo, attachments,
                fwdMessages, emoji, randomId, chatId, charActive, usersCount, adminId, action, photoUrl)
        }

        /**
         * Android uses this to allocate typed arrays when unparceling Parcelable arrays.
         */
        override fun newArray(size: Int): Array<VkMessageNew?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val TAG = "VkMessageNew"

        /**
         * Shared sentinel for unset ids and counters; randomId, chatId and adminId use it widened
         * to Long.
         */
        const val EMPTY_INT = -1

        /**
         * Values compared against actionType in getSystemMessage; a type not listed here takes the
         * logged default branch.
         */
        const val ACTION_CHAT_CREATE = "chat_create"
        const val ACTION_CHAT_INVITE_USER = "chat_invite_user"
        const val ACTION_CHAT_TITLE_UPDATE = "chat_title_update"
        const val ACTION_CHAT_KICK_USER = "chat_kick_user"
        const val ACTION_CHAT_PIN_MESSAGE = "chat_pin_message"
        const val ACTION_CHAT_UNPIN_MESSAGE = "chat_unpin_message"
        const val ACTION_CHAT_PHOTO_UPDATE = "chat_photo_update"
        const val ACTION_CHAT_PHOTO_REMOVE = "chat_photo_remove"
        const val ACTION_CHAT_INVITE_USER_BY_LINK = "chat_invite_user_by_link"

        @JvmField
        val CREATOR: Parcelable.Creator<VkMessageNew> = Creator()
    }

    /**
     * Without users, every known action resolves to its default string, since the user names stay
     * empty.
     */
    fun getSystemMessage(context: Context): String {
        return getSystemMessage(context, null, null)
    }

    fun getSystemMessage(context: Context, user: VkSimpleUser?, secondUser: VkSimpleUser?): String {
        // fromId is the actor unless it is 0, when the peer id stands in; comparing it with
        // actionMid separates acting on oneself from acting on another member.
        val uid = if (!fromIdIsEmpty()) fromId else userId
        var userName = ""
        var isMale = true
        if (user != null) {
            userName = user.firstNameCustom + " " + user.lastNameCustom
            // sexCustom equal to 1 sets isMale, which picks the first resource of each gendered
            // pair.
            isMale = user.sexCustom == 1
        }
        var secondUserName = ""
        if (secondUser != null) {
            secondUserName = secondUser.firstNameCustom + " " + secondUser.lastNameCustom
        }

        val resource = context.resources
        when (actionType) {
            ACTION_CHAT_CREATE -> {
                // Formats with the actor name and the action text; the default string is used when
                // no user was passed.
                return if (userName.isNotEmpty()) resource.getString(if (isMale) R.string.action_create_chat_f else R.string.action_create_chat_m, userName, actionText)
                else resource.getString(R.string.action_create_chat_default)
            }
            ACTION_CHAT_INVITE_USER -> {
                // The actor equal to the member means a rejoin, e.g. fromId 5 and memberId 5;
                // memberId 7 gives an invite, which needs both names or falls back to the default.
                return if (uid == actionMid) {
                    if (userName.isNotEmpty()) resource.getString(if (isMale) R.string.action_chat_comeback_user_f else R.string.action_chat_comeback_user_m, userName)
                    else resource.getString(R.string.action_chat_comeback_user_default)
                } else {
                    if (userName.isNotEmpty() && secondUserName.isNotEmpty())
                        resource.getString(if (isMale) R.string.action_chat_invite_user_f else R.string.action_chat_invite_user_m, userName, secondUserName)
                    else resource.getString(R.string.action_chat_invite_user_default)
                }
            }
            ACTION_CHAT_KICK_USER -> {
                // Same rule as invites: acting on oneself is a leave, acting on another member is
                // a kick.
                return if (uid == actionMid) {
                    if (userName.isNotEmpty()) resource.getString(if (isMale) R.string.action_chat_leave_user_f else R.string.action_chat_leave_user_m, userName)
                    else resource.getString(R.string.action_chat_leave_user_default)
                } else {
                    if (userName.isNotEmpty() && secondUserName.isNotEmpty()) resource.getString(if (isMale) R.string.action_chat_kick_user_f else R.string.action_chat_kick_user_m, userName, secondUserName)
                    else resource.getString(R.string.action_chat_kick_user_default)
                }
            }
            ACTION_CHAT_TITLE_UPDATE -> {
                return if (userName.isNotEmpty()) resource.getString(if (isMale) R.string.action_chat_title_update_f else R.string.action_chat_title_update_m, userName, actionText)
                else resource.getString(R.string.action_chat_title_update_default)
            }
            ACTION_CHAT_PIN_MESSAGE -> {
                return if (userName.isNotEmpty()) resource.getString(if (isMale) R.string.action_chat_pin_message_f else R.string.action_chat_pin_message_m, userName)
                else resource.getString(R.string.action_chat_pin_message_default)
            }
            ACTION_CHAT_UNPIN_MESSAGE -> {
                return if (userName.isNotEmpty()) resource.getString(if (isMale) R.string.action_chat_unpin_message_f else R.string.action_chat_unpin_message_m, userName)
                else resource.getString(R.string.action_chat_unpin_message_default)
            }
            ACTION_CHAT_PHOTO_UPDATE -> {
                return if (userName.isNotEmpty()) resource.getString(if (isMale) R.string.action_chat_photo_update_f else R.string.action_chat_photo_update_m, userName)
                else resource.getString(R.string.action_chat_photo_update_default)
            }
            ACTION_CHAT_PHOTO_REMOVE -> {
                return if (userName.isNotEmpty()) resource.getString(if (isMale) R.string.action_chat_photo_remove_f else R.string.action_chat_photo_remove_m, userName)
                else resource.getString(R.string.action_chat_photo_remove_default)
            }
            ACTION_CHAT_INVITE_USER_BY_LINK -> {
                return if (userName.isNotEmpty()) resource.getString(if (isMale) R.string.action_chat_invite_link_user_f else R.string.action_chat_invite_link_user_m, userName)
                else resource.getString(R.string.action_chat_invite_link_user_default)
            }
            else -> {
                // A new Throwable is passed so the crash log holds a stack trace for unknown or
                // empty action types.
                Tools.logCrash(TAG, "ERROR!!! show system message, action=$actionType", Throwable("Error show system message"))
                return resource.getString(R.string.action_chat_default)
            }
        }
    }

}
