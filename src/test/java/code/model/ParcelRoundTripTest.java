/*
 * Checks that model objects survive being written to a Parcel and read back through their CREATOR.
 * Each test fills an object with setters, calls roundTrip, and asserts through getters. Several of
 * those getters read fields declared in parent classes, or values built from more than one field.
 * roundTrip also fails a test when a creator reads fewer bytes than were written.
 */
package code.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import code.model.parceler.adsKtx.DialogAds;
import code.model.parceler.adsKtx.ItemListAds;
import code.model.parceler.adsKtx.NavDrawerBannerAds;
import code.model.parceler.adsKtx.base.Ads;
import code.model.parceler.adsKtx.base.AdsType;
import code.model.parceler.entity.remoteKtx.VkCity;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkPhotoDetail;
import code.model.parceler.entity.remoteKtx.VkPost;
import code.model.parceler.entity.remoteKtx.VkPostLikes;
import code.model.parceler.entity.remoteKtx.VkSimpleUser;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.model.response.AppParamsStruct;
import code.model.response.NumberResponse;
import code.model.response.base.ErrorStruct;
import code.model.response.notification.UpdateNotificationResponse;
import code.model.response.photolike.StatisticsStruct;
import code.model.responseKtx.AdsDialogStruct;
import code.model.responseKtx.AdsItemListStruct;
import code.model.responseKtx.AdsNavigationDrawerBannerStruct;

/** What a screen shows of an item comes back the same after the item goes through a Parcel, the parent's fields included. */
@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    /** A post keeps its date and source id, and its likes keep their count and the user's like. */
    @Test
    public void postKeepsDateSourceAndLikes() {
        // Post id 42 and source id -5 are set separately so the full id built from them can be
        // checked after the trip.
        VkPost post = new VkPost();
        post.setIdCustom(42);
        post.setText("Baked a cake today");
        post.setSourceIdCustom(-5);
        // The date is a long; getTimestamp must give back the same 1_700_000_000.
        post.setDateCustom(1_700_000_000L);
        VkPostLikes likes = new VkPostLikes(1);
        // The setters chain, each returning the likes object. setCanLike takes 1, and canLike()
        // reads it as true after the trip.
        likes.setCount(7).setUserLikes(true).setCanLike(1);
        post.setLikes(likes);

        VkPost back = roundTrip(post, VkPost.CREATOR);

        assertEquals(1_700_000_000L, back.getTimestamp());
        // The full id joins source id and post id with an underscore: -5 and 42 give -5_42.
        assertEquals("-5_42", back.getIdFull());
        assertEquals(7, back.getLikeCount());
        assertTrue(back.isLikeMe());
        assertTrue(back.canLike());
        // canRepost is never set here, yet it is expected to be true after the trip.
        assertTrue(back.canRepost());
    }

    /** A photo detail keeps its photo, and the users and groups it carries keep their ids, names and photos. */
    @Test
    public void photoDetailKeepsPhotoUsersAndGroups() {
        VkPhoto photo = new VkPhoto();
        photo.setIdCustom(456);
        photo.setOwnerIdCustom(-77);
        VkSimpleUser liker = new VkSimpleUser();
        liker.setId(101);
        liker.setFirstName("Olga");
        liker.setPhoto100("https://example.com/olga.jpg");
        VkGroup group = new VkGroup();
        group.setId(77);
        group.setNameCustom("Bakers");
        group.setPhoto100("https://example.com/bakers.jpg");
        // The constructor's second argument is the groups list and the third is the liking users,
        // as the getters below show. The other three arguments are left null.
        VkPhotoDetail detail = new VkPhotoDetail(null, new ArrayList<>(List.of(group)), new ArrayList<>(List.of(liker)), null, null);
        detail.setPhotoCustom(photo);

        VkPhotoDetail back = roundTrip(detail, VkPhotoDetail.CREATOR);

        assertEquals(456, back.getPhotoCustom().getIdCustom());
        // getId on the detail gives its photo's id, 456, so that value must survive together with
        // the photo.
        assertEquals(456, back.getId());
        assertEquals(101, back.getLikesUsers().get(0).getId());
        assertEquals("Olga", back.getLikesUsers().get(0).getFirstName());
        assertEquals("https://example.com/olga.jpg", back.getLikesUsers().get(0).getPhoto100());
        assertEquals(77, back.getGroups().get(0).getId());
        assertEquals("Bakers", back.getGroups().get(0).getNameCustom());
        assertEquals("https://example.com/bakers.jpg", back.getGroups().get(0).getPhoto100());
    }

    /** A loaded user keeps the id, names, city, country and photos that VkSimpleUser and VkEntity hold. */
    @Test
    public void userKeepsIdNamesPlaceAndPhotos() {
        VkUser user = new VkUser();
        user.setId(9102);
        user.setFirstName("Maria");
        user.setLastName("Ivanova");
        // VkCity serves for both city and country, each with an id and a title.
        user.setCity(new VkCity(1, "Kazan"));
        user.setCountry(new VkCity(2, "Russia"));
        user.setPhoto50("https://example.com/maria50.jpg");
        user.setStatus("At the lake");

        VkUser back = roundTrip(user, VkUser.CREATOR);

        assertEquals(9102, back.getId());
        // getFullName joins first and last name with a space. getAddress below joins the city and
        // country titles with a comma and a space.
        assertEquals("Maria Ivanova", back.getFullName());
        assertEquals("Kazan, Russia", back.getAddress());
        assertEquals("https://example.com/maria50.jpg", back.getPhoto50());
        assertEquals("At the lake", back.getStatus());
    }

    /** The app's parameters keep their ads list, each ad with its own class, type and data. */
    @Test
    public void appParamsKeepTheirAds() {
        // Each ad wraps its own struct and gets its AdsType set separately. The type is what the
        // checks below read to tell the ads apart.
        DialogAds dialog = new DialogAds(new AdsDialogStruct(1, "https://example.com/ad.png", "com.example.app", "1,5", null));
        dialog.setType(AdsType.ADS_DIALOG);
        NavDrawerBannerAds banner = new NavDrawerBannerAds(new AdsNavigationDrawerBannerStruct(1, "https://example.com/banner.png",
                "https://example.com", 0, 0));
        banner.setType(AdsType.ADS_NAVIGATION_DRAWER_BANNER);
        ItemListAds list = new ItemListAds(new AdsItemListStruct(1, "AdMob", "2,4|3", null));
        list.setType(AdsType.ADS_ITEM_LIST);
        AppParamsStruct params = new AppParamsStruct();
        params.setAds(new ArrayList<>(List.of(dialog, banner, list)));

        // The three ads travel in one list, so reading them back must restore each one's own
        // subclass. The casts below would throw ClassCastException otherwise.
        ArrayList<Ads> ads = roundTrip(params, AppParamsStruct.CREATOR).getAds();

        assertEquals(3, ads.size());
        assertEquals(AdsType.ADS_DIALOG, ads.get(0).getType());
        assertEquals("com.example.app", ((DialogAds) ads.get(0)).getAds().getPackageName());
        assertEquals(AdsType.ADS_NAVIGATION_DRAWER_BANNER, ads.get(1).getType());
        assertEquals("https://example.com/banner.png", ((NavDrawerBannerAds) ads.get(1)).getAds().getImage());
        assertEquals(AdsType.ADS_ITEM_LIST, ads.get(2).getType());
        assertEquals("AdMob", ((ItemListAds) ads.get(2)).getAds().getTypeSourceCustom());
    }

    /** Responses keep what their parent classes hold: the success flag and errors, the notification's text and time, the likes. */
    @Test
    public void responsesKeepTheirParentsFields() {
        // setResponse returns the response, while setSuccess and setErrorStruct are declared in a
        // parent class. The test checks that those parent fields cross the Parcel too.
        NumberResponse number = new NumberResponse().setResponse(3);
        number.setSuccess(true);
        ErrorStruct error = new ErrorStruct();
        error.setCode(17);
        number.setErrorStruct(error);
        UpdateNotificationResponse update = new UpdateNotificationResponse().setVersion(120);
        update.setTitle("Update").setMessage("A new version is out").setTimeShowing(30);
        StatisticsStruct statistics = new StatisticsStruct();
        // Likes are held as the string 25, not as a number.
        statistics.setLikes("25");

        NumberResponse numberBack = roundTrip(number, NumberResponse.CREATOR);
        UpdateNotificationResponse updateBack = roundTrip(update, UpdateNotificationResponse.CREATOR);

        assertTrue(numberBack.isSuccess());
        assertEquals(17, numberBack.getErrorStruct().getCode());
        assertEquals(3, numberBack.getResponse());
        assertEquals("Update", updateBack.getTitle());
        assertEquals("A new version is out", updateBack.getMessage());
        assertEquals(30, updateBack.getTimeShowing());
        assertEquals(120, updateBack.getVersion());
        assertEquals("25", roundTrip(statistics, StatisticsStruct.CREATOR).getLikes());
    }

    /** Writes the value, reads it back through the creator and checks that every written byte was read. */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        // Parcel.obtain takes a pooled parcel, and recycle in the finally block returns it even
        // when an assertion fails.
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Reading must start at position 0, where writing began; without rewinding, the
            // creator would start past the written data.
            parcel.setDataPosition(0);
            T back = creator.createFromParcel(parcel);
            // A dataAvail of 0 means the creator consumed every written byte. A field that was
            // written but not read leaves bytes over and fails here.
            assertEquals(0, parcel.dataAvail());
            return back;
        } finally {
            parcel.recycle();
        }
    }
}
