/*
 * Action bar for a post or photo that shows comment, like and repost counts from an IPanelAction
 * and forwards taps to a listener as action codes: 6 for the comment texts, 5 for like and 4 for
 * the repost button. isLightStyle, read from a styleable attribute, picks the text colours that
 * prepareView applies after binding, and setModel later recolours the comment label depending on
 * whether comments can be opened. The listener must be set before the like or repost button is
 * tapped.
 */
package code.view.modelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import code.R;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.entity.IPanelAction;
import code.utils.Tools;
import code.view.widget.base.BaseRelativeLayout;

public class PanelActionView extends BaseRelativeLayout implements ModelView<IPanelAction> {
    public static final String TAG = "PanelActionView";
    private static final int LAYOUT = R.layout.view_panel_action;
    /**
     * True when styleable attribute 0 is 0 or absent; any other value selects the white text
     * scheme.
     */
    private boolean isLightStyle;

    @BindView(R.id.tv_label_comments)protected TextView tvLabelComment;
    @BindView(R.id.tv_value_comments)protected TextView tvValueComment;
    @BindView(R.id.cbtn_like)protected AppCompatButton cbtnLike;
    @BindView(R.id.cbtn_report)protected AppCompatButton cbtnReport;
    private Listener listener;
    private IPanelAction model;

    public PanelActionView(Context context) {
        super(context);
    }

    public PanelActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PanelActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Clicks on either comment text view arrive here; with no model, or a model that disallows
     * opening comments, the tap is ignored, and any exception, including from a null listener, is
     * logged rather than thrown.
     */
    @OnClick({R.id.tv_label_comments, R.id.tv_value_comments}) public void clickComment(){
        try {
            if(model != null && model.canClickComment()) listener.onModelAction(6, model);
        } catch (Throwable throwable){
            Tools.logCrash(TAG, "ERROR!!! clickComment()", throwable);
        }
    }

    @Override
    protected int getLayoutToInflate() {
        return LAYOUT;
    }

    @Override
    protected int[] getStyleableResource() {
        return R.styleable.PanelActionView;
    }

    @Override
    protected void onTypedArrayReady(TypedArray typedArray) {
        // Index 0 of the PanelActionView styleable; an unset attribute falls back to 0, which
        // selects the light style.
        isLightStyle = typedArray.getInteger(0, 0) == 0;
    }

    @Override
    protected void prepareView() {
        ButterKnife.bind(this);
        if(isLightStyle){
            tvLabelComment.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            tvValueComment.setTextColor(getResources().getColor(R.color.text_gray));
            cbtnLike.setTextColor(getResources().getColor(R.color.text_gray));
            cbtnReport.setTextColor(getResources().getColor(R.color.text_gray));
        } else {
            tvLabelComment.setTextColor(getResources().getColor(android.R.color.white));
            tvValueComment.setTextColor(getResources().getColor(android.R.color.white));
            cbtnLike.setTextColor(getResources().getColor(android.R.color.white));
            cbtnReport.setTextColor(getResources().getColor(android.R.color.white));
        }
        // cbtnReport shows the repost count and sends 4, cbtnLike sends 5; both read listener and
        // model at click time, when they are tapped.
        cbtnReport.setOnClickListener(v -> listener.onModelAction(4, model));
        cbtnLike.setOnClickListener(v -> listener.onModelAction(5, model));
    }

    @Override
    public void setActionListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public IPanelAction getModel() {
        return model;
    }

    @Override
    public void setModel(IPanelAction model) {
        this.model = model;
        tvValueComment.setText(String.valueOf(model.getCommentCount()));
        cbtnLike.setText(String.valueOf(model.getLikeCount()));
        cbtnReport.setText(String.valueOf(model.getRepostCount()));
        cbtnLike.setSelected(model.isLikeMe());
        cbtnReport.setSelected(model.isRepostMe());
        // The label stays enabled if the model allows either writing or opening comments, while
        // its colour and clickability below depend only on canClickComment.
        tvLabelComment.setEnabled(model.canComment() || model.canClickComment());
        if(model.canClickComment()) {
            tvLabelComment.setTextColor(getResources().getColor(isLightStyle ? R.color.colorPrimaryDark : android.R.color.white));
            tvLabelComment.setClickable(true);
        } else {
            // A non-clickable label turns grey in either style, replacing the colour prepareView
            // set.
            tvLabelComment.setTextColor(getResources().getColor(android.R.color.darker_gray));
            tvLabelComment.setClickable(false);
        }
    }
}
