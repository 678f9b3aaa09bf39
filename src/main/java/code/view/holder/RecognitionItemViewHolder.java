/*
 * Keeps references to the views of one recognition row, so an adapter can fill the row without
 * searching the view tree again. The constructor hands itemView to ButterKnife.bind, which assigns
 * every @BindView field from the view with the matching id. The getters only return those stored
 * references.
 */
package code.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class RecognitionItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each field is null until ButterKnife.bind runs in the constructor. The fields are
     * package-private so that the binding class in this package can assign and clear them.
     */
    @BindView(R.id.cv_item_feeling)
    CardView cardView;
    @BindView(R.id.fl_avatar_feeling)
    FrameLayout flAvatar;
    @BindView(R.id.iv_avatar_item_feeling)
    ImageView ivItemAvatar;
    @BindView(R.id.tv_name_item_feeling)
    TextView tvItemName;
    @BindView(R.id.tv_subtitle_item_feeling)
    TextView tvItemSubtitle;
    @BindView(R.id.tv_answer_feeling)
    TextView tvItemAnswer;
    @BindView(R.id.ll_btn_open_feeling)
    LinearLayout llBtnOpen;
    @BindView(R.id.ll_name_item_feeling)
    LinearLayout llName;
    @BindView(R.id.rl_block_status_close_feeling)
    RelativeLayout rlStatusClose;
    @BindView(R.id.rl_block_status_feeling)
    RelativeLayout rlStatus;
    @BindView(R.id.iv_block_status_open_feeling)
    ImageView ivStatusOpen;

    public RecognitionItemViewHolder(View itemView) {
        super(itemView);
        // Binding happens once per holder. RecyclerView reuses a holder for other positions, so
        // any view state an adapter changes stays there until it is set again.
        ButterKnife.bind(this, itemView);
    }

    public CardView getCardView() {
        return cardView;
    }

    public FrameLayout getFlAvatar() {
        return flAvatar;
    }

    public ImageView getIvItemAvatar() {
        return ivItemAvatar;
    }

    public TextView getTvItemName() {
        return tvItemName;
    }

    public TextView getTvItemSubtitle() {
        return tvItemSubtitle;
    }

    public TextView getTvItemAnswer() {
        return tvItemAnswer;
    }

    public LinearLayout getLlBtnOpen() {
        return llBtnOpen;
    }

    public LinearLayout getLlName() {
        return llName;
    }

    public RelativeLayout getRlStatusClose() {
        return rlStatusClose;
    }

    public RelativeLayout getRlStatus() {
        return rlStatus;
    }

    public ImageView getIvStatusOpen() {
        return ivStatusOpen;
    }
}
