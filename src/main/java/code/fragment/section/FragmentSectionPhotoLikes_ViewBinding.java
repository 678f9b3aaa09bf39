/*
 * ButterKnife binding for FragmentSectionPhotoLikes. The constructor looks up the toolbar, the tab
 * row and both tab views and stores them in the fragment, and unbind drops those references so the
 * fragment no longer holds the destroyed view tree.
 */
package code.fragment.section;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class FragmentSectionPhotoLikes_ViewBinding implements Unbinder {
    private FragmentSectionPhotoLikes target;

    @UiThread
    public FragmentSectionPhotoLikes_ViewBinding(FragmentSectionPhotoLikes fragmentSectionPhotoLikes, View view) {
        this.target = fragmentSectionPhotoLikes;
        // A missing id or a view of another class makes the lookup throw, and the exception names
        // the field given in the description string.
        fragmentSectionPhotoLikes.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        fragmentSectionPhotoLikes.llPhotoLikesTabs = Utils.findRequiredViewAsType(view, R.id.ll_photo_likes_tabs, "field 'llPhotoLikesTabs'", LinearLayout.class);
        fragmentSectionPhotoLikes.rlTabPhotoLikesWork = Utils.findRequiredViewAsType(view, R.id.rl_tab_photo_likes_work, "field 'rlTabPhotoLikesWork'", RelativeLayout.class);
        fragmentSectionPhotoLikes.rlTabPhotoLikesSettings = Utils.findRequiredViewAsType(view, R.id.rl_tab_photo_likes_settings, "field 'rlTabPhotoLikesSettings'", RelativeLayout.class);
    }

    @CallSuper
    public void unbind() {
        FragmentSectionPhotoLikes fragmentSectionPhotoLikes = this.target;
        // target doubles as the bound flag: null means the bindings are already cleared, so a
        // repeated call throws IllegalStateException.
        if (fragmentSectionPhotoLikes != null) {
            this.target = null;
            fragmentSectionPhotoLikes.toolbar = null;
            fragmentSectionPhotoLikes.llPhotoLikesTabs = null;
            fragmentSectionPhotoLikes.rlTabPhotoLikesWork = null;
            fragmentSectionPhotoLikes.rlTabPhotoLikesSettings = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
