/*
 * Binds confession items to rows of one layout, each showing a subtitle and an answer. An open
 * item also shows the sender's avatar and name; an item that is not open shows a closed overlay
 * and a generic unknown-name label instead. Every clickable view is tagged with its item and
 * position under two id keys, so two shared listeners can report taps to the
 * AdapterFeelingClickListener. The list passed in is the one the adapter keeps and refills.
 */
package code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.confessionItem.ConfessionItem;
import code.utils.tools.ToolsImage;
import code.view.holder.FeelingItemViewHolder;
import code.view.model.FeelingItemViewModel;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AdapterFeeling<T extends FeelingItemViewModel>
        extends RecyclerView.Adapter<FeelingItemViewHolder> {

    public static final String TAG = "AdapterFeeling";

    private final Context context;
    private List<FeelingItemViewModel> viewModels;
    private float radius = 0;
    private AdapterFeelingClickListener listener;

    public AdapterFeeling(Context context,
                          List<FeelingItemViewModel> viewModels,
                          AdapterFeelingClickListener listener) {
        this.context = context;
        this.viewModels = viewModels;
        // Stored truncated to whole pixels; FeelingAvatarTarget reads it through getRadius.
        radius = (int) context.getResources().getDimension(R.dimen.corner_radius_card_view_item_guests);
        this.listener = listener;
    }

    // Accessors used by FeelingAvatarTarget
    static Context getContext(AdapterFeeling adapter) {
        return adapter.context;
    }

    static float getRadius(AdapterFeeling adapter) {
        return adapter.radius;
    }

    /**
     * Refills the existing list in place instead of replacing it, so any other holder of that list
     * sees the new contents; no notify call is made here.
     */
    public void addAllViewModelsList(List<FeelingItemViewModel> models) {
        viewModels.clear();
        viewModels.addAll(models);
    }

    /**
     * Both callbacks receive the tagged item and its position at bind time.
     */
    public interface AdapterFeelingClickListener {
        void clickAdapterOpenUser(ConfessionItem item, int position);
        void clickAdapterBtnOpen(ConfessionItem item, int position);
    }

    @Override
    public FeelingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(viewType, parent, false);
        return new FeelingItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeelingItemViewHolder holder, int position) {
        ConfessionItem item = viewModels.get(position).getItem();

        // Skipping Glide's memory cache means each bind loads the image again instead of reusing a
        // decoded copy held in memory.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(true)
                .priority(Priority.HIGH);
        DrawableTransitionOptions crossFadeFactory = new DrawableTransitionOptions().crossFade();
        // Items that are not open pass an empty string in place of the avatar URL, so the sender's
        // picture is never handed on for them.
        ToolsImage.loadImage(context
                , item.isOpen() ? item.getAvatarUrl() : ""
                , holder.getIvItemAvatar()
                , null
                , options
                , crossFadeFactory
                , null);

        // The open state drives three views together: for open items the overlay and unknown icon
        // hide, and for closed ones the name falls back to the unknown label. Setting all three in
        // both states keeps recycled rows consistent.
        holder.getRlStatusClose().setVisibility(item.isOpen() ? View.GONE : View.VISIBLE);
        holder.getIvAvatarUnknown().setVisibility(item.isOpen() ? View.GONE : View.VISIBLE);
        holder.getTvItemName().setText(item.isOpen() ? item.getName() : context.getResources().getString(R.string.label_unknown_name));
        holder.getTvItemSubtitle().setText(item.getSubTitle());
        holder.getTvItemAnswer().setText(item.getAnswer());

        holder.getRlName().setOnClickListener(clickOpenUser);
        holder.getCvAvatar().setOnClickListener(clickOpenUser);
        // Two keyed tags per view let a single listener recover both the item and its position;
        // row 3, for example, tags its item and the integer 3.
        holder.getRlName().setTag(R.id.TAG_CONFESSION_ITEM, item);
        holder.getRlName().setTag(R.id.TAG_CONFESSION_ITEM_POSITION, position);
        holder.getCvAvatar().setTag(R.id.TAG_CONFESSION_ITEM, item);
        holder.getCvAvatar().setTag(R.id.TAG_CONFESSION_ITEM_POSITION, position);

        // Taps on the answer text go to clickBtnOpen rather than to the open-user handler.
        holder.getTvItemAnswer().setOnClickListener(clickBtnOpen);
        holder.getTvItemAnswer().setTag(R.id.TAG_CONFESSION_ITEM, item);
        holder.getTvItemAnswer().setTag(R.id.TAG_CONFESSION_ITEM_POSITION, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type and is inflated directly in onCreateViewHolder.
        return R.layout.item_feeling_list;
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    private View.OnClickListener clickOpenUser = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The casts rely on onBindViewHolder having set both keyed tags on the tapped view.
            listener.clickAdapterOpenUser((ConfessionItem) v.getTag(R.id.TAG_CONFESSION_ITEM), (int) v.getTag(R.id.TAG_CONFESSION_ITEM_POSITION));
        }
    };

    private View.OnClickListener clickBtnOpen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.clickAdapterBtnOpen((ConfessionItem) v.getTag(R.id.TAG_CONFESSION_ITEM), (int) v.getTag(R.id.TAG_CONFESSION_ITEM_POSITION));
        }
    };
}
