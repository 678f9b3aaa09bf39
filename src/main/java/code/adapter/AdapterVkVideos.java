/*
 * Binds video view models to cards with a preview image, blurred when ToolsVk denies adult
 * content, plus a private icon, an optional duration, a title and a subtitle. The tapped VkVideo
 * is passed to an AdapterVkVideoClickListener. The list from the constructor is held by reference
 * and is appended to or replaced by addAllViewModelsList, which makes no notify call.
 */
package code.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.VkVideo;
import code.utils.tools.ToolsImage;
import code.utils.tools.ToolsVk;
import code.view.holder.vk.VkVideoItemViewHolder;
import code.view.model.VkVideoItemViewModel;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AdapterVkVideos<T extends VkVideoItemViewModel> extends RecyclerView.Adapter<VkVideoItemViewHolder> {

    public static final String TAG = "AdapterVkVideos";

    private List<VkVideoItemViewModel> viewModels;
    private final Context context;
    private AdapterVkVideoClickListener listener;

    /**
     * Corner radius in pixels, with the fraction dropped when read in the constructor.
     */
    private float radius = 0f;

    private Drawable placeholderDrawable;

    /**
     * Takes the VkVideo that onBindViewHolder set as the card's tag.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        public void onClick(View view) {
            listener.clickAdapterVkVideo((VkVideo) view.getTag());
        }
    };

    public AdapterVkVideos(Context context, List<VkVideoItemViewModel> listItems, AdapterVkVideoClickListener listener) {
        this.context = context;
        this.viewModels = listItems;
        this.radius = (int) (context.getResources().getDimension(R.dimen.corner_radius_card_view_item_vk_albums)); // px
        this.listener = listener;
        // Loaded once and reused as both the placeholder and the error image for every preview
        // request.
        placeholderDrawable = context.getResources().getDrawable(R.drawable.img_default_statistic);
    }

    /**
     * isRecreated true replaces the list's contents and false appends. For example, 10 videos plus
     * 10 more give 20, or 10 when recreating. The caller's list changes as well, since it is the
     * same object.
     */
    public void addAllViewModelsList(List<VkVideoItemViewModel> data, boolean isRecreated) {
        if (isRecreated) {
            viewModels.clear();
        }
        viewModels.addAll(data);
    }

    @Override
    public VkVideoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new VkVideoItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VkVideoItemViewHolder holder, int position) {
        VkVideo item = viewModels.get(position).getVideoItem();

        DrawableTransitionOptions factory = new DrawableTransitionOptions().crossFade();

        // Center crop, the shared placeholder and error image, no memory cache and high priority,
        // built on each bind.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(this.placeholderDrawable)
                .error(this.placeholderDrawable)
                .skipMemoryCache(true)
                .priority(Priority.HIGH);
        if (ToolsVk.isAccessDeniedToAdultContent(item.getIsAdultContent())) {
            options.transform(ToolsImage.getBlurTransformation(context));
        }

        // Loads the big preview image rather than a thumbnail.
        ToolsImage.loadImage(context, item.getBigSrc(),
                holder.getIvItemVideo(),
                null,
                options,
                factory,
                null);

        // The private icon follows each video's own flag and is set on every bind.
        holder.getIvIconPrivate().setVisibility(item.isPublic() ? View.GONE : View.VISIBLE);

        // Both branches set the text and the visibility because holders are recycled; without the
        // else branch, a video with no duration would show the previous video's duration.
        if (item.getDuration() != null) {
            holder.getTvDurationVideo().setText(item.getDuration());
            holder.getTvDurationVideo().setVisibility(View.VISIBLE);
        } else {
            holder.getTvDurationVideo().setText("");
            holder.getTvDurationVideo().setVisibility(View.GONE);
        }
        holder.getTvTitleVideo().setText(item.getTitle());
        holder.getTvSubTitleVideo().setText(item.getSubTitle());
        // The listener and tag are reset on each bind, so a click reports the video now shown.
        holder.getCardView().setOnClickListener(click);
        holder.getCardView().setTag(item);
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_vk_video;
    }

    public interface AdapterVkVideoClickListener {
        void clickAdapterVkVideo(VkVideo item);
    }

}
