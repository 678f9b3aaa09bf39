/*
 * Attaches the views of an inflated item view to a PhotosSystemAlbumViewHolder and later detaches
 * them. The constructor looks up ten views by resource id and writes each one straight into a
 * holder field, so those fields must stay non-private and in this package. unbind reverses this
 * once: it drops the holder reference and sets every field it assigned back to null.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class PhotosSystemAlbumViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. unbind sets it to null, and that null is how a repeated unbind call
     * is detected.
     */
    private PhotosSystemAlbumViewHolder target;

    @UiThread
    public PhotosSystemAlbumViewHolder_ViewBinding(PhotosSystemAlbumViewHolder target, View source) {
        this.target = target;

        // Each lookup searches only inside source. It throws IllegalStateException, quoting the
        // field text given here, if the id is absent or the view has another type. A layout
        // missing any of these ten views therefore fails at construction, not at first use.
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main_item_profile_system_albums_base, "field 'llMain'", LinearLayout.class);
        target.cvMainPhoto_1 = Utils.findRequiredViewAsType(source, R.id.cv_item_photo_1, "field 'cvMainPhoto_1'", CardView.class);
        target.ivPhoto_1 = Utils.findRequiredViewAsType(source, R.id.iv_item_photo_1, "field 'ivPhoto_1'", ImageView.class);
        target.cvMainPhoto_2 = Utils.findRequiredViewAsType(source, R.id.cv_item_photo_2, "field 'cvMainPhoto_2'", CardView.class);
        target.ivPhoto_2 = Utils.findRequiredViewAsType(source, R.id.iv_item_photo_2, "field 'ivPhoto_2'", ImageView.class);
        target.cvMainPhoto_3 = Utils.findRequiredViewAsType(source, R.id.cv_item_photo_3, "field 'cvMainPhoto_3'", CardView.class);
        target.ivPhoto_3 = Utils.findRequiredViewAsType(source, R.id.iv_item_photo_3, "field 'ivPhoto_3'", ImageView.class);
        target.cvMainPhoto_4 = Utils.findRequiredViewAsType(source, R.id.cv_item_photo_4, "field 'cvMainPhoto_4'", CardView.class);
        target.ivPhoto_4 = Utils.findRequiredViewAsType(source, R.id.iv_item_photo_4, "field 'ivPhoto_4'", ImageView.class);
        // Only the fourth slot binds a next icon. Slots one to three bind just a card and an
        // image.
        target.ivIconNext_4 = Utils.findRequiredViewAsType(source, R.id.iv_icon_next_photo_4, "field 'ivIconNext_4'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is copied to a local before this.target is cleared, so its fields can still
        // be nulled afterwards.
        PhotosSystemAlbumViewHolder target = this.target;
        // Calling unbind a second time throws here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llMain = null;
        target.cvMainPhoto_1 = null;
        target.ivPhoto_1 = null;
        target.cvMainPhoto_2 = null;
        target.ivPhoto_2 = null;
        target.cvMainPhoto_3 = null;
        target.ivPhoto_3 = null;
        target.cvMainPhoto_4 = null;
        target.ivPhoto_4 = null;
        target.ivIconNext_4 = null;
    }
}
