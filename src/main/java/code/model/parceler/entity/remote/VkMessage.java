/*
 * Holds one chat message as read from JSON, with field names supplied by @SerializedName for Gson,
 * and made parcelable through Parceler's @Parcel and toParcelable. Most members are chaining
 * setters and plain getters. The rest derive display values: getDateInMilliSeconds scales the
 * stored seconds, and getPhotoUrl picks and caches a chat photo. getTimeForDialog formats a label
 * relative to today, and getSystemMessage turns an action code plus the users involved into a
 * localized, gendered sentence. Unset values are marked by sentinels: -1 for fields initialised
 * from EMPTY_INT, 0 for userId and fromId, and empty strings for text.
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

@Parcel
public class VkMessage implements Serializable {

    /**
     * Log tag passed to Tools.logCrash by getTimeForDialog and getSystemMessage.
     */
    public static final String TAG = "VkMessage";

    /**
     * Sentinel for unset ids and counts. chatIdIsEmpty tests against it, whereas userIdIsEmpty and
     * fromIdIsEmpty treat 0 as empty instead.
     */
    public static final int EMPTY_INT = -1;

    /**
     * These are the action values getSystemMessage recognizes; any other value, including the
     * empty default, goes to its default branch.
     */
    public static final String ACTION_CHAT_CREATE = "chat_create";
    public static final String ACTION_CHAT_TITLE_UPDATE = "chat_title_update";
    public static final String ACTION_CHAT_PHOTO_UPDATE = "chat_photo_update";
    public static final String ACTION_CHAT_PHOTO_REMOVE = "chat_photo_remove";
    public static final String ACTION_CHAT_INVITE_USER = "chat_invite_user";
    public static final String ACTION_CHAT_KICK_USER = "chat_kick_user";
    public static final String ACTION_CHAT_PIN_MESSAGE = "chat_pin_message";
    public static final String ACTION_CHAT_UNPIN_MESSAGE = "chat_unpin_message";
    public static final String ACTION_CHAT_INVITE_USER_BY_LINK = "chat_invite_user_by_link";

    /**
     * Starts at -1, so a freshly built message is reported empty by isEmpty until a positive id is
     * set.
     */
    @SerializedName("id")
    protected long id = EMPTY_INT;

    @SerializedName("user_id")
    protected long userId = 0;

    @SerializedName("from_id")
    protected long fromId = 0;

    /**
     * Stored in seconds, as setDate's comment says; getDateInMilliSeconds multiplies by 1000
     * before any Calendar use.
     */
    @SerializedName("date")
    protected long date = 0;

    /**
     * 0 - Не прочитано
     * 1 - Прочитано
     */
    @SerializedName("read_state")
    protected int readState = 0;

    /**
     * 0 - полученное сообщение
     * 1 - отправленное сообщение
     */
    @SerializedName("out")
    protected int out = 0;

    @SerializedName("action_mid")
    protected long actionMid = 0;

    @SerializedName("title")
    protected String title = "";

    @SerializedName("body")
    protected String body = "";

    /**
     * Has no default value and so stays null unless the JSON or a setter supplies it.
     */
    @SerializedName("geo")
    protected VkGeo geo;

    @SerializedName("emoji")
    protected int emoji = EMPTY_INT;

    @SerializedName("random_id")
    protected long randomId = EMPTY_INT;

    @SerializedName("chat_id")
    protected long chatId = EMPTY_INT;

    @SerializedName("users_count")
    protected int usersCount = EMPTY_INT;

    @SerializedName("admin_id")
    protected long adminId = EMPTY_INT;

    @SerializedName("action")
    protected String action = "";

    @SerializedName("action_text")
    protected String actionText = "";

    @SerializedName("photo_50")
    protected String photo50 = "";

    @SerializedName("photo_100")
    protected String photo100 = "";

    @SerializedName("photo_200")
    protected String photo200 = "";

    protected String photoUrl = "";

    /**
     * These lists start empty rather than null, but the setters or the parcel reader, which maps a
     * negative count to null, can still leave them null; hasAttachments checks for that.
     */
    @SerializedName("attachments")
    protected ArrayList<VkAttachment> attachments = new ArrayList<>();

    @SerializedName("fwd_messages")
    protected ArrayList<VkMessage> fwdMessages = new ArrayList<>();

    /**
     * Elements may be null, which is why the parcel format writes a presence marker before each
     * value.
     */
    @SerializedName("chat_active")
    protected ArrayList<Long> charActive = new ArrayList<>();

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Builds JSON-like text of most scalar fields plus attachments and charActive, with every
     * value quoted; geo and fwdMessages are not included. With isEndLine each entry ends in a
     * newline. Any exception, such as from a null list, is swallowed, and the text built so far is
     * returned without its closing brace.
     */
    public String toString(boolean isEndLine) {
        String endLine = "";
        if (isEndLine) endLine = "\n";
        StringBuilder result = new StringBuilder("{" + endLine);
        try {
            result.append("\"id\": \"").append(String.valueOf(getId())).append("\"").append(",").append(endLine);
            result.append("\"userId\": \"").append(String.valueOf(getUserId())).append("\"").append(",").append(endLine);
            result.append("\"from_id\": \"").append(String.valueOf(getFromId())).append("\"").append(",").append(endLine);
            result.append("\"date\": \"").append(String.valueOf(getDateInMilliSeconds())).append("\"").append(",").append(endLine);
            result.append("\"readState\": \"").append(String.valueOf(getReadState())).append("\"").append(",").append(endLine);
            result.append("\"out\": \"").append(String.valueOf(getOut())).append("\"").append(",").append(endLine);
            result.append("\"actionMid\": \"").append(String.valueOf(getActionMid())).append("\"").append(",").append(endLine);
            result.append("\"title\": \"").append(String.valueOf(getTitle())).append("\"").append(",").append(endLine);
            result.append("\"body\": \"").append(String.valueOf(getBody())).append("\"").append(",").append(endLine);
            result.append("\"randomId\": \"").append(String.valueOf(getRandomId())).append("\"").append(",").append(endLine);
            result.append("\"chatId\": \"").append(String.valueOf(getChatId())).append("\"").append(",").append(endLine);
            result.append("\"usersCount\": \"").append(String.valueOf(getUsersCount())).append("\"").append(",").append(endLine);
            result.append("\"emoji\": \"").append(String.valueOf(getEmoji())).append("\"").append(",").append(endLine);
            result.append("\"adminId\": \"").append(String.valueOf(getAdminId())).append("\"").append(",").append(endLine);
            result.append("\"action\": \"").append(String.valueOf(getAction())).append("\"").append(",").append(endLine);
            result.append("\"actionText\": \"").append(String.valueOf(getActionText())).append("\"").append(",").append(endLine);
            result.append("\"photoUrl\": \"").append(String.valueOf(getPhotoUrl())).append("\"").append(",").append(endLine);
            result.append("\"attachments\": [");
            // Each list item is preceded by a newline whether or not isEndLine is set.
            for (int i = 0; i < getAttachments().size(); i++) {
                result.append("\n").append(getAttachments().get(i).toString());
            }
            result.append("]").append(",").append(endLine);
            result.append("\"charActive\": [");
            for (int i = 0; i < getCharActive().size(); i++) {
                result.append("\n").append(getCharActive().get(i));
            }
            result.append("]").append(endLine);
            result.append("}");
        } catch (Throwable ex) {}
        return result.toString();
    }

    public long getId() {
        return id;
    }

    public VkMessage setId(long id) {
        this.id = id;
        return this;
    }

    public long getUserId() {
        return userId;
    }

    public VkMessage setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    /**
     * 0 means unset here, unlike chatId, where -1 is the empty value.
     */
    public boolean userIdIsEmpty() {
        return userId == 0;
    }

    public long getFromId() {
        return fromId;
    }

    public VkMessage setFromId(long fromId) {
        this.fromId = fromId;
        return this;
    }

    public boolean fromIdIsEmpty() {
        return fromId == 0;
    }

    public long getDate() {
        return date;
    }

    /**
     * Возвращает дату получения сообщения в ML.
     *
     * @return long.
     */
    public long getDateInMilliSeconds() {
        // The multiplication is done in long. For example, a date of 90 seconds gives 90000 ms.
        return getDate() * 1000;
    }

    /**
     * Сохраняет дату получения сообщения в секундах.
     *
     * @param date long.
     */
    public VkMessage setDate(long date) {
        this.date = date;
        return this;
    }

    public int getReadState() {
        return readState;
    }

    /**
     * Сохраняет признак непрочитанного сообщения.
     *
     * @param readState int.
     */
    public VkMessage setReadState(int readState) {
        this.readState = readState;
        return this;
    }

    /**
     * Проверяет непрочитанность сообщения.
     *
     * @return <b>true</b> - сообщение непрочитано.
     */
    public boolean isUnread() {
        // Only readState 0 counts as unread; any other value, not just 1, is treated as read.
        return readState == 0;
    }

    public int getOut() {
        return out;
    }

    public VkMessage setOut(int out) {
        this.out = out;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public VkMessage setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getBody() {
        return body;
    }

    public VkMessage setBody(String body) {
        this.body = body;
        return this;
    }

    public VkGeo getGeo() {
        return geo;
    }

    public VkMessage setGeo(VkGeo geo) {
        this.geo = geo;
        return this;
    }

    public ArrayList<VkAttachment> getAttachments() {
        return attachments;
    }

    public VkMessage setAttachments(ArrayList<VkAttachment> attachments) {
        this.attachments = attachments;
        return this;
    }

    /**
     * Проверяет наличие приложений к сообщению.
     *
     * @return <b>true</b> - имеются приложения.
     */
    public boolean hasAttachments() {
        // Returns false both for a null list and for an empty one.
        return attachments != null && !attachments.isEmpty();
    }

    public ArrayList<VkMessage> getFwdMessages() {
        return fwdMessages;
    }

    public VkMessage setFwdMessages(ArrayList<VkMessage> fwdMessages) {
        this.fwdMessages = fwdMessages;
        return this;
    }

    public int getEmoji() {
        return emoji;
    }

    public VkMessage setEmoji(int emoji) {
        this.emoji = emoji;
        return this;
    }

    public long getRandomId() {
        return randomId;
    }

    public VkMessage setRandomId(long randomId) {
        this.randomId = randomId;
        return this;
    }

    public long getChatId() {
        return chatId;
    }

    public VkMessage setChatId(long chatId) {
        this.chatId = chatId;
        return this;
    }

    public boolean chatIdIsEmpty() {
        // Only -1 counts as no chat, so a chatId of 0 still makes fromChat return true.
        return chatId == EMPTY_INT;
    }

    public int getUsersCount() {
        return usersCount;
    }

    public VkMessage setUsersCount(int usersCount) {
        this.usersCount = usersCount;
        return this;
    }

    public long getAdminId() {
        return adminId;
    }

    public VkMessage setAdminId(long adminId) {
        this.adminId = adminId;
        return this;
    }

    public String getAction() {
        return action;
    }

    public VkMessage setAction(String action) {
        this.action = action;
        return this;
    }

    public long getActionMid() {
        return actionMid;
    }

    public VkMessage setActionMid(long actionMid) {
        this.actionMid = actionMid;
        return this;
    }

    public String getActionText() {
        return actionText;
    }

    public VkMessage setActionText(String actionText) {
        this.actionText = actionText;
        return this;
    }

    public ArrayList<Long> getCharActive() {
        return charActive;
    }

    public VkMessage setCharActive(ArrayList<Long> charActive) {
        this.charActive = charActive;
        return this;
    }

    public String getPhotoUrl() {
        if (photoUrl.isEmpty()) {
            // photo200 is preferred, then photo100, and photo50 is taken as a last resort without
            // any check. The choice is stored in photoUrl so later calls skip it. If the chosen
            // value is itself empty, the choice runs again on the next call. A value given through
            // setPhotoUrl or read from a parcel is returned unchanged unless it is empty.
            photoUrl = !ToolsVk.isEmptyOrDefaultImage(photo200)
                    ? photo200
                    : !ToolsVk.isEmptyOrDefaultImage(photo100)
                    ? photo100
                    : photo50;
        }
        return photoUrl;
    }

    public VkMessage setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    public Parcelable toParcelable() {
        // Parcels.wrap returns the VkMessage$$Parcelable wrapper around this instance, and that
        // wrapper decides the parcel layout.
        return Parcels.wrap(this);
    }

    /**
     * Проверяет заполненность сообщения.
     *
     * @return <b>true</b> - сообщение пустое.
     */
    public boolean isEmpty() {
        // The message is empty when id or userId is not positive, or when it has no body text and
        // no attachments. For example, id 5, userId 3, body "" and one attachment is not empty,
        // but the same message with no attachments is.
        return id <= 0
                || userId <= 0
                || (body.isEmpty()
                && !hasAttachments());
    }

    /**
     * Проверяет системное сообщение.
     *
     * @return <b>true</b> - системное сообщение.
     */
    public boolean isSystemMessage() {
        // A null action and an empty one both mean an ordinary message.
        return action != null && !action.isEmpty();
    }

    /**
     * Проверяет, сообщение из чата.
     *
     * @return <b>true</b> - сообщение из чата.
     */
    public boolean fromChat() {
        return !chatIdIsEmpty();
    }

    /**
     * Compares the message's calendar date with now in the default time zone and picks a label: "d
     * MMM yyyy" for another year, "d MMM" for two or more days back in the same year, "вчера" for
     * the previous day, and "HH:mm" otherwise, which covers today and any later day. On any
     * exception the error is logged and an empty string is returned.
     */
    public String getTimeForDialog() {
        String result = "";
        try {
            Calendar nowCalendar = Calendar.getInstance();
            Calendar messageCalendar = Calendar.getInstance();
            messageCalendar.setTimeInMillis(getDateInMilliSeconds());

            // The year test comes first, so a message from the last day of the previous year shows
            // the full date rather than the yesterday label. For example, when today is day 100,
            // day 98 is below 99 and gets "d MMM", day 99 reaches the next branch, and day 100
            // shows a time.
            if (messageCalendar.get(Calendar.YEAR) != nowCalendar.get(Calendar.YEAR)) {
                result += ToolsDate.convertDateLongToString(messageCalendar.getTimeInMillis()
                        , "d MMM yyyy"
                        , TimeZone.getDefault());
            } else if (messageCalendar.get(Calendar.DAY_OF_YEAR) < (nowCalendar.get(Calendar.DAY_OF_YEAR) - 1)) {
                result += ToolsDate.convertDateLongToString(messageCalendar.getTimeInMillis()
                        , "d MMM"
                        , TimeZone.getDefault());
            } else if (messageCalendar.get(Calendar.DAY_OF_YEAR) < nowCalendar.get(Calendar.DAY_OF_YEAR)) {
                // Reached only when the message's day of year is exactly one below today's.
                result += "" + "вчера";
            } else {
                result += ToolsDate.convertDateLongToString(messageCalendar.getTimeInMillis()
                        , "HH:mm"
                        , TimeZone.getDefault());
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! getTimeForDialog(" + getDateInMilliSeconds() + ")", ex);
        }
        return result;
    }

    /**
     * Возвращает строку с полным системным сообщением.
     *
     * @param context Контекст приложения.
     * @return String.
     */
    public String getSystemMessage(Context context) {
        // With no users, both names stay empty, so every recognized action gives its default
        // wording.
        return getSystemMessage(context, null, null);
    }

    /**
     * Возвращает строку с полным системным сообщением.
     *
     * @param context     Контекст приложения.
     * @param fromUser    Ссылка от кого сообщение.
     * @param destination Ссылка на кого сообщение.
     * @return String.
     */
    public String getSystemMessage(Context context
            , VkSimpleUser fromUser
            , VkSimpleUser destination) {

        // result is assigned in every switch branch, including default. The local fromId falls
        // back to userId when fromId is 0, and it is compared with actionMid to tell whether the
        // sender acted on themselves.
        String result;

        // Определяем строку действия и отправителя сообщения
        long fromId = !fromIdIsEmpty()
                ? getFromId()
                : getUserId();

        String sendUserName = "";
        // sex == 1 - женский пол
        boolean female = true;

        // female starts as true and changes only when fromUser is given, with sex 1 meaning
        // female. The name always contains at least the joining space, so sendUserName is
        // non-empty exactly when fromUser is non-null.
        if (fromUser != null) {
            sendUserName = fromUser.getFirstName() + " " + fromUser.getLastName();
            female = fromUser.getSex() == 1;
        }

        String destUserName = "";
        // As with the sender, destUserName is non-empty exactly when destination is non-null.
        if (destination != null) {
            destUserName = destination.getFirstName() + " " + destination.getLastName();
        }

        // Создаем читабельную строку с системным сообщением
        switch (getAction()) {
            // For each recognized action, the gendered sentence with the sender's name is used
            // when a sender was given, and a neutral default string is used otherwise. The create
            // and title-update sentences also take actionText as their second format argument.
            case ACTION_CHAT_CREATE:
                if (!sendUserName.isEmpty()) {
                    result = context.getString(
                            female
                                    ? R.string.action_create_chat_f
                                    : R.string.action_create_chat_m
                            , sendUserName
                            , getActionText());
                } else {
                    result = context.getString(R.string.action_create_chat_default);
                }
                break;
            case ACTION_CHAT_TITLE_UPDATE:
                if (!sendUserName.isEmpty()) {
                    result = context.getString(
                            female
                                    ? R.string.action_chat_title_update_f
                                    : R.string.action_chat_title_update_m
                            , sendUserName
                            , getActionText());
                } else {
                    result = context.getString(R.string.action_chat_title_update_default);
                }
                break;
            case ACTION_CHAT_PHOTO_UPDATE:
                if (!sendUserName.isEmpty()) {
                    result = context.getString(
                            female
                                    ? R.string.action_chat_photo_update_f
                                    : R.string.action_chat_photo_update_m
                            , sendUserName);
                } else {
                    result = context.getString(R.string.action_chat_photo_update_default);
                }
                break;
            case ACTION_CHAT_PHOTO_REMOVE:
                if (!sendUserName.isEmpty()) {
                    result = context.getString(
                            female
                                    ? R.string.action_chat_photo_remove_f
                                    : R.string.action_chat_photo_remove_m
                            , sendUserName);
                } else {
                    result = context.getString(R.string.action_chat_photo_remove_default);
                }
                break;
            case ACTION_CHAT_INVITE_USER:
                // When actionMid equals the sender, the sender added themselves back, so the
                // comeback wording is used. Otherwise the invite wording needs both names, and
                // missing either one falls back to the default.
                if (fromId == getActionMid()) {
                    if (!sendUserName.isEmpty()) {
                        result = context.getString(
                                female
                                        ? R.string.action_chat_comeback_user_f
                                        : R.string.action_chat_comeback_user_m
                                , sendUserName);
                    } else {
                        result = context.getString(R.string.action_chat_comeback_user_default);
                    }
                } else if (!sendUserName.isEmpty()
                        && !destUserName.isEmpty()) {
                    result = context.getString(
                            female
                                    ? R.string.action_chat_invite_user_f
                                    : R.string.action_chat_invite_user_m
                            , sendUserName
                            , destUserName);
                } else {
                    result = context.getString(R.string.action_chat_invite_user_default);
                }
                break;
            case ACTION_CHAT_KICK_USER:
                // As with invites, a sender whose id equals actionMid left on their own, which
                // gets the leave wording. Removing someone else needs both names and otherwise
                // uses the default.
                if (fromId == getActionMid()) {
                    if (!sendUserName.isEmpty()) {
                        result = context.getString(
                                female
                                        ? R.string.action_chat_leave_user_f
                                        : R.string.action_chat_leave_user_m
                                , sendUserName);
                    } else {
                        result = context.getString(R.string.action_chat_leave_user_default);
                    }
                } else if (!sendUserName.isEmpty()
                        && !destUserName.isEmpty()) {
                    result = context.getString(
                            female
                                    ? R.string.action_chat_kick_user_f
                                    : R.string.action_chat_kick_user_m
                            , sendUserName
                            , destUserName);
                } else {
                    result = context.getString(R.string.action_chat_kick_user_default);
                }
                break;
            case ACTION_CHAT_PIN_MESSAGE:
                if (!sendUserName.isEmpty()) {
                    result = context.getString(
                            female
                                    ? R.string.action_chat_pin_message_f
                                    : R.string.action_chat_pin_message_m
                            , sendUserName);
                } else {
                    result = context.getString(R.string.action_chat_pin_message_default);
                }
                break;
            case ACTION_CHAT_UNPIN_MESSAGE:
                if (!sendUserName.isEmpty()) {
                    result = context.getString(
                            female
                                    ? R.string.action_chat_unpin_message_f
                                    : R.string.action_chat_unpin_message_m
                            , sendUserName);
                } else {
                    result = context.getString(R.string.action_chat_unpin_message_default);
                }
                break;
            case ACTION_CHAT_INVITE_USER_BY_LINK:
                if (!sendUserName.isEmpty()) {
                    result = context.getString(
                            female
                                    ? R.string.action_chat_invite_link_user_f
                                    : R.string.action_chat_invite_link_user_m
                            , sendUserName);
                } else {
                    result = context.getString(R.string.action_chat_invite_link_user_default);
                }
                break;
            default:
                // An unrecognized action is reported through logCrash with a new Throwable but
                // still yields the generic chat string, so callers always receive text.
                Tools.logCrash(TAG, "ERROR!!! show system message, action=" + getAction(), new Throwable("Error show system message"));
                result = context.getString(R.string.action_chat_default);
        }

        return result;
    }

}
