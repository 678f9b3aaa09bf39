/*
 * Holds the views of the friends card in a profile list: the card, a name text, and three label
 * and value pairs for all, man and woman. ButterKnife fills every field in the constructor. The
 * getters expose the card and the three value texts so an adapter can write the counts and handle
 * the card.
 */
package code.view.holder.profile;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class ProfileItemFriendsViewHolder extends RecyclerView.ViewHolder {
    /**
     * The fields are package-private so the binding class in this package can assign them.
     */
    @BindView(R.id.cv_item_friends_profile)
    CardView cardView;

    @BindView(R.id.tv_item_friends_name)
    TextView tvItemFriensName;

    /**
     * The labels and values come in pairs, each sharing a prefix in its id: all, man and woman.
     */
    @BindView(R.id.tv_item_friends_all_label)
    TextView tvFriendsAllLabel;

    @BindView(R.id.tv_item_friends_all_value)
    TextView tvFriendsAllValue;

    @BindView(R.id.tv_item_friends_man_label)
    TextView tvFriendsManLabel;

    @BindView(R.id.tv_item_friends_man_value)
    TextView tvFriendsManValue;

    @BindView(R.id.tv_item_friends_woman_label)
    TextView tvFriendsWomanLabel;

    @BindView(R.id.tv_item_friends_woman_value)
    TextView tvFriendsWomanValue;

    public ProfileItemFriendsViewHolder(View itemView) {
        super(itemView);
        // Binds all eight @BindView fields from itemView. Any id missing from the layout makes
        // this throw.
        ButterKnife.bind(this, itemView);
    }

    public CardView getCardView() {
        return cardView;
    }

    public TextView getTvFriendsAllValue() {
        return tvFriendsAllValue;
    }

    public TextView getTvFriendsManValue() {
        return tvFriendsManValue;
    }

    public TextView getTvFriendsWomanValue() {
        return tvFriendsWomanValue;
    }
}
