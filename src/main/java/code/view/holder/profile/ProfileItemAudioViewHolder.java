/*
 * Holds the views of the audio card in a profile list: the card itself, a name text, a row with a
 * label and value pair, and a duration label. The constructor fills the annotated fields through
 * ButterKnife. The getters return those views so the adapter can set texts and react to the card.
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

public class ProfileItemAudioViewHolder extends RecyclerView.ViewHolder {
    /**
     * All fields are package-private so the binding class in this package can assign them.
     */
    @BindView(R.id.cv_item_audio_profile)
    CardView cardView;

    @BindView(R.id.tv_item_audio_name)
    TextView tvItemAudioName;

    /**
     * This is the row container that holds the all label and the all value.
     */
    @BindView(R.id.ll_item_audio_all)
    LinearLayout llAudioAll;

    @BindView(R.id.tv_item_audio_all_label)
    TextView tvAudioAllLabel;

    @BindView(R.id.tv_item_audio_all_value)
    TextView tvAudioAllValue;

    @BindView(R.id.tv_item_audio_duration_label)
    TextView tvAudioDurationLabel;

    public ProfileItemAudioViewHolder(View itemView) {
        super(itemView);
        // Fills all six @BindView fields from itemView. A layout missing any of these ids makes
        // this throw.
        ButterKnife.bind(this, itemView);
    }

    public CardView getCardView() {
        return cardView;
    }

    public LinearLayout getLlAudioAll() {
        return llAudioAll;
    }

    public TextView getTvAudioAllLabel() {
        return tvAudioAllLabel;
    }

    public TextView getTvAudioAllValue() {
        return tvAudioAllValue;
    }

    public TextView getTvAudioDurationLabel() {
        return tvAudioDurationLabel;
    }

    public TextView getTvItemAudioName() {
        return tvItemAudioName;
    }
}
