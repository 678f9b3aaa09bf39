/*
 * Holds the one Emoji that a smiles grid cell shows; the emoji cannot change once the object is
 * built.
 */
package code.model;

import android.content.Context;

import code.view.emoji.model.Emoji;

/**
 * One smile of the smiles grid.
 */
public class SmileData {

    private final Emoji emoji;

    public SmileData(Context context, Emoji emoji) {
        this.emoji = emoji;
    }

    public Emoji getEmoji() {
        return emoji;
    }
}
