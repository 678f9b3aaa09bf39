/*
 * Holds one VK message as parsed from JSON by Gson through the SerializedName keys, and turns it
 * into the forms the app uses. Setters return this for chaining, and the action-related getters
 * and setters read through or lazily create the nested VkAction, so a message with no action
 * reports empty strings and 0. toVkMessageOld copies every field into the older VkMessage model,
 * recursing into forwarded messages, while toParcelable wraps the object with Parceler for passing
 * through Android Parcels. getTimeForDialog and getSystemMessage turn the stored date and action
 * type into display text.
 */
package code.model.parceler.entity.remote;

import android.content.Context;
import android.os.Parcelable;

import code.R;
import code.model.parceler.attachment.base.VkAttachment;
import code.utils.Tools;
import code.utils.tools.ToolsDate;
import code.utils.tools.ToolsVk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.parceler.Parcel;
import org.parceler.Parcels;

/**
 * VK message model
 */
@Parcel
public class VkMessageNew implements Serializable {

    /**
     * Sentinel for unset numeric fields; chatIdIsEmpty compares against it, so a chat id of -1
     * means the message is not from a chat.
     */
    public static final int EMPTY_INT = -1;
    public static final String TAG = "VkMessage";

    // Const of action in system message
    public static final String ACTION_CHAT_CREATE = "chat_create";
    /**
     * getSystemMessage switches on the action type against these constants; any other type falls
     * to its default branch and is logged.
     */
    public static final String ACTION_CHAT_TITLE_UPDATE = "chat_title_update";
    public static final String ACTION_CHAT_PHOTO_UPDATE = "chat_photo_update";
    public static final String ACTION_CHAT_PHOTO_REMOVE = "chat_photo_remove";
    public static final String ACTION_CHAT_INVITE_USER = "chat_invite_user";
    public static final String ACTION_CHAT_KICK_USER = "chat_kick_user";
    public static final String ACTION_CHAT_PIN_MESSAGE = "chat_pin_message";
    public static final String ACTION_CHAT_UNPIN_MESSAGE = "chat_unpin_message";
    public static final String ACTION_CHAT_INVITE_USER_BY_LINK = "chat_invite_user_by_link";

    /**
     * Defaults to -1, which isEmpty treats as empty because it requires a positive id.
     */
    @SerializedName("id")
    protected long id = -1;
    /**
     * The JSON key peer_id is stored here; getSystemMessage uses it as the sender when fromId is
     * 0.
     */
    @SerializedName("peer_id")
    protected long userId = 0;
    @SerializedName("from_id")
    protected long fromId = 0;
    /**
     * Unix time in seconds; getDateInMilliSeconds and getTimeForDialog multiply it by 1000.
     */
    @SerializedName("date")
    protected long date = 0;
    @SerializedName("read_state")
    protected int readState = 0;
    @SerializedName("out")
    protected int out = 0;
    @SerializedName("title")
    protected String title = "";
    @SerializedName("text")
    protected String body = "";
    @SerializedName("geo")
    protected VkGeoNew geo;
    @SerializedName("emoji")
    protected int emoji = EMPTY_INT;
    @SerializedName("random_id")
    protected long randomId = EMPTY_INT;
    @SerializedName("chat_id")
    protected long chatId = EMPTY_INT;
    @SerializedName("members_count")
    protected int usersCount = EMPTY_INT;
    @SerializedName("admin_id")
    protected long adminId = EMPTY_INT;
    @SerializedName("action")
    protected VkAction action;
    /**
     * Has no SerializedName, so Gson does not fill it from JSON; getPhotoUrl fills it lazily from
     * the action's photo, and it is still written to parcels.
     */
    protected String photoUrl = "";
    @SerializedName("attachments")
    protected ArrayList<VkAttachment> attachments = new ArrayList<>();
    @SerializedName("fwd_messages")
    protected ArrayList<VkMessageNew> fwdMessages = new ArrayList<>();
    @SerializedName("chat_active")
    protected ArrayList<Long> charActive = new ArrayList<>();

    public VkMessageNew() {

    }

    /**
     * Export to the old message model
     *
     * @return old message model
     */
    public VkMessage toVkMessageOld() {
        // The old model keeps the action as three flat values; with no action they become "", 0
        // and "", matching the getters below.
        VkGeo geo = this.geo == null ? null : this.geo.toGeoOld();
        String typeAction = action == null ? "" : action.getType();
        long memberIdAction = action == null ? 0 : action.getMemberId();
        String actionText = action == null ? "" : action.getText();
        ArrayList<VkMessage> oldFwd = new ArrayList<>();
        // fwdMessages must be non-null here; each forwarded message is converted recursively, so
        // nesting of any depth is carried over.
        for (VkMessageNew vmn : fwdMessages) {
            oldFwd.add(vmn.toVkMessageOld());
        }
        VkMessage old = new VkMessage()
                .setId(id)
                .setUserId(userId)
                .setFromId(fromId)
                .setDate(date)
                .setReadState(readState)
                .setOut(out)
                .setTitle(title)
                .setBody(body)
                .setGeo(geo)
                .setAttachments(attachments)
                .setFwdMessages(oldFwd)
                .setEmoji(emoji)
                .setRandomId(randomId)
                .setChatId(chatId)
                .setCharActive(charActive)
                .setUsersCount(usersCount)
                .setAdminId(adminId)
                .setAction(typeAction)
                .setActionMid(memberIdAction)
                .setActionText(actionText);
        // Photo sizes are copied only when the action carries a photo; otherwise the old model's
        // photo fields are left untouched.
        if (action != null && action.getPhoto() != null) {
            old.photo200 = action.getPhoto().getPhoto200();
            old.photo100 = action.getPhoto().getPhoto100();
            old.photo50 = action.getPhoto().getPhoto50();
        }
        return old;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Builds JSON-like text in which every value is quoted, numbers included; newLine true adds a
     * line break after each field, while each list item always starts on a new line.
     */
    public String toString(boolean newLine) {
        String lines = "";
        if (newLine) {
            lines = "\n";
        }
        StringBuilder message = new StringBuilder("{" + lines);
        // Any exception, such as a null list here, is swallowed and the text built so far is
        // returned, without the closing brace.
        try {
            message.append("\"id\": \"").append(String.valueOf(getId())).append("\"").append(",").append(lines);
            message.append("\"userId\": \"").append(String.valueOf(getUserId())).append("\"").append(",").append(lines);
            message.append("\"from_id\": \"").append(String.valueOf(getFromId())).append("\"").append(",").append(lines);
            // The date is printed in milliseconds rather than the stored seconds.
            message.append("\"date\": \"").append(String.valueOf(getDateInMilliSeconds())).append("\"").append(",").append(lines);
            message.append("\"readState\": \"").append(String.valueOf(getReadState())).append("\"").append(",").append(lines);
            message.append("\"out\": \"").append(String.valueOf(getOut())).append("\"").append(",").append(lines);
            message.append("\"actionMid\": \"").append(String.valueOf(getActionMid())).append("\"").append(",").append(lines);
            message.append("\"title\": \"").append(String.valueOf(getTitle())).append("\"").append(",").append(lines);
            message.append("\"body\": \"").append(String.valueOf(getBody())).append("\"").append(",").append(lines);
            message.append("\"randomId\": \"").append(String.valueOf(getRandomId())).append("\"").append(",").append(lines);
            message.append("\"chatId\": \"").append(String.valueOf(getChatId())).append("\"").append(",").append(lines);
            message.append("\"usersCount\": \"").append(String.valueOf(getUsersCount())).append("\"").append(",").append(lines);
            message.append("\"emoji\": \"").append(String.valueOf(getEmoji())).append("\"").append(",").append(lines);
            message.append("\"adminId\": \"").append(String.valueOf(getAdminId())).append("\"").append(",").append(lines);
            message.append("\"action\": \"").append(String.valueOf(getAction())).append("\"").append(",").append(lines);
            message.append("\"actionText\": \"").append(String.valueOf(getActionText())).append("\"").append(",").append(lines);
            message.append("\"photoUrl\": \"").append(String.valueOf(getPhotoUrl())).append("\"").append(",").append(lines);
            message.append("\"attachments\": [");
            for (int i = 0; i < getAttachments().size(); i++) {
                message.append("\n");
                message.append(getAttachments().get(i).toString());
            }
            message.append("]").append(",").append(lines);
            message.append("\"charActive\": [");
            for (int i = 0; i < getCharActive().size(); i++) {
                message.append("\n");
                message.append(getCharActive().get(i));
            }
            message.append("]").append(lines);
            message.append("}");
        } catch (Throwable ignored) {
        }
        return message.toString();
    }

    public long getId() {
        return id;
    }

    public VkMessageNew setId(long id) {
        this.id = id;
        return this;
    }

    public long getUserId() {
        return userId;
    }

    public VkMessageNew setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    /**
     * 0 is the field's default, so it marks a peer id that was never set.
     */
    public boolean userIdIsEmpty() {
        return userId == 0;
    }

    public long getFromId() {
        return fromId;
    }

    public VkMessageNew setFromId(long fromId) {
        this.fromId = fromId;
        return this;
    }

    public boolean fromIdIsEmpty() {
        return fromId == 0;
    }

    public long getDate() {
        return date;
    }

    public long getDateInMilliSeconds() {
        // e.g. a date of 1500000000 seconds gives 1500000000000 ms; the product is computed as a
        // long.
        return getDate() * 1000;
    }

    public VkMessageNew setDate(long date) {
        this.date = date;
        return this;
    }

    public int getReadState() {
        return readState;
    }

    public VkMessageNew setReadState(int readState) {
        this.readState = readState;
        return this;
    }

    /**
     * Only readState 0 counts as unread; any other value reads as read.
     */
    public boolean isUnread() {
        return readState == 0;
    }

    public int getOut() {
        return out;
    }

    public VkMessageNew setOut(int out) {
        this.out = out;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public VkMessageNew setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getBody() {
        return body;
    }

    public VkMessageNew setBody(String body) {
        this.body = body;
        return this;
    }

    public VkGeoNew getGeo() {
        return geo;
    }

    public VkMessageNew setGeo(VkGeoNew geo) {
        this.geo = geo;
        return this;
    }

    public ArrayList<VkAttachment> getAttachments() {
        return attachments;
    }

    public VkMessageNew setAttachments(ArrayList<VkAttachment> attachments) {
        this.attachments = attachments;
        return this;
    }

    /**
     * A null list and an empty list both give false, unlike isEmpty below, which calls
     * attachments.isEmpty directly.
     */
    public boolean hasAttachments() {
        return attachments != null && !attachments.isEmpty();
    }

    public ArrayList<VkMessageNew> getFwdMessages() {
        return fwdMessages;
    }

    public VkMessageNew setFwdMessages(ArrayList<VkMessageNew> fwdMessages) {
        this.fwdMessages = fwdMessages;
        return this;
    }

    public int getEmoji() {
        return emoji;
    }

    public VkMessageNew setEmoji(int emoji) {
        this.emoji = emoji;
        return this;
    }

    public long getRandomId() {
        return randomId;
    }

    public VkMessageNew setRandomId(long randomId) {
        this.randomId = randomId;
        return this;
    }

    public long getChatId() {
        return chatId;
    }

    public VkMessageNew setChatId(long chatId) {
        this.chatId = chatId;
        return this;
    }

    public boolean chatIdIsEmpty() {
        return chatId == EMPTY_INT;
    }

    public int getUsersCount() {
        return usersCount;
    }

    public VkMessageNew setUsersCount(int usersCount) {
        this.usersCount = usersCount;
        return this;
    }

    public long getAdminId() {
        return adminId;
    }

    public VkMessageNew setAdminId(long adminId) {
        this.adminId = adminId;
        return this;
    }

    public String getAction() {
        return action == null ? "" : action.type;
    }

    /**
     * Creates an empty VkAction on first use, so the three action setters can be called in any
     * order and all write to the same object.
     */
    public VkMessageNew setAction(String action) {
        if (this.action == null) {
            this.action = new VkAction();
        }
        this.action.setType(action);
        return this;
    }

    public long getActionMid() {
        return action == null ? 0 : action.getMemberId();
    }

    public VkMessageNew setActionMid(long actionMid) {
        if (this.action == null) {
            this.action = new VkAction();
        }
        this.action.setMemberId(actionMid);
        return this;
    }

    public String getActionText() {
        return action == null ? "" : action.text;
    }

    public VkMessageNew setActionText(String actionText) {
        if (this.action == null) {
            this.action = new VkAction();
        }
        this.action.setText(actionText);
        return this;
    }

    public ArrayList<Long> getCharActive() {
        return charActive;
    }

    public VkMessageNew setCharActive(ArrayList<Long> charActive) {
        this.charActive = charActive;
        return this;
    }

    public String getPhotoUrl() {
        // An empty photoUrl means not yet resolved; once a non-empty URL is chosen it is cached,
        // and later calls return it without looking at the action again.
        if (photoUrl.isEmpty()) {
            if (action == null || action.getPhoto() == null) {
                return "";
            }
            // Takes the largest size that ToolsVk does not report as empty or default: photo200,
            // then photo100, then photo50 unchecked; e.g. a default photo200 and a real photo100
            // yields photo100. If photo50 is empty too, nothing is cached and the lookup repeats
            // next call.
            photoUrl = !ToolsVk.isEmptyOrDefaultImage(action.getPhoto().getPhoto200()) ? action.getPhoto().getPhoto200()
                    : !ToolsVk.isEmptyOrDefaultImage(action.getPhoto().getPhoto100()) ? action.getPhoto().getPhoto100()
                    : action.getPhoto().getPhoto50();
        }
        return photoUrl;
    }

    public VkMessageNew setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    public Parcelable toParcelable() {
        return Parcels.wrap(this);
    }

    public boolean isEmpty() {
        // A message counts as empty unless both ids are positive and it has body text or an
        // attachment; e.g. id 10, userId 5, body "" and no attachments gives true.
        return id <= 0 || userId <= 0 || (body.isEmpty() && attachments.isEmpty());
    }

    public boolean isSystemMessage() {
        // A message is a system message only when an action exists and its type is non-empty.
        return action != null && !action.type.isEmpty();
    }

    public boolean fromChat() {
        return !chatIdIsEmpty();
    }

    /**
     * Chooses a format by how far back the date is: a different calendar year gives "d MMM yyyy",
     * the same year more than one day earlier gives "d MMM", the previous day of the year gives a
     * fixed word, and the same day gives "HH:mm". Days are compared by day of year, so with today
     * as day 100, day 98 gives "d MMM" and day 99 the word; a message from 31 December viewed on 1
     * January takes the year branch.
     */
    public String getTimeForDialog() {
        String time = "";
        try {
            Calendar nowDate = Calendar.getInstance();
            Calendar anotherDate = Calendar.getInstance();
            anotherDate.setTimeInMillis(getDateInMilliSeconds());
            nowDate.getTimeInMillis();
            anotherDate.getTimeInMillis();
            if (anotherDate.get(Calendar.YEAR) != nowDate.get(Calendar.YEAR)) {
                time += ToolsDate.convertDateLongToString(anotherDate.getTimeInMillis(), "d MMM yyyy", TimeZone.getDefault());
            } else {
                if (anotherDate.get(Calendar.DAY_OF_YEAR) < nowDate.get(Calendar.DAY_OF_YEAR) - 1) {
                    time += ToolsDate.convertDateLongToString(anotherDate.getTimeInMillis(), "d MMM", TimeZone.getDefault());
                } else {
                    if (anotherDate.get(Calendar.DAY_OF_YEAR) < nowDate.get(Calendar.DAY_OF_YEAR)) {
                        time += "вчера";
                    } else {
                        time += ToolsDate.convertDateLongToString(anotherDate.getTimeInMillis(), "HH:mm", TimeZone.getDefault());
                    }
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! getTimeForDialog(" + getDateInMilliSeconds() + ")", e);
        }
        return time;
    }

    /**
     * With both users null, fromName and toName stay empty, so every known action yields its
     * _default string.
     */
    public String getSystemMessage(Context context) {
        return getSystemMessage(context, null, null);
    }

    /**
     * Show system message
     *
     * @param context context
     * @param from    from
     * @param to      to
     * @return string system message
     */
    public String getSystemMessage(Context context, VkSimpleUser from, VkSimpleUser to) {
        // The sender is fromId, or userId when fromId is 0; comparing it with the action's member
        // id tells a user acting on themselves from acting on someone else.
        long fromId = !fromIdIsEmpty() ? getFromId() : getUserId();
        boolean isMale = true;
        String fromName = "";
        // Without a from user, isMale stays true and the empty fromName selects the _default
        // strings.
        if (from != null) {
            fromName = from.getFirstName() + " " + from.getLastName();
            // sex 1 selects the female strings
            isMale = from.getSex() != 1;
        }
        String toName = "";
        if (to != null) {
            toName = to.getFirstName() + " " + to.getLastName();
        }
        switch (getAction()) {
            case ACTION_CHAT_CREATE:
                if (!fromName.isEmpty()) {
                    return context.getString(isMale ? R.string.action_create_chat_m : R.string.action_create_chat_f, fromName, getActionText());
                }
                return context.getString(R.string.action_create_chat_default);
            case ACTION_CHAT_TITLE_UPDATE:
                if (!fromName.isEmpty()) {
                    return context.getString(isMale ? R.string.action_chat_title_update_m : R.string.action_chat_title_update_f, fromName, getActionText());
                }
                return context.getString(R.string.action_chat_title_update_default);
            case ACTION_CHAT_PHOTO_UPDATE:
                if (!fromName.isEmpty()) {
                    return context.getString(isMale ? R.string.action_chat_photo_update_m : R.string.action_chat_photo_update_f, fromName);
                }
                return context.getString(R.string.action_chat_photo_update_default);
            case ACTION_CHAT_PHOTO_REMOVE:
                if (!fromName.isEmpty()) {
                    return context.getString(isMale ? R.string.action_chat_photo_remove_m : R.string.action_chat_photo_remove_f, fromName);
                }
                return context.getString(R.string.action_chat_photo_remove_default);
            case ACTION_CHAT_INVITE_USER:
                // When the sender is the action's member, an invite means the user came back and a
                // kick means the user left; e.g. fromId 42 and actionMid 42 gives the comeback
                // string.
                if (fromId == getActionMid()) {
                    if (!fromName.isEmpty()) {
                        return context.getString(isMale ? R.string.action_chat_comeback_user_m : R.string.action_chat_comeback_user_f, fromName);
                    }
                    return context.getString(R.string.action_chat_comeback_user_default);
                } else if (fromName.isEmpty() || toName.isEmpty()) {
                    return context.getString(R.string.action_chat_invite_user_default);
                }
                return context.getString(isMale ? R.string.action_chat_invite_user_m : R.string.action_chat_invite_user_f, fromName, toName);
            case ACTION_CHAT_KICK_USER:
                if (fromId == getActionMid()) {
                    if (!fromName.isEmpty()) {
                        return context.getString(isMale ? R.string.action_chat_leave_user_m : R.string.action_chat_leave_user_f, fromName);
                    }
                    return context.getString(R.string.action_chat_leave_user_default);
                } else if (fromName.isEmpty() || toName.isEmpty()) {
                    return context.getString(R.string.action_chat_kick_user_default);
                }
                return context.getString(isMale ? R.string.action_chat_kick_user_m : R.string.action_chat_kick_user_f, fromName, toName);
            case ACTION_CHAT_PIN_MESSAGE:
                if (!fromName.isEmpty()) {
                    return context.getString(isMale ? R.string.action_chat_pin_message_m : R.string.action_chat_pin_message_f, fromName);
                }
                return context.getString(R.string.action_chat_pin_message_default);
            case ACTION_CHAT_UNPIN_MESSAGE:
                if (!fromName.isEmpty()) {
                    return context.getString(isMale ? R.string.action_chat_unpin_message_m : R.string.action_chat_unpin_message_f, fromName);
                }
                return context.getString(R.string.action_chat_unpin_message_default);
            case ACTION_CHAT_INVITE_USER_BY_LINK:
                if (!fromName.isEmpty()) {
                    return context.getString(isMale ? R.string.action_chat_invite_link_user_m : R.string.action_chat_invite_link_user_f, fromName);
                }
                return context.getString(R.string.action_chat_invite_link_user_default);
            // Any other type, including "" when there is no action, is logged through
            // Tools.logCrash and gets the generic action string.
            default:
                Tools.logCrash(TAG, "ERROR!!! show system message, action=" + getAction(), new Throwable("Error show system message"));
                return context.getString(R.string.action_chat_default);
        }
    }

}
