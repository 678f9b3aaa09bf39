/*
 * An EmbedListView fixed to ICountedOption items, so each option row uses the layout named by the
 * first item, and nothing is added beyond the four standard view constructors.
 */
package code.view.modelview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

import code.presentation.view.contract.entity.ICountedOption;

public class CountedOptionListView extends EmbedListView<ICountedOption> {
    public CountedOptionListView(Context context) {
        super(context);
    }

    public CountedOptionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountedOptionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public CountedOptionListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
