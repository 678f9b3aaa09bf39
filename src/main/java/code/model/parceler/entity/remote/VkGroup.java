/*
 * Holds one VK community as parsed from JSON through the Gson SerializedName keys, and travels
 * between Android components as a Parcelable through toParcelable. The API's integer flags
 * (isClosed, isMember, isAdmin, canMessage) are turned into booleans by comparing them with 1.
 * canMessage stays at -1 until JSON sets it, and isFullObject reads that value. parsedType and
 * avatarBigURL are derived lazily and cached in fields, and because the wrapper copies those
 * fields as well, a cached value survives parceling.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import code.R;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.utils.tools.ToolsString;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

/**
 * The Parcel annotation ties this class to VkGroup$$Parcelable, which reads and writes these
 * protected fields directly from the same package.
 */
@Parcel
public class VkGroup extends VkEntity {

    public static final String TAG = VkGroup.class.getSimpleName();
    @SerializedName("city")      protected VkCity city;
    @SerializedName("country")   protected VkCity country;
    @SerializedName("screen_name") protected String screenName;
    @SerializedName("status")    protected String status;
    @SerializedName("activity")  protected String activity;
    @SerializedName("description") protected String description;
    @SerializedName("site")      protected String site;
    @SerializedName("name")      protected String name;
    @SerializedName("is_closed") protected int isClosed;
    @SerializedName("is_member") protected int isMember;
    @SerializedName("is_admin")  protected int isAdmin;
    @SerializedName("members_count") protected int membersCount;
    @SerializedName("counters1")  protected VkGroupCounters counters;
    @SerializedName("type")      protected String type;
    @SerializedName("links")     protected List<VkLinkGroupProfile> links;
    @SerializedName("contacts")  protected List<VkGroupContact> contacts;
    @SerializedName("can_message")  protected int canMessage = -1;//-1 until loaded from the full object
    /**
     * Starts as an empty list rather than null, so getPreparedContacts returns a list before any
     * setter call; the parcel keeps null and empty distinct.
     */
    protected ArrayList<VkGroupContact> preparedContacts   = new ArrayList<>();
    /**
     * An empty string means not yet derived, and getAvatarBigURL recomputes while it stays empty.
     */
    protected String avatarBigURL     = "";
    protected ISimpleEntity.TypeIndicator indicator = ISimpleEntity.TypeIndicator.NONE;
    /**
     * Stays null until getParsedType or setType assigns it.
     */
    protected Type parsedType;

    @Override
    public String toString() {
        return "VkGroup{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", isClosed=" + isClosed +
                ", parsedType=" + parsedType +
                ", type='" + type + '\'' +
                ", status='" + status + '\'' +
                ", isAdmin=" + isAdmin +
                ", isMember=" + isMember +
                ", photo50='" + photo50 + '\'' +
                ", photo100='" + photo100 + '\'' +
                ", photo200='" + photo200 + '\'' +
                ", activity='" + activity + '\'' +
                '}';
    }

    @Override
    public String getTitleName() {
        return name;
    }

    @Override
    protected VkEntityType getTypeEntity() {
        return VkEntityType.COMMUNITY;
    }

    @Override
    public boolean canMessage() {
        return 1 == canMessage;
    }

    public int getCanMessage() {
        return canMessage;
    }

    /**
     * Always returns a non-positive value. For example, id 42 gives -42, id -42 stays -42, and 0
     * gives 0.
     */
    public long getCorrectId() {
        return id < 0 ? id : -id;
    }

    public List<VkGroupContact> getContacts() {
        return contacts;
    }

    /**
     * Collects the userId of each contact through VkGroupContact.getId, in list order, keeping
     * duplicates.
     */
    public List<Long> getContactsIds() {
        List<Long> res = new ArrayList<>();
        for (VkGroupContact value : getContacts()) {
            res.add(value.getId());
        }
        return res;
    }

    public ArrayList<VkGroupContact> getPreparedContacts() {
        return preparedContacts;
    }

    /**
     * Stores the given list itself, so later changes to that list show through
     * getPreparedContacts.
     */
    public void setPreparedContacts(ArrayList<VkGroupContact> preparedContacts) {
        this.preparedContacts = preparedContacts;
    }

    public String getStatus() {
        return status;
    }
    /**
     * Returns this so setters can be chained; the same holds for setCounters.
     */
    public VkGroup setStatus(String status) {
        this.status = status;
        return this;
    }

    public VkGroupCounters getCounters() {
        return counters;
    }
    public VkGroup setCounters(VkGroupCounters counters) {
        this.counters = counters;
        return this;
    }

    /** Описание сообщества.*/
    public String getDescription() {
        return description;
    }

    /**Город*/
    public VkCity getCity() {
        return city;
    }

    /**Адрес веб сайта.*/
    public String getSite() {
        return site;
    }

    /**Короткий адрес группы.*/
    public String getScreenName() {
        return screenName;
    }

    /**Тип группы (может принимать значения "group", "page", "event")*/
    public String getType() {
        return type;
    }

    /**число участников группы*/
    public int getMembersCount() {
        return membersCount;
    }

    /**текстовое обозначение типа паблика*/
    public String getActivity() {
        return activity;
    }

    public boolean isClosed() {
        return 1 == isClosed;
    }

    public boolean isAdmin() {
        return 1 == isAdmin;
    }
    public boolean isMember() {
        return 1 == isMember;
    }

    /**
     * Both a null list and an empty one count as empty.
     */
    public boolean  countLinksIsEmpty(){
        return links == null || links.size() == 0;
    }
    /**Счетчики для сообщества*/
    public boolean  countPhotoIsEmpty(){
        return counters == null || counters.getPhotos() == 0;
    }

    public boolean  countAlbumIsEmpty(){
        return counters == null || counters.getAlbums() == 0;
    }

    public boolean countAudioIsEmpty(){
        return counters == null || counters.getAudios() == 0;
    }

    public boolean countVideoIsEmpty(){
        return counters == null || counters.getVideos() == 0;
    }

    public boolean countTopicIsEmpty(){
        return counters == null || counters.getTopics() == 0;
    }

    public boolean countDocIsEmpty(){
        return counters == null || counters.getDocs() == 0;
    }

    public List<VkLinkGroupProfile> getLinks() {
        return links;
    }

    public VkCity getCountry() {
        return country;
    }

    /**
     * Uppercases the raw type, so "page" becomes PAGE. Once cached, the stored value is returned
     * without reading type again.
     */
    public Type getParsedType() {
        if (parsedType==null){
            parsedType = Type.valueOf(type.toUpperCase());
        }
        return parsedType;
    }

    /**
     * Only parsedType is assigned, while getType still returns the JSON value. Any exception while
     * parsing, such as IllegalArgumentException for a name like "club", falls back to GROUP.
     */
    public VkGroup setType(String type) {
        try{
            parsedType = Type.valueOf(type.toUpperCase());
        }catch (Throwable e){
            parsedType = Type.GROUP;
        }
        return this;
    }

    /**самый большой доступный размер аватарки*/
    public String getAvatarBigURL(){
        // Tries photo200, then photo100, then photo50, skipping a value that is empty or equal to
        // the fixed URL checked for that size. If none qualifies the result is "", so the next
        // call tries again.
        if(avatarBigURL.isEmpty()){
            avatarBigURL = !photo200.isEmpty()&& !photo200.equals("https://vk.com/images/camera_200.png")
                    ? photo200 : !photo100.isEmpty()&& !photo100.equals("http://vk.com/images/camera_b.gif")
                    ? photo100
                    : !photo50.isEmpty() && !photo50.equals("http://vk.com/images/camera_c.gif")?photo50: "";
        }
        return avatarBigURL;
    }

    public VkGroup setAvatarBigURL(String avatarBig){
        avatarBigURL = avatarBig;
        return this;
    }

    /** основная информация о группе*/
    public String getGroupInfoUser(){
        StringBuilder resBuilder = new StringBuilder();
        resBuilder.append(ToolsString.getRoundedCountMembers(membersCount));
        resBuilder.append("  ");
        if(isMember == 1){
            if(getType().equalsIgnoreCase(Type.PAGE.toString())){
                resBuilder.append("Вы подписаны");
            }else if(getType().equalsIgnoreCase(Type.GROUP.toString())){
                resBuilder.append("Вы состоите в группе");
            }
        }else {
            if (getType().equalsIgnoreCase(Type.GROUP.toString())) {
                resBuilder.append(isClosed == 1 ? "Закрытая группа" : "Открытая группа");
            }else if(getType().equalsIgnoreCase(Type.PAGE.toString())){
                resBuilder.append("Публичная страница");
            }
        }
        // Events are checked outside both membership branches because neither branch labels
        // "event". The final trim drops the two spaces when no label was added.
        if(getType().equalsIgnoreCase(Type.EVENT.toString())){
            resBuilder.append("Мероприятие");
        }
        return resBuilder.toString().trim();
    }

    public void setIndicator(ISimpleEntity.TypeIndicator indicator) {
        this.indicator = indicator;
    }

    /**
     * A group counts as full once canMessage has been set from its -1 default.
     */
    public boolean isFullObject(){
        return getCanMessage() != -1;
    }

    //============================================PARCEL==============================================

    @Override
    public Parcelable toParcelable() {
        // Parcels.wrap finds the VkGroup$$Parcelable wrapper for this class and wraps this
        // instance in it.
        return Parcels.wrap(this);
    }

    @Override
    public ISimpleEntity.TypeIndicator getIndicator() {
        return indicator;
    }

    //============================================SUPPORT_INFORMATION===============================================
    @Override
    public int getModelLayout() {
        return R.layout.item_group;
    }

    ////--INNER-CLASS--

    public enum Type{
        /**
         * Each constant keeps the lowercase API string in filter. Type.valueOf in this class
         * matches the uppercase constant names, not filter.
         */
        GROUP("group"),
        EVENT("event"),
        PAGE("page");

        private String filter;

        Type(String filter){
            this.filter = filter;
        }

        public String getFilter(){
            return filter;
        }
    }
}
