package code.fragment.section;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class FragmentSectionUserProfileTest {
    /** J26: a picture from the gallery becomes the profile photo. */
    @Test
    public void galleryPictureBecomesAvatar() throws Exception {
        Phone phone = Phone.loggedIn();
        phone.tap("Ivan Petrov").tap("iv_btn_change_photo").tap("tv_item_upload_from_gallery");
        File png = File.createTempFile("avatar", ".png");
        java.nio.file.Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        phone.pick(png);
        phone.standIns().calls().forEach(c -> System.out.println("CALL " + c.method() + " " + c.params()));
        System.out.println(phone.screen());
        android.view.View ctl = phone.find("collapsing_toolbar_layout");
        java.lang.reflect.Field f = com.google.android.material.appbar.CollapsingToolbarLayout.class.getDeclaredField("scrimAlpha");
        f.setAccessible(true);
        System.out.println("DBG ctl h=" + ctl.getHeight() + " alpha=" + f.get(ctl) + " trig=" + ((com.google.android.material.appbar.CollapsingToolbarLayout) ctl).getScrimVisibleHeightTrigger());
        android.widget.ImageView iv = (android.widget.ImageView) phone.find("iv_avatar");
        System.out.println("DBG iv " + iv.getWidth() + "x" + iv.getHeight() + " d=" + iv.getDrawable());
        System.out.println("DBG pref " + code.utils.Preferences.getUser().getAvatarBigURL() + " / " + code.utils.Preferences.getUser().getPhotoUrl());
        assertEquals("100_2", phone.standIns().vk().user(100).get("photo_id").getAsString());
    }
}
