package code.service.vk.task.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.vk.sdk.CustomVKAccessToken;
import com.vk.sdk.api.VKError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import code.service.vk.base.VkException;
import code.service.vk.request.DeletePostRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.task.DeletePostTask;
import code.service.vk.task.LikeAddTask;
import stubs.StandIns;
import stubs.vk.VkApi;

/** A task's RawVkRequest against the VK stand-in, as user 100. */
@RunWith(RobolectricTestRunner.class)
public class VkTaskTest {
    private StandIns standIns;
    private final List<Integer> waits = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        standIns = StandIns.start(null);
        String token = standIns.vk().issueToken(100);
        CustomVKAccessToken.replaceToken(RuntimeEnvironment.getApplication(),
                CustomVKAccessToken.tokenFromUrlString("https://oauth.vk.com/blank.html#access_token=" + token + "&expires_in=0&user_id=100"));
    }

    @After
    public void close() throws Exception {
        standIns.close();
    }

    /** The method and its params (the task's own API version too) reach VK after the task's turn; the answer parses into the new count. */
    @Test
    public void likeRoundTrip() throws Exception {
        int before = standIns.vk().likes("post", 106, 1).size();

        int count = new LikeAddTask(waits::add).execute(new LikeObjectRequest("post", 106, 1, "", 0, null));

        VkApi.Call call = standIns.calls().get(standIns.calls().size() - 1);
        assertEquals("likes.add", call.method());
        assertEquals("post", call.params().get("type"));
        assertEquals("106", call.params().get("owner_id"));
        assertEquals("1", call.params().get("item_id"));
        assertEquals("5.131", call.params().get("v"));
        assertEquals(List.of(1), waits);
        assertEquals(before + 1, count);
        assertTrue(standIns.vk().likes("post", 106, 1).containsKey(100L));
    }

    /** A VK error (deleting a friend's post) comes out as a VkException marked as VK's, not as a parse failure (0); the post stays. */
    @Test
    public void vkErrorThrows() {
        VkException e = assertThrows(VkException.class, () -> new DeletePostTask(waits::add).execute(new DeletePostRequest(106, 1)));

        assertEquals(VKError.VK_API_ERROR, e.getCode());
        assertNotNull(standIns.vk().post(106, 1));
    }
}
