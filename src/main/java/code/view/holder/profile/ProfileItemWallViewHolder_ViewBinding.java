/*
 * Connects a ProfileItemWallViewHolder to the twelve views of its inflated row, and later
 * disconnects them. The constructor resolves each id against the source view, checks the widget
 * type and writes the result into the holder's package-private fields. unbind nulls the same
 * fields. The stored target serves both as the holder to clear and as the flag that unbind has not
 * yet run.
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

public class ProfileItemWallViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null value means the bindings were already
     * cleared.
     */
    private ProfileItemWallViewHolder target;

    /**
     * Annotated for the main thread, where Android view lookups belong.
     */
    @UiThread
    public ProfileItemWallViewHolder_ViewBinding(ProfileItemWallViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
        // or has a different type. The row layout must supply every one of these twelve ids as the
        // listed widget type.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_wall_profile, "field 'cardView'", CardView.class);
        target.tvItemWallName = Utils.findRequiredViewAsType(source, R.id.tv_item_wall_name, "field 'tvItemWallName'", TextView.class);
        target.tvWallAllPostsLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_wall_all_posts_label, "field 'tvWallAllPostsLabel'", TextView.class);
        target.llWallLikes = Utils.findRequiredViewAsType(source, R.id.ll_item_wall_likes, "field 'llWallLikes'", LinearLayout.class);
        target.tvWallLikesLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_wall_likes_label, "field 'tvWallLikesLabel'", TextView.class);
        target.tvWallLikesValue = Utils.findRequiredViewAsType(source, R.id.tv_item_wall_likes_value, "field 'tvWallLikesValue'", TextView.class);
        target.llWallReposts = Utils.findRequiredViewAsType(source, R.id.ll_item_wall_reposts, "field 'llWallReposts'", LinearLayout.class);
        target.tvWallRepostsLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_wall_reposts_label, "field 'tvWallRepostsLabel'", TextView.class);
        target.tvWallRepostsValue = Utils.findRequiredViewAsType(source, R.id.tv_item_wall_reposts_value, "field 'tvWallRepostsValue'", TextView.class);
        target.llWallComments = Utils.findRequiredViewAsType(source, R.id.ll_item_wall_comments, "field 'llWallComments'", LinearLayout.class);
        target.tvWallCommentsLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_wall_comments_label, "field 'tvWallCommentsLabel'", TextView.class);
        target.tvWallCommentsValue = Utils.findRequiredViewAsType(source, R.id.tv_item_wall_comments_value, "field 'tvWallCommentsValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local before being cleared, so the holder's fields stay
        // reachable for the nulling below.
        ProfileItemWallViewHolder target = this.target;
        // Calling unbind twice throws here, since the first call left target null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the holder's fields, so that target already reads as cleared while those
        // fields are nulled.
        this.target = null;
        // After these assignments the holder no longer references its views, and its getters
        // return null.
        target.cardView = null;
        target.tvItemWallName = null;
        target.tvWallAllPostsLabel = null;
        target.llWallLikes = null;
        target.tvWallLikesLabel = null;
        target.tvWallLikesValue = null;
        target.llWallReposts = null;
        target.tvWallRepostsLabel = null;
        target.tvWallRepostsValue = null;
        target.llWallComments = null;
        target.tvWallCommentsLabel = null;
        target.tvWallCommentsValue = null;
    }
}
