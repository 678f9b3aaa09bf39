/*
 * Displays confession items as rows: each row gets a rounded avatar, name, subtitle and answer
 * text, and a layout for either the open or the closed state. Row clicks go through two shared
 * listeners. Each reads the ConfessionItem, and for the button the position too, back from view
 * tags written during binding, and passes them to AdapterRecognitionClickListener. The list given
 * to the constructor is kept by reference. addAllViewModelsList refills that list in place without
 * notifying the RecyclerView, so a refresh has to be triggered separately.
 */
package code.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.confessionItem.ConfessionItem;
import code.utils.tools.ToolsImage;
import code.view.holder.RecognitionItemViewHolder;
import code.view.model.RecognitionItemViewModel;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

public class AdapterRecognition<T extends RecognitionItemViewModel> extends RecyclerView.Adapter<RecognitionItemViewHolder> {

    public static final String TAG = "AdapterRecognition";

    // Model
    private List<RecognitionItemViewModel> viewModels;

    private final Context context;

    private AdapterRecognitionClickListener listener;

    private float radius;

    private View.OnClickListener clickOpenUser = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
                    // Reads the default (unkeyed) tag, which binding sets to the model on
                    // rlStatus, llName and flAvatar. The listener field must be non-null here,
                    // since nothing guards the call.
                    listener.clickAdapterOpenUser((ConfessionItem) view.getTag());
        }
    };

    private View.OnClickListener clickBtnOpen = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
                    // Reads the two keyed tags, which binding writes only on rlStatus and
                    // llBtnOpen. The position is unboxed from Integer, so a view without that tag
                    // would throw.
                    listener.clickAdapterBtnOpen((ConfessionItem) view.getTag(R.id.TAG_CONFESSION_ITEM),
                            (Integer) view.getTag(R.id.TAG_CONFESSION_ITEM_POSITION));
        }
    };

    public AdapterRecognition(Context context,
                                          List<RecognitionItemViewModel> viewModels,
                                          AdapterRecognitionClickListener listener) {
        this.radius = 0;
        this.context = context;
        this.viewModels = viewModels;
        // getDimension returns pixels as a float, and the int cast truncates them: for example 8.6
        // px becomes 8, which is then stored back as 8.0f.
        this.radius = (int) context.getResources().getDimension(R.dimen.corner_radius_card_view_item_guests);
        this.listener = listener;
    }

    /**
     * Clears and refills the list held since construction, so the caller's original list changes
     * too. The result is always true, and no notify call is made.
     */
    public boolean addAllViewModelsList(List<RecognitionItemViewModel> viewModels) {
        this.viewModels.clear();
        this.viewModels.addAll(viewModels);

        return true;
    }

    @Override
    public void onBindViewHolder(final RecognitionItemViewHolder holder, int position) {

            final ConfessionItem model = viewModels.get(position).getItem();
            // With skipMemoryCache(true) each bind reloads the avatar instead of reusing a decoded
            // bitmap from memory; the default avatar covers both loading and failure.
            RequestOptions optionsOld = new RequestOptions()
                    .centerCrop()
                    .error(R.drawable.default_avatar)
                    .placeholder(R.drawable.default_avatar)
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH);
            // Overriding setResource lets the loaded bitmap be wrapped in a RoundedBitmapDrawable
            // using the card corner radius rather than shown square. Corner-overlap prevention on
            // the card is turned off at that point.
            BitmapImageViewTarget simpleTargetOld = new BitmapImageViewTarget(holder.getIvItemAvatar()) {
                @Override
                protected void setResource(Bitmap resource) {
                    holder.getCardView().setPreventCornerOverlap(false);
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(),
                                    resource);
                    circularBitmapDrawable.setCornerRadius(radius);
                    holder.getIvItemAvatar().setImageDrawable(circularBitmapDrawable);
                }
            };
            ToolsImage.loadImage(context, model.getAvatarUrl(), simpleTargetOld, optionsOld);

            holder.getTvItemName().setText(model.getName());
            holder.getTvItemSubtitle().setText(model.getSubTitle());
            holder.getTvItemAnswer().setText(model.getAnswer());

            // Both branches set all four views because holders are recycled; otherwise a row last
            // bound as open would keep its open-state visibility.
            if (model.isOpen()) {
                holder.getTvItemAnswer().setVisibility(View.VISIBLE);
                holder.getIvStatusOpen().setVisibility(View.VISIBLE);
                holder.getRlStatusClose().setVisibility(View.GONE);
                holder.getLlBtnOpen().setVisibility(View.GONE);
            } else {
                holder.getTvItemAnswer().setVisibility(View.GONE);
                holder.getIvStatusOpen().setVisibility(View.GONE);
                holder.getRlStatusClose().setVisibility(View.VISIBLE);
                holder.getLlBtnOpen().setVisibility(View.VISIBLE);
            }
            // rlStatus opens the user when the item is open and acts as the open button when it is
            // closed. It carries both the keyed tags and the default tag, so either listener can
            // read it.
            holder.getRlStatus().setOnClickListener(model.isOpen() ? clickOpenUser : clickBtnOpen);
            holder.getLlName().setOnClickListener(clickOpenUser);
            holder.getFlAvatar().setOnClickListener(clickOpenUser);
            holder.getLlBtnOpen().setOnClickListener(clickBtnOpen);

            // Tags are rewritten on every bind so a recycled view reports the current item. The
            // stored position is the one at bind time.
            holder.getRlStatus().setTag(R.id.TAG_CONFESSION_ITEM, model);
            holder.getRlStatus().setTag(R.id.TAG_CONFESSION_ITEM_POSITION, position);
            holder.getLlBtnOpen().setTag(R.id.TAG_CONFESSION_ITEM, model);
            holder.getLlBtnOpen().setTag(R.id.TAG_CONFESSION_ITEM_POSITION, position);
            holder.getRlStatus().setTag(model);
            holder.getLlName().setTag(model);
            holder.getFlAvatar().setTag(model);
    }


    @Override
    public RecognitionItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        return new RecognitionItemViewHolder(v);
    }

    /**
     * Returns the layout resource id as the view type, and onCreateViewHolder inflates that id
     * directly, so every row uses the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_recognition_list;
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    public interface AdapterRecognitionClickListener {
        void clickAdapterOpenUser(ConfessionItem item);
        void clickAdapterBtnOpen(ConfessionItem item, int position);
    }

}
