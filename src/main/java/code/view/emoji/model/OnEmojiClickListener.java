/*
 * Callback pair: one method gets a picked Emoji, the other a backspace press.
 */
package code.view.emoji.model;

public interface OnEmojiClickListener {

    void onEmojiClicked(Emoji emoji);

    void backspace();

}
