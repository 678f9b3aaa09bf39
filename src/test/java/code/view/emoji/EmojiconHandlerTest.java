package code.view.emoji;

import static org.junit.Assert.assertEquals;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmojiconHandlerTest {
    /**
     * Known emoji get an image over their characters, a skin tone together with its base, a joined sequence (woman with
     * blond hair) one image over the whole; plain characters stay text, and running it again does not stack images.
     */
    @Test
    public void emojiTurnIntoImages() {
        Spannable text = new SpannableString("Hi \uD83D\uDE04 \u2764 \uD83E\uDD37\uD83C\uDFFB \uD83D\uDC71\u200D\u2640\uFE0F \u00A9");

        EmojiconHandler.getTextWithEmoji(RuntimeEnvironment.getApplication(), "test", text, 40);
        EmojiconHandler.getTextWithEmoji(RuntimeEnvironment.getApplication(), "test", text, 40);

        assertEquals(List.of("3-5", "6-7", "8-12"), ranges(text, EmojiconSpan.class));
        assertEquals(List.of("13-18"), ranges(text, ImageSpan.class));
    }

    private static List<String> ranges(Spannable text, Class<?> type) {
        List<String> ranges = new ArrayList<>();
        for (Object span : text.getSpans(0, text.length(), type)) ranges.add(text.getSpanStart(span) + "-" + text.getSpanEnd(span));
        ranges.sort(null);
        return ranges;
    }
}
