/*
 * Holds the card and the name text of the statistics item in a profile list. ButterKnife fills
 * both fields in the constructor, and the card is exposed through its getter.
 */
package code.view.holder.profile;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class ProfileItemStatisticsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.cv_item_statistics_profile)
    CardView cardView;

    @BindView(R.id.tv_item_statistics_name)
    TextView tvItemStatisticsName;

    public ProfileItemStatisticsViewHolder(View itemView) {
        super(itemView);
        // Throws if itemView lacks either bound id.
        ButterKnife.bind(this, itemView);
    }

    public CardView getCardView() {
        return cardView;
    }
}
