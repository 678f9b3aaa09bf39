/*
 * Span whose draw step turns underlining off for the text it covers.
 */
package code.utils;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class URLSpanNoUnderline extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
