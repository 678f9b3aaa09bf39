/*
 * Holds one emoji as a String; instances come only from the three factories, which take a whole
 * string, one Unicode code point (becoming one or two chars) or one char.
 */
package code.view.emoji.model;

/**
 * One emoji as the text it stands for.
 */
public class Emoji {

    private final String emoji;

    private Emoji(String emoji) {
        this.emoji = emoji;
    }

    public static Emoji fromString(String emoji) {
        return new Emoji(emoji);
    }

    public static Emoji fromCodePoint(int codePoint) {
        return new Emoji(new String(Character.toChars(codePoint)));
    }

    public static Emoji fromChar(char ch) {
        return new Emoji(Character.toString(ch));
    }

    public String getEmoji() {
        return emoji;
    }
}
