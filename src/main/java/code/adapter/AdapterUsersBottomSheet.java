/*
 * Shows ShareEntity rows in a bottom sheet. A row is highlighted when the entity is contained in a
 * second, selected list. Both lists are held by reference, and the two add methods refill them in
 * place and then notify. A row click only passes the position to Callback, so a change in
 * selection appears only after the caller updates the selected list through addAllViewModels.
 */
package code.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.model.parceler.entity.remoteKtx.ShareEntity;
import code.utils.Tools;
import code.utils.tools.ToolsImage;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AdapterUsersBottomSheet extends RecyclerView.Adapter<AdapterUsersBottomSheet.UserViewHolder> {

    public static final String TAG = "AdapterUsersBottomSheet";

    private static final int LAYOUT = R.layout.list_item_user_bottom_sheet;

    private final Context context;
    private Callback callback;
    /**
     * Kept as the raw float dimension, without the int truncation used by the other adapters.
     */
    private float radius;
    /**
     * Loaded once and used as both the placeholder and the error image for every row.
     */
    private Drawable placeholder;

    private View.OnClickListener clickOpenUser = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                // Position comes from the tag set in onBindViewHolder; a missing tag or a cast
                // failure is swallowed.
                int position = ((int) view.getTag());
                if (callback != null) {
                    callback.clickAdapterUser(position);
                }
            } catch (Throwable t) {
            }
        }
    };


    // Model
    private List<ShareEntity> viewModels;
    private List<ShareEntity> selectedViewModels;

    public AdapterUsersBottomSheet(Context context, List<ShareEntity> viewModels, List<ShareEntity> selectedViewModels, Callback callback) {
        this.context = context;
        this.viewModels = viewModels;
        this.selectedViewModels = selectedViewModels;
        this.callback = callback;
        this.radius = context.getResources().getDimension(R.dimen.corner_radius_main);
        this.placeholder = context.getResources().getDrawable(R.drawable.img_default_statistic);
    }

    /**
     * Both held lists are cleared before copying, so the arguments must be different list objects
     * from the held ones; otherwise they would be emptied before addAll reads them.
     */
    public void addAllViewModels(List<ShareEntity> viewModels, List<ShareEntity> selectedViewModels) {
        this.viewModels.clear();
        this.selectedViewModels.clear();
        this.viewModels.addAll(viewModels);
        this.selectedViewModels.addAll(selectedViewModels);
        notifyDataSetChanged();
    }

    /**
     * Replaces only the items, leaving the selected list untouched, so selection carries over to
     * entities that are still equal.
     */
    public void changeAllViewModels(List<ShareEntity> viewModels) {
        this.viewModels.clear();
        this.viewModels.addAll(viewModels);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, int position) {
        try {
            // contains uses ShareEntity.equals, so selection follows equal entities rather than
            // positions.
            boolean isSelected = selectedViewModels.contains(viewModels.get(position));
            final ShareEntity model = viewModels.get(position);
            RequestOptions optionsOld = new RequestOptions()
                    .centerCrop()
                    .placeholder(placeholder)
                    .error(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            BitmapImageViewTarget simpleTargetOld = new BitmapImageViewTarget(holder.getIvAvatar()) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Rounding is delegated to Tools.setRoundImage with the main corner radius
                    // instead of the default bitmap display.
                    Tools.setRoundImage(holder.getIvAvatar(), resource, radius);
                }
            };
            ToolsImage.loadImage(context, model.getAvatar(), simpleTargetOld, optionsOld);

            holder.getTvName().setText(model.getName());
            // Both branches set the checkmark, background and text colour, so a recycled holder
            // never keeps another row's highlight.
            if (isSelected) {
                holder.getIvSelected().setVisibility(View.VISIBLE);
                holder.getRlMain().setBackgroundResource(R.color.colorPrimary);
                holder.getTvName().setTextColor(ContextCompat.getColor(context, R.color.btn_vk));
            } else {
                holder.getIvSelected().setVisibility(View.GONE);
                holder.getRlMain().setBackgroundResource(android.R.color.transparent);
                holder.getTvName().setTextColor(ContextCompat.getColor(context, R.color.text_dark));
            }

            // The position is written on each bind so the shared listener reports the current row.
            holder.getRlMain().setTag(position);
            holder.getRlMain().setOnClickListener(clickOpenUser);
        } catch (Throwable t) {
        }
    }


    @Override
    public UserViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(LAYOUT, parent, false);
        return new UserViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    public interface Callback {
        void clickAdapterUser(int position);
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_bottom_sheet)
        protected RelativeLayout rlMain;

        @BindView(R.id.iv_selected)
        protected ImageView ivSelected;

        @BindView(R.id.iv_icon_bottom_sheet)
        protected ImageView ivAvatar;

        @BindView(R.id.tv_title_bottom_sheet)
        protected TextView tvName;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public ImageView getIvAvatar() {
            return ivAvatar;
        }

        public ImageView getIvSelected() {
            return ivSelected;
        }

        public RelativeLayout getRlMain() {
            return rlMain;
        }

        public TextView getTvName() {
            return tvName;
        }
    }


}
