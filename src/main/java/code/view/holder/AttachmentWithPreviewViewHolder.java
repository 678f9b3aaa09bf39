/*
 * Finds the preview container, image, video icon and caption views of one numbered slot inside an
 * item view and returns them through getters. The slot is chosen by position, because each view id
 * is looked up by a name ending in that number. All lookups run once in the constructor, and
 * nothing refreshes them later.
 */
package code.view.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import code.utils.Tools;

public class AttachmentWithPreviewViewHolder {

    private RelativeLayout rlPreview;
    private ImageView ivImage;
    private ImageView ivVideo;
    private TextView tvCaption;

    public static final String TAG = "AttachmentWithPreviewViewHolder";

    /**
     * Example: position 2 looks up rl_preview_item_2, iv_item_2, iv_video_icon_item_2 and
     * tv_caption_item_2 in the app's own package. getIdentifier returns 0 for a name that has no
     * resource.
     */
    public AttachmentWithPreviewViewHolder(Context context, View itemView, int position) {
        try {
            Resources res = context.getResources();
            String strPosition = String.valueOf(position);
            String packageName = context.getPackageName();

            // view ids are resolved by name, suffixed with the item position
            rlPreview = itemView.findViewById(res.getIdentifier("rl_preview_item_" + strPosition, "id", packageName));
            ivImage = itemView.findViewById(res.getIdentifier("iv_item_" + strPosition, "id", packageName));
            ivVideo = itemView.findViewById(res.getIdentifier("iv_video_icon_item_" + strPosition, "id", packageName));
            tvCaption = itemView.findViewById(res.getIdentifier("tv_caption_item_" + strPosition, "id", packageName));
        } catch (Throwable ex) {
            // Any throwable, for example from a null context, is logged and not rethrown, so
            // fields not yet assigned stay null and getters can return null.
            Tools.logCrash(TAG, "ERROR!!! AttachmentWithPreviewViewHolder()", ex);
        }
    }

    public ImageView getIvImage() {
        return ivImage;
    }

    public ImageView getIvVideo() {
        return ivVideo;
    }

    public RelativeLayout getRlPreview() {
        return rlPreview;
    }

    public TextView getTvCaption() {
        return tvCaption;
    }

}
