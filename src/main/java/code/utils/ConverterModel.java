/*
 * Static converters between the app's older model classes and the VK entity classes, in both
 * directions for users and one way for albums, photos and videos. Each method returns null for
 * null input. The album and photo converters catch and log any failure and still return the partly
 * filled object, while the user and video converters let exceptions propagate. The two user
 * directions agree on encodings, so a user converted one way and back keeps its deactivated state
 * and, when names contain no spaces, its partner's first and last name.
 */
package code.utils;

import code.R;
import code.model.Album;
import code.model.PhotoForLikes;
import code.model.VkVideo;
import code.model.parceler.entity.remoteKtx.User;
import code.model.parceler.entity.remoteKtx.VkAlbum;
import code.model.parceler.entity.remoteKtx.VkCity;
import code.model.parceler.entity.remoteKtx.VkLastSeen;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkSimpleUser;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.model.parceler.entity.remoteKtx.VkUserCounters;
import code.utils.tools.ToolsDate;
import code.utils.tools.ToolsString;

import java.util.ArrayList;
import java.util.TimeZone;

public class ConverterModel {
    /**
     * Tag passed to Tools.logCrash by the catch blocks below.
     */
    public final static String TAG = "ConverterModel";

    /**
     * Builds the album from the old model, converting each photo in getTempList through
     * convertPhotoForLikesToVkPhoto. Any Throwable, such as from a null photo list, is logged and
     * the album is returned with whatever was set before the failure; since the photo loop runs
     * first, a failure there leaves every field unset.
     */
    public static VkAlbum convertAlbumToVkAlbum(Album model) {
        if (model == null) {
            return null;
        }
        VkAlbum vkAlbum = new VkAlbum();
        try {
            ArrayList<VkPhoto> vkPhotos = new ArrayList<>();
            for (PhotoForLikes photoForLikes : model.getTempList()) {
                vkPhotos.add(convertPhotoForLikesToVkPhoto(photoForLikes));
            }

            // Fields are set in one chain, so a failure in a later getter leaves the earlier
            // fields already set on the returned album.
            vkAlbum.setId(model.getId())
                    .setOwnerId(model.getOwnerId())
                    .setThumbSrc(model.getThumbSrc())
                    .setTitle(model.getName())
                    .setDescription(model.getDescription())
                    .setSize(model.getSize())
                    .setPrivacyView(new ArrayList<String>() {{
                        add(model.getPrivacyView());
                    }})
                    .setPrivacyComment(new ArrayList<String>() {{
                        add(model.getPrivacyComment());
                    }})
                    .setPhotos(vkPhotos)
                    .setAdultContent(model.getIsAdultContent());
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! convertAlbumToVkAlbum()", ex);
        }
        return vkAlbum;
    }

    /**
     * Ids are kept as strings in the old model and parsed to longs here, so "123" becomes 123L; a
     * non-numeric id throws NumberFormatException, which is logged, and the photo is returned with
     * the fields set before the failure.
     */
    public static VkPhoto convertPhotoForLikesToVkPhoto(PhotoForLikes model) {
        if (model == null) {
            return null;
        }
        VkPhoto vkPhoto = new VkPhoto();
        try {
            vkPhoto.setId(Long.parseLong(model.getId()))
                    .setOwnerId(Long.parseLong(model.getOwnerId()))
                    .setSrcThumb(model.getThumbSrc())
                    .setSrcBig(model.getBigSrc());
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! convertPhotoForLikesToVkPhoto()", ex);
        }
        return vkPhoto;
    }

    /**
     * Copies an old user into the new User entity, rebuilding the nested partner, counters, city,
     * country and last-seen objects from the flat fields. The partner name must be non-null, since
     * it is split before any field is set and this method has no catch.
     */
    public static User convertUserToNew(code.model.vkObjects.impl.User model) {
        if (model == null) {
            return null;
        }

        // The name is split on single spaces: "Anna Smith" gives first "Anna" and last "Smith",
        // "Anna Maria Smith" drops "Smith", and "" gives an empty first name and empty last name.
        String[] relationPartnerNameArray = model.getRelationPartnerName().split(" ");
        String firstName = "", lastName = "";
        if (relationPartnerNameArray.length > 0) {
            firstName = relationPartnerNameArray[0];
        }
        if (relationPartnerNameArray.length > 1) {
            lastName = relationPartnerNameArray[1];
        }

        User user = new User();
        user.setAccessToken(model.getAccessToken());
        user.setGroupId(model.getGroupId());
        user.setStartTime(model.getStartTime());
        user.setLocale(model.getLocale());

        user.setAddress(model.getAddress());
        user.setRelation(model.getRelation());
        user.setRelationPartner((VkSimpleUser) new VkSimpleUser()
                .setFirstName(firstName)
                .setLastName(lastName)
                .setSex(model.getRelationPartnerSex())
                .setId(model.getRelationPartnerId())
                .setPhoto200(model.getRelationPartnerAvatar())
        );
        user.setCounters(new VkUserCounters()
                .setAlbums(model.getCountAlbums())
                .setVideos(model.getCountVideos())
                .setPhotos(model.getCountPhotos())
                .setNotes(model.getCountNotes())
                .setFriends(model.getCountFriends())
                .setOnlineFriends(model.getCountOnlineFriends())
                .setFollowers(model.getCountFollowers())
                .setPages(model.getCountPages())
                .setDocs(model.getCountDocs())
        );
        user.setBdateVisibility(model.getBdateVisibility());
        user.setStatus(model.getStatus());
        user.setDomain(model.getDomain());
        user.setMobilePhone(model.getMobilePhone());
        user.setHomePhone(model.getHomePhone());
        user.setSkype(model.getSkype());
        user.setFacebook(model.getFacebook());
        user.setFacebookName(model.getFacebookName());
        user.setTwitter(model.getTwitter());
        user.setInstagram(model.getInstagram());
        user.setSite(model.getSite());
        user.setFirstNameGen(model.getFirstNameGen());
        user.setPhotoId(model.getPhotoId());
        // The old model stores the flag as an int; only 1 counts as a friend, every other value as
        // false.
        user.setIsFriend(model.getIsFriend() == 1);
        user.setCommonCount(model.getCommonCount());
        user.setAvatarBigURL(model.getAvatarBigURL());
        user.setCanMessage(model.getCanMessage());
        user.setFirstName(model.getFirstName());
        user.setLastName(model.getLastName());
        user.setSex(model.getSex());
        user.setCity(new VkCity()
                .setId(model.getCityId())
                .setTitle(model.getCity())
        );
        // Country id and title are held in a VkCity object, the same type used for the city.
        user.setCountry(new VkCity()
                .setId(model.getCountryId())
                .setTitle(model.getCountry())
        );
        user.setBdate(model.getBdate());
        user.setOnline(model.getOnline());
        user.setLastSeen(new VkLastSeen()
                .setPlatform(model.getLastSeenPlatform())
                .setTime(model.getLastSeenTime())
        );
        user.setId(model.getId());
        // Inverse of the number encoding in convertUserToOld: 1 gives "banned", 2 gives "deleted",
        // 3 gives "banned deleted", and anything else stays "" for an active user. The string for
        // 3 equals neither keyword, so converting back yields 3 again.
        String deactivated = "";
        if (1 == model.getDeactivated()) {
            deactivated = "banned";
        } else if (2 == model.getDeactivated()) {
            deactivated = "deleted";
        } else if (3 == model.getDeactivated()) {
            deactivated = "banned deleted";
        }

        user.setDeactivated(deactivated);
        user.setCanPost(model.getCanPost());
        user.setCanSeeAllPosts(model.getCanSeeAllPosts());
        // The old model has a single photo URL, so both the avatar and the 200-pixel photo get the
        // same value.
        user.setAvatar(model.getPhotoUrl());
        user.setPhoto200(model.getPhotoUrl());
        return user;
    }

    /**
     * Flattens a VkUser into the old user model. Each nested object (partner, counters, city,
     * country, last seen) may be null, in which case its fields fall back to -1 for ids and sex, 0
     * for counts and times, and "" for strings; booleans are stored as 1 or 0.
     */
    public static code.model.vkObjects.impl.User convertUserToOld(VkUser model) {
        if (model == null) {
            return null;
        }

        code.model.vkObjects.impl.User user = new code.model.vkObjects.impl.User();
        // The partner name is joined with one space so that convertUserToNew can split it back
        // into first and last name.
        user.setAddress(model.getAddress())
                .setRelation(model.getRelation())
                .setRelationPartnerName(model.getRelationPartner() != null ?
                        model.getRelationPartner().getFirstName() + " " + model.getRelationPartner().getLastName() :
                        "")
                .setRelationPartnerId(model.getRelationPartner() != null ?
                        model.getRelationPartner().getId() :
                        -1L)
                .setRelationPartnerSex(model.getRelationPartner() != null ?
                        model.getRelationPartner().getSex() :
                        -1)
                .setRelationPartnerAvatar(model.getRelationPartner() != null ?
                        model.getRelationPartner().getAvatar() :
                        "")
                .setRelationPartnerAvatarBig(model.getRelationPartner() != null ?
                        model.getRelationPartner().getAvatar() :
                        "")
                .setCountAlbums(model.getCounters() != null ?
                        model.getCounters().getAlbums() :
                        0)
                .setCountVideos(model.getCounters() != null ?
                        model.getCounters().getVideos() :
                        0)
                .setCountPhotos(model.getCounters() != null ?
                        model.getCounters().getPhotos() :
                        0)
                .setCountNotes(model.getCounters() != null ?
                        model.getCounters().getNotes() :
                        0)
                .setCountFriends(model.getCounters() != null ?
                        model.getCounters().getFriends() :
                        0)
                .setCountOnlineFriends(model.getCounters() != null ?
                        model.getCounters().getOnlineFriends() :
                        0)
                .setCountFollowers(model.getCounters() != null ?
                        model.getCounters().getFollowers() :
                        0)
                .setCountPages(model.getCounters() != null ?
                        model.getCounters().getPages() :
                        0)
                .setCountSubscriptions(model.getCounters() != null ?
                        model.getCounters().getSubscriptions() :
                        0)
                .setCountDocs(model.getCounters() != null ?
                        model.getCounters().getDocs() :
                        0)
                .setBdateVisibility(model.getBdateVisibility())
                .setStatus(model.getStatus())
                .setDomain(model.getDomain())
                .setMobilePhone(model.getMobilePhone())
                .setHomePhone(model.getHomePhone())
                .setSkype(model.getSkype())
                .setFacebook(model.getFacebook())
                .setFacebookName(model.getFacebookName())
                .setTwitter(model.getTwitter())
                .setInstagram(model.getInstagram())
                .setSite(model.getSite())
                .setCityId(model.getCity() != null ?
                        model.getCity().getId() :
                        -1)
                .setCountryId(model.getCountry() != null ?
                        model.getCountry().getId() :
                        -1)
                .setFirstNameGen(model.getFirstNameGen())
                .setPhotoId(model.getPhotoId())
                .setIsFriend(model.isFriend() ? 1 : 0)
                .setCommonCount(model.getCommonCount())
                .setAvatarBigURL(model.getLargestAvatarUrl())
                .setBdate(model.getBdate())
                .setOnline(model.isOnline() ? 1 : 0)
                .setLastSeenPlatform(model.getLastSeen() != null ?
                        model.getLastSeen().getPlatform() :
                        0)
                .setLastSeenTime(model.getLastSeen() != null ?
                        model.getLastSeen().getTime() :
                        0L)
                .setFirstName(model.getFirstName())
                .setLastName(model.getLastName())
                .setSex(model.getSex())
                .setCity(model.getCityString())
                .setCountry(model.getCountryString())
                .setCanMessage(model.getCanMessage())
                .setId(model.getId())
                .setCanPost(model.canPost() ? 1 : 0)
                .setCanSeeAllPosts(model.canSeeAllPosts() ? 1 : 0)
                // 0 - active, 1 - banned, 2 - deleted, 3 - any other state
                .setDeactivated(!model.getDeactivated().isEmpty() ?
                        model.getDeactivated().equalsIgnoreCase("deleted") ?
                                2 :
                                model.getDeactivated().equalsIgnoreCase("banned") ?
                                        1 :
                                        3 :
                        0)
                .setPhotoUrl(model.getAvatar());
        return user;
    }

    /**
     * Converts the VK video entity to the old video model, turning ids into strings and formatting
     * duration, view count and date as display text.
     */
    public static VkVideo convertVideoToOld(code.model.parceler.entity.remoteKtx.VkVideo model) {
        if (model == null) {
            return null;
        }

        VkVideo vkVideo = new VkVideo();
        vkVideo.setOwnerId(String.valueOf(model.getOwnerId()))
                .setId(String.valueOf(model.getId()))
                .setFullId(model.getFullIdWithPref())
                .setThumbSrc(
                        model.getImageBySize(320).isEmpty() ?
                                model.getImageBySize(130) :
                                model.getImageBySize(320))
                .setBigSrc(
                        model.getImageBySize(800).isEmpty() ?
                                model.getImageBySize(320) :
                                model.getImageBySize(800))
                .setDuration(VkVideo.formatVideoDuration((int) model.getDuration()))
                .setTitle(model.getTitle())
                .setSubTitle(ToolsString.formatPluralText(R.plurals.views, model.getViews()))
                .setDescription(model.getDescription())
                .setDate(ToolsDate.convertDateLongToString(
                        model.getDate() * 1000L,
                        "d MMMM yyyy \u0432 HH:mm",
                        TimeZone.getDefault()))
                .setPlatform(model.getPlatform())
                .setAccessKey(model.getAccessKey())
                .setComments(model.getComments())
                .setCanAdd(model.isCanAdd())
                .setCanComment(model.isCanComment())
                .setUserLikes(model.getLikes() != null && model.getLikes().isUserLikes())
                .setCountLikes(model.getLikes() != null ?
                        model.getLikeCount() :
                        0);
        return vkVideo;
    }

    /**
     * Converts the session-bearing User by reusing the VkUser converter, then adds the access
     * token, group id, start time and locale that only User carries.
     */
    public static code.model.vkObjects.impl.User convertUserToOld(User model) {
        if (model == null) {
            return null;
        }

        // The explicit cast selects the VkUser overload; without it overload resolution would pick
        // this more specific method again and recurse without end.
        code.model.vkObjects.impl.User user = convertUserToOld((VkUser) model);
        if (user == null) {
            return null;
        }
        user.setAccessToken(model.getAccessToken())
                .setGroupId(model.getGroupId())
                .setStartTime(model.getStartTime())
                .setLocale(model.getLocale());
        return user;
    }
}
