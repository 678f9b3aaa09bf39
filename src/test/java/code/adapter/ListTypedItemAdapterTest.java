/*
 * Turns one parsed feed page into rows through ListTypedItemAdapter and checks each row's view
 * class, the number of previews in each post row and which friend slots a friend item shows. The
 * page is parsed with the app's Gson mapper from a JSON string, added to the adapter, and a
 * loading row is switched on. Each position is then created and bound by hand rather than laid
 * out, so every row is checked however tall the list is.
 */
package code.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import code.R;
import code.model.parceler.entity.remoteKtx.BaseVkNewsfeed;
import code.serialization.mapper.GsonMapperImpl;
import code.service.vk.response.VkNewsfeedResponse;
import code.view.modelview.LoadingItemView;
import code.view.modelview.NewsfeedFriendView;
import code.view.modelview.PostView;
import code.view.widget.AttachmentsWithPreviewView;

@RunWith(RobolectricTestRunner.class)
public class ListTypedItemAdapterTest {
    /** A feed page (a post with two photos, a plain post, new friends, a photo item) gets a row of its kind each, sized to its previews; while the next page loads a loading row follows. */
    @Test
    public void rowsOfAFeedPage() throws Exception {
        // Four items: a post with two photo attachments, a plain post, a friend item naming one
        // new friend, and a photo item with three photos; next_from marks that another page
        // exists.
        String json = "{\"response\":{\"next_from\":\"4\",\"groups\":[],\"profiles\":["
                + "{\"id\":102,\"first_name\":\"Maria\",\"last_name\":\"Ivanova\"},{\"id\":104,\"first_name\":\"Elena\",\"last_name\":\"Orlova\"}],"
                + "\"items\":["
                + "{\"type\":\"post\",\"source_id\":102,\"date\":40,\"post_id\":2,\"id\":2,\"owner_id\":102,\"from_id\":102,\"text\":\"Two\","
                + "\"attachments\":[{\"type\":\"photo\",\"photo\":{\"id\":1,\"owner_id\":102}},{\"type\":\"photo\",\"photo\":{\"id\":2,\"owner_id\":102}}]},"
                + "{\"type\":\"post\",\"source_id\":104,\"date\":30,\"post_id\":1,\"id\":1,\"owner_id\":104,\"from_id\":104,\"text\":\"Plain\"},"
                + "{\"type\":\"friend\",\"source_id\":102,\"date\":20,\"friends\":{\"count\":1,\"items\":[{\"user_id\":104}]}},"
                + "{\"type\":\"photo\",\"source_id\":104,\"date\":10,\"photos\":{\"count\":3,\"items\":[{\"id\":3,\"owner_id\":104},"
                + "{\"id\":4,\"owner_id\":104},{\"id\":5,\"owner_id\":104}]}}]}}";
        // Parsed the way responses from VK are, so item types come from the mapper and not from
        // hand-made objects.
        List<BaseVkNewsfeed> page = new GsonMapperImpl().deserialize(json, VkNewsfeedResponse.class).getResponse().getItems();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme lets the row layouts inflate inside this plain activity.
        activity.setTheme(R.style.AppTheme);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ListTypedItemAdapter<BaseVkNewsfeed> adapter = new ListTypedItemAdapter<>(activity, false, (action, data) -> { });
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.addAll(page);

        // Turns on the loading row after the items; idle runs any work this posted to the main
        // looper before rows are counted.
        adapter.setLoading(list, true);
        shadowOf(Looper.getMainLooper()).idle();

        List<Class<?>> rows = new ArrayList<>();
        List<Integer> previews = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each holder is created for the position's view type and bound by hand, giving the
            // row as it would look on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder((ListTypedItemAdapter.ViewHolder) holder, i);
            rows.add(holder.itemView.getClass());
            if (holder.itemView instanceof PostView) {
                // Records how many previews each post-like row shows.
                previews.add(((AttachmentsWithPreviewView) holder.itemView.findViewById(R.id.attachment_with_preview_view)).getCountAttachments());
            }
            if (holder.itemView instanceof NewsfeedFriendView) {
                // One new friend fills the first slot only; the second must be gone.
                assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.vk_entity_1).getVisibility());
                assertEquals(View.GONE, holder.itemView.findViewById(R.id.vk_entity_2).getVisibility());
            }
        }
        // The photo item also becomes a PostView, and the loading row comes last.
        assertEquals(List.of(PostView.class, PostView.class, NewsfeedFriendView.class, PostView.class, LoadingItemView.class), rows);
        // Two previews for the two-photo post, none for the plain post, three for the photo item.
        assertEquals(List.of(2, 0, 3), previews);
    }
}
