/*
 * Row for a link on a group profile: it shows a name, a URL and a rounded preview image from
 * VkLinkGroupProfile. A tap anywhere on the row is reported to the listener as action 1 with the
 * current model. prepareView binds the three views and installs the handler; setActionListener and
 * setModel supply what that handler reports.
 */
package code.view.modelview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.model.parceler.entity.remoteKtx.VkLinkGroupProfile;
import code.presentation.view.base.ModelView;
import code.view.widget.base.BaseRelativeLayout;

public class LinkProfileView extends BaseRelativeLayout implements ModelView<VkLinkGroupProfile> {

    @BindView(R.id.iv_preview_link)
    protected ImageView ivPreview;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    protected TextView tvSubTitle;

    private VkLinkGroupProfile model;
    /**
     * Read by the click handler when the row is tapped, so it must be set before any tap.
     */
    private ModelView.Listener listener;

    public LinkProfileView(Context context) {
        super(context);
    }

    public LinkProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LinkProfileView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void prepareView() {
        ButterKnife.bind(this);
        setOnClickListener(v -> listener.onModelAction(1, model));
    }

    @Override
    public void setActionListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public VkLinkGroupProfile getModel() {
        return model;
    }

    @Override
    public void setModel(VkLinkGroupProfile model) {
        this.model = model;

        tvTitle.setText(model.getName());
        tvSubTitle.setText(model.getUrl());
        // The corner radius is passed as the dimension resource id itself, not as a resolved pixel
        // value.
        loadImage(model.getAvatar(), ivPreview, R.dimen.corner_radius_main);
    }
}
