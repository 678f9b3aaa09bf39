// Stand-in for com.hsalf.smilerating.SmileRating (SmileRating library): a row of five named choices; a tap selects one.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {
    private final TextView[] smiles = new TextView[5];
    /** 1..5 for the selected smile, 0 when none is selected. */
    private int rating;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < smiles.length; i++) {
            final int value = i + 1;
            smiles[i] = new TextView(context);
            smiles[i].setGravity(Gravity.CENTER);
            smiles[i].setText(String.valueOf(value));
            // Taps here notify no listener, unlike the library, which reports selections to
            // registered listeners.
            smiles[i].setOnClickListener(v -> select(value));
            addView(smiles[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void select(int value) {
        rating = value;
        for (int i = 0; i < smiles.length; i++) {
            smiles[i].setTextColor(i + 1 == value ? Color.BLACK : Color.GRAY);
        }
    }

    public void setNameForSmile(int smile, String name) {
        smiles[smile].setText(name);
    }

    public int getRating() {
        return rating;
    }
}
