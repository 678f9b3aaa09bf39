/*
 * Connects a ProfileItemVideoViewHolder to the views of its inflated row, and can later disconnect
 * them. The constructor looks up each id in the source view, checks the view's type and writes it
 * straight into the holder's package-private fields. unbind reverses this by nulling the same
 * fields. The target reference is kept between the two calls and also records whether unbind has
 * already run, so unbind succeeds only once.
 */
package code.view.holder.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class ProfileItemVideoViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null afterwards signals that the bindings are gone.
     */
    private ProfileItemVideoViewHolder target;

    /**
     * Meant for the main thread, where Android view lookups belong.
     */
    @UiThread
    public ProfileItemVideoViewHolder_ViewBinding(ProfileItemVideoViewHolder target, View source) {
        this.target = target;
        // Each findRequiredViewAsType call throws an exception naming the quoted field if the id
        // is missing or the view has another type. The layout must therefore contain all eleven
        // ids with these exact widget types.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_video_profile, "field 'cardView'", CardView.class);
        target.tvItemVideoName = Utils.findRequiredViewAsType(source, R.id.tv_item_video_name, "field 'tvItemVideoName'", TextView.class);
        target.llVideoILike = Utils.findRequiredViewAsType(source, R.id.ll_item_video_i_like, "field 'llVideoILike'", LinearLayout.class);
        target.tvVideoILikeLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_video_i_like_label, "field 'tvVideoILikeLabel'", TextView.class);
        target.tvVideoILikeValue = Utils.findRequiredViewAsType(source, R.id.tv_item_video_i_like_value, "field 'tvVideoILikeValue'", TextView.class);
        target.llVideoViews = Utils.findRequiredViewAsType(source, R.id.ll_item_video_view, "field 'llVideoViews'", LinearLayout.class);
        target.tvVideoViewsLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_video_views_label, "field 'tvVideoViewsLabel'", TextView.class);
        target.tvVideoViewsValue = Utils.findRequiredViewAsType(source, R.id.tv_item_video_views_value, "field 'tvVideoViewsValue'", TextView.class);
        target.llVideoLikes = Utils.findRequiredViewAsType(source, R.id.ll_item_video_likes, "field 'llVideoLikes'", LinearLayout.class);
        target.tvVideoLikesLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_video_likes_label, "field 'tvVideoLikesLabel'", TextView.class);
        target.tvVideoLikesValue = Utils.findRequiredViewAsType(source, R.id.tv_item_video_likes_value, "field 'tvVideoLikesValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied into a local so it can be cleared first while the holder's fields
        // are still reached through the local.
        ProfileItemVideoViewHolder target = this.target;
        // A second unbind lands here and throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling each field drops the holder's references to the views. Any getter called on the
        // holder afterwards returns null.
        target.cardView = null;
        target.tvItemVideoName = null;
        target.llVideoILike = null;
        target.tvVideoILikeLabel = null;
        target.tvVideoILikeValue = null;
        target.llVideoViews = null;
        target.tvVideoViewsLabel = null;
        target.tvVideoViewsValue = null;
        target.llVideoLikes = null;
        target.tvVideoLikesLabel = null;
        target.tvVideoLikesValue = null;
    }
}
