/*
 * Holds the views of the guests card in a profile list: the card, a name text, and four label and
 * value pairs for often, average age, most of and week. ButterKnife fills all fields in the
 * constructor. The getters expose the card and the four value texts so an adapter can write the
 * figures and react to the card.
 */
package code.view.holder.profile;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class ProfileItemGuestsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fields are package-private so the binding class in this package can assign them.
     */
    @BindView(R.id.cv_item_guests_profile)
    CardView cardView;

    @BindView(R.id.tv_item_guests_name)
    TextView tvItemGuestName;

    /**
     * Each statistic uses a label view and a value view whose ids share a prefix: often, average
     * age, most of and week.
     */
    @BindView(R.id.tv_item_guests_often_label)
    TextView tvGuestOftenLabel;

    @BindView(R.id.tv_item_guests_often_value)
    TextView tvGuestOftenValue;

    @BindView(R.id.tv_item_guests_average_age_label)
    TextView tvGuestAverageAgeLabel;

    @BindView(R.id.tv_item_guests_average_age_value)
    TextView tvGuestAverageAgeValue;

    @BindView(R.id.tv_item_guests_most_of_label)
    TextView tvGuestMostOfLabel;

    @BindView(R.id.tv_item_guests_most_of_value)
    TextView tvGuestMostOfValue;

    @BindView(R.id.tv_item_guests_week_label)
    TextView tvGuestWeekLabel;

    @BindView(R.id.tv_item_guests_week_value)
    TextView tvGuestWeekValue;

    public ProfileItemGuestsViewHolder(View itemView) {
        super(itemView);
        // Binds all ten @BindView fields from itemView. If the layout lacks any of those ids, this
        // throws.
        ButterKnife.bind(this, itemView);
    }

    public CardView getCardView() {
        return cardView;
    }

    public TextView getTvGuestOftenValue() {
        return tvGuestOftenValue;
    }

    public TextView getTvGuestAverageAgeValue() {
        return tvGuestAverageAgeValue;
    }

    public TextView getTvGuestMostOfValue() {
        return tvGuestMostOfValue;
    }

    public TextView getTvGuestWeekValue() {
        return tvGuestWeekValue;
    }
}
