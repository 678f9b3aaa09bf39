/*
 * Connects the @BindView fields of PostHeaderView to views in its inflated layout and later
 * disconnects them. The constructor resolves all nine ids under the given root, and unbind sets
 * the same fields back to null, so a new bound field must be added in both places.
 * ButterKnife.bind(this) in PostHeaderView reaches this class.
 */
package code.view.modelview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class PostHeaderView_ViewBinding implements Unbinder {
    private PostHeaderView target;

    @UiThread
    public PostHeaderView_ViewBinding(PostHeaderView target) {
        // Uses the view itself as the root to search for its children.
        this(target, target);
    }

    @UiThread
    public PostHeaderView_ViewBinding(PostHeaderView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout and
        // the field types must agree.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.view_post_header_avatar, "field 'ivAvatar'", ImageView.class);
        target.ivDots = Utils.findRequiredViewAsType(source, R.id.view_post_header_dots, "field 'ivDots'", ImageView.class);
        target.tvBtnShare = Utils.findRequiredViewAsType(source, R.id.view_post_header_share_menu, "field 'tvBtnShare'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.view_post_header_title, "field 'tvTitle'", TextView.class);
        target.tvCountViews = Utils.findRequiredViewAsType(source, R.id.view_post_header_views, "field 'tvCountViews'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.view_post_header_date, "field 'tvDate'", TextView.class);
        target.ivIconViews = Utils.findRequiredViewAsType(source, R.id.iv_icon_views, "field 'ivIconViews'", ImageView.class);
        // Read as a plain View, so any view type under this id is accepted.
        target.viewDivider = Utils.findRequiredView(source, R.id.view_post_header_divider, "field 'viewDivider'");
        target.llViews = Utils.findRequiredViewAsType(source, R.id.ll_views, "field 'llViews'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostHeaderView target = this.target;
        // Clearing target first makes a second unbind fail instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.ivDots = null;
        target.tvBtnShare = null;
        target.tvTitle = null;
        target.tvCountViews = null;
        target.tvDate = null;
        target.ivIconViews = null;
        target.viewDivider = null;
        target.llViews = null;
    }
}
