/*
 * Feeds hand-written VK JSON to GsonMapperImpl and checks the parsed objects. Wall post
 * attachments are mapped by their type field. Newsfeed items are merged, resolved against profiles
 * or dropped. Error bodies and broken JSON become a MapperException.
 */
package code.serialization.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import code.model.parceler.attachment.remote.VkPollAttachment;
import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.attachmentKtx.remote.VkLinkAttachment;
import code.model.parceler.attachmentKtx.remote.VkPhotoAttachment;
import code.model.parceler.attachmentKtx.remote.VkUnknownAttachment;
import code.model.parceler.attachmentKtx.remote.VkVideoAttachment;
import code.model.parceler.entity.remoteKtx.BaseVkNewsfeed;
import code.model.parceler.entity.remoteKtx.VkNewsfeedFriend;
import code.model.parceler.entity.remoteKtx.VkPost;
import code.service.vk.response.VkNewsfeedResponse;
import code.service.vk.response.VkWallResponse;

/** VK answers as the tasks parse them. */
@RunWith(RobolectricTestRunner.class)
public class GsonMapperImplTest {
    /**
     * JUnit builds a new test class instance for each test method, so each test gets its own
     * mapper.
     */
    private final GsonMapperImpl mapper = new GsonMapperImpl();

    /** Each attachment becomes the class of its "type"; an unknown or missing type gives an unknown attachment, not a failure. */
    @Test
    public void postAttachmentsByType() throws Exception {
        // One wall post with six attachments: photo, video, link and poll, then a story, whose
        // type has no class, and a photo entry with no type field at all.
        String json = "{\"response\":{\"count\":1,\"profiles\":[],\"groups\":[],\"items\":[{\"id\":7,\"owner_id\":100,"
                + "\"from_id\":100,\"date\":1700000000,\"text\":\"Trip\",\"comments\":{\"count\":2},\"likes\":{\"count\":5},"
                + "\"reposts\":{\"count\":1},\"attachments\":["
                + "{\"type\":\"photo\",\"photo\":{\"id\":5,\"owner_id\":100}},"
                + "{\"type\":\"video\",\"video\":{\"id\":1,\"owner_id\":-2,\"duration\":95}},"
                + "{\"type\":\"link\",\"link\":{\"url\":\"https://example.com\",\"title\":\"Example\"}},"
                + "{\"type\":\"poll\",\"poll\":{\"id\":1,\"question\":\"Where?\"}},"
                + "{\"type\":\"story\",\"story\":{\"id\":3}},"
                + "{\"photo\":{\"id\":6}}]}]}}";

        VkPost post = mapper.deserialize(json, VkWallResponse.class).getResponse().getItems().get(0);

        assertEquals("Trip", post.getText());
        // Like, comment and repost counts come from the count field of the nested likes, comments
        // and reposts objects.
        assertEquals(5, post.getLikeCount());
        assertEquals(2, post.getCommentCount());
        assertEquals(1, post.getRepostCount());
        List<Class<?>> types = new ArrayList<>();
        for (VkAttachment a : post.getAttachments()) types.add(a.getClass());
        // The list keeps the JSON order, and both the story and the untyped entry become
        // VkUnknownAttachment instead of failing the parse.
        assertEquals(List.of(VkPhotoAttachment.class, VkVideoAttachment.class, VkLinkAttachment.class,
                VkPollAttachment.class, VkUnknownAttachment.class, VkUnknownAttachment.class), types);
        // The typed attachments carry their inner objects: photo id 5, video duration 95 and poll
        // question Where?.
        assertEquals(5, ((VkPhotoAttachment) post.getAttachments().get(0)).getPhoto().getId());
        assertEquals(95, ((VkVideoAttachment) post.getAttachments().get(1)).getVideo().getDuration());
        assertEquals("Where?", ((VkPollAttachment) post.getAttachments().get(3)).getVkPoll().getQuestion());
    }

    /** A lite item (wall_photo) of the same source and second as a post gives way to it; friends get their profiles; unknown types drop out. */
    @Test
    public void newsfeedKeepsThePostAndBuildsFriends() throws Exception {
        // Four items: a wall_photo and a post from source 102 with the same date, a friend item
        // naming user 104, and a market item.
        String json = "{\"response\":{\"next_from\":\"50\",\"groups\":[],\"profiles\":["
                + "{\"id\":102,\"first_name\":\"Maria\",\"last_name\":\"Ivanova\"},{\"id\":104,\"first_name\":\"Elena\",\"last_name\":\"Orlova\"}],"
                + "\"items\":["
                + "{\"type\":\"wall_photo\",\"source_id\":102,\"date\":1700000100,\"photos\":{\"count\":1,\"items\":[{\"id\":2,\"owner_id\":102}]}},"
                + "{\"type\":\"post\",\"source_id\":102,\"date\":1700000100,\"post_id\":1,\"id\":1,\"owner_id\":102,\"from_id\":102,"
                + "\"text\":\"New camera arrived!\",\"attachments\":[{\"type\":\"photo\",\"photo\":{\"id\":2,\"owner_id\":102}}]},"
                + "{\"type\":\"friend\",\"source_id\":100,\"date\":1700000000,\"friends\":{\"count\":1,\"items\":[{\"user_id\":104}]}},"
                + "{\"type\":\"market\",\"source_id\":-1,\"date\":1}]}}";

        List<BaseVkNewsfeed> items = mapper.deserialize(json, VkNewsfeedResponse.class).getResponse().getItems();

        // Two items are left: the wall_photo gives way to the post with the same source and date,
        // and the market item is dropped.
        assertEquals(2, items.size());
        VkPost post = (VkPost) items.get(0);
        assertEquals("New camera arrived!", post.getText());
        assertTrue(post.getAttachments().get(0) instanceof VkPhotoAttachment);
        // The friend item's user 104 is filled in from the profiles list, so its first name is
        // Elena.
        assertEquals("Elena", ((VkNewsfeedFriend) items.get(1)).getUsers().get(0).getFirstName());
    }

    /** {"error": ...} and a broken body both reach the caller as a MapperException; the error keeps VK's code and message. */
    @Test
    public void errorBodyAndBrokenJsonThrow() {
        // An error object in place of a response is thrown as a MapperException. Its message is
        // the error code, a colon and a space, then the error message: 15: Access denied.
        MapperException e = assertThrows(MapperException.class, () -> mapper.deserialize(
                "{\"error\":{\"error_code\":15,\"error_msg\":\"Access denied\",\"request_params\":[]}}", VkWallResponse.class));
        assertEquals("15: Access denied", e.getMessage());
        // A body cut off in the middle of the items array also ends in MapperException, not in
        // another exception type.
        assertThrows(MapperException.class, () -> mapper.deserialize("{\"response\":{\"items\":[", VkWallResponse.class));
    }
}
