/*
 * RecyclerView row holder for a dialog list item. It binds ten views, including an avatar, online
 * and device icons, title, body, time, an unread counter and an unread marker, through ButterKnife
 * annotations and exposes each through a getter. Nothing is computed here; adapters read the views
 * and set their content.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class DialogItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * The ids are short generic names such as iv_avatar and tv_title, so the row layout must
     * contain exactly these ids. Fields stay package-private so the binding class can assign them.
     */
    @BindView (R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView (R.id.iv_icon_device)
    ImageView ivIconDevice;
    @BindView (R.id.iv_not_read)
    ImageView ivNotRead;
    @BindView (R.id.iv_online)
    ImageView ivOnline;
    @BindView (R.id.ll_text_item)
    LinearLayout llBody;
    @BindView (R.id.tv_counter)
    TextView tvCounter;
    @BindView (R.id.rl_item)
    RelativeLayout rlItem;
    @BindView (R.id.tv_body)
    TextView tvBody;
    @BindView (R.id.tv_time)
    TextView tvTime;
    @BindView (R.id.tv_title)
    TextView tvTitle;

    /**
     * ButterKnife.bind fills all ten annotated fields from the row view once, when the holder is
     * created.
     */
    public DialogItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public ImageView getIvAvatar() {
        return ivAvatar;
    }

    public ImageView getIvIconDevice() {
        return ivIconDevice;
    }

    public ImageView getIvNotRead() {
        return ivNotRead;
    }

    public ImageView getIvOnline() {
        return ivOnline;
    }

    public LinearLayout getLlBody() {
        return llBody;
    }

    public RelativeLayout getRlItem() {
        return rlItem;
    }

    public TextView getTvBody() {
        return tvBody;
    }

    public TextView getTvCounter() {
        return tvCounter;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

}
