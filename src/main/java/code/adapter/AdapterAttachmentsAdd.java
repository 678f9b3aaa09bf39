/*
 * Shows a mixed list of pending attachments and picks a photo, video or document row from the
 * runtime class of each entry, then binds it through one configure method per kind. Photo rows,
 * video rows and preview-style document rows all load their image through fillContent, which shows
 * a progress bar until the image loader reports success or failure. Each row's delete button
 * carries its adapter position as a tag. One shared click listener reads that tag and passes it to
 * the Callback. The list is the caller's own instance, so addItem, removeItem and clear change it
 * in place, and getViewModels returns that same list.
 */
package code.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.LikeObj;
import code.model.VkDoc;
import code.model.VkVideo;
import code.utils.Tools;
import code.utils.tools.ToolsImage;
import code.view.holder.VkDocAttachViewHolder;
import code.view.holder.VkPhotoAttachViewHolder;
import code.view.holder.VkVideoAttachViewHolder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AdapterAttachmentsAdd extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "AdapterAttachmentsAdd";
    private final Context context;
    /**
     * Held by reference, not copied. LikeObj entries are photos and VkVideo entries are videos;
     * any other entry is bound as a VkDoc.
     */
    private List<Object> viewModels;
    /**
     * View type codes returned by getItemViewType and switched on when creating and binding
     * holders, so the three values must stay distinct.
     */
    private final int PHOTO = 0;
    private final int VIDEO = 1;
    private final int DOC = 2;

    private Drawable placeholderDrawable;
    private Callback callback;

    public AdapterAttachmentsAdd(Context context, List<Object> viewModels, Callback callback) {
        this.context = context;
        this.viewModels = viewModels;
        this.callback = callback;
        placeholderDrawable = context.getResources().getDrawable(R.drawable.img_default_statistic);
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order, so any entry that is neither LikeObj nor VkVideo,
        // including a null entry, is classed as DOC and later cast to VkDoc.
        if (viewModels.get(position) instanceof LikeObj) {
            return PHOTO;
        } else if (viewModels.get(position) instanceof VkVideo) {
            return VIDEO;
        } else {
            return DOC;
        }
    }

    public List<Object> getViewModels() {
        return viewModels;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own view type, which RecyclerView took from getItemViewType
        // when it created the holder, so each cast matches the class built in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case PHOTO:
                configurePhotoViewHolder((VkPhotoAttachViewHolder) holder, position);
                break;
            case VIDEO:
                configureVideoViewHolder((VkVideoAttachViewHolder) holder, position);
                break;
            default:
                configureDocViewHolder((VkDocAttachViewHolder) holder, position);
                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        switch (viewType) {
            case PHOTO:
                v = inflater.inflate(R.layout.item_attachment_photo, parent, false);
                viewHolder = new VkPhotoAttachViewHolder(v);
                break;
            case VIDEO:
                v = inflater.inflate(R.layout.item_attachment_video, parent, false);
                viewHolder = new VkVideoAttachViewHolder(v);
                break;
            default: //case DOC
                v = inflater.inflate(R.layout.item_attachment_doc, parent, false);
                viewHolder = new VkDocAttachViewHolder(v);
                break;
        }
        return viewHolder;
    }

    public void addItem(Object docItem) {
        viewModels.add(docItem);
        // Announces only the appended index. For example, after adding to a list of 2 items, the
        // new item is announced at position 2 and earlier delete tags stay valid.
        notifyItemInserted(viewModels.size() - 1);
    }

    public int removeItem(int position) {
        viewModels.remove(position);
        // A full refresh rebinds every row, which rewrites the position tags of later rows. For
        // example, after removing index 1, the row that was at index 2 now reports 1.
        notifyDataSetChanged();
        // Returns the count left after the removal, which is 0 once the last attachment is gone.
        return viewModels.size();
    }

    public void clear() {
        viewModels.clear();
        notifyDataSetChanged();
    }

    private View.OnClickListener clickDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the position stored at bind time. A missing or non-Integer tag, or an
            // exception from the callback, is caught and logged so it does not escape the click
            // handler.
            try {
                int pos = (int) v.getTag();
                callback.clickDelete(pos);
            } catch (Throwable ignore) {
                Tools.logE(TAG, "ERROR!!! clickDelete()", ignore);
            }
        }
    };

    private void configurePhotoViewHolder(VkPhotoAttachViewHolder holder, int position) {
        LikeObj item = (LikeObj) viewModels.get(position);
        if (item != null) {

            fillContent(item.getBigSrc(), holder.getIvPhoto(), holder.getProgressBar());

            // Stores the adapter position for clickDelete. It stays correct only because rows are
            // rebound after each removal or clear, and appends leave earlier positions unchanged.
            holder.getIvBtnDelete().setTag(position);
            holder.getIvBtnDelete().setOnClickListener(clickDelete);
        }
    }

    private void configureVideoViewHolder(VkVideoAttachViewHolder holder, int position) {
        VkVideo item = (VkVideo) viewModels.get(position);
        if (item != null) {

            holder.getTvDuration().setText(item.getDuration());

            fillContent(item.getBigSrc(), holder.getIvVideo(), holder.getProgressBar());

            holder.getIvBtnDelete().setTag(position);
            holder.getIvBtnDelete().setOnClickListener(clickDelete);
        }
    }

    private void configureDocViewHolder(VkDocAttachViewHolder holder, int position) {
        VkDoc item = (VkDoc) viewModels.get(position);
        if (item != null) {
            // doc types 4 and 3 are shown with a preview image
            if (item.getType() == 4 || item.getType() == 3) {
                // Both containers are set on every bind because holders are reused, so a holder
                // last used for the other document style has to be switched back.
                holder.getLlDocNoPreview().setVisibility(View.GONE);
                holder.getRlDocPreview().setVisibility(View.VISIBLE);
                // The description joins the uppercased extension and the formatted size, giving
                // "PDF, " followed by the output of humanReadableByteCount for a pdf file.
                holder.getTvDescription().setText(item.getExt().toUpperCase() + ", " + Tools.humanReadableByteCount(item.getSize()));
                fillContent(item.getUrl(), holder.getIvPreview(), holder.getProgressBar());
            } else {
                holder.getLlDocNoPreview().setVisibility(View.VISIBLE);
                holder.getRlDocPreview().setVisibility(View.GONE);
                holder.getTvTitle().setText(item.getTitle());
                holder.getTvSubtitle().setText(item.getExt().toUpperCase() + ", " + Tools.humanReadableByteCount(item.getSize()));
                // A TextView scrolls marquee-style only while it is selected, so these calls let
                // long titles scroll if the layout uses marquee ellipsizing.
                holder.getTvTitle().setSelected(true);
                holder.getTvSubtitle().setSelected(true);
            }

            holder.getIvBtnDelete().setTag(position);
            holder.getIvBtnDelete().setOnClickListener(clickDelete);
        }
    }

    /**
     * Makes the spinner visible before the load starts. Each listener callback hides it, so the
     * bar disappears whether the image arrives or fails.
     */
    private void fillContent(String item, ImageView iv, ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);

        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                try {
                    progressBar.setVisibility(View.GONE);
                } catch (Throwable ignore) {
                }
                // Returning false leaves the image loader's default handling in place, such as
                // setting the result or an error drawable on the target, after the spinner is
                // hidden.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    progressBar.setVisibility(View.GONE);
                } catch (Throwable ignore) {
                }
                return false;
            }
        };

        // Images are center-cropped, skip the memory cache and load at high priority. Because the
        // memory cache is skipped, rebinding a row reloads its image instead of taking it from
        // memory.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(true)
                .priority(Priority.HIGH);

        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade();
        ToolsImage.loadImage(context, item, iv, listener, requestOptions, transitionOptions, null);
    }

    /**
     * The adapter never removes an item on a click by itself. It only passes the tapped position
     * to this callback.
     */
    public interface Callback {
        void clickDelete(int position);
    }

}
