/*
 * Shows country titles and passes each tapped row's UserProfileCountryAndCity to the Callback.
 * Through TextGetter it also supplies first letters to a sticky index. The adapter keeps its own
 * copy of the list. changeAllViewModels replaces that copy wholesale and, through hasIndex,
 * decides whether rows leave room for the index strip.
 */
package code.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.response.user.UserProfileCountryAndCity;
import code.utils.tools.Res;
import code.view.stickyIndex.layout.TextGetter;

import java.util.ArrayList;
import java.util.List;

/** Adapter для отображения списка стран в UserProfile*/

public class AdapterCountriesList extends RecyclerView.Adapter<AdapterCountriesList.CountryViewHolder> implements TextGetter {
    public static final String TAG = "AdapterCountriesList";
    private List<UserProfileCountryAndCity> viewModels;
    private Callback callback;
    private boolean hasIndex = true;


    public AdapterCountriesList(List<UserProfileCountryAndCity> itemList, Callback callback) {
        // Copies the entries into a private list, so later changes to the caller's list do not
        // reach the adapter.
        viewModels = new ArrayList<>();
        viewModels.clear();
        viewModels.addAll(itemList);
        this.callback = callback;
    }

    public void changeAllViewModels(List<UserProfileCountryAndCity> itemList, boolean hasIndex) {
        this.hasIndex = hasIndex;
        viewModels.clear();
        viewModels.addAll(itemList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    @Override
    public String getTextFromAdapter(int position) {
        // The index letter is the uppercased first character of the title, so "france" gives "F".
        // Every title must be non-empty for this to work.
        return String.valueOf(viewModels.get(position).getTitle().charAt(0)).toUpperCase();
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, final int position) {
        try {
            // Left padding in dp is 20 by default and 80 when more than 20 countries are shown and
            // the index is enabled. For example, 21 entries with hasIndex give 80 dp, while 20
            // entries give 20 dp. It is set on every bind because holders are reused.
            int leftPad = 20;
            if (viewModels.size() > 20 && hasIndex) {
                leftPad = 80;
            }
            holder.text.setPadding(Res.dpToPx(leftPad), holder.text.getPaddingTop(), holder.text.getPaddingRight(), holder.text.getPaddingBottom());

            holder.text.setText(viewModels.get(position).getTitle());
            holder.text.setOnClickListener(click);
            // The whole model is stored as the tag, and the click listener hands it on unchanged.
            holder.text.setTag(viewModels.get(position));
        } catch (Throwable ignore) {
        }
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView
                = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_country_user_profile, parent, false);
        return new CountryViewHolder(itemView);
    }

    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        protected TextView text;

        public CountryViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_item_text);
        }
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // If the tag or the callback is missing, the click does nothing, and any exception is
            // swallowed.
            try {
                UserProfileCountryAndCity country = (UserProfileCountryAndCity) view.getTag();
                if (country != null && callback != null) {
                    callback.selectCountry(country);
                }
            } catch (Throwable ignore) {
            }
        }
    };


    public interface Callback {
        void selectCountry(UserProfileCountryAndCity country);
    }

}
