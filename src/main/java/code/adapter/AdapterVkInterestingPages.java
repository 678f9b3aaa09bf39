/*
 * Binds interesting-page view models to rows with a title and an avatar loaded through ToolsImage,
 * and passes the tapped VkInterestingPage to a Callback. It keeps its own ArrayList, filled from
 * the constructor's list, and addAllViewModels replaces that list's contents and then refreshes
 * the view. The context and corner radius are exposed to helpers in the same package through
 * static accessors.
 */
package code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.VkInterestingPage;
import code.utils.Tools;
import code.utils.tools.ToolsImage;
import code.view.holder.VkInterestingPagesItemViewHolder;
import code.view.model.VkInterestingPageItemViewModel;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AdapterVkInterestingPages <T extends VkInterestingPageItemViewModel> extends RecyclerView.Adapter<VkInterestingPagesItemViewHolder> {

    public static final String TAG = "AdapterVkDocs";

    /**
     * Owned by the adapter: created here and never reassigned, so later changes to the caller's
     * list do not reach it.
     */
    private List<T> viewModels = new ArrayList<>();
    private final Context context;
    private Callback callback;
    private float radius = 0f;

    /**
     * Reads the page stored as the row's tag and passes it on only when both the tag and the
     * callback are present. Failures are logged through Tools.logCrash.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        public void onClick(View view) {
            try {
                VkInterestingPage item = (VkInterestingPage) view.getTag();
                if (item != null && callback != null) {
                    callback.clickOnPage(item);
                }
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! click()", e);
            }
        }
    };

    public interface Callback {
        void clickOnPage(VkInterestingPage item);
    }

    public AdapterVkInterestingPages(Context context, List<T> listItems, Callback callback) {
        this.context = context;
        // Copies the items rather than keeping the caller's list; passing a null list makes
        // ArrayList.addAll throw.
        this.viewModels.addAll(listItems);
        this.callback = callback;
        // Uses the guests corner dimension. The int cast drops any fraction of a pixel, so 8.5 px
        // becomes 8.0.
        this.radius = (int) context.getResources().getDimension(R.dimen.corner_radius_card_view_item_guests);
    }

    static Context getContext(AdapterVkInterestingPages adapter) {
        return adapter.context;
    }

    static float getRadius(AdapterVkInterestingPages adapter) {
        return adapter.radius;
    }

    /**
     * Replaces the contents of the adapter's own list and rebinds every row. Always returns true.
     */
    public boolean addAllViewModels(List<T> all) {
        viewModels.clear();
        viewModels.addAll(all);
        notifyDataSetChanged();
        return true;
    }

    /**
     * Empties the list without notifying and returns this so calls can be chained.
     */
    public AdapterVkInterestingPages clearListItems() {
        viewModels.clear(); return this;
    }

    @Override
    public VkInterestingPagesItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new VkInterestingPagesItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VkInterestingPagesItemViewHolder holder, int position) {
        try {
            VkInterestingPageItemViewModel data = viewModels.get(position);
            holder.getTvTitle().setText(data.getTitle());

            // nav
            holder.getFlItem().setOnClickListener(click);
            // The tag is what the click listener hands to the callback, so it is reset on each
            // bind for the recycled row.
            holder.getFlItem().setTag(data.getItem());

            DrawableTransitionOptions factory = new DrawableTransitionOptions().crossFade();

            // Only center crop, skipping the memory cache and high priority are set; no
            // placeholder or error drawable is given for avatars.
            RequestOptions options = new RequestOptions().centerCrop().skipMemoryCache(true).priority(Priority.HIGH);

            ToolsImage.loadImage(context, data.getPhotoUrl(), holder.getIvAvatar(),
                    null, options, factory, null);
        } catch (Throwable ignore) {
            // do nothing
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields 0.
        if (viewModels != null && viewModels.size() != 0) {
            return viewModels.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use one layout, whose id doubles as the view type inflated in
        // onCreateViewHolder.
        return R.layout.item_vk_interesting_page;
    }

}
