/*
 * Models a single message, parsed from an org.json object by parseAndSet, which recurses into
 * forwarded messages and hands each attachment to BaseAttachment.parse. Beyond the JSON fields it
 * derives a preferred photo URL, comma-joined geo coordinates and a place title, and
 * getTimeForDialog turns the millisecond date into a short label for dialog lists. Instances move
 * through Android Parcels, with attachments rebuilt by ManagerParcelableAttachments and forwarded
 * messages by this class's own CREATOR. Setters return this so parsing can chain them.
 */
package code.model.response.messages;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.attachments.BaseAttachment;
import code.model.attachments.ManagerParcelableAttachments;
import code.utils.Tools;
import code.utils.tools.ToolsDate;
import code.utils.tools.ToolsVk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageStruct implements Parcelable {
    public static final String TAG = "MessageStruct";
    /**
     * Sentinel for absent values; chatIdIsEmpty tests chatId against -1, which is also the parse
     * fallback when "chat_id" is missing.
     */
    public final static int EMPTY_INT = -1;

    /**
     * Declared defaults differ from parse fallbacks: a parsed message gets id 0, out -1 and
     * readState 1 when those keys are missing, not the initial values below.
     */
    @SerializedName("id")
    protected long id = -1;

    @SerializedName("date")
    protected long date = 0;

    @SerializedName("out")
    protected int out = 0;

    @SerializedName("user_id")
    protected long userId = -1;

    @SerializedName("read_state")
    protected int readState = 0;

    @SerializedName("title")
    protected String title = "";

    @SerializedName("body")
    protected String body = "";

    @SerializedName("random_id")
    protected long randomId = -1;

    @SerializedName("chat_id")
    protected long chatId = -1;

    @SerializedName("users_count")
    protected int usersCount = EMPTY_INT;

    @SerializedName("emoji")
    protected int emoji = EMPTY_INT;

    @SerializedName("admin_id")
    protected long adminId = -1;

    /**
     * These three have no SerializedName; parseAndSet derives them from the photo_* keys and from
     * coordinates and place title inside "geo".
     */
    protected String photoUrl = "";
    protected String geoCoordinates = "";
    protected String geoTitle = "";


    @SerializedName("attachments")
    protected ArrayList<BaseAttachment> attachments = new ArrayList<>();


    @SerializedName("fwd_messages")
    protected ArrayList<MessageStruct> fwdMessages = new ArrayList<>();

    public MessageStruct() {
    }

    // Static
    public static MessageStruct parseAndSet(MessageStruct res, JSONObject obj) {
        // A null obj returns null; this is also how a non-object entry in fwd_messages becomes a
        // null element of the forwarded list.
        if (obj == null)
            return null;

        if (res == null) res = new MessageStruct();

        try {
            // All three sizes are read first so the chain below can choose among them by
            // preference.
            String tempPhotoUrl50 = obj.optString("photo_50", "");
            String tempPhotoUrl100 = obj.optString("photo_100", "");
            String tempPhotoUrl200 = obj.optString("photo_200", "");

            // date arrives in seconds and is stored in milliseconds, so 1500000000 becomes
            // 1500000000000, which getTimeForDialog relies on; photoUrl takes photo_200, else
            // photo_100, else photo_50, skipping any that ToolsVk.isEmptyOrDefaultImage flags, and
            // is empty when all three are skipped.
            res
                    .setId(obj.optLong("id", 0))
                    .setDate(obj.optLong("date", 0) * 1000) //json
                    .setOut(obj.optInt("out", EMPTY_INT)) //json
                    .setUserId(obj.optLong("user_id", EMPTY_INT)) //json
                    .setReadState(obj.optInt("read_state", 1)) //json
                    .setTitle(obj.optString("title", ""))
                    .setBody(obj.optString("body", ""))
                    .setRandomId(obj.optLong("random_id", EMPTY_INT)) //json
                    .setChatId(obj.optLong("chat_id", EMPTY_INT)) //json
                    .setUsersCount(obj.optInt("users_count", EMPTY_INT))
                    .setEmoji(obj.optInt("emoji", EMPTY_INT)) //json
                    .setAdminId(obj.optLong("admin_id", EMPTY_INT)) //json
                    .setPhotoUrl(!ToolsVk.isEmptyOrDefaultImage(tempPhotoUrl200) ? tempPhotoUrl200 :
                            (!ToolsVk.isEmptyOrDefaultImage(tempPhotoUrl100) ? tempPhotoUrl100 :
                                    (!ToolsVk.isEmptyOrDefaultImage(tempPhotoUrl50) ? tempPhotoUrl50 : "")))
            ;

            // Attachments are appended to the existing list, so parsing into a reused res adds to
            // what it already held; entries reach BaseAttachment.parse as optJSONObject returns
            // them, null for non-object entries.
            JSONArray jsonAttachments = obj.optJSONArray("attachments");
            if (jsonAttachments != null) {
                for (int index = 0; index < jsonAttachments.length(); index++) {
                    res.getAttachments().add(BaseAttachment.parse(jsonAttachments.optJSONObject(index)));
                }
            }

            // Each forwarded message is parsed recursively into a fresh instance, so nesting depth
            // follows the JSON; like attachments, results are appended.
            JSONArray jsonFwdMessages = obj.optJSONArray("fwd_messages");
            if (jsonFwdMessages != null) {
                for (int index = 0; index < jsonFwdMessages.length(); index++) {
                    res.getFwdMessages().add(parseAndSet(new MessageStruct(), jsonFwdMessages.optJSONObject(index)));
                }
            }

            JSONObject jsonGeo = obj.optJSONObject("geo");
            if (jsonGeo != null) {
                // Spaces become commas, e.g. "55.75 37.61" turns into "55.75,37.61"; a missing key
                // gives optString's empty string.
                res.setGeoCoordinates(jsonGeo.optString("coordinates").replace(" ", ","));

                // "place" is read from inside "geo", and only when
                // "geo" is present.
                JSONObject jsonPlace = jsonGeo.optJSONObject("place");
                if (jsonPlace != null) {
                    res.setGeoTitle(jsonPlace.optString("title"));
                }
            }


        } catch (Throwable ex) {
            // The exception is logged and res is returned with whatever was set before it,
            // including partly filled lists.
            Tools.logCrash(TAG, "ERROR!!! parse()", ex);
        }

        return res;
    }

    // Simple
    public long getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public int getOut() {
        return out;
    }

    public long getUserId() {
        return userId;
    }

    public int getReadState() {
        return readState;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public long getRandomId() {
        return randomId;
    }

    public long getChatId() {
        return chatId;
    }

    /**
     * True only for the -1 sentinel; a chat id of 0 counts as present.
     */
    public boolean chatIdIsEmpty() {
        return chatId == -1;
    }

    public int getUsersCount() {
        return usersCount;
    }

    public int getEmoji() {
        return emoji;
    }

    public long getAdminId() {
        return adminId;
    }

    public ArrayList<BaseAttachment> getAttachments() {
        return attachments;
    }


    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getGeoCoordinates() {
        return geoCoordinates;
    }

    public String getGeoTitle() {
        return geoTitle;
    }

    public ArrayList<MessageStruct> getFwdMessages() {
        return fwdMessages;
    }

    public MessageStruct setId(long id) {
        this.id = id;
        return this;
    }

    public MessageStruct setDate(long date) {
        this.date = date;
        return this;
    }

    public MessageStruct setOut(int out) {
        this.out = out;
        return this;
    }

    public MessageStruct setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public MessageStruct setReadState(int readState) {
        this.readState = readState;
        return this;
    }

    public MessageStruct setTitle(String title) {
        this.title = title;
        return this;
    }

    public MessageStruct setBody(String body) {
        this.body = body;
        return this;
    }

    public MessageStruct setRandomId(long randomId) {
        this.randomId = randomId;
        return this;
    }

    public MessageStruct setChatId(long chatId) {
        this.chatId = chatId;
        return this;
    }

    public MessageStruct setUsersCount(int usersCount) {
        this.usersCount = usersCount;
        return this;
    }

    public MessageStruct setEmoji(int emoji) {
        this.emoji = emoji;
        return this;
    }

    public MessageStruct setAdminId(long adminId) {
        this.adminId = adminId;
        return this;
    }

    public MessageStruct setAttachments(ArrayList<BaseAttachment> attachments) {
        this.attachments = attachments;
        return this;
    }

    public MessageStruct setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    public MessageStruct setGeoCoordinates(String geoCoordinates) {
        this.geoCoordinates = geoCoordinates;
        return this;
    }

    public MessageStruct setGeoTitle(String geoTitle) {
        this.geoTitle = geoTitle;
        return this;
    }

    public MessageStruct setFwdMessages(ArrayList<MessageStruct> fwdMessages) {
        this.fwdMessages = fwdMessages;
        return this;
    }

    /**
     * Empty when id or userId is not positive, or when there is neither body text nor an
     * attachment. Example: id 10, userId 5, body "" and one attachment is not empty; the same with
     * no attachment is.
     */
    public boolean isEmpty() {
        return id <= 0
                || userId <= 0
                || (body.isEmpty() && attachments.isEmpty());
    }

    /**
     * Unlike isEmpty, this checks for a null list, which setAttachments could install.
     */
    public boolean hasAttachments() {
        return attachments != null && !attachments.isEmpty();
    }

    /**
     * Picks the label by calendar comparison in the default time zone: a different year gives "d
     * MMM yyyy", a day of the same year more than one day back gives "d MMM", the previous day
     * gives the fixed word for yesterday, and the same day gives "HH:mm".
     */
    public String getTimeForDialog() {
        String result = "";
        try {
            Calendar nowCalendar = Calendar.getInstance();
            Calendar messageDate = Calendar.getInstance();
            messageDate.setTimeInMillis(date);

            long nowLong = nowCalendar.getTimeInMillis();
            long messageLong = messageDate.getTimeInMillis();

            if (messageDate.get(Calendar.YEAR) != nowCalendar.get(Calendar.YEAR)) {
                result += ToolsDate.convertDateLongToString(messageDate.getTimeInMillis(), "d MMM yyyy", TimeZone.getDefault());
            } else {
                // Day-of-year is compared only within one year, so a message from 31 December
                // viewed on 1 January takes the year branch above, not the yesterday label; a
                // later day of the current year falls through to the time format.
                if (messageDate.get(Calendar.DAY_OF_YEAR) < (nowCalendar.get(Calendar.DAY_OF_YEAR) - 1)) {
                    result += ToolsDate.convertDateLongToString(messageDate.getTimeInMillis(), "d MMM", TimeZone.getDefault());
                } else if (messageDate.get(Calendar.DAY_OF_YEAR) < nowCalendar.get(Calendar.DAY_OF_YEAR)) {
                    result += "вчера";
                } else {
                    result += ToolsDate.convertDateLongToString(messageDate.getTimeInMillis(), "HH:mm", TimeZone.getDefault());
                }
            }


        } catch (Throwable ex) {
            // On failure the error is logged with the raw date, and the label built so far,
            // usually empty, is returned.
            Tools.logCrash(TAG, "ERROR!!! getTimeForDialog(" + String.valueOf(date) + ")", ex);
        }
        return result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        return toString(false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, down to int versus long;
        // attachments and forwarded messages go last as typed lists.
        dest.writeLong(this.getId());
        dest.writeLong(this.getDate());
        dest.writeInt(this.getOut());
        dest.writeLong(this.getUserId());
        dest.writeInt(this.getReadState());
        dest.writeString(this.getTitle());
        dest.writeString(this.getBody());
        dest.writeLong(this.getRandomId());
        dest.writeLong(this.getChatId());
        dest.writeInt(this.getUsersCount());
        dest.writeInt(this.getEmoji());
        dest.writeLong(this.getAdminId());
        dest.writeString(this.getPhotoUrl());
        dest.writeString(this.getGeoCoordinates());
        dest.writeString(this.getGeoTitle());
        dest.writeTypedList(this.getAttachments());
        dest.writeTypedList(this.getFwdMessages());
    }

    /**
     * Every scalar is quoted; each attachment is preceded by a newline even when isPretty is
     * false, and fwdMessages are not included. An exception ends the text early without its
     * closing brace.
     */
    public String toString(boolean isPretty) {
        String brLine = (isPretty ? "\n" : "");
        String data = "{" + brLine;
        try {
            data += "\"id\": \"" + String.valueOf(getId()) + "\"";
            data += "," + brLine + "\"date\": \"" + String.valueOf(getDate()) + "\"";
            data += "," + brLine + "\"out\": \"" + String.valueOf(getOut()) + "\"";
            data += "," + brLine + "\"userId\": \"" + String.valueOf(getUserId()) + "\"";
            data += "," + brLine + "\"readState\": \"" + String.valueOf(getReadState()) + "\"";
            data += "," + brLine + "\"title\": \"" + getTitle() + "\"";
            data += "," + brLine + "\"body\": \"" + getBody() + "\"";
            data += "," + brLine + "\"randomId\": \"" + String.valueOf(getRandomId()) + "\"";
            data += "," + brLine + "\"chatId\": \"" + String.valueOf(getChatId()) + "\"";
            data += "," + brLine + "\"usersCount\": \"" + String.valueOf(getUsersCount()) + "\"";
            data += "," + brLine + "\"emoji\": \"" + String.valueOf(getEmoji()) + "\"";
            data += "," + brLine + "\"adminId\": \"" + String.valueOf(getAdminId()) + "\"";
            data += "," + brLine + "\"photoUrl\": \"" + getPhotoUrl() + "\"";
            data += "," + brLine + "\"geoCoordinates\": \"" + getGeoCoordinates() + "\"";
            data += "," + brLine + "\"geoTitle\": \"" + getGeoTitle() + "\"";

            data += "," + brLine + "\"attachments\": [";
            for (int index = 0; index < getAttachments().size(); index++) {
                data += "\n" + getAttachments().get(index).toString(isPretty);
            }
            data += "]";

            data += brLine + "}";

        } catch (Throwable ignored) {
        }
        return data;
    }

    public static final Creator<MessageStruct> CREATOR = new Creator<MessageStruct>() {
        @Override
        public MessageStruct createFromParcel(Parcel source) {
            return new MessageStruct(source);
        }

        @Override
        public MessageStruct[] newArray(int size) {
            return new MessageStruct[size];
        }
    };

    /**
     * Both lists are allocated fresh before readTypedList, replacing the ones from the field
     * initializers.
     */
    public MessageStruct(Parcel parcel) {
        super();

        id = parcel.readLong();
        date = parcel.readLong();
        out = parcel.readInt();
        userId = parcel.readLong();
        readState = parcel.readInt();
        title = parcel.readString();
        body = parcel.readString();
        randomId = parcel.readLong();
        chatId = parcel.readLong();
        usersCount = parcel.readInt();
        emoji = parcel.readInt();
        adminId = parcel.readLong();
        photoUrl = parcel.readString();
        geoCoordinates = parcel.readString();
        geoTitle = parcel.readString();

        attachments = new ArrayList<>();
        // Attachments are rebuilt through the creator from ManagerParcelableAttachments, while
        // forwarded messages below use this class's own CREATOR, recursing for nested forwards.
        parcel.readTypedList(this.attachments, ManagerParcelableAttachments.getInstance());

        fwdMessages = new ArrayList<>();
        parcel.readTypedList(this.fwdMessages, MessageStruct.CREATOR);
    }

}
