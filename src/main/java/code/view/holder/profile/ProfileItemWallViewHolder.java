/*
 * Holds the views of one wall statistics card in a profile list, so an adapter can fill it without
 * repeated lookups. The constructor hands the inflated row to ButterKnife, which assigns every
 * @BindView field from its id. The getters return those references. Likes, reposts and comments
 * each come as a LinearLayout container with a label and a value TextView. An all-posts label
 * stands by itself.
 */
package code.view.holder.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class ProfileItemWallViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so the binding class in this package can assign and clear it.
     */
    @BindView(R.id.cv_item_wall_profile)
    CardView cardView;
    @BindView(R.id.tv_item_wall_name)
    TextView tvItemWallName;
    /**
     * Unlike the three statistics below, the all-posts label has no container or value view of its
     * own.
     */
    @BindView(R.id.tv_item_wall_all_posts_label)
    TextView tvWallAllPostsLabel;
    @BindView(R.id.ll_item_wall_likes)
    LinearLayout llWallLikes;
    @BindView(R.id.tv_item_wall_likes_label)
    TextView tvWallLikesLabel;
    @BindView(R.id.tv_item_wall_likes_value)
    TextView tvWallLikesValue;
    @BindView(R.id.ll_item_wall_reposts)
    LinearLayout llWallReposts;
    @BindView(R.id.tv_item_wall_reposts_label)
    TextView tvWallRepostsLabel;
    @BindView(R.id.tv_item_wall_reposts_value)
    TextView tvWallRepostsValue;
    @BindView(R.id.ll_item_wall_comments)
    LinearLayout llWallComments;
    @BindView(R.id.tv_item_wall_comments_label)
    TextView tvWallCommentsLabel;
    @BindView(R.id.tv_item_wall_comments_value)
    TextView tvWallCommentsValue;

    public ProfileItemWallViewHolder(View itemView) {
        super(itemView);
        // All fields are null until this returns, so getters are usable only after construction. A
        // missing id in itemView makes the binding throw here.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Each getter returns its bound view unchecked, and returns null after the binding has been
     * unbound.
     */
    public CardView getCardView() {
        return cardView;
    }

    public LinearLayout getLlWallComments() {
        return llWallComments;
    }

    public LinearLayout getLlWallLikes() {
        return llWallLikes;
    }

    public LinearLayout getLlWallReposts() {
        return llWallReposts;
    }

    public TextView getTvItemWallName() {
        return tvItemWallName;
    }

    public TextView getTvWallAllPostsLabel() {
        return tvWallAllPostsLabel;
    }

    public TextView getTvWallCommentsLabel() {
        return tvWallCommentsLabel;
    }

    public TextView getTvWallCommentsValue() {
        return tvWallCommentsValue;
    }

    public TextView getTvWallLikesLabel() {
        return tvWallLikesLabel;
    }

    public TextView getTvWallLikesValue() {
        return tvWallLikesValue;
    }

    public TextView getTvWallRepostsLabel() {
        return tvWallRepostsLabel;
    }

    public TextView getTvWallRepostsValue() {
        return tvWallRepostsValue;
    }
}
