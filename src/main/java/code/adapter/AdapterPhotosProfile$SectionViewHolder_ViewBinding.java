/*
 * Fills the tvSection field of an AdapterPhotosProfile.SectionViewHolder from the holder's item
 * view and clears it on unbind; ButterKnife.bind in that holder's constructor leads here.
 */
package code.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class AdapterPhotosProfile$SectionViewHolder_ViewBinding implements Unbinder {
    private AdapterPhotosProfile.SectionViewHolder target;

    /**
     * The search root is the holder's item view, passed in by the caller.
     */
    @UiThread
    public AdapterPhotosProfile$SectionViewHolder_ViewBinding(AdapterPhotosProfile.SectionViewHolder target, View source) {
        this.target = target;

        target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterPhotosProfile.SectionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSection = null;
    }
}
