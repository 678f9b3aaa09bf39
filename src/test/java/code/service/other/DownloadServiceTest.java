package code.service.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import code.R;
import code.start.Phone;
import code.utils.Tools;
import stubs.Response;
import stubs.vk.Cdn;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * The leading bytes the saved file must begin with; head returns exactly four bytes, matching
     * this length.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};

    /** Download in the photo's menu writes the image into Pictures and posts "Download complete". */
    @Test
    public void downloadsPhotoWithNotification() throws Exception {
        Phone phone = openPhoto();

        // permissions(true) grants what the screen last asked for and settles, so the download
        // finishes before the asserts.
        phone.menu("action_download").permissions(true);

        assertEquals(phone.app.getString(R.string.notification_title_done_download), title(phone));
        assertArrayEquals(PNG, head(new File(Tools.getEventStorageDir(), "100_3.jpg")));
    }

    /** A download that fails (the image server is down) says so and offers Retry, which downloads it again. */
    @Test
    public void downloadErrorOffersRetry() throws Exception {
        Phone phone = openPhoto();
        // A one-element array, so the lambda registered below can read a flag the test flips
        // later.
        boolean[] down = {true};
        Cdn cdn = new Cdn(Phone.standIns().vk());
        Phone.standIns().register("sun1.userapi.com", r -> down[0] ? new Response(503, "text/plain", new byte[0]) : cdn.handle(r));

        phone.menu("action_download").permissions(true);

        assertEquals(phone.app.getString(R.string.notification_title_error_download), title(phone));
        assertFalse(new File(Tools.getEventStorageDir(), "100_3.jpg").exists());
        Notification.Action retry = phone.notifications().get(0).getNotification().actions[0];
        assertEquals(phone.app.getString(R.string.notification_action_retry_download), retry.title.toString());
        down[0] = false;
        // The flag is cleared first so that the retried request reaches the Cdn rather than the
        // 503 answer.
        retry.actionIntent.send();
        phone.settle();
        assertEquals(phone.app.getString(R.string.notification_title_done_download), title(phone));
        assertArrayEquals(PNG, head(new File(Tools.getEventStorageDir(), "100_3.jpg")));
    }

    /** The newest photo of my first album, full screen. */
    private static Phone openPhoto() {
        return Phone.loggedIn().tap("Open menu").tap("My profile").tap("ФОТО").tap("cv_item_vk_album").tap("cv_item_vk_photo");
    }

    private static String title(Phone phone) {
        assertEquals(1, phone.notifications().size());
        return String.valueOf(phone.notifications().get(0).getNotification().extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static byte[] head(File file) throws Exception {
        // copyOf pads a shorter file with zeros, so a truncated file fails the comparison instead
        // of throwing.
        return Arrays.copyOf(Files.readAllBytes(file.toPath()), 4);
    }
}
