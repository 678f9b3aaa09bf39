package code.view.holder.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class ProfileItemVideoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Fields are package-private, not private, because the binding class in this package assigns
     * and clears them directly.
     */
    @BindView(R.id.cv_item_video_profile)
    CardView cardView;
    @BindView(R.id.tv_item_video_name)
    TextView tvItemVideoName;
    @BindView(R.id.ll_item_video_i_like)
    LinearLayout llVideoILike;
    @BindView(R.id.tv_item_video_i_like_label)
    TextView tvVideoILikeLabel;
    @BindView(R.id.tv_item_video_i_like_value)
    TextView tvVideoILikeValue;
    @BindView(R.id.ll_item_video_view)
    LinearLayout llVideoViews;
    @BindView(R.id.tv_item_video_views_label)
    TextView tvVideoViewsLabel;
    @BindView(R.id.tv_item_video_views_value)
    TextView tvVideoViewsValue;
    @BindView(R.id.ll_item_video_likes)
    LinearLayout llVideoLikes;
    @BindView(R.id.tv_item_video_likes_label)
    TextView tvVideoLikesLabel;
    @BindView(R.id.tv_item_video_likes_value)
    TextView tvVideoLikesValue;

    public ProfileItemVideoViewHolder(View itemView) {
        super(itemView);
        // This must run before any getter is used, since every field is null until bind returns.
        // ButterKnife finds this holder's _ViewBinding class and runs its constructor, which
        // throws if itemView lacks any required id.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Getters return the bound references without checks, so they give null once the binding's
     * unbind has cleared the fields.
     */
    public CardView getCardView() {
        return cardView;
    }

    public LinearLayout getLlVideoILike() {
        return llVideoILike;
    }

    public LinearLayout getLlVideoLikes() {
        return llVideoLikes;
    }

    public LinearLayout getLlVideoViews() {
        return llVideoViews;
    }

    public TextView getTvItemVideoName() {
        return tvItemVideoName;
    }

    public TextView getTvVideoILikeLabel() {
        return tvVideoILikeLabel;
    }

    public TextView getTvVideoILikeValue() {
        return tvVideoILikeValue;
    }

    public TextView getTvVideoLikesLabel() {
        return tvVideoLikesLabel;
    }

    public TextView getTvVideoLikesValue() {
        return tvVideoLikesValue;
    }

    public TextView getTvVideoViewsLabel() {
        return tvVideoViewsLabel;
    }

    public TextView getTvVideoViewsValue() {
        return tvVideoViewsValue;
    }
}
