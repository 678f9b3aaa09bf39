/*
 * Replaces emoji characters in a Spannable with bundled drawable images, changing the text in
 * place. Lookup tables are static and are filled once by the static initializer: single code
 * points map to drawables, five skin-tone modifiers are flagged, and literal multi-character
 * sequences map to drawables. getTextWithEmoji sizes the images and runs the main addEmojis
 * scanner over the whole text. The scanner removes old EmojiconSpans, attaches one EmojiconSpan
 * per known code point or base-plus-modifier pair, and leaves zero-width-joiner sequences alone;
 * if it saw a joiner or a regional indicator, addDoubleEmojis then sets ImageSpans for matching
 * sequences. The cache of tone-variant resource ids is the only table written after class
 * initialization.
 */
package code.view.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;

import code.R;
import code.utils.Tools;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static-only utility; every table below is shared by all callers.
 */
public final class EmojiconHandler {

    public static final String TAG = "EmojiconHandler";

    /**
     * Code point to drawable id for emoji drawn from a single code point. 222 is only the initial
     * capacity, and the array grows as entries are added. A missing key reads as 0, which the
     * scanner treats as no image.
     */
    private static final SparseIntArray sEmojisMap = new SparseIntArray(222);
    /**
     * The five skin-tone modifier code points. The value 1 is only a presence flag, read as
     * get(next, 0) > 0, so any value of 0 or below would count as absent.
     */
    private static final SparseIntArray sEmojiModifiersMap = new SparseIntArray(5);
    /**
     * Cache of drawable ids found by name for base-plus-modifier pairs, filled lazily during
     * scanning. Only hits are stored, so a name with no drawable is looked up again on each later
     * occurrence.
     */
    private static final Map<String, Integer> sEmojisModifiedMap = new HashMap<>();
    /**
     * Literal sequence patterns to drawable ids, used by addDoubleEmojis. Being a HashMap, it
     * tries patterns in no fixed order.
     */
    private static final Map<Pattern, Integer> patternsDoubleEmoji = new HashMap<>();

    /**
     * Private so the class cannot be instantiated.
     */
    private EmojiconHandler() {
    }

    /**
     * Scans the whole text, not a sub-range, for every registered sequence and puts one
     * bottom-aligned ImageSpan of emojiSize by emojiSize pixels over each match. It returns true
     * if at least one span was set. It is called from the scanner only when a joiner or regional
     * indicator was seen, and it may also be called directly.
     */
    public static boolean addDoubleEmojis(Context context, Spannable text, int emojiSize) {
        boolean hasChange = false;
        // Each pattern is searched on its own. If two patterns could cover overlapping text, the
        // result depends on map iteration order together with the span check below.
        for (Map.Entry<Pattern, Integer> entry: patternsDoubleEmoji.entrySet()) {
            Matcher matcher = entry.getKey().matcher(text);
            while (matcher.find()) {
                // ImageSpans touching the match decide whether it can be replaced. Spans lying
                // wholly inside it are dropped, so one image replaces the per-code-point images.
                ImageSpan[] spans = text.getSpans(matcher.start(), matcher.end(), ImageSpan.class);
                boolean set = true;
                // Spans are handled in array order. Spans inside the match are removed as they are
                // met. At the first span that reaches outside the match, the loop stops and no
                // image is set for this match.
                for (ImageSpan span : spans)
                    if (text.getSpanStart(span) >= matcher.start()
                            && text.getSpanEnd(span) <= matcher.end())
                        text.removeSpan(span);
                    else {
                        set = false;
                        break;
                    }
                // set stays true when there were no spans, or when every span fit inside the
                // match.
                if (set) {
                    hasChange = true;
                    // The drawable's bounds must be set, or the ImageSpan has no size to draw at.
                    // The match's start and end give the exact UTF-16 range of the sequence.
                    Drawable d = context.getResources().getDrawable(entry.getValue());
                    d.setBounds(0, 0, emojiSize, emojiSize);
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                    text.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return hasChange;
    }

    /**
     * Convenience overload for the whole text: offset 0, count -1 (meaning to the end), images
     * enabled.
     */
    private static void addEmojis(Context context, SpannableStringBuilder text,
                                  int emojiSize, int emojiAlignment, int emojiTextSize) {
        addEmojis(context, text, emojiSize, emojiAlignment, emojiTextSize, 0, -1, false);
    }

    /**
     * Pattern.quote makes the sequence match literally, so characters such as the joiner or the
     * variation selector are not read as regex syntax.
     */
    private static void addPattern(String regex, int res) {
        patternsDoubleEmoji.put(Pattern.compile(Pattern.quote(regex)), res);
    }

    /**
     * Returns 0 for a code point not in sEmojisMap, and the scanner reads 0 as no image.
     */
    private static int getEmojiResource(int codePoint) {
        return sEmojisMap.get(codePoint);
    }

    /**
     * Processes the entire spannable in place and returns the same object. The source argument is
     * used only as context when an error is logged. A null spannable is returned unchanged,
     * because the scanner exits early.
     */
    public static Spannable getTextWithEmoji(Context context, String source,
                                             Spannable spannable, int textSize) {
        try {
            // Images are drawn larger than the text by a dimension resource. For example, textSize
            // 40 with an offset resolving to 8 px gives 48 px square images.
            int emojiSize = textSize +
                    context.getResources().getDimensionPixelOffset(R.dimen.extra_size_for_emoji);
            // Alignment 0 is passed through to EmojiconSpan as is. Offset 0 with count -1 covers
            // the whole text.
            addEmojis(context, spannable, emojiSize, 0, textSize, 0, -1, false);
        } catch (Throwable e) {
            // Any Throwable, including resource lookup failures, is logged and swallowed. The
            // caller then gets back the spannable with whatever spans were set before the failure.
            Tools.logCrash(source, "ERROR!!! getTextWithEmoji()", e);
        }
        return spannable;
    }

    /**
     * Range overload that always uses bundled images. textOffset and numTextCharsToExpand are
     * passed on unchanged.
     */
    private static void addEmojis(Context context, SpannableStringBuilder text,
                                  int emojiSize, int emojiAlignment, int emojiTextSize,
                                  int textOffset, int numTextCharsToExpand) {
        addEmojis(context, text, emojiSize, emojiAlignment, emojiTextSize,
                textOffset, numTextCharsToExpand, false);
    }

    /**
     * Whole-text overload. Passing true for useSystemDefault makes the scanner do nothing at all.
     */
    private static void addEmojis(Context context, SpannableStringBuilder text,
                                  int emojiSize, int emojiAlignment, int emojiTextSize,
                                  boolean useSystemDefault) {
        addEmojis(context, text, emojiSize, emojiAlignment, emojiTextSize,
                0, -1, useSystemDefault);
    }

    /**
     * Main scanner. It walks code points from textOffset to a computed end index, sets an
     * EmojiconSpan for each known single emoji or base-plus-modifier pair, and defers joined
     * sequences and flags to addDoubleEmojis.
     */
    private static void addEmojis(Context context, Spannable text, int emojiSize,
                                  int emojiAlignment, int emojiTextSize, int textOffset,
                                  int numTextCharsToExpand, boolean useSystemDefault) {

        // Returning here also skips the span removal below, so existing EmojiconSpans stay in
        // place when useSystemDefault is true.
        if (useSystemDefault || text == null)
            return;

        // The result is an end index, not a length. For a length of 10 and textOffset 2: a count
        // of 3 gives 5, a count of 8 (not below the remaining 8) gives 10, and -1 gives 10.
        int textLengthToProcess = numTextCharsToExpand < 0
                || numTextCharsToExpand >= (text.length() - textOffset)
                ? text.length()
                : (textOffset + numTextCharsToExpand);

        // Set only when a zero-width joiner or a regional indicator is seen in the processed
        // range; addDoubleEmojis runs only then.
        boolean hasEmoji = false;

        // remove spans throughout all text
        EmojiconSpan[] oldSpans = text.getSpans(0, text.length(), EmojiconSpan.class);
        // Removal covers the whole text even when only a sub-range is processed, so EmojiconSpans
        // outside [textOffset, end) are removed and not set again.
        for (EmojiconSpan oldSpan : oldSpans)
            text.removeSpan(oldSpan);

        int skip;
        // skip is the number of UTF-16 chars consumed by this step, so i always lands on the start
        // of a code point it has not yet handled.
        for (int i = textOffset; i < textLengthToProcess; i += skip) {
            // The default of one char applies to the early continue for a bare joiner.
            skip = 1;

            // A surrogate pair yields one supplementary code point, and charCount is then 2. A BMP
            // character gives a count of 1.
            int codePoint = Character.codePointAt(text, i);
            int codePointCount = Character.charCount(codePoint);
            // 0x1f1e6 to 0x1f1ff are the regional indicator symbols. Flag pairs are made of these,
            // and only addDoubleEmojis draws them.
            if (codePoint >= 0x1f1e6 && codePoint <= 0x1f1ff)
                hasEmoji = true;

            // A joiner is consumed one char at a time and never gets an image here.
            if (text.charAt(i) == '\u200d') {
                hasEmoji = true;
                // zero-width joiner: joined sequences are matched later by addDoubleEmojis
                continue;
            }
            // Code points at or below 0xff (ASCII and Latin-1) are never looked up, so plain text
            // costs no map access.
            int resource = codePoint > 0xff ? getEmojiResource(codePoint) : 0;
            int endIndex;
            // Look-ahead only happens when the next code point starts before the end index. A base
            // at the very end of the range is therefore handled alone.
            if (i + codePointCount < textLengthToProcess) {
                int nextCodePoint = Character.codePointAt(text, i + codePointCount);
                // A base followed directly by a joiner is skipped together with the joiner and
                // gets no span here, leaving the whole joined sequence for the pattern pass.
                if (nextCodePoint == 0x200d) {
                    hasEmoji = true;
                    skip = codePointCount + 1;
                    continue;
                }
                // A skin-tone modifier directly after the base. All five are supplementary code
                // points, so endIndex becomes 2.
                if (sEmojiModifiersMap.get(nextCodePoint, 0) > 0) {
                    endIndex = Character.charCount(nextCodePoint);
                    // Base plus modifier followed by a joiner is part of a longer sequence. Base
                    // and modifier are skipped without a span, and the joiner is consumed by the
                    // next step, which sets hasEmoji.
                    if (i + codePointCount + endIndex < textLengthToProcess
                            && Character.codePointAt(text, i + codePointCount + endIndex) == 0x200d) {
                        hasEmoji = true;
                        skip = codePointCount + endIndex;
                        continue;
                    }
                    // The drawable name is built from both code points in lowercase hex. For
                    // example, 0x1f44d followed by 0x1f3fd gives "emoji_1f44d_1f3fd".
                    String modifName = "emoji_" +
                            Integer.toHexString(codePoint) + "_" +
                            Integer.toHexString(nextCodePoint);
                    // A cached id found here was already known to be non-zero when it was stored.
                    if (sEmojisModifiedMap.containsKey(modifName)) {
                        resource = sEmojisModifiedMap.get(modifName);
                    } else {
                        // The resource is looked up by name among the app package's drawables. A
                        // result of 0 means there is no such resource.
                        int newResource = context.getResources().getIdentifier(modifName, "drawable",
                                context.getApplicationContext().getPackageName());
                        if (newResource != 0) {
                            resource = newResource;
                            sEmojisModifiedMap.put(modifName, newResource);
                        } else {
                            // With no tone drawable, the modifier is left out of this span. The
                            // base keeps its own image if it has one, and the modifier is scanned
                            // on its own next step, where it finds no entry.
                            endIndex = 0;
                        }
                    }
                    // The span and the skip now cover base and modifier, usually 2 + 2 = 4 chars.
                    codePointCount += endIndex;
                }
            }
            // Set before the resource check so the loop moves past the whole unit whether or not
            // it gets an image.
            skip = codePointCount;
            // 0 means there is neither a single nor a toned drawable, and the characters are left
            // as text.
            if (resource <= 0)
                continue;
            // For a lone 0x1f604 at i = 0, the span covers [0, 2). For a found toned pair at i =
            // 0, it covers [0, 4). EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the
            // span.
            text.setSpan(new EmojiconSpan(context, resource,
                            emojiSize, emojiAlignment, emojiTextSize),
                    i, i + codePointCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The pattern pass runs over the whole text, not just the processed range. Without a
        // joiner or regional indicator in range, it is skipped even if a registered sequence is
        // present.
        if (hasEmoji)
            addDoubleEmojis(context, text, emojiSize);
    }

    static {
        // The five skin-tone modifiers, 0x1f3fb to 0x1f3ff, which the scanner may fold into the
        // preceding emoji's span.
        sEmojiModifiersMap.put(0x1f3fb, 1);
        sEmojiModifiersMap.put(0x1f3fc, 1);
        sEmojiModifiersMap.put(0x1f3fd, 1);
        sEmojiModifiersMap.put(0x1f3fe, 1);
        sEmojiModifiersMap.put(0x1f3ff, 1);
        // Single code point entries. A code point missing here gets no image from the scanner
        // unless it is part of a toned pair or a registered sequence.
        sEmojisMap.put(0x1f604, R.drawable.emoji_1f604); //  1
        sEmojisMap.put(0x1f601, R.drawable.emoji_1f601); //  2
        sEmojisMap.put(0x1f60a, R.drawable.emoji_1f60a); //  3
        sEmojisMap.put(0x1f603, R.drawable.emoji_1f603); //  4
        sEmojisMap.put(0x1f923, R.drawable.emoji_1f923); //  5
        sEmojisMap.put(0x1f606, R.drawable.emoji_1f606); //  6
        sEmojisMap.put(0x1f609, R.drawable.emoji_1f609); //  7
        sEmojisMap.put(0x1f61c, R.drawable.emoji_1f61c); //  8
        sEmojisMap.put(0x1f60b, R.drawable.emoji_1f60b); //  9
        sEmojisMap.put(0x1f917, R.drawable.emoji_1f917); // 10
        sEmojisMap.put(0x1f60d, R.drawable.emoji_1f60d); // 11
        sEmojisMap.put(0x1f60e, R.drawable.emoji_1f60e); // 12
        sEmojisMap.put(0x1f612, R.drawable.emoji_1f612); // 13
        sEmojisMap.put(0x1f60f, R.drawable.emoji_1f60f); // 14
        sEmojisMap.put(0x1f642, R.drawable.emoji_1f642); // 15
        sEmojisMap.put(0x1f643, R.drawable.emoji_1f643); // 16
        sEmojisMap.put(0x1f614, R.drawable.emoji_1f614); // 17
        sEmojisMap.put(0x1f622, R.drawable.emoji_1f622); // 18
        sEmojisMap.put(0x1f62d, R.drawable.emoji_1f62d); // 19
        sEmojisMap.put(0x1f629, R.drawable.emoji_1f629); // 20
        sEmojisMap.put(0x1f628, R.drawable.emoji_1f628); // 21
        sEmojisMap.put(0x1f610, R.drawable.emoji_1f610); // 22
        sEmojisMap.put(0x1f60c, R.drawable.emoji_1f60c); // 23
        sEmojisMap.put(0x1f924, R.drawable.emoji_1f924); // 24
        sEmojisMap.put(0x1f607, R.drawable.emoji_1f607); // 25
        sEmojisMap.put(0x1f630, R.drawable.emoji_1f630); // 26
        sEmojisMap.put(0x1f927, R.drawable.emoji_1f927); // 27
        sEmojisMap.put(0x1f632, R.drawable.emoji_1f632); // 28
        sEmojisMap.put(0x1f922, R.drawable.emoji_1f922); // 29
        sEmojisMap.put(0x1f633, R.drawable.emoji_1f633); // 30
        sEmojisMap.put(0x1f637, R.drawable.emoji_1f637); // 31
        sEmojisMap.put(0x1f602, R.drawable.emoji_1f602); // 32
        sEmojisMap.put(0x2764, R.drawable.emoji_2764); // 33
        sEmojisMap.put(0x1f48b, R.drawable.emoji_1f48b); // 34
        sEmojisMap.put(0x1f61a, R.drawable.emoji_1f61a); // 35
        sEmojisMap.put(0x1f615, R.drawable.emoji_1f615); // 36
        sEmojisMap.put(0x1f62f, R.drawable.emoji_1f62f); // 37
        sEmojisMap.put(0x1f626, R.drawable.emoji_1f626); // 38
        sEmojisMap.put(0x1f635, R.drawable.emoji_1f635); // 39
        sEmojisMap.put(0x1f644, R.drawable.emoji_1f644); // 40
        sEmojisMap.put(0x1f914, R.drawable.emoji_1f914); // 41
        sEmojisMap.put(0x1f620, R.drawable.emoji_1f620); // 42
        sEmojisMap.put(0x1f621, R.drawable.emoji_1f621); // 43
        sEmojisMap.put(0x1f61d, R.drawable.emoji_1f61d); // 44
        sEmojisMap.put(0x1f634, R.drawable.emoji_1f634); // 45
        sEmojisMap.put(0x1f618, R.drawable.emoji_1f618); // 46
        sEmojisMap.put(0x1f617, R.drawable.emoji_1f617); // 47
        sEmojisMap.put(0x1f619, R.drawable.emoji_1f619); // 48
        sEmojisMap.put(0x1f61f, R.drawable.emoji_1f61f); // 49
        sEmojisMap.put(0x1f641, R.drawable.emoji_1f641); // 50
        sEmojisMap.put(0x2639, R.drawable.emoji_2639); // 51
        sEmojisMap.put(0x1f62c, R.drawable.emoji_1f62c); // 52
        sEmojisMap.put(0x1f636, R.drawable.emoji_1f636); // 53
        sEmojisMap.put(0x1f910, R.drawable.emoji_1f910); // 54
        sEmojisMap.put(0x1f62b, R.drawable.emoji_1f62b); // 55
        sEmojisMap.put(0x263a, R.drawable.emoji_263a); // 56
        sEmojisMap.put(0x1f600, R.drawable.emoji_1f600); // 57
        sEmojisMap.put(0x1f625, R.drawable.emoji_1f625); // 58
        sEmojisMap.put(0x1f61b, R.drawable.emoji_1f61b); // 59
        sEmojisMap.put(0x1f616, R.drawable.emoji_1f616); // 60
        sEmojisMap.put(0x1f624, R.drawable.emoji_1f624); // 61
        sEmojisMap.put(0x1f623, R.drawable.emoji_1f623); // 62
        sEmojisMap.put(0x1f627, R.drawable.emoji_1f627); // 63
        sEmojisMap.put(0x1f611, R.drawable.emoji_1f611); // 64
        sEmojisMap.put(0x1f605, R.drawable.emoji_1f605); // 65
        sEmojisMap.put(0x1f62e, R.drawable.emoji_1f62e); // 66
        sEmojisMap.put(0x1f61e, R.drawable.emoji_1f61e); // 67
        sEmojisMap.put(0x1f613, R.drawable.emoji_1f613); // 68
        sEmojisMap.put(0x1f631, R.drawable.emoji_1f631); // 69
        sEmojisMap.put(0x1f913, R.drawable.emoji_1f913); // 70
        sEmojisMap.put(0x1f911, R.drawable.emoji_1f911); // 71
        sEmojisMap.put(0x1f62a, R.drawable.emoji_1f62a); // 72
        sEmojisMap.put(0x1f912, R.drawable.emoji_1f912); // 73
        sEmojisMap.put(0x1f915, R.drawable.emoji_1f915); // 74
        sEmojisMap.put(0x1f925, R.drawable.emoji_1f925); // 75
        sEmojisMap.put(0x1f920, R.drawable.emoji_1f920); // 76
        sEmojisMap.put(0x1f608, R.drawable.emoji_1f608); // 77
        sEmojisMap.put(0x1f47f, R.drawable.emoji_1f47f); // 78
        sEmojisMap.put(0x1f47d, R.drawable.emoji_1f47d); // 79
        sEmojisMap.put(0x1f47b, R.drawable.emoji_1f47b); // 80
        sEmojisMap.put(0x1f638, R.drawable.emoji_1f638); // 81
        sEmojisMap.put(0x1f639, R.drawable.emoji_1f639); // 82
        sEmojisMap.put(0x1f63c, R.drawable.emoji_1f63c); // 83
        sEmojisMap.put(0x1f63d, R.drawable.emoji_1f63d); // 84
        sEmojisMap.put(0x1f63e, R.drawable.emoji_1f63e); // 85
        sEmojisMap.put(0x1f63f, R.drawable.emoji_1f63f); // 86
        sEmojisMap.put(0x1f63b, R.drawable.emoji_1f63b); // 87
        sEmojisMap.put(0x1f640, R.drawable.emoji_1f640); // 88
        sEmojisMap.put(0x1f63a, R.drawable.emoji_1f63a); // 89
        sEmojisMap.put(0x1f648, R.drawable.emoji_1f648); // 90
        sEmojisMap.put(0x1f649, R.drawable.emoji_1f649); // 91
        sEmojisMap.put(0x1f64a, R.drawable.emoji_1f64a); // 92
        sEmojisMap.put(0x1f4a9, R.drawable.emoji_1f4a9); // 93
        sEmojisMap.put(0x1f480, R.drawable.emoji_1f480); // 94
        sEmojisMap.put(0x1f479, R.drawable.emoji_1f479); // 95
        sEmojisMap.put(0x1f47a, R.drawable.emoji_1f47a); // 96
        sEmojisMap.put(0x1f44d, R.drawable.emoji_1f44d); // 97
        sEmojisMap.put(0x1f44e, R.drawable.emoji_1f44e); // 98
        sEmojisMap.put(0x261d, R.drawable.emoji_261d); // 99
        sEmojisMap.put(0x270c, R.drawable.emoji_270c); //100
        sEmojisMap.put(0x1f44c, R.drawable.emoji_1f44c); //101
        sEmojisMap.put(0x1f595, R.drawable.emoji_1f595); //102
        sEmojisMap.put(0x1f918, R.drawable.emoji_1f918); //103
        sEmojisMap.put(0x1f44f, R.drawable.emoji_1f44f); //104
        sEmojisMap.put(0x1f44a, R.drawable.emoji_1f44a); //105
        sEmojisMap.put(0x1f4aa, R.drawable.emoji_1f4aa); //106
        sEmojisMap.put(0x270b, R.drawable.emoji_270b); //107
        sEmojisMap.put(0x1f590, R.drawable.emoji_1f590); //108
        sEmojisMap.put(0x1f596, R.drawable.emoji_1f596); //109
        sEmojisMap.put(0x1f64f, R.drawable.emoji_1f64f); //110
        sEmojisMap.put(0x1f64c, R.drawable.emoji_1f64c); //111
        sEmojisMap.put(0x270a, R.drawable.emoji_270a); //112
        sEmojisMap.put(0x1f446, R.drawable.emoji_1f446); //113
        sEmojisMap.put(0x1f447, R.drawable.emoji_1f447); //114
        sEmojisMap.put(0x1f448, R.drawable.emoji_1f448); //115
        sEmojisMap.put(0x1f449, R.drawable.emoji_1f449); //116
        sEmojisMap.put(0x1f44b, R.drawable.emoji_1f44b); //117
        sEmojisMap.put(0x1f450, R.drawable.emoji_1f450); //118
        sEmojisMap.put(0x1f91e, R.drawable.emoji_1f91e); //119
        sEmojisMap.put(0x1f91d, R.drawable.emoji_1f91d); //120
        sEmojisMap.put(0x1f919, R.drawable.emoji_1f919); //121
        sEmojisMap.put(0x1f91b, R.drawable.emoji_1f91b); //122
        sEmojisMap.put(0x1f91c, R.drawable.emoji_1f91c); //123
        sEmojisMap.put(0x1f440, R.drawable.emoji_1f440); //124
        sEmojisMap.put(0x1f442, R.drawable.emoji_1f442); //125
        sEmojisMap.put(0x1f443, R.drawable.emoji_1f443); //126
        sEmojisMap.put(0x270d, R.drawable.emoji_270d); //127
        sEmojisMap.put(0x1f445, R.drawable.emoji_1f445); //128
        sEmojisMap.put(0x1f46b, R.drawable.emoji_1f46b); //129
        sEmojisMap.put(0x1f46c, R.drawable.emoji_1f46c); //130
        sEmojisMap.put(0x1f46d, R.drawable.emoji_1f46d); //131
        sEmojisMap.put(0x1f48f, R.drawable.emoji_1f48f); //132
        sEmojisMap.put(0x1f491, R.drawable.emoji_1f491); //133
        sEmojisMap.put(0x1f46f, R.drawable.emoji_1f46f); //134
        sEmojisMap.put(0x1f46a, R.drawable.emoji_1f46a); //135
        sEmojisMap.put(0x1f470, R.drawable.emoji_1f470); //136
        sEmojisMap.put(0x1f466, R.drawable.emoji_1f466); //137
        sEmojisMap.put(0x1f467, R.drawable.emoji_1f467); //138
        sEmojisMap.put(0x1f468, R.drawable.emoji_1f468); //139
        sEmojisMap.put(0x1f469, R.drawable.emoji_1f469); //140
        sEmojisMap.put(0x1f471, R.drawable.emoji_1f471); //141
        sEmojisMap.put(0x1f46e, R.drawable.emoji_1f46e); //142
        sEmojisMap.put(0x1f472, R.drawable.emoji_1f472); //143
        sEmojisMap.put(0x1f473, R.drawable.emoji_1f473); //144
        sEmojisMap.put(0x1f482, R.drawable.emoji_1f482); //145
        sEmojisMap.put(0x1f474, R.drawable.emoji_1f474); //146
        sEmojisMap.put(0x1f475, R.drawable.emoji_1f475); //147
        sEmojisMap.put(0x1f476, R.drawable.emoji_1f476); //148
        sEmojisMap.put(0x1f477, R.drawable.emoji_1f477); //149
        sEmojisMap.put(0x1f478, R.drawable.emoji_1f478); //150
        sEmojisMap.put(0x1f47c, R.drawable.emoji_1f47c); //151
        sEmojisMap.put(0x1f647, R.drawable.emoji_1f647); //152
        sEmojisMap.put(0x1f930, R.drawable.emoji_1f930); //153
        sEmojisMap.put(0x1f485, R.drawable.emoji_1f485); //154
        sEmojisMap.put(0x1f484, R.drawable.emoji_1f484); //155
        sEmojisMap.put(0x1f444, R.drawable.emoji_1f444); //156
        sEmojisMap.put(0x1f483, R.drawable.emoji_1f483); //157
        sEmojisMap.put(0x1f38e, R.drawable.emoji_1f38e); //158
        sEmojisMap.put(0x1f385, R.drawable.emoji_1f385); //159
        sEmojisMap.put(0x1f6b6, R.drawable.emoji_1f6b6); //160

        addPattern("\uD83D\uDC71\u200D\u2640\uFE0F", R.drawable.emoji_d83d_dc71_200d_2640_fe0f); //161
        addPattern("\uD83D\uDC6E\u200D\u2640\uFE0F", R.drawable.emoji_d83d_dc6e_200d_2640_fe0f); //162
        addPattern("\uD83D\uDC77\u200D\u2640\uFE0F", R.drawable.emoji_d83d_dc77_200d_2640_fe0f); //163
        addPattern("\uD83D\uDD75\u200D\u2640\uFE0F", R.drawable.emoji_d83d_dd75_200d_2640_fe0f); //164
        addPattern("\uD83D\uDE47\u200D\u2640\uFE0F", R.drawable.emoji_d83d_de47_200d_2640_fe0f); //165
        addPattern("\uD83D\uDE4B\u200D\u2642\uFE0F", R.drawable.emoji_d83d_de4b_200d_2642_fe0f); //166
        // The base is also in sEmojisMap. Alone it gets the single image, while after a joiner the
        // scanner skips it and the pattern pass draws the whole sequence.
        sEmojisMap.put(0x1f64b, R.drawable.emoji_1f64b); //167
        addPattern("\uD83D\uDC81\u200D\u2642\uFE0F", R.drawable.emoji_d83d_dc81_200d_2642_fe0f); //168
        sEmojisMap.put(0x1f481, R.drawable.emoji_1f481); //169
        addPattern("\uD83D\uDE45\u200D\u2642\uFE0F", R.drawable.emoji_d83d_de45_200d_2642_fe0f); //170
        sEmojisMap.put(0x1f645, R.drawable.emoji_1f645); //171
        addPattern("\uD83D\uDE46\u200D\u2642\uFE0F", R.drawable.emoji_d83d_de46_200d_2642_fe0f); //172
        sEmojisMap.put(0x1f646, R.drawable.emoji_1f646); //173
        addPattern("\uD83D\uDE4E\u200D\u2642\uFE0F", R.drawable.emoji_d83d_de4e_200d_2642_fe0f); //174
        sEmojisMap.put(0x1f64e, R.drawable.emoji_1f64e); //175
        addPattern("\uD83D\uDC86\u200D\u2642\uFE0F", R.drawable.emoji_d83d_dc86_200d_2642_fe0f); //176
        sEmojisMap.put(0x1f486, R.drawable.emoji_1f486); //177
        addPattern("\uD83D\uDC87\u200D\u2642\uFE0F", R.drawable.emoji_d83d_dc87_200d_2642_fe0f); //178
        sEmojisMap.put(0x1f487, R.drawable.emoji_1f487); //179

        addPattern("\uD83E\uDD37\u200D\u2642\uFE0F", R.drawable.emoji_d83e_dd37_200d_2642_fe0f); //180
        addPattern("\uD83E\uDD37\uD83C\uDFFB\u200D\u2642\uFE0F", R.drawable.emoji_d83e_dd37_200d_2642_fe0f); //181
        addPattern("\uD83E\uDD37\u200D\u2640\uFE0F", R.drawable.emoji_d83e_dd37_200d_2640_fe0f); //182
        addPattern("\uD83E\uDD37\uD83C\uDFFB\u200D\u2640\uFE0F", R.drawable.emoji_1f937_1f3fb); //183
        addPattern("\uD83E\uDD26\u200D\u2642\uFE0F", R.drawable.emoji_d83e_dd26_200d_2642_fe0f); //184
        addPattern("\uD83E\uDD26\uD83C\uDFFB\u200D\u2642\uFE0F", R.drawable.emoji_1f926_1f3fb); //185
        addPattern("\uD83D\uDE4D\u200D\u2642\uFE0F", R.drawable.emoji_d83d_de4d_200d_2642_fe0f); //186
        addPattern("\uD83D\uDEB6\u200D\u2640\uFE0F", R.drawable.emoji_d83d_deb6_200d_2640_fe0f); //187
        sEmojisMap.put(0x1f933, R.drawable.emoji_1f933); //188
        // A toned pair without a joiner. The scanner can already draw it through the name lookup,
        // and this pattern is applied only when addDoubleEmojis runs for that text.
        addPattern("\uD83E\uDD33\uD83C\uDFFB", R.drawable.emoji_1f933_1f3fb); //189
        addPattern("\uD83C\uDFC3\u200D\u2640\uFE0F", R.drawable.emoji_d83c_dfc3_200d_2640_fe0f); //190
        addPattern("\uD83D\uDC6F\u200D\u2642\uFE0F", R.drawable.emoji_d83d_dc6f_200d_2642_fe0f); //191
        addPattern("\uD83C\uDFCC\u200D\u2640\uFE0F", R.drawable.emoji_d83c_dfcc_200d_2640_fe0f); //192
        sEmojisMap.put(0x1f431, R.drawable.emoji_1f431); //193
        sEmojisMap.put(0x1f921, R.drawable.emoji_1f921); //194
        sEmojisMap.put(0x1f57a, R.drawable.emoji_1f57a); //195
        addPattern("\uD83D\uDC73\u200D\u2640\uFE0F", R.drawable.emoji_d83d_dc73_200d_2640_fe0f); //196
        addPattern("\uD83D\uDC82\u200D\u2640\uFE0F", R.drawable.emoji_d83d_dc82_200d_2640_fe0f); //197

        sEmojisMap.put(0x1f493, R.drawable.emoji_1f493); //198 //💓
        sEmojisMap.put(0x1f494, R.drawable.emoji_1f494); //199 //💔
        sEmojisMap.put(0x1f495, R.drawable.emoji_1f495); //200 //💕
        sEmojisMap.put(0x1f496, R.drawable.emoji_1f496); //201 //💖
        sEmojisMap.put(0x1f497, R.drawable.emoji_1f497); //202 //💗
        sEmojisMap.put(0x1f498, R.drawable.emoji_1f498); //203 //💘
        sEmojisMap.put(0x1f499, R.drawable.emoji_1f499); //204 //💙
        sEmojisMap.put(0x1f49a, R.drawable.emoji_1f49a); //205 //💚
        sEmojisMap.put(0x1f49b, R.drawable.emoji_1f49b); //206 //💛
        sEmojisMap.put(0x1f49c, R.drawable.emoji_1f49c); //207 //💜
        sEmojisMap.put(0x1f49d, R.drawable.emoji_1f49d); //208 //💝
        sEmojisMap.put(0x1f49e, R.drawable.emoji_1f49e); //209 //💞
        sEmojisMap.put(0x1f49f, R.drawable.emoji_1f49f); //210 //💟

        sEmojisMap.put(0x1f4ac, R.drawable.emoji_1f4ac); //211
        sEmojisMap.put(0x1f4ad, R.drawable.emoji_1f4ad); //212
        sEmojisMap.put(0x1f51e, R.drawable.emoji_1f51e); //213
        sEmojisMap.put(0x26a0, R.drawable.emoji_26a0); //214
        sEmojisMap.put(0x26d4, R.drawable.emoji_26d4); //215
        sEmojisMap.put(0x1f429, R.drawable.emoji_1f429); //216
        sEmojisMap.put(0x1f198, R.drawable.emoji_1f198); //217
        sEmojisMap.put(0x1f31a, R.drawable.emoji_1f31a); //218

        sEmojisMap.put(0x1f5a4, R.drawable.emoji_1f5a4); //219
        sEmojisMap.put(0x1f4a8, R.drawable.emoji_1f4a8); //220
        sEmojisMap.put(0x1f525, R.drawable.emoji_1f525); //221

        sEmojisMap.put(0x1f989, R.drawable.emoji_1f989); //222
        sEmojisMap.put(0x1f98d, R.drawable.emoji_1f98d);
        sEmojisMap.put(0x1f98f, R.drawable.emoji_1f98f);
        sEmojisMap.put(0x1f98b, R.drawable.emoji_1f98b);
        sEmojisMap.put(0x1f98a, R.drawable.emoji_1f98a);
        sEmojisMap.put(0x1f988, R.drawable.emoji_1f988);
        sEmojisMap.put(0x1f985, R.drawable.emoji_1f985);
        sEmojisMap.put(0x1f986, R.drawable.emoji_1f986);

        sEmojisMap.put(0x1f959, R.drawable.emoji_1f959);
        sEmojisMap.put(0x1f95d, R.drawable.emoji_1f95d);
        sEmojisMap.put(0x1f95c, R.drawable.emoji_1f95c);
        sEmojisMap.put(0x1f958, R.drawable.emoji_1f958);
        sEmojisMap.put(0x1f957, R.drawable.emoji_1f957);
        sEmojisMap.put(0x1f956, R.drawable.emoji_1f956);
        sEmojisMap.put(0x1f953, R.drawable.emoji_1f953);
        sEmojisMap.put(0x1f950, R.drawable.emoji_1f950);
        sEmojisMap.put(0x1f942, R.drawable.emoji_1f942);
        sEmojisMap.put(0x1f951, R.drawable.emoji_1f951);
        sEmojisMap.put(0x1f943, R.drawable.emoji_1f943);
        sEmojisMap.put(0x1f955, R.drawable.emoji_1f955);

        // Toned and untoned forms of each sign map to the same drawable, so both render alike.
        addPattern("\uD83E\uDD3D\uD83C\uDFFB\u200D\u2642\uFE0F", R.drawable.emoji_d83e_dd3d_d83c_dffb_200d_2642_fe0f);
        addPattern("\uD83E\uDD3D\u200D\u2642\uFE0F", R.drawable.emoji_d83e_dd3d_d83c_dffb_200d_2642_fe0f);
        addPattern("\uD83E\uDD3D\uD83C\uDFFB\u200D\u2640\uFE0F", R.drawable.emoji_d83e_dd3d_d83c_dffb_200d_2640_fe0f);
        addPattern("\uD83E\uDD3D\u200D\u2640\uFE0F", R.drawable.emoji_d83e_dd3d_d83c_dffb_200d_2640_fe0f);

        addPattern("\uD83E\uDD3E\uD83C\uDFFB\u200D\u2642\uFE0F", R.drawable.emoji_d83e_dd3e_d83c_dffb_200d_2642_fe0f);
        addPattern("\uD83E\uDD3E\u200D\u2642\uFE0F", R.drawable.emoji_d83e_dd3e_d83c_dffb_200d_2642_fe0f);

        addPattern("\uD83E\uDD3C\u200D\u2642\uFE0F", R.drawable.emoji_d83e_dd3c_200d_2642_fe0f);

        addPattern("\uD83E\uDD38\u200D\u2642\uFE0F", R.drawable.emoji_d83e_dd38_d83c_dffb_200d_2642_fe0f);
        addPattern("\uD83E\uDD38\uD83C\uDFFB\u200D\u2642\uFE0F", R.drawable.emoji_d83e_dd38_d83c_dffb_200d_2642_fe0f);

        addPattern("\uD83C\uDFCB\u200D\u2640\uFE0F", R.drawable.emoji_d83c_dfcb_200d_2640_fe0f);
        // The base here is a single BMP char. It is above 0xff, so the scanner looks it up, then
        // skips it because a joiner follows.
        addPattern("\u26F9\u200D\u2640\uFE0F", R.drawable.emoji_26f9_200d_2640_fe0f);
        addPattern("\uD83C\uDFC4\u200D\u2640\uFE0F", R.drawable.emoji_d83c_dfc4_200d_2640_fe0f);
        addPattern("\uD83C\uDFCA\u200D\u2640\uFE0F", R.drawable.emoji_d83c_dfca_200d_2640_fe0f);
        addPattern("\uD83D\uDEB5\u200D\u2640\uFE0F", R.drawable.emoji_d83d_deb5_200d_2640_fe0f);
        addPattern("\uD83D\uDEB4\u200D\u2640\uFE0F", R.drawable.emoji_d83d_deb4_200d_2640_fe0f);

        // BMP code points above 0xff are looked up like supplementary ones, because the scanner's
        // threshold is 0xff.
        sEmojisMap.put(0x1f93a, R.drawable.emoji_1f93a);

        sEmojisMap.put(0x1f6f5, R.drawable.emoji_1f6f5);
        sEmojisMap.put(0x2615, R.drawable.emoji_2615);
        sEmojisMap.put(0x2702, R.drawable.emoji_2702);
        sEmojisMap.put(0x2709, R.drawable.emoji_2709);
        sEmojisMap.put(0x270f, R.drawable.emoji_270f);
        sEmojisMap.put(0x2712, R.drawable.emoji_2712);


        // These pairs contain no joiner and neither code point is in sEmojisMap. They get an image
        // only through addDoubleEmojis, which addEmojis calls when a joiner or a regional
        // indicator was seen.
        addPattern("\uD83C\uDDE8\uD83C\uDDF3", R.drawable.emoji_d83c_dde8_d83c_ddf3);
        addPattern("\uD83C\uDDE9\uD83C\uDDEA", R.drawable.emoji_d83c_dde9_d83c_ddea);
        addPattern("\uD83C\uDDEA\uD83C\uDDF8", R.drawable.emoji_d83c_ddea_d83c_ddf8);
        addPattern("\uD83C\uDDEB\uD83C\uDDF7", R.drawable.emoji_d83c_ddeb_d83c_ddf7);
        addPattern("\uD83C\uDDEC\uD83C\uDDE7", R.drawable.emoji_d83c_ddec_d83c_dde7);
        addPattern("\uD83C\uDDEE\uD83C\uDDF9", R.drawable.emoji_d83c_ddee_d83c_ddf9);
        addPattern("\uD83C\uDDEF\uD83C\uDDF5", R.drawable.emoji_d83c_ddef_d83c_ddf5);
        addPattern("\uD83C\uDDF0\uD83C\uDDF7", R.drawable.emoji_d83c_ddf0_d83c_ddf7);
        addPattern("\uD83C\uDDF7\uD83C\uDDFA", R.drawable.emoji_d83c_ddf7_d83c_ddfa);
        addPattern("\uD83C\uDDFA\uD83C\uDDF8", R.drawable.emoji_d83c_ddfa_d83c_ddf8);

        addPattern("\uD83C\uDDFA\uD83C\uDDE6", R.drawable.emoji_d83c_ddfa_d83c_dde6);
        addPattern("\uD83C\uDDF0\uD83C\uDDFF", R.drawable.emoji_d83c_ddf0_d83c_ddff);
        addPattern("\uD83C\uDDE7\uD83C\uDDFE", R.drawable.emoji_d83c_dde7_d83c_ddfe);
        addPattern("\uD83C\uDDE6\uD83C\uDDFA", R.drawable.emoji_d83c_dde6_d83c_ddfa);
        addPattern("\uD83C\uDDE6\uD83C\uDDF9", R.drawable.emoji_d83c_dde6_d83c_ddf9);
        addPattern("\uD83C\uDDE7\uD83C\uDDEA", R.drawable.emoji_d83c_dde7_d83c_ddea);
        addPattern("\uD83C\uDDE7\uD83C\uDDF7", R.drawable.emoji_d83c_dde7_d83c_ddf7);
        addPattern("\uD83C\uDDFB\uD83C\uDDF3", R.drawable.emoji_d83c_ddfb_d83c_ddf3);
        addPattern("\uD83C\uDDED\uD83C\uDDF0", R.drawable.emoji_d83c_dded_d83c_ddf0);
        addPattern("\uD83C\uDDE9\uD83C\uDDF0", R.drawable.emoji_d83c_dde9_d83c_ddf0);
        addPattern("\uD83C\uDDEE\uD83C\uDDF1", R.drawable.emoji_d83c_ddee_d83c_ddf1);
        addPattern("\uD83C\uDDEE\uD83C\uDDF3", R.drawable.emoji_d83c_ddee_d83c_ddf3);
        addPattern("\uD83C\uDDEE\uD83C\uDDE9", R.drawable.emoji_d83c_ddee_d83c_dde9);
        addPattern("\uD83C\uDDEE\uD83C\uDDEA", R.drawable.emoji_d83c_ddee_d83c_ddea);
        addPattern("\uD83C\uDDE8\uD83C\uDDE6", R.drawable.emoji_d83c_dde8_d83c_dde6);
        addPattern("\uD83C\uDDE8\uD83C\uDDF4", R.drawable.emoji_d83c_dde8_d83c_ddf4);
        addPattern("\uD83C\uDDF2\uD83C\uDDF4", R.drawable.emoji_d83c_ddf2_d83c_ddf4);
        addPattern("\uD83C\uDDF2\uD83C\uDDFE", R.drawable.emoji_d83c_ddf2_d83c_ddfe);
        addPattern("\uD83C\uDDF2\uD83C\uDDFD", R.drawable.emoji_d83c_ddf2_d83c_ddfd);
        addPattern("\uD83C\uDDF3\uD83C\uDDF1", R.drawable.emoji_d83c_ddf3_d83c_ddf1);
        addPattern("\uD83C\uDDF3\uD83C\uDDFF", R.drawable.emoji_d83c_ddf3_d83c_ddff);
        addPattern("\uD83C\uDDF3\uD83C\uDDF4", R.drawable.emoji_d83c_ddf3_d83c_ddf4);
        addPattern("\uD83C\uDDE6\uD83C\uDDEA", R.drawable.emoji_d83c_dde6_d83c_ddea);
        addPattern("\uD83C\uDDF5\uD83C\uDDF1", R.drawable.emoji_d83c_ddf5_d83c_ddf1);
        addPattern("\uD83C\uDDF5\uD83C\uDDF9", R.drawable.emoji_d83c_ddf5_d83c_ddf9);
        addPattern("\uD83C\uDDF5\uD83C\uDDF7", R.drawable.emoji_d83c_ddf5_d83c_ddf7);
        addPattern("\uD83C\uDDF8\uD83C\uDDE6", R.drawable.emoji_d83c_ddf8_d83c_dde6);
        addPattern("\uD83C\uDDF8\uD83C\uDDEC", R.drawable.emoji_d83c_ddf8_d83c_ddec);
        addPattern("\uD83C\uDDF9\uD83C\uDDF7", R.drawable.emoji_d83c_ddf9_d83c_ddf7);
        addPattern("\uD83C\uDDF5\uD83C\uDDED", R.drawable.emoji_d83c_ddf5_d83c_dded);
        addPattern("\uD83C\uDDEB\uD83C\uDDEE", R.drawable.emoji_d83c_ddeb_d83c_ddee);
        addPattern("\uD83C\uDDE8\uD83C\uDDF1", R.drawable.emoji_d83c_dde8_d83c_ddf1);
        addPattern("\uD83C\uDDE8\uD83C\uDDED", R.drawable.emoji_d83c_dde8_d83c_dded);
        addPattern("\uD83C\uDDF8\uD83C\uDDEA", R.drawable.emoji_d83c_ddf8_d83c_ddea);
        addPattern("\uD83C\uDDFF\uD83C\uDDE6", R.drawable.emoji_d83c_ddff_d83c_dde6);

        // Here the variation selector follows the second part, after the joiner, rather than the
        // base. Only this exact char order matches.
        addPattern("\uD83C\uDFF3\u200D\uD83C\uDF08\uFE0F", R.drawable.emoji_d83c_dff3_200d_d83c_df08_fe0f);
    }
}
