/*
 * Opens the logged-in user's documents from the profile's info tab, checks how many are listed,
 * and checks that tapping a document sends an ACTION_VIEW intent out of the app carrying the
 * document's VK link.
 */
package code.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class VkDocsActivityTest {
    /** My documents are listed; a tap opens the document in a viewer outside the app. */
    @Test
    public void docOpensInViewer() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("My profile").tap("ИНФО").tap("rl_docs_other");
        assertEquals(VkDocsActivity.class, phone.activity().getClass());
        // User 100 has exactly two documents, so the adapter holds two rows.
        assertEquals(2, ((RecyclerView) phone.find("rv_docs")).getAdapter().getItemCount());

        phone.tap("Ticket.png");

        Intent view = phone.outside().get(phone.outside().size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link carries owner 100, document id 2 and its hash.
        assertEquals("https://vk.com/doc100_2?hash=d2", view.getDataString());
    }
}
