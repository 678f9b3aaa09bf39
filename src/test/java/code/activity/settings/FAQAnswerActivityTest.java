/*
 * Follows the settings path to one FAQ answer and checks the shown text against the app's own
 * answer resources, then checks the feedback message after the helpful button.
 */
package code.activity.settings;

import static org.junit.Assert.assertEquals;

import android.text.Html;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import code.R;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class FAQAnswerActivityTest {
    /** Settings -> FAQ -> Guests -> a question opens its answer from the app's resources; "Yes" thanks the user. */
    @Test
    public void questionOpensItsAnswer() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_settings_nav").tap("rl_faq_information_setting")
                .tap("Guests").tap("What is a trap?");

        // Index 2 of the guests answers is the one for this question.
        String answer = phone.app.getResources().getStringArray(R.array.faq_answers_guests)[2];
        assertEquals(FAQAnswerActivity.class, phone.activity().getClass());
        // The resource holds HTML, so both sides are compared as the plain text Html.fromHtml
        // produces.
        assertEquals(Html.fromHtml(answer).toString(), ((TextView) phone.find("tv_answer_faq")).getText().toString());
        phone.tap("btn_helpful_yes");
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
    }
}
