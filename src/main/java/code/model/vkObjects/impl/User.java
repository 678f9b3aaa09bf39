/*
 * Holds the full profile of a VK user on top of UserSimple. parseAndSet fills it from one VK API
 * JSON object. The Parcel constructor and writeToParcel move it between Android components, and
 * toString dumps it as JSON-like text. Parsing first runs the JSON through the VK SDK's
 * VKApiUserFull, then lets the superclass fill its own fields, and only then do the chained
 * setters copy counters, contacts, location and relation-partner data. Many int fields use -1 as
 * an "unknown" marker that the IsEmpty checks test, while parsing writes 0, -1 or -2 depending on
 * which part of the response is missing.
 */
package code.model.vkObjects.impl;

import android.os.Parcel;

import code.utils.Constants;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.tools.ToolsVk;

import com.vk.sdk.api.model.VKApiUserFull;

import org.json.JSONObject;

/**
 * Setters return this so that parseAndSet can set all its fields in one chain. accessToken,
 * groupId, startTime, countGuests and locale are not touched by parsing; they change only through
 * their setters or the Parcel constructor.
 */
public class User extends UserSimple {

	/**
	 * TYPE is what getType returns, TAG repeats it, and parseAndSet uses it as the log tag when
	 * parsing fails.
	 */
	public static final String TYPE = "User";
	public static final String TAG = TYPE;

	// значения groupId
	public static final int UNDEFINED = 0;
	/**
	 * Values for groupId. hasLiker treats GOOD and NEUTRAL differently from BAD and UNDEFINED, and
	 * getGroupId can report 1 (GOOD) in place of any of them.
	 */
	public static final int GOOD = 1;
	public static final int NEUTRAL = 2;
	public static final int BAD = 3;

	// токен доступа
	protected String accessToken = "";
	// адрес строкой (город, страна)
	protected String addressCustom = "";
	// имя и фамилия того, с кем в браке
	protected String relationPartnerName = "";
	// идентификатор того, с кем в браке
	protected long relationPartnerId = -1;
	// фотка ссылкой того, с кем в браке
	protected String relationPartnerAvatar = "";
	// идентификатор главной фотки профиля
	protected String photoId = "";

	// идентификатор страны (если указан)
	protected int countryId = -1;
	// семейное положение
	protected int relation = -1;
	// количество гостей
	protected int countGuests = 0;
	// количество друзей
	protected int countFriends = 0;
	// количество друзей онлайн
	protected int countOnlineFriends = 0;
	// количество альбомов
	protected int countAlbums = 0;
	// количество фото
	protected int countPhotos = 0;
	// количество видео
	protected int countVideos = 0;
	// количество заметок
	protected int countNotes = 0;
	// количество документов
	protected int countDocs = 0;
	// группа пользователя (см. UNDEFINED, GOOD, NEUTRAL, BAD)
	protected int groupId = 0;
	// время начала в секундах
	protected long startTime = 0;
	// локаль
	protected int locale = 5733894;
	// кто и какую дату рождения видит
	protected int bdateVisibility = -1;
	// общий статус
	protected String status = "";
	// доменное имя страницы пользователя
	protected String domain = "";
	// большой аватар
	protected String avatarBigURL = "";
	// телефон мобильный
	protected String mobilePhone = "";
	// телефон домашний
	protected String homePhone = "";
	// скайп
	protected String skype = "";
	// фейсбук
	protected String facebook = "";
	// имя фейсбук
	protected String facebookName = "";
	// твиттер
	protected String twitter = "";
	// инстаграм
	protected String instagram = "";
	// сайт
	protected String site = "";
	// имя в родительном падеже
	protected String firstNameGen = "";
	// большой аватар того, с кем в браке
	protected String relationPartnerAvatarBig = "";

	// идентификатор города (если указан)
	protected int cityId = -1;
	// есть ли этот пользователь в друзьях
	protected int isFriend = -1;
	// количество общих друзей
	protected int commonCount = -1;
	// количество подписчиков
	protected int countFollowers = -1;
	// количество пабликов
	protected int countPages = -1;
	// количество подписок
	protected int countSubscriptions = -1;
	// пол того, с кем в браке
	protected int relationPartnerSex = -1;


	/**
	 * Fills userThis from one VK user JSON object and returns it. The partner object and the main
	 * object are each parsed by VKApiUserFull before anything is written, then
	 * UserSimple.parseAndSet fills the inherited fields and the chain writes the rest. Any
	 * Throwable, including a failed cast to User, is logged and swallowed, so the caller may get
	 * back an object that is untouched or only partly updated.
	 */
	public static User parseAndSet(User userThis, JSONObject jso) {
		// Starts as userThis so the method still returns the caller's object if parsing throws
		// before the superclass call replaces it.
		User user = userThis;
		JSONObject joCounters = null;
		VKApiUserFull vkApiUserRelationPartner = null;
		VKApiUserFull vkApiUser = null;
		try {
			// счетчики там
			joCounters = jso.optJSONObject("counters");
			// с кем в браке
			JSONObject joRelationPartner = jso.optJSONObject("relation_partner");
			// relation_partner is optional; when absent, vkApiUserRelationPartner stays null and
			// each partner setter below falls back to 0 or an empty string.
			if (joRelationPartner != null) {
				vkApiUserRelationPartner = new VKApiUserFull().parse(joRelationPartner);
			}
			// основные данные
			vkApiUser = new VKApiUserFull().parse(jso);
			// The superclass fills its own fields first; its result is cast back to User, and if
			// that result were not a User the ClassCastException would go to the catch below.
			user = (User) UserSimple.parseAndSet(userThis, jso);
			// Address is "city, country" built from the SDK objects, and a missing city or country
			// adds nothing. SDK counters give -1 when the response has no counters at all.
			// countDocs reads the raw counters JSON instead: -1 when there is no counters object,
			// -2 when it exists without a docs key. Missing country, city, partner id or partner
			// sex give 0. Missing is_friend, common_count or bdate_visibility also give 0, not -1.
			user
					// адрес
					.setAddress((vkApiUser.city != null ? vkApiUser.city.title + ", " : "") + (vkApiUser.country != null ? vkApiUser.country.title : ""))
					// идентификатор страны
					.setCountryId(vkApiUser.country != null ? vkApiUser.country.id : 0)
					// идентификатор города
					.setCityId(vkApiUser.city != null ? vkApiUser.city.id : 0)
					// семейное положение
					.setRelation(vkApiUser.relation)
					// количество друзей
					.setCountFriends(vkApiUser.counters == null ? -1 : vkApiUser.counters.friends)
					// количество друзей онлайн
					.setCountOnlineFriends(vkApiUser.counters == null ? -1 : vkApiUser.counters.online_friends)
					// количество альбомов
					.setCountAlbums(vkApiUser.counters == null ? -1 : vkApiUser.counters.albums)
					// количество фото
					.setCountPhotos(vkApiUser.counters == null ? -1 : vkApiUser.counters.photos)
					// количество видео
					.setCountVideos(vkApiUser.counters == null ? -1 : vkApiUser.counters.videos)
					// количество заметок
					.setCountNotes(vkApiUser.counters == null ? -1 : vkApiUser.counters.notes)
					// количество документов
					.setCountDocs(joCounters != null ? joCounters.optInt("docs", -2) : -1)
					// короткое имя странички
					.setDomain(jso.optString("domain", ""))
					// идентификатор главной фотки профиля
					.setPhotoId(jso.optString("photo_id", ""))
					// большой аватар
					.setAvatarBigURL(ToolsVk.getAvatarBig(vkApiUser))
					// телефон мобильный
					.setMobilePhone(vkApiUser.mobile_phone)
					// телефон домашний
					.setHomePhone(vkApiUser.home_phone)
					// скайп
					.setSkype(vkApiUser.skype)
					// фейсбук
					.setFacebook(vkApiUser.facebook).setFacebookName(vkApiUser.facebook_name)
					// твиттер
					.setTwitter(vkApiUser.twitter)
					// инстаграм
					.setInstagram(vkApiUser.instagram)
					// сайт
					.setSite(vkApiUser.site)
					// имя в родительном падеже, нет в VKApiUserFull
					.setFirstNameGen(jso.optString("first_name_gen", ""))
					// идентификатор того, с кем в браке
					.setRelationPartnerId(vkApiUserRelationPartner != null ? vkApiUserRelationPartner.id : 0)
					// имя и фамилия того, с кем в браке
					.setRelationPartnerName(vkApiUserRelationPartner != null ? vkApiUserRelationPartner.first_name + " " + vkApiUserRelationPartner.last_name : "")
					// аватар того, с кем в браке
					.setRelationPartnerAvatar(vkApiUserRelationPartner != null ? ToolsVk.getAvatar(vkApiUserRelationPartner) : "")
					// большой аватар того, с кем в браке
					.setRelationPartnerAvatarBig(vkApiUserRelationPartner != null ? ToolsVk.getAvatarBig(vkApiUserRelationPartner) : "")
					// есть ли этот пользователь в друзьях в данный момент
					.setIsFriend(jso.optInt("is_friend", 0))
					// количество общих друзей
					.setCommonCount(jso.optInt("common_count", 0))
					// количество подписчиков
					.setCountFollowers(vkApiUser.counters == null ? -1 : vkApiUser.counters.followers)
					// количество пабликов
					.setCountPages(vkApiUser.counters == null ? -1 : vkApiUser.counters.pages)
					// количество подписок
					.setCountSubscriptions(vkApiUser.counters == null ? -1 : vkApiUser.counters.subscriptions)
					// пол того, с кем в браке
					.setRelationPartnerSex(vkApiUserRelationPartner != null ? vkApiUserRelationPartner.sex : 0)
					// кто видит дату рождения
					.setBdateVisibility(jso.optInt("bdate_visibility", 0))
					// статус
					.setStatus(jso.optString("status", ""))
					.setFullName(vkApiUser.first_name + " " + vkApiUser.last_name)
					// и аватар надо проставить свой
					.setPhotoUrl(ToolsVk.getAvatar(vkApiUser))
					// можно ли написать личное сообщение
					.setCanMessage(vkApiUser.can_write_private_message ? 1 : 0)
			;

		} catch (Throwable throwable) {
			// Logs with TYPE as the tag and does not rethrow; setters that ran before the failure
			// keep their new values.
			Tools.logCrash(TYPE, "ERROR!!! parse()", throwable);
		}
		// This is userThis unless UserSimple.parseAndSet completed, in which case it is the object
		// that call returned.
		return user;
	}


	/**
	 * String checks call isEmpty on the field, so a field set to null through a setter would make
	 * them throw NullPointerException.
	 */
	public boolean avatarBigURLIsEmpty() { return avatarBigURL.isEmpty(); }
	public boolean mobilePhoneIsEmpty() { return mobilePhone.isEmpty(); }
	public boolean homePhoneIsEmpty() { return homePhone.isEmpty(); }
	public boolean skypeIsEmpty() { return skype.isEmpty(); }
	public boolean facebookIsEmpty() { return facebook.isEmpty(); }
	public boolean facebookNameIsEmpty() { return facebookName.isEmpty(); }
	public boolean twitterIsEmpty() { return twitter.isEmpty(); }
	public boolean instagramIsEmpty() { return instagram.isEmpty(); }
	public boolean siteIsEmpty() { return site.isEmpty(); }
	public boolean firstNameGenIsEmpty() { return firstNameGen.isEmpty(); }
	public boolean relationPartnerAvatarBigIsEmpty() { return relationPartnerAvatarBig.isEmpty(); }
	/**
	 * Tests addressCustom, the value from setAddress or a parcel, not the string getAddress
	 * derives from city and country.
	 */
	public boolean addressIsEmpty() { return addressCustom.isEmpty(); }
	/**
	 * relation starts at -1 and stays so until set; after parsing it holds whatever VKApiUserFull
	 * gave.
	 */
	public boolean relationIsEmpty() { return relation == -1; }
	public boolean relationPartnerNameIsEmpty() { return relationPartnerName.isEmpty(); }
	public boolean relationPartnerAvatarIsEmpty() { return relationPartnerAvatar.isEmpty(); }
	/**
	 * Compares with 0, the value parseAndSet writes when there is no relation partner; the field's
	 * initial -1 does not count as empty here.
	 */
	public boolean relationPartnerIdIsEmpty() { return relationPartnerId == 0; }
	/**
	 * Both 0 (no city in the response) and -1 (never set) count as empty, which is why this uses
	 * <= 0 rather than == -1.
	 */
	public boolean cityIdIsEmpty() { return cityId <= 0; }
	/**
	 * True only for the initial -1; after parseAndSet a missing is_friend key gives 0, which
	 * counts as set.
	 */
	public boolean isFriendIsEmpty() { return isFriend == -1; }
	public boolean commonCountIsEmpty() { return commonCount == -1; }
	/**
	 * Counter checks test only -1, which parseAndSet writes when the response has no counters
	 * object.
	 */
	public boolean countFriendsIsEmpty() { return countFriends == -1; }
	public boolean countOnlineFriendsIsEmpty() { return countOnlineFriends == -1; }
	public boolean countFollowersIsEmpty() { return countFollowers == -1; }
	public boolean countSubscriptionsIsEmpty() { return countSubscriptions == -1; }
	public boolean countPagesIsEmpty() { return countPages == -1; }
	public boolean countVideosIsEmpty() { return countVideos == -1; }
	public boolean countAlbumsIsEmpty() { return countAlbums == -1; }
	public boolean countPhotosIsEmpty() { return countPhotos == -1; }
	public boolean countNotesIsEmpty() { return countNotes == -1; }
	public boolean relationPartnerSexIsEmpty() { return relationPartnerSex == -1; }
	/**
	 * countDocs can also be -2 after parsing, when counters exist without docs, and that value is
	 * not reported as empty.
	 */
	public boolean countDocsIsEmpty() { return countDocs == -1; }
	/**
	 * Same rule as cityIdIsEmpty: 0 from parsing and -1 from the initial value both count as
	 * empty.
	 */
	public boolean countryIdIsEmpty() { return countryId <= 0; }
	public boolean statusIsEmpty() { return status.isEmpty(); }
	public boolean bdateVisibilityIsEmpty() { return bdateVisibility == -1; }
	public boolean domainIsEmpty() { return domain.isEmpty(); }
	public boolean accessTokenIsEmpty() { return accessToken.isEmpty(); }


	/**
	 * && binds tighter than ||, so the result is true for any groupId other than BAD (3) and 0.
	 * For those two it follows the preference. It reads the field directly, so the VIP override in
	 * getGroupId does not apply here.
	 */
	public boolean hasLiker() {
		// для групп BAD и UNDEFINED — только если Preferences.isLikerShowed()
        return BAD != groupId && 0 != groupId || Preferences.isLikerShowed();
    }

	/**
	 * Only 1 means friend; both 0 from parsing and the initial -1 give false.
	 */
	public boolean isFriend() {
        return isFriend == 1;
    }


	/**
	 * Leaves every field at its initial value, for callers that then fill it with parseAndSet or
	 * setters.
	 */
	public User() { }

	// constructor for parcelable
	public User(Parcel in) {
		// The superclass reads its part first, matching writeToParcel where super writes first.
		// Each read below must keep the order and type of the matching write, or every later field
		// gets shifted values.
		super(in);
		accessToken = in.readString();
		// Receives the value writeToParcel took from getAddress, so after a round trip
		// addressCustom holds the derived city-and-country string.
		addressCustom = in.readString();
		relationPartnerName = in.readString();
		relationPartnerId = in.readLong();
		relationPartnerAvatar = in.readString();
		photoId = in.readString();
		countryId = in.readInt();
		relation = in.readInt();
		countGuests = in.readInt();
		countFriends = in.readInt();
		countOnlineFriends = in.readInt();
		countAlbums = in.readInt();
		countPhotos = in.readInt();
		countVideos = in.readInt();
		countNotes = in.readInt();
		countDocs = in.readInt();
		// Receives what getGroupId returned at write time, so when the VIP rule applied it arrives
		// as 1 whatever the original value was.
		groupId = in.readInt();
		startTime = in.readLong();
		locale = in.readInt();
		bdateVisibility = in.readInt();
		status = in.readString();
		domain = in.readString();
		avatarBigURL = in.readString();
		mobilePhone = in.readString();
		homePhone = in.readString();
		skype = in.readString();
		facebook = in.readString();
		facebookName = in.readString();
		twitter = in.readString();
		instagram = in.readString();
		site = in.readString();
		firstNameGen = in.readString();
		relationPartnerAvatarBig = in.readString();
		cityId = in.readInt();
		isFriend = in.readInt();
		commonCount = in.readInt();
		countFollowers = in.readInt();
		countPages = in.readInt();
		countSubscriptions = in.readInt();
		// Last read, matching the last write; a new field must be added at the same position in
		// both methods.
		relationPartnerSex = in.readInt();
	}

	// copy-constructor from UserSimple
	public User(UserSimple userSimple) {
		// Only the inherited fields are copied; the User-specific fields keep their initial
		// values.
		super(userSimple);
	}

	@Override
	public int describeContents() {
		// 0 means the flattened contents carry no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The superclass part must come first so the Parcel constructor, which calls super(in)
		// first, reads it back in the same place.
		super.writeToParcel(dest, flags);
		// Writes through the getters, so derived values are stored: getAddress instead of
		// addressCustom, and getGroupId with its VIP override.
		dest.writeString(getAccessToken());
		// Paired with the read into addressCustom in the Parcel constructor.
		dest.writeString(getAddress());
		dest.writeString(getRelationPartnerName());
		dest.writeLong(getRelationPartnerId());
		dest.writeString(getRelationPartnerAvatar());
		dest.writeString(getPhotoId());
		dest.writeInt(getCountryId());
		dest.writeInt(getRelation());
		dest.writeInt(getCountGuests());
		dest.writeInt(getCountFriends());
		dest.writeInt(getCountOnlineFriends());
		dest.writeInt(getCountAlbums());
		dest.writeInt(getCountPhotos());
		dest.writeInt(getCountVideos());
		dest.writeInt(getCountNotes());
		dest.writeInt(getCountDocs());
		// Stores the reported group, not the raw field, when the VIP rule applies.
		dest.writeInt(getGroupId());
		dest.writeLong(getStartTime());
		dest.writeInt(getLocale());
		dest.writeInt(getBdateVisibility());
		dest.writeString(getStatus());
		dest.writeString(getDomain());
		dest.writeString(getAvatarBigURL());
		dest.writeString(getMobilePhone());
		dest.writeString(getHomePhone());
		dest.writeString(getSkype());
		dest.writeString(getFacebook());
		dest.writeString(getFacebookName());
		dest.writeString(getTwitter());
		dest.writeString(getInstagram());
		dest.writeString(getSite());
		dest.writeString(getFirstNameGen());
		dest.writeString(getRelationPartnerAvatarBig());
		dest.writeInt(getCityId());
		dest.writeInt(getIsFriend());
		dest.writeInt(getCommonCount());
		dest.writeInt(getCountFollowers());
		dest.writeInt(getCountPages());
		dest.writeInt(getCountSubscriptions());
		dest.writeInt(getRelationPartnerSex());
	}

	@Override
	public String toString() {
		// Single-line form; the same text without line breaks.
		return toString(false);
	}
	@Override
	public String toString(boolean multyline) {
		// With multyline true, each entry starts on its own line. String values are placed between
		// quotes as they are, without escaping, and numbers are written bare.
		String newRow = multyline ? "\n" : "";
		// The superclass text follows the opening brace, and the accessToken entry is appended
		// right after it with no comma added here.
		String sr = "{" + newRow + super.toString(multyline);
		// Every entry after the first starts with a comma, so inserting a field keeps the list
		// well formed as long as it follows the same pattern.
		try {
			sr += "\"accessToken\": \"" + getAccessToken() + "\"";
			sr += "," + newRow + "\"address\": \"" + getAddress() + "\"";
			sr += "," + newRow + "\"relationPartnerName\": \"" + getRelationPartnerName() + "\"";
			sr += "," + newRow + "\"relationPartnerId\": " + Long.toString(getRelationPartnerId());
			sr += "," + newRow + "\"relationPartnerAvatar\": \"" + getRelationPartnerAvatar() + "\"";
			sr += "," + newRow + "\"photoId\": \"" + getPhotoId() + "\"";
			sr += "," + newRow + "\"countryId\": " + Integer.toString(getCountryId());
			sr += "," + newRow + "\"relation\": " + Integer.toString(getRelation());
			sr += "," + newRow + "\"countGuests\": " + Integer.toString(getCountGuests());
			sr += "," + newRow + "\"countFriends\": " + Integer.toString(getCountFriends());
			sr += "," + newRow + "\"countOnlineFriends\": " + Integer.toString(getCountOnlineFriends());
			sr += "," + newRow + "\"countAlbums\": " + Integer.toString(getCountAlbums());
			sr += "," + newRow + "\"countPhotos\": " + Integer.toString(getCountPhotos());
			sr += "," + newRow + "\"countVideos\": " + Integer.toString(getCountVideos());
			sr += "," + newRow + "\"countNotes\": " + Integer.toString(getCountNotes());
			sr += "," + newRow + "\"countDocs\": " + Integer.toString(getCountDocs());
			sr += "," + newRow + "\"groupId\": " + Integer.toString(getGroupId());
			sr += "," + newRow + "\"startTime\": " + String.valueOf(getStartTime());
			sr += "," + newRow + "\"locale\": " + Integer.toString(getLocale());
			sr += "," + newRow + "\"bdateVisibility\": " + Integer.toString(getBdateVisibility());
			sr += "," + newRow + "\"status\": \"" + getStatus() + "\"";
			sr += "," + newRow + "\"domain\": \"" + getDomain() + "\"";
			sr += "," + newRow + "\"avatarBigURL\": \"" + getAvatarBigURL() + "\"";
			sr += "," + newRow + "\"mobilePhone\": \"" + getMobilePhone() + "\"";
			sr += "," + newRow + "\"homePhone\": \"" + getHomePhone() + "\"";
			sr += "," + newRow + "\"skype\": \"" + getSkype() + "\"";
			sr += "," + newRow + "\"facebook\": \"" + getFacebook() + "\"";
			sr += "," + newRow + "\"facebookName\": \"" + getFacebookName() + "\"";
			sr += "," + newRow + "\"twitter\": \"" + getTwitter() + "\"";
			sr += "," + newRow + "\"instagram\": \"" + getInstagram() + "\"";
			sr += "," + newRow + "\"site\": \"" + getSite() + "\"";
			sr += "," + newRow + "\"firstNameGen\": \"" + getFirstNameGen() + "\"";
			sr += "," + newRow + "\"relationPartnerAvatarBig\": \"" + getRelationPartnerAvatarBig() + "\"";
			sr += "," + newRow + "\"cityId\": " + String.valueOf(getCityId());
			sr += "," + newRow + "\"isFriend\": " + String.valueOf(getIsFriend());
			sr += "," + newRow + "\"commonCount\": " + String.valueOf(getCommonCount());
			sr += "," + newRow + "\"countFollowers\": " + String.valueOf(getCountFollowers());
			sr += "," + newRow + "\"countPages\": " + String.valueOf(getCountPages());
			sr += "," + newRow + "\"countSubscriptions\": " + String.valueOf(getCountSubscriptions());
			sr += "," + newRow + "\"relationPartnerSex\": " + String.valueOf(getRelationPartnerSex());

			// The closing brace is appended only when every line above succeeds; otherwise the
			// catch keeps the partial text and it is returned without the brace.
			sr += newRow + "}";
		} catch (Exception e) {
		}
		return sr;
	}

	/**
	 * Always "User", whatever the superclass would report.
	 */
	@Override
	public String getType() {
		return TYPE;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getAddress() {
		// Derived from the inherited city and country, not from addressCustom. For example, city
		// "Paris" and country "France" give "Paris, France", while an empty city gives just
		// "France".
		return (getCity().isEmpty() ? "" : getCity() + ", ") + getCountry();
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public String getSkype() {
		return skype;
	}

	public String getFacebook() {
		return facebook;
	}

	public String getFacebookName() {
		return facebookName;
	}

	public String getTwitter() {
		return twitter;
	}

	public String getInstagram() {
		return instagram;
	}

	public String getSite() {
		return site;
	}

	public int getCountryId() {
		return countryId;
	}

	public int getRelation() {
		return relation;
	}

	public int getCityId() {
		return cityId;
	}

	public int getIsFriend() {
		return isFriend;
	}

	public int getCommonCount() {
		return commonCount;
	}

	public int getCountSubscriptions() {
		return countSubscriptions;
	}

	public int getCountPages() {
		return countPages;
	}

	public int getCountFollowers() {
		return countFollowers;
	}

	public int getRelationPartnerSex() {
		return relationPartnerSex;
	}

	public String getRelationPartnerName() {
		return relationPartnerName;
	}

	public long getRelationPartnerId() {
		return relationPartnerId;
	}

	public String getRelationPartnerAvatar() {
		return relationPartnerAvatar;
	}

	public String getRelationPartnerAvatarBig() {
		return relationPartnerAvatarBig;
	}

	public int getGroupId() {
		// If the id of the user held by Preferences, as a string, is in Constants.VIP_IDS, every
		// User reports group 1; otherwise the stored groupId is returned. The check is on that
		// Preferences user, not on this object's id.
		return Constants.VIP_IDS.contains(String.valueOf(Preferences.getUser().getId())) ? 1 : groupId;
	}

	public long getStartTime() {
		return startTime;
	}

	/**
	 * Converts seconds to milliseconds in long arithmetic, e.g. 1500 gives 1500000.
	 */
	public long getStartTimeMillisecond() {
		return startTime * 1000;
	}

	public int getCountGuests() {
		return countGuests;
	}

	public int getCountFriends() {
		return countFriends;
	}

	public int getCountOnlineFriends() {
		return countOnlineFriends;
	}

	public int getCountAlbums() {
		return countAlbums;
	}

	public int getCountPhotos() {
		return countPhotos;
	}

	public int getCountVideos() {
		return countVideos;
	}

	public int getCountNotes() {
		return countNotes;
	}

	public int getCountDocs() {
		return countDocs;
	}

	public int getBdateVisibility() {
		return bdateVisibility;
	}

	public int getLocale() {
		return locale;
	}

	public String getStatus() {
		return status;
	}

	public String getDomain() {
		return domain;
	}

	public String getPhotoId() {
		return photoId;
	}

	public String getAvatarBigURL() {
		return avatarBigURL;
	}

	public String getFirstNameGen() {
		return firstNameGen;
	}

	/**
	 * Each setter stores the value as given and returns this, which is what lets parseAndSet chain
	 * them.
	 */
	public User setAccessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	/**
	 * Only writes addressCustom; getAddress ignores it and keeps deriving its text from city and
	 * country.
	 */
	public User setAddress(String address) {
		this.addressCustom = address;
		return this;
	}

	public User setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
		return this;
	}

	public User setHomePhone(String homePhone) {
		this.homePhone = homePhone;
		return this;
	}

	public User setSkype(String skype) {
		this.skype = skype;
		return this;
	}

	public User setFacebook(String facebook) {
		this.facebook = facebook;
		return this;
	}

	public User setFacebookName(String facebookName) {
		this.facebookName = facebookName;
		return this;
	}

	public User setTwitter(String twitter) {
		this.twitter = twitter;
		return this;
	}

	public User setInstagram(String instagram) {
		this.instagram = instagram;
		return this;
	}

	public User setSite(String site) {
		this.site = site;
		return this;
	}

	public User setCountryId(int countryId) {
		this.countryId = countryId;
		return this;
	}

	public User setRelation(int relation) {
		this.relation = relation;
		return this;
	}

	public User setCityId(int cityId) {
		this.cityId = cityId;
		return this;
	}

	public User setIsFriend(int isFriend) {
		this.isFriend = isFriend;
		return this;
	}

	public User setCommonCount(int commonCount) {
		this.commonCount = commonCount;
		return this;
	}

	public User setCountSubscriptions(int countSubscriptions) {
		this.countSubscriptions = countSubscriptions;
		return this;
	}

	public User setCountPages(int countPages) {
		this.countPages = countPages;
		return this;
	}

	public User setCountFollowers(int countFollowers) {
		this.countFollowers = countFollowers;
		return this;
	}

	public User setRelationPartnerSex(int relationPartnerSex) {
		this.relationPartnerSex = relationPartnerSex;
		return this;
	}

	public User setRelationPartnerName(String relationPartnerName) {
		this.relationPartnerName = relationPartnerName;
		return this;
	}

	public User setRelationPartnerId(long relationPartnerId) {
		this.relationPartnerId = relationPartnerId;
		return this;
	}

	public User setRelationPartnerAvatar(String relationPartnerAvatar) {
		this.relationPartnerAvatar = relationPartnerAvatar;
		return this;
	}

	public User setRelationPartnerAvatarBig(String relationPartnerAvatarBig) {
		this.relationPartnerAvatarBig = relationPartnerAvatarBig;
		return this;
	}

	/**
	 * Stores the raw group; getGroupId may still report 1 instead, while hasLiker uses this stored
	 * value.
	 */
	public User setGroupId(int groupId) {
		this.groupId = groupId;
		return this;
	}

	/**
	 * Expects seconds, since getStartTimeMillisecond multiplies by 1000.
	 */
	public User setStartTime(long startTime) {
		this.startTime = startTime;
		return this;
	}

	public User setCountGuests(int countGuests) {
		this.countGuests = countGuests;
		return this;
	}

	public User setCountFriends(int countFriends) {
		this.countFriends = countFriends;
		return this;
	}

	public User setCountOnlineFriends(int countOnlineFriends) {
		this.countOnlineFriends = countOnlineFriends;
		return this;
	}

	public User setCountAlbums(int countAlbums) {
		this.countAlbums = countAlbums;
		return this;
	}

	public User setCountPhotos(int countPhotos) {
		this.countPhotos = countPhotos;
		return this;
	}

	public User setCountVideos(int countVideos) {
		this.countVideos = countVideos;
		return this;
	}

	public User setCountNotes(int countNotes) {
		this.countNotes = countNotes;
		return this;
	}

	public User setCountDocs(int countDocs) {
		this.countDocs = countDocs;
		return this;
	}

	public User setLocale(int locale) {
		this.locale = locale;
		return this;
	}

	public User setBdateVisibility(int bdateVisibility) {
		this.bdateVisibility = bdateVisibility;
		return this;
	}

	public User setStatus(String status) {
		this.status = status;
		return this;
	}

	public User setDomain(String domain) {
		this.domain = domain;
		return this;
	}

	public User setAvatarBigURL(String avatarBigURL) {
		this.avatarBigURL = avatarBigURL;
		return this;
	}

	public User setFirstNameGen(String firstNameGen) {
		this.firstNameGen = firstNameGen;
		return this;
	}

	public User setPhotoId(String photoId) {
		this.photoId = photoId;
		return this;
	}

}
