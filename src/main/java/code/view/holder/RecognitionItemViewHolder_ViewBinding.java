/*
 * Attaches the eleven views of a recognition row to a RecognitionItemViewHolder and later detaches
 * them. The constructor resolves each id inside source and assigns the result to the matching
 * holder field. unbind clears both the holder reference and those fields, and it can run only once
 * per binding.
 */
package code.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class RecognitionItemViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It stays non-null from construction until unbind, and a null here
     * marks a binding that is already cleared.
     */
    private RecognitionItemViewHolder target;

    @UiThread
    public RecognitionItemViewHolder_ViewBinding(RecognitionItemViewHolder target, View source) {
        this.target = target;

        // The quoted field text only appears in the error message. findRequiredViewAsType throws
        // IllegalStateException if the id is missing from source or the view is not of the given
        // class.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_feeling, "field 'cardView'", CardView.class);
        target.flAvatar = Utils.findRequiredViewAsType(source, R.id.fl_avatar_feeling, "field 'flAvatar'", FrameLayout.class);
        target.ivItemAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_item_feeling, "field 'ivItemAvatar'", ImageView.class);
        target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_name_item_feeling, "field 'tvItemName'", TextView.class);
        target.tvItemSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_item_feeling, "field 'tvItemSubtitle'", TextView.class);
        target.tvItemAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer_feeling, "field 'tvItemAnswer'", TextView.class);
        target.llBtnOpen = Utils.findRequiredViewAsType(source, R.id.ll_btn_open_feeling, "field 'llBtnOpen'", LinearLayout.class);
        target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name_item_feeling, "field 'llName'", LinearLayout.class);
        // There are two status layouts, rlStatusClose and rlStatus, each bound from its own id.
        // Swapping the ids would still bind, because both are RelativeLayouts, but the fields
        // would then point at the wrong views.
        target.rlStatusClose = Utils.findRequiredViewAsType(source, R.id.rl_block_status_close_feeling, "field 'rlStatusClose'", RelativeLayout.class);
        target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_block_status_feeling, "field 'rlStatus'", RelativeLayout.class);
        target.ivStatusOpen = Utils.findRequiredViewAsType(source, R.id.iv_block_status_open_feeling, "field 'ivStatusOpen'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the holder to a local lets this.target be cleared first while its fields are
        // still nulled below.
        RecognitionItemViewHolder target = this.target;
        // A repeated unbind throws here, so the caller must call it exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null the holder keeps no reference to the row's views. Any getter
        // called later returns null.
        target.cardView = null;
        target.flAvatar = null;
        target.ivItemAvatar = null;
        target.tvItemName = null;
        target.tvItemSubtitle = null;
        target.tvItemAnswer = null;
        target.llBtnOpen = null;
        target.llName = null;
        target.rlStatusClose = null;
        target.rlStatus = null;
        target.ivStatusOpen = null;
    }
}
