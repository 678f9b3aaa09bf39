/*
 * Binds a comment-list header row that says how many more comments there are and reports clicks to
 * a listener. The listener is stored by setActionListener and wired as the row's click handler
 * from two places: prepareView and every setModel call. Either way, a click sends action 13 to the
 * listener. setModel also decides whether the count text is shown at all.
 */
package code.view.modelview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.model.CommentItemHeaderNew;
import code.presentation.view.base.ModelView;
import code.utils.Tools;
import code.utils.tools.ToolsString;
import code.view.widget.base.BaseLinearLayout;

public class CommentItemHeaderView extends BaseLinearLayout implements ModelView<CommentItemHeaderNew> {

    public final static String TAG = "CommentItemHeaderView";

    @BindView(R.id.tv_show_all_comments)
    TextView tvShowAllCommentsVideo;

    private CommentItemHeaderNew model;

    private Listener listener;


    public CommentItemHeaderView(Context context) {
        super(context);
    }

    public CommentItemHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentItemHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CommentItemHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void prepareView() {
        // In the layout editor's preview, view binding and listener wiring are skipped so the
        // preview can render without runtime setup.
        if (isInEditMode()) return;

        ButterKnife.bind(this);

        // The click handler is attached only when a listener already exists at this point.
        // setModel repeats the wiring, so a listener set later is still picked up.
        if (listener != null) {
            setOnClickListener(v -> listener.onModelAction(13, model));
        }
    }

    @Override
    public void setActionListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public CommentItemHeaderNew getModel() {
        return model;
    }

    @Override
    public void setModel(CommentItemHeaderNew model) {
        this.model = model;
        try {
            // This lambda captures the model passed to this call, while the one in prepareView
            // reads the field when the click happens.
            if (listener != null) {
                setOnClickListener(v -> listener.onModelAction(13, model));
            }
        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! setModel() add listener", e);
        }

        // When shown, the text is a fixed prefix followed by the count, pluralised through the
        // comments plural resource.
        if (model.isNeedShow()) {
            tvShowAllCommentsVideo.setText("Ещё " + ToolsString.formatPluralText(R.plurals.comments, model.getCountComments()));
            tvShowAllCommentsVideo.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden header takes no space in the row.
            tvShowAllCommentsVideo.setVisibility(GONE);
        }
    }
}
