/*
 * Connects a VkAlbumItemViewHolder to the six views of its row and later disconnects them. The
 * constructor looks up each id in the source view, checks the type and assigns it to the holder's
 * package-private field. unbind nulls those fields once; a second call throws.
 */
package code.view.holder.vk;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class VkAlbumItemViewHolder_ViewBinding implements Unbinder {
    private VkAlbumItemViewHolder target;

    @UiThread
    public VkAlbumItemViewHolder_ViewBinding(VkAlbumItemViewHolder target, View source) {
        this.target = target;
        // Throws an exception naming the field if the id is missing or has another type. The
        // layout must contain all six.
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main_item_profile, "field 'rlMain'", RelativeLayout.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_vk_album, "field 'cardView'", CardView.class);
        target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_vk_album, "field 'ivItemImage'", ImageView.class);
        target.ivIconPrivate = Utils.findRequiredViewAsType(source, R.id.iv_icon_private_vk_album, "field 'ivIconPrivate'", ImageView.class);
        target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name_vk_album, "field 'tvItemName'", TextView.class);
        target.tvItemCount = Utils.findRequiredViewAsType(source, R.id.tv_item_count_vk_album, "field 'tvItemCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be cleared first and the holder's fields still
        // reached afterwards.
        VkAlbumItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clears the holder's view references. Its getters return null from here on.
        target.rlMain = null;
        target.cardView = null;
        target.ivItemImage = null;
        target.ivIconPrivate = null;
        target.tvItemName = null;
        target.tvItemCount = null;
    }
}
