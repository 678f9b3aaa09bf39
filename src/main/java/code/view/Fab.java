/*
 * Makes the Material floating action button usable where the sheet-fab library expects an
 * AnimatedFab, so that library's hide and show calls end in the button's own animated hide and
 * show.
 */
package code.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gordonwong.materialsheetfab.AnimatedFab;

public class Fab extends FloatingActionButton implements AnimatedFab {
    public Fab(Context context) {
        super(context);
    }

    public Fab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Fab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void show() {
        show(0,0);
    }

    /**
     * Reached from show() with zero offsets, and ends in the button's standard show animation.
     */
    public void show(float endValueHorizontal, float endValueVertical){
        super.show();
    }
}
