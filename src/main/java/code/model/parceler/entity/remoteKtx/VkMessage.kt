/*
 * Models one chat message, mapping the JSON keys named in each `@SerializedName` onto mutable
 * fields. It also turns those fields into text for the UI: a photo URL chosen from several sizes,
 * a short dialog timestamp, and a localized line for service actions in a chat. The object moves
 * between Android components through `Parcelable`, where `writeToParcel` and the nested `Creator`
 * must read and write every field in the same order. Nullable parts are written with a presence
 * flag, lists with their size, and forwarded messages recursively. The getters and setters are
 * plain field access; the setters return `this` so calls can be chained.
 */
package code.model.parceler.entity.remoteKtx

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import code.utils.Tools
import code.utils.tools.ToolsDate
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.TimeZone

/**
 * Message object
 *
 */
class VkMessage(
      
      @SerializedName("id")
      var idCustom: Long = -1,
      
      @SerializedName("user_id")
      var userIdCustom: Long = 0,
      
      @SerializedName("from_id")
      var fromIdCustom: Long = 0,
      
      @SerializedName("date")
      var dateCustom: Long = 0,
      
      @SerializedName("read_state")
      var readStateCustom: Int = 0,
      
      @SerializedName("out")
      var outCustom:Int = 0,
      
      @SerializedName("action_mid")
      var actionMidCustom:Long = 0,
      
      @SerializedName("title")
      var titleCustom:String = "",
      
      @SerializedName("body")
      var bodyCustom:String = "",
      
      @SerializedName("geo")
      var geoCustom: VkGeo? = null,
      
      @SerializedName("attachments")
      var attachmentsCustom: java.util.ArrayList<code.model.parceler.attachmentKtx.base.VkAttachment>? = null,
      
      @SerializedName("fwd_messages")
      var fwdMessagesCustom: java.util.ArrayList<code.model.parceler.entity.remoteKtx.VkMessage>? = null,
      
      @SerializedName("emoji")
      var emojiCustom:Int = -1,
      
      @SerializedName("random_id")
      var randomIdCustom:Long = -1,

      @SerializedName("chat_id")
      var chatIdCustom: Long = -1,

      @SerializedName("chat_active")
      var charActiveCustom: java.util.ArrayList<Long>? = null,

      @SerializedName("users_count")
      var usersCountCustom: Int = -1,

      @SerializedName("admin_id")
      var adminIdCustom:Long = -1,

      @SerializedName("action")
      var actionCustom:String = "",

      @SerializedName("action_text")
      var actionTextCustom:String = "",

      @SerializedName("photo_50")
      var photo50Custom:String = "",

      @SerializedName("photo_100")
      var photo100Custom:String = "",

      @SerializedName("photo_200")
      var photo200Custom:String = "",

      @SerializedName("photoUrl")
      private var photoUrlCustom:String = ""
): android.os.Parcelable {
    
    // Runs after the constructor, including the one the `Creator` calls, so all three lists start
    // non-null. A null list from a parcel becomes an empty list here. The fields stay public
    // `var`s, so later code can still set them to null, which is why readers such as
    // `hasAttachments` keep their null checks.
    init {
        attachmentsCustom = attachmentsCustom ?: java.util.ArrayList()
        fwdMessagesCustom = fwdMessagesCustom ?: java.util.ArrayList()
        charActiveCustom = charActiveCustom ?: java.util.ArrayList()
    }
    
    // A chat id of -1 is the "no chat" marker and matches the field's default. Any other value,
    // including 0, counts as a chat.
    fun chatIdIsEmpty(): Boolean {
        val chatId = getChatId()
        return chatId == -1L
    }
    
    override fun describeContents() = 0
    
    // Just the negation of `chatIdIsEmpty`, so it is true for every chat id except -1.
    fun fromChat(): Boolean {
        return !chatIdIsEmpty()
    }
    
    // For the sender id the "missing" marker is 0, matching its default, unlike the -1 used for
    // the chat id.
    fun fromIdIsEmpty(): Boolean {
        val fromId = getFromId()
        return fromId == 0L
    }
    
    fun getAction(): String {
        return actionCustom
    }

    fun getActionMid(): Long {
        return actionMidCustom
    }

    fun getActionText(): String {
        return actionTextCustom
    }

    fun getAdminId(): Long {
        return adminIdCustom
    }
    
    fun getAttachments(): java.util.ArrayList<code.model.parceler.attachmentKtx.base.VkAttachment>? {
        return attachmentsCustom
    }

    fun getBody(): String {
        return bodyCustom
    }

    fun getCharActive(): java.util.ArrayList<Long>? {
        return charActiveCustom
    }

    fun getChatId(): Long {
        return chatIdCustom
    }
    
    fun getDate(): Long {
        return dateCustom
    }
    
    // The stored date is in seconds, so it is scaled to milliseconds for `Calendar`. For example,
    // 1430000000 becomes 1430000000000.
    fun getDateInMilliSeconds(): Long {
        val date = getDate()
        return date * 1000
    }
    
    fun getEmoji(): Int {
        return emojiCustom
    }
    
    fun getFromId(): Long {
        return fromIdCustom
    }
    
    fun getFwdMessages(): java.util.ArrayList<code.model.parceler.entity.remoteKtx.VkMessage>? {
        return fwdMessagesCustom
    }
    
    fun getGeo(): VkGeo? {
        return geoCustom
    }
    
    fun getId(): Long {
        return idCustom
    }
    
    fun getOut(): Int {
        return outCustom
    }
    
    // Resolves the URL lazily and caches it in `photoUrlCustom`. Later calls return the cached
    // value without checking the size fields again. The order is photo_200, then photo_100,
    // skipping values that `ToolsVk.isEmptyOrDefaultImage` rejects. photo_50 is the last fallback
    // and is taken without any check. If that fallback is also empty, the cache stays empty and
    // the choice is made again on the next call.
    fun getPhotoUrl(): String {
        var photoUrlVal = photoUrlCustom
        if (photoUrlVal.isEmpty()) {
            photoUrlVal = if (!code.utils.tools.ToolsVk.isEmptyOrDefaultImage(photo200Custom)) {
                photo200Custom
            } else if (!code.utils.tools.ToolsVk.isEmptyOrDefaultImage(photo100Custom)) {
                photo100Custom
            } else {
                photo50Custom
            }
            photoUrlCustom = photoUrlVal
        }
        return photoUrlVal
    }
    
    fun getRandomId(): Long {
        return randomIdCustom
    }
    
    fun getReadState(): Int {
        return readStateCustom
    }
    
    // Passes no users, so every action that needs a name falls through to its `_default` string.
    fun getSystemMessage(context: Context): String {
        return getSystemMessage(context, null, null)
    }
    
    // Picks a format by comparing the message date with the current time in the default time zone.
    // A different calendar year gives "d MMM yyyy". Otherwise, with today as day 100 of the year:
    // a message on day 98 or earlier gives "d MMM", day 99 gives a fixed literal, and day 100 or
    // any later day gives "HH:mm". Any exception is logged, and the empty string is returned.
    fun getTimeForDialog(): String {
        var result = ""
        try {
            val currentCalendar = Calendar.getInstance()
            val messageMilliSeconds: Long = getDateInMilliSeconds()
            val messageCalendar = Calendar.getInstance()
            messageCalendar.timeInMillis = messageMilliSeconds
            val currentMilliSeconds = currentCalendar.timeInMillis
            val messageMillis = messageCalendar.timeInMillis
            result += (if (messageCalendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR))
            //5 мая 2015
                ToolsDate.convertDateLongToString(messageCalendar.timeInMillis, "d MMM yyyy", TimeZone.getDefault())
            else if (messageCalendar.get(Calendar.DAY_OF_YEAR) < currentCalendar.get(Calendar.DAY_OF_YEAR) - 1)
            //5 мая
                ToolsDate.convertDateLongToString(messageCalendar.timeInMillis, "d MMM", TimeZone.getDefault())
            else if (messageCalendar.get(Calendar.DAY_OF_YEAR) < currentCalendar.get(Calendar.DAY_OF_YEAR))
            //вчера
                "вчера"
            else
            //17:37
                ToolsDate.convertDateLongToString(messageCalendar.timeInMillis, "HH:mm", TimeZone.getDefault()))
        } catch (throwable: Throwable) {
            // Logs the millisecond value that was being formatted, so a failing input can be found
            // from the crash log.
            Tools.logCrash(VkMessage::class.java.simpleName, "ERROR!!! getTimeForDialog(" + getDateInMilliSeconds() + ")", throwable)
        }
        return result
    }

    fun getTitle(): String {
        return titleCustom
    }

    fun getUserId(): Long {
        return userIdCustom
    }

    fun getUsersCount(): Int {
        return usersCountCustom
    }
    
    // True only when the list exists and holds at least one item. A null list counts as having no
    // attachments.
    fun hasAttachments(): Boolean {
        return if (attachmentsCustom != null) !attachmentsCustom!!.isEmpty() else false
    }

    // `&&` binds tighter than `||`. The message counts as empty when its id is 0 or less, its user
    // id is 0 or less, or it has no body together with a non-null, empty attachment list. For
    // example, id 5, user 7, an empty body and null attachments returns false.
    fun isEmpty(): Boolean {
        val id = getId()
        val userId = getUserId()
        val body = getBody()
        val attachments = getAttachments()
        return (id <= 0 || userId <= 0 || body.isEmpty() && attachments != null && attachments.isEmpty())
    }
    
    // A message counts as a service message whenever its action string is not empty, whatever that
    // string holds.
    fun isSystemMessage(): Boolean {
        val action = getAction()
        return action.isNotEmpty() && action.length > 0
    }
    
    // Only read_state 0 counts as unread; any other value counts as read.
    fun isUnread(): Boolean {
        return readStateCustom == 0
    }

    // Each setter assigns one field and returns the same instance, so calls can be chained, for
    // example `VkMessage().setId(1).setBody("x")`.
    fun setAction(action: String): VkMessage {
        this.actionCustom = action
        return this
    }

    fun setActionMid(actionMid: Long): VkMessage {
        this.actionMidCustom = actionMid
        return this
    }

    fun setActionText(actionText: String): VkMessage {
        this.actionTextCustom = actionText
        return this
    }

    fun setAdminId(adminId: Long): VkMessage {
        this.adminIdCustom = adminId
        return this
    }
    
    fun setAttachments(attachments: java.util.ArrayList<code.model.parceler.attachmentKtx.base.VkAttachment>): VkMessage {
        this.attachmentsCustom = attachments
        return this
    }

    fun setBody(body: String): VkMessage {
        this.bodyCustom = body
        return this
    }

    fun setCharActive(charActive: java.util.ArrayList<Long>): VkMessage {
        this.charActiveCustom = charActive
        return this
    }

    fun setChatId(chatId: Long): VkMessage {
        this.chatIdCustom = chatId
        return this
    }
    
    fun setDate(date: Long): VkMessage {
        this.dateCustom = date
        return this
    }
    
    fun setEmoji(emoji: Int): VkMessage {
        this.emojiCustom = emoji
        return this
    }
    
    fun setFromId(fromId: Long): VkMessage {
        this.fromIdCustom = fromId
        return this
    }
    
    fun setFwdMessages(fwdMessages: java.util.ArrayList<code.model.parceler.entity.remoteKtx.VkMessage>): VkMessage {
        this.fwdMessagesCustom = fwdMessages
        return this
    }
    
    fun setGeo(geo: VkGeo): VkMessage {
        this.geoCustom = geo
        return this
    }
    
    fun setId(id: Long): VkMessage {
        this.idCustom = id
        return this
    }
    
    fun setOut(out: Int): VkMessage {
        this.outCustom = out
        return this
    }
    
    // Overrides the URL that `getPhotoUrl` would have picked. Setting an empty string makes the
    // next `getPhotoUrl` call choose from the size fields again.
    fun setPhotoUrl(photoUrl: String): VkMessage {
        photoUrlCustom = photoUrl
        return this
    }
    
    fun setRandomId(randomId: Long): VkMessage {
        this.randomIdCustom = randomId
        return this
    }
    
    fun setReadState(readState: Int): VkMessage {
        this.readStateCustom = readState
        return this
    }

    fun setTitle(title: String): VkMessage {
        this.titleCustom = title
        return this
    }

    fun setUserId(userId: Long): VkMessage {
        this.userIdCustom = userId
        return this
    }

    fun setUsersCount(usersCount: Int): VkMessage {
        this.usersCountCustom = usersCount
        return this
    }
    
    fun userIdIsEmpty(): Boolean {
        val userId = getUserId()
        return userId == 0L
    }
    
    // The write order here is the read order in `Creator.createFromParcel`. Adding, removing or
    // moving a field in one place without the other shifts every value read after it.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(idCustom)
        out.writeLong(userIdCustom)
        out.writeLong(fromIdCustom)
        out.writeLong(dateCustom)
        out.writeInt(readStateCustom)
        out.writeInt(outCustom)
        out.writeLong(actionMidCustom)
        out.writeString(titleCustom)
        out.writeString(bodyCustom)
        // A 0/1 flag comes before the optional geo. The geo is written without its class name
        // because the reader always rebuilds it with `VkGeo.CREATOR`.
        if (geoCustom == null) {
            out.writeInt(0)//false
        } else {
            out.writeInt(1)//true
            geoCustom!!.writeToParcel(out, flags)
        }
        // Writes the flag, then the count, then each attachment through `writeParcelable`, which
        // also records the concrete class. This lets different `VkAttachment` subclasses be
        // rebuilt on read.
        if (attachmentsCustom == null) {
            out.writeInt(0)//false
        } else {
            out.writeInt(1)//true
            out.writeInt(attachmentsCustom!!.size)
            val iterator = attachmentsCustom!!.iterator()
            while (iterator.hasNext()) {
                val attachment = iterator.next()
                out.writeParcelable(attachment, flags)
            }
        }
        // Forwarded messages are written by calling this same method on each one, so they nest
        // recursively with the same layout and no class name.
        if (fwdMessagesCustom == null) {
            out.writeInt(0)//false
        } else {
            out.writeInt(1)//true
            out.writeInt(fwdMessagesCustom!!.size)
            val iterator = fwdMessagesCustom!!.iterator()
            while (iterator.hasNext()) {
                val fwdMessage = iterator.next()
                fwdMessage.writeToParcel(out, flags)
            }
        }
        out.writeInt(emojiCustom)
        out.writeLong(randomIdCustom)
        out.writeLong(chatIdCustom)
        // Writes the chat member ids as a flag, a count, then one long for each id.
        if (charActiveCustom == null) {
            out.writeInt(0)//false
        } else {
            out.writeInt(1)//true
            out.writeInt(charActiveCustom!!.size)
            val iterator = charActiveCustom!!.iterator()
            while (iterator.hasNext()) {
                val id = iterator.next()
                out.writeLong(id)
            }
        }
        out.writeInt(usersCountCustom)
        out.writeLong(adminIdCustom)
        out.writeString(actionCustom)
        out.writeString(actionTextCustom)
        out.writeString(photo50Custom)
        out.writeString(photo100Custom)
        out.writeString(photo200Custom)
        // This is the last value written, and `createFromParcel` reads it last as well.
        out.writeString(photoUrlCustom)
    }
    
    // Builds the text for a service action. The acting user's id is `fromId`, or `userId` when
    // `fromId` is 0; it is only used to compare with `actionMid`. A name is "first last". When a
    // user is passed, that name contains at least the space, so the `_default` strings are used
    // only when the user is null. `isMale` is true when `sexCustom` is 1, and also when no user is
    // given. It picks between the two gendered resources.
    fun getSystemMessage(context: Context, vkSimpleUser: code.model.parceler.entity.remoteKtx.VkSimpleUser?, secondUser: code.model.parceler.entity.remoteKtx.VkSimpleUser?): String {
        var userId = getFromId()
        if (fromIdIsEmpty()) {
            userId = userIdCustom
        }
        var userName = ""
        var isMale = true
        if (vkSimpleUser != null) {
            userName = vkSimpleUser.firstNameCustom + " " + vkSimpleUser.lastNameCustom
            isMale = vkSimpleUser.sexCustom == 1
        }
        var secondUserName = ""
        if (secondUser != null) {
            secondUserName = secondUser.firstNameCustom + " " + secondUser.lastNameCustom
        }
        val action = getAction()
        when (action) {
            // Pin and unpin only need the acting user's name; without it they use the default
            // text.
            VkMessage.ACTION_CHAT_UNPIN_MESSAGE -> return if (userName.isNotEmpty() && userName.length > 0) context.getString(if (isMale)
                code.R.string.action_chat_unpin_message_f
            else
                code.R.string.action_chat_unpin_message_m, userName)
            else
                context.getString(code.R.string.action_chat_unpin_message_default)
            
            VkMessage.ACTION_CHAT_PIN_MESSAGE -> return if (userName.isNotEmpty() && userName.length > 0) context.getString(if (isMale)
                code.R.string.action_chat_pin_message_f
            else
                code.R.string.action_chat_pin_message_m, userName)
            else
                context.getString(code.R.string.action_chat_pin_message_default)
            
            // Create and title-update also pass `actionText` as a second format argument alongside
            // the actor's name.
            VkMessage.ACTION_CHAT_CREATE -> return if (userName.isNotEmpty() && userName.length > 0) context.getString(if (isMale)
                code.R.string.action_create_chat_f
            else
                code.R.string.action_create_chat_m, userName, getActionText())
            else
                context.getString(code.R.string.action_create_chat_default)
            
            VkMessage.ACTION_CHAT_TITLE_UPDATE -> return if (userName.isNotEmpty() && userName.length > 0) context.getString(if (isMale)
                code.R.string.action_chat_title_update_f
            else
                code.R.string.action_chat_title_update_m, userName, getActionText())
            else
                context.getString(code.R.string.action_chat_title_update_default)
            
            // When the actor is the same as `actionMid`, the user rejoined, and only the actor's
            // name is used. Otherwise both names are needed for the invite text. If either name is
            // missing, the default text is used.
            VkMessage.ACTION_CHAT_INVITE_USER -> return if (userId == getActionMid()) {
                if (userName.isNotEmpty() && userName.length > 0) context.getString(if (isMale)
                    code.R.string.action_chat_comeback_user_f
                else
                    code.R.string.action_chat_comeback_user_m, userName)
                else
                    context.getString(code.R.string.action_chat_comeback_user_default)
            } else {
                if (userName.isNotEmpty() && secondUserName.isNotEmpty()
                    && userName.length > 0 && secondUserName.length > 0) context.getString(if (isMale)
                    code.R.string.action_chat_invite_user_f
                else
                    code.R.string.action_chat_invite_user_m, userName, secondUserName)
                else
                    context.getString(code.R.string.action_chat_invite_user_default)
            }
            
            // Same split as invite: when the actor is the target, the user left on their own, and
            // only one name is needed. Otherwise it is a kick naming both users, or the default
            // text if either name is missing.
            VkMessage.ACTION_CHAT_KICK_USER -> return if (userId == getActionMid()) {
                if (userName.isNotEmpty() && userName.length > 0) context.getString(if (isMale)
                    code.R.string.action_chat_leave_user_f
                else
                    code.R.string.action_chat_leave_user_m, userName)
                else
                    context.getString(code.R.string.action_chat_leave_user_default)
            } else {
                if (userName.isNotEmpty() && secondUserName.isNotEmpty()
                    && userName.length > 0 && secondUserName.length > 0) context.getString(if (isMale)
                    code.R.string.action_chat_kick_user_f
                else
                    code.R.string.action_chat_kick_user_m, userName, secondUserName)
                else
                    context.getString(code.R.string.action_chat_kick_user_default)
            }
            
            // Updating and removing the photo, and joining by link, each need only the actor's
            // name.
            VkMessage.ACTION_CHAT_PHOTO_UPDATE -> return if (userName.isNotEmpty() && userName.length > 0)
                context.getString(if (isMale)
                    code.R.string.action_chat_photo_update_f
                else
                    code.R.string.action_chat_photo_update_m, userName)
            else
                context.getString(code.R.string.action_chat_photo_update_default)
            
            VkMessage.ACTION_CHAT_PHOTO_REMOVE -> return if (userName.isNotEmpty() && userName.length > 0)
                context.getString(if (isMale)
                    code.R.string.action_chat_photo_remove_f
                else
                    code.R.string.action_chat_photo_remove_m, userName)
            else
                context.getString(code.R.string.action_chat_photo_remove_default)
            
            VkMessage.ACTION_CHAT_INVITE_USER_BY_LINK -> return if (userName.isNotEmpty() && userName.length > 0)
                context.getString(if (isMale)
                    code.R.string.action_chat_invite_link_user_f
                else
                    code.R.string.action_chat_invite_link_user_m, userName)
            else
                context.getString(code.R.string.action_chat_invite_link_user_default)
            
            else -> {
                // Any action not listed, including an empty one, is logged with the action value,
                // and a generic string is returned. The method always returns a string.
                Tools.logCrash(VkMessage::class.java.simpleName, "ERROR!!! show system message, action= " + getAction(),
                        Throwable("Error show system message"))
                return context.getString(code.R.string.action_chat_default)
            }
        }
    }
    
    // Rebuilds a message by reading values in exactly the order `writeToParcel` wrote them, then
    // passes them all to the primary constructor.
    class Creator: android.os.Parcelable.Creator<VkMessage> {
        override fun createFromParcel(parcel: android.os.Parcel): VkMessage {
            val id = parcel.readLong()
            val userId = parcel.readLong()
            val fromId= parcel.readLong()
            val date = parcel.readLong()
            val readState = parcel.readInt()
            val out = parcel.readInt()
            val actionMid = parcel.readLong()
            // `writeToParcel` writes only these non-null `String` fields, so the non-null
            // assertions hold for parcels written by it.
            val title = parcel.readString()!!
            val body = parcel.readString()!!
            var geo: VkGeo? = null
            // A 0 flag means the part was not written. The local then stays null, and the
            // constructor's `init` replaces null lists with empty ones.
            val hasGeo = parcel.readInt() != 0
            if (hasGeo) {
                geo = VkGeo.CREATOR.createFromParcel(parcel)
            }
            var attachments: java.util.ArrayList<code.model.parceler.attachmentKtx.base.VkAttachment>? = null
            val hasAttachments = parcel.readInt() != 0
            if (hasAttachments) {
                // The list is pre-sized from the written count. Exactly that many items are read,
                // so the next field starts at the right position.
                val attachmentsSize = parcel.readInt()
                attachments = java.util.ArrayList(attachmentsSize)
                for (i in 0 until attachmentsSize) {
                    // The class loader is needed so `readParcelable` can load the concrete
                    // attachment class recorded by `writeParcelable`.
                    val attachment = parcel.readParcelable<code.model.parceler.attachmentKtx.base.VkAttachment>(VkMessage::class.java.classLoader)
                    attachments!!.add(attachment!!)
                }
            }
            var fwdMessages: java.util.ArrayList<code.model.parceler.entity.remoteKtx.VkMessage>? = null
            val hasFwdMessages = parcel.readInt() != 0
            if (hasFwdMessages) {
                val fwdMessagesSize = parcel.readInt()
                fwdMessages = java.util.ArrayList(fwdMessagesSize)
                for (i in 0 until fwdMessagesSize) {
                    // Each forwarded message is rebuilt by calling this same creator recursively,
                    // which mirrors the recursive write.
                    val fwdMessage = code.model.parceler.entity.remoteKtx.VkMessage.CREATOR.createFromParcel(parcel)
                    fwdMessages!!.add(fwdMessage)
                }
            }
            val emoji = parcel.readInt()
            val randomId = parcel.readLong()
            val chatId = parcel.readLong()
            var charActive: java.util.ArrayList<Long>? = null
            val hasCharActive = parcel.readInt() != 0
            if (hasCharActive) {
                val charActiveSize = parcel.readInt()
                charActive = java.util.ArrayList(charActiveSize)
                for (i in 0 until charActiveSize) {
                    val id = parcel.readLong()
                    charActive!!.add(id)
                }
            }
            val usersCount = parcel.readInt()
            val adminId = parcel.readLong()
            val action = parcel.readString()!!
            val actionText = parcel.readString()!!
            val photo50 = parcel.readString()!!
            val photo100 = parcel.readString()!!
            val photo200 = parcel.readString()!!
            val photoUrl = parcel.readString()!!
            return VkMessage(
                    id,
                    userId,
                    fromId,
                    date,
                    readState,
                    out,
                    actionMid,
                    title,
                    body,
                    geo,
                    attachments,
                    fwdMessages,
                    emoji,
                    randomId,
                    chatId,
                    charActive,
                    usersCount,
                    adminId,
                    action,
                    actionText,
                    photo50,
                    photo100,
                    photo200,
                    photoUrl
            )
        }
        
        /**
         * Required by `Parcelable.Creator`; it returns an array of `i` null slots.
         */
        override fun newArray(i: Int) = arrayOfNulls<code.model.parceler.entity.remoteKtx.VkMessage>(i)
    }
    
    // The action constants are the values that `getSystemMessage` matches against the message's
    // action field.
    companion object {
        const val EMPTY_INT = -1
        const val TAG = "VkMessage"
        const val ACTION_CHAT_CREATE = "chat_create"
        const val ACTION_CHAT_TITLE_UPDATE = "chat_title_update"
        const val ACTION_CHAT_INVITE_USER = "chat_invite_user"
        const val ACTION_CHAT_KICK_USER = "chat_kick_user"
        const val ACTION_CHAT_PIN_MESSAGE = "chat_pin_message"
        const val ACTION_CHAT_UNPIN_MESSAGE = "chat_unpin_message"
        const val ACTION_CHAT_PHOTO_UPDATE = "chat_photo_update"
        const val ACTION_CHAT_PHOTO_REMOVE = "chat_photo_remove"
        const val ACTION_CHAT_INVITE_USER_BY_LINK = "chat_invite_user_by_link"
        @JvmField
        val CREATOR: Parcelable.Creator<VkMessage> = Creator()
    }
}
