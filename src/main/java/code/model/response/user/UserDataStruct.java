/*
 * Holds the user record that Gson fills from a response object: id and time values, trap counters,
 * coins, a locale code, answer records, a group id, banned guest ids, trap guest entries and a
 * nested UserGroupsCheckerParamsStruct. It extends LikesStruct and crosses Parcels through
 * CREATOR, which calls the Parcel constructor. That constructor reads values in exactly the order
 * writeToParcel writes them, so the two methods must always be edited together. Setters return
 * this so that calls can be chained.
 */
package code.model.response.user;

import android.os.Parcel;

import code.model.response.photolike.like.LikesStruct;
import code.model.response.recognition.confession.RecognitionStruct;
import code.model.response.trap.GuestTrapGeStruct;

import java.util.ArrayList;

public class UserDataStruct extends LikesStruct
{
    @com.google.gson.annotations.SerializedName("uid")
    protected long uid = 0;
    @com.google.gson.annotations.SerializedName("app_time")
    protected long appTime = 0;
    @com.google.gson.annotations.SerializedName("start_time")
    protected long startTime = 0;

    @com.google.gson.annotations.SerializedName("trap_time_restart")
    protected int trapTimeRestart = 0;
    @com.google.gson.annotations.SerializedName("trap_bonus")
    protected int trapBonus = 0;
    @com.google.gson.annotations.SerializedName("trap_count")
    protected int trapCount = 0;
    @com.google.gson.annotations.SerializedName("trap_time")
    protected long trapTime = 0;

    @com.google.gson.annotations.SerializedName("coins")
    protected int coins = 0;
    /**
     * This is the value kept when the JSON omits locale, because Gson builds the object through
     * the no-argument constructor and leaves field initializers in place for absent keys.
     */
    @com.google.gson.annotations.SerializedName("locale")
    protected int locale = 5733894;

    /**
     * Each element is parcelled through RecognitionStruct.CREATOR.
     */
    @com.google.gson.annotations.SerializedName("user_answers")
    protected ArrayList<RecognitionStruct> userAnswers;
    /**
     * Defaults to 1 rather than 0 when the JSON lacks answer_f.
     */
    @com.google.gson.annotations.SerializedName("answer_f")
    protected int answerFake = 1;

    @com.google.gson.annotations.SerializedName("pr_views")
    protected int prViews = 0;

    @com.google.gson.annotations.SerializedName("group_id")
    protected int groupId = 0;

    /**
     * Holds boxed ids; getGuestsBanArray converts them to primitives.
     */
    @com.google.gson.annotations.SerializedName("guests_ban")
    protected ArrayList<Long> guestsBan;
    /**
     * Each entry is a GuestTrapGeStruct pair of guest and time.
     */
    @com.google.gson.annotations.SerializedName("guests_trap")
    protected ArrayList<GuestTrapGeStruct> guestsTrap;

    /**
     * The default constructor does not create this struct, so it is null until Gson, its setter or
     * the Parcel constructor sets it; toString checks for that null.
     */
    @com.google.gson.annotations.SerializedName("user_groups_checker_params")
    protected UserGroupsCheckerParamsStruct userGroupsCheckerParamsStruct;

    public long getUid() { return this.uid; }
    public long getAppTime() { return this.appTime; }
    public long getStartTime() { return this.startTime; }

    public int getTrapTimeRestart() { return this.trapTimeRestart; }
    public int getTrapBonus() { return this.trapBonus; }
    public int getTrapCount() { return this.trapCount; }
    public long getTrapTime() { return this.trapTime; }

    public int getCoins() { return this.coins; }
    public int getLocale() { return this.locale; }

    public ArrayList<RecognitionStruct> getUserAnswers() { return this.userAnswers; }
    public int getAnswerFake() { return this.answerFake; }

    public int getPrViews() { return this.prViews; }

    public int getGroupId() { return this.groupId; }

    public ArrayList<Long> getGuestsBan() { return this.guestsBan; }
    /**
     * Copies the ban list into a new primitive array of the same length, unboxing each element in
     * order, so [4, 9] becomes {4, 9}. A null element throws NullPointerException on unboxing, and
     * so does a null list.
     */
    public long [] getGuestsBanArray()
    {
        long [] ids = new long[this.guestsBan.size()];
        for(int i = 0; i < this.guestsBan.size(); ++i) { ids[i] = this.guestsBan.get(i); }
        return ids;
    }
    public ArrayList<GuestTrapGeStruct> getGuestsTrap() { return this.guestsTrap; }

    public UserGroupsCheckerParamsStruct getUserGroupsCheckerParamsStruct() { return this.userGroupsCheckerParamsStruct; }

    /**
     * Because each setter returns this, new UserDataStruct().setUid(1).setCoins(10) builds and
     * fills an object in one expression.
     */
    public UserDataStruct setUid(long uid) { this.uid = uid; return this; }
    public UserDataStruct setAppTime(long appTime) { this.appTime = appTime; return this; }
    public UserDataStruct setStartTime(long startTime) { this.startTime = startTime; return this; }

    public UserDataStruct setTrapTimeRestart(int trapTimeRestart) { this.trapTimeRestart = trapTimeRestart; return this; }
    public UserDataStruct setTrapBonus(int trapBonus) { this.trapBonus = trapBonus; return this; }
    public UserDataStruct setTrapCount(int trapCount) { this.trapCount = trapCount; return this; }
    public UserDataStruct setTrapTime(long trapTime) { this.trapTime = trapTime; return this; }

    public UserDataStruct setCoins(int coins) { this.coins = coins; return this; }
    public UserDataStruct setLocale(int locale) { this.locale = locale; return this; }

    public UserDataStruct setUserAnswers(ArrayList<RecognitionStruct> userAnswers) { this.userAnswers = userAnswers; return this; }
    public UserDataStruct setAnswerFake(int answerFake) { this.answerFake = answerFake; return this; }

    public UserDataStruct setPrViews(int prViews) { this.prViews = prViews; return this; }

    public UserDataStruct setGroupId(int groupId) { this.groupId = groupId; return this; }

    public UserDataStruct setGuestsBan(ArrayList<Long> guestsBan) { this.guestsBan = guestsBan; return this; }
    public UserDataStruct setGuestsTrap(ArrayList<GuestTrapGeStruct> guestsTrap) { this.guestsTrap = guestsTrap; return this; }

    public UserDataStruct setUserGroupsCheckerParamsStruct(UserGroupsCheckerParamsStruct userGroupsCheckerParamsStruct) { this.userGroupsCheckerParamsStruct = userGroupsCheckerParamsStruct; return this; }

    /**
     * The lists start empty so the getters and the toString loops can iterate without null checks;
     * the nested params struct is left null.
     */
    public UserDataStruct()
    {
        super();

        this.userAnswers = new ArrayList<RecognitionStruct>();

        this.guestsBan = new ArrayList<Long>();
        this.guestsTrap = new ArrayList<GuestTrapGeStruct>();
    }

    /**
     * The read order is the wire format. It reads uid, appTime and startTime as longs;
     * trapTimeRestart, trapBonus and trapCount as ints and trapTime as a long; coins and locale as
     * ints; then the answer list, answerFake, prViews, groupId, the ban list and the trap list;
     * and last the nested struct. Each read must match writeToParcel by position and by type,
     * since a Parcel stores no keys.
     */
    public UserDataStruct(Parcel in)
    {
        this.setUid(in.readLong());
        this.setAppTime(in.readLong());
        this.setStartTime(in.readLong());

        this.setTrapTimeRestart(in.readInt());
        this.setTrapBonus(in.readInt());
        this.setTrapCount(in.readInt());
        this.setTrapTime(in.readLong());

        this.setCoins(in.readInt());
        this.setLocale(in.readInt());

        this.setUserAnswers(new ArrayList<RecognitionStruct>());
        in.readTypedList(this.getUserAnswers(), RecognitionStruct.CREATOR);
        this.setAnswerFake(in.readInt());

        this.setPrViews(in.readInt());

        this.setGroupId(in.readInt());

        this.setGuestsBan(new ArrayList<Long>());
        // A null class loader is enough here because writeList stores the ids as boxed Long
        // values, which the Parcel reads back without loading classes.
        in.readList(this.getGuestsBan(), null);

        this.setGuestsTrap(new ArrayList<GuestTrapGeStruct>());
        // Uses the field directly, which is the same list the setter has just stored.
        in.readTypedList(this.guestsTrap, GuestTrapGeStruct.CREATOR);

        // The class loader lets readParcelable find UserGroupsCheckerParamsStruct.CREATOR; a null
        // that writeParcelable wrote comes back as null.
        this.setUserGroupsCheckerParamsStruct(in.readParcelable(UserGroupsCheckerParamsStruct.class.getClassLoader()));
    }

    public String toString() { return this.toString(false); }

    public int describeContents() { return 0; }
    /**
     * Any field added here needs a matching read at the same position in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(this.getUid());
        dest.writeLong(this.getAppTime());
        dest.writeLong(this.getStartTime());

        dest.writeInt(this.getTrapTimeRestart());
        dest.writeInt(this.getTrapBonus());
        dest.writeInt(this.getTrapCount());
        dest.writeLong(this.getTrapTime());

        dest.writeInt(this.getCoins());
        dest.writeInt(this.getLocale());

        // Pairs with readTypedList and RecognitionStruct.CREATOR on the read side.
        dest.writeTypedList(this.getUserAnswers());
        dest.writeInt(this.getAnswerFake());

        dest.writeInt(this.getPrViews());

        dest.writeInt(this.getGroupId());

        dest.writeList(this.getGuestsBan());
        dest.writeTypedList(this.getGuestsTrap());

        dest.writeParcelable(this.getUserGroupsCheckerParamsStruct(), flags);
    }

    /**
     * The output mixes two styles: uid, appTime, startTime and trapTime are quoted, while the int
     * fields are bare numbers. Answer records, ban ids and trap entries are appended without keys.
     * With uid 1, appTime 0 and tabs false, the text begins {"uid": "1","appTime": "0".
     */
    public String toString(boolean tabs)
    {
        String ret = "{" + (tabs ? "\n" : "");
        try
        {
            ret = ret + "\"uid\": \"" + Long.toString(this.getUid()) + "\"";
            ret = ret + "," + (tabs ? "\n" : "") + "\"appTime\": \"" + Long.toString(this.getAppTime()) + "\"";
            ret = ret + "," + (tabs ? "\n" : "") + "\"startTime\": \"" + Long.toString(this.getStartTime()) + "\"";

            ret = ret + "," + (tabs ? "\n" : "") + "\"trapTimeRestart\": " + Integer.toString(this.getTrapTimeRestart());
            ret = ret + "," + (tabs ? "\n" : "") + "\"trapBonus\": " + Integer.toString(this.getTrapBonus());
            ret = ret + "," + (tabs ? "\n" : "") + "\"trapCount\": " + Integer.toString(this.getTrapCount());
            ret = ret + "," + (tabs ? "\n" : "") + "\"trapTime\": \"" + Long.toString(this.getTrapTime()) + "\"";

            ret = ret + "," + (tabs ? "\n" : "") + "\"coins\": " + Integer.toString(this.getCoins());
            ret = ret + "," + (tabs ? "\n" : "") + "\"locale\": " + Integer.toString(this.getLocale());

            // Each answer goes on a new line in its tabbed form, even when tabs is false.
            for(int i = 0; i < this.getUserAnswers().size(); ++i) { ret = ret + "\n" + this.getUserAnswers().get(i).toString(true); }
            ret = ret + "," + (tabs ? "\n" : "") + "\"answerFake\": " + Integer.toString(this.getAnswerFake());

            ret = ret + "," + (tabs ? "\n" : "") + "\"prViews\": " + Integer.toString(this.getPrViews());

            ret = ret + "," + (tabs ? "\n" : "") + "\"groupId\": " + Integer.toString(this.getGroupId());

            // Ban ids go one per line, and trap entries are appended back to back with no
            // separator. A null list or a null trap entry throws here, and the catch below then
            // returns the text built so far without the closing brace.
            for (Long id: this.getGuestsBan()) { ret = ret + "\n" + id; }
            for(int i = 0; i < this.getGuestsTrap().size(); ++i) { ret = ret + this.getGuestsTrap().get(i).toString(true); }

            // A null userGroupsCheckerParamsStruct is printed as null.
            ret = ret + "," + (tabs ? "\n" : "") + "\"userGroupsCheckerParamsStruct\": \"" + (this.getUserGroupsCheckerParamsStruct() == null ? "null" : this.getUserGroupsCheckerParamsStruct().toString(true)) + "\"";

            ret = ret + (tabs ? "\n" : "") + "}";
        }
        catch (Exception ignored) { }

        return ret;
    }

    /**
     * Used by readParcelable in UserDataResponse to rebuild this struct.
     */
    public static final Creator<UserDataStruct> CREATOR = new Creator<UserDataStruct>()
    {
        @Override
        public UserDataStruct createFromParcel(Parcel in)
        {
            return new UserDataStruct(in);
        }

        @Override
        public UserDataStruct[] newArray(int size) { return new UserDataStruct[size]; }
    };
}
