/*
 * Finds the container, icon, title and subtitle views of one numbered attachment slot that has no
 * preview, and returns them through getters. The slot is chosen by the position passed in, which
 * is appended to each resource name before its id is looked up. Lookup happens only in the
 * constructor.
 */
package code.view.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import code.utils.Tools;

public class AttachmentWithoutPreviewViewHolder {

    private ImageView ivIcon;
    private RelativeLayout rlMain;
    private TextView tvTitle;
    private TextView tvSubTitle;

    public static final String TAG = "AttachmentWithoutPreviewViewHolder";

    /**
     * Example: position 0 resolves rl_attachment_without_preview_0,
     * iv_icon_attachment_without_preview_0 and the two text ids ending in _0. A name with no
     * resource makes getIdentifier return 0.
     */
    public AttachmentWithoutPreviewViewHolder(Context context, View itemView, int position) {
        try {
            Resources res = context.getResources();
            String strPosition = String.valueOf(position);
            String packageName = context.getPackageName();

            // view ids are resolved by name, suffixed with the item position
            rlMain = itemView.findViewById(res.getIdentifier("rl_attachment_without_preview_" + strPosition, "id", packageName));
            ivIcon = itemView.findViewById(res.getIdentifier("iv_icon_attachment_without_preview_" + strPosition, "id", packageName));
            tvTitle = itemView.findViewById(res.getIdentifier("tv_title_attachment_without_preview_" + strPosition, "id", packageName));
            tvSubTitle = itemView.findViewById(res.getIdentifier("tv_subtitle_attachment_without_preview_" + strPosition, "id", packageName));
        } catch (Throwable ex) {
            // A failure is only logged, so the holder still exists and any field assigned after
            // the failing step stays null.
            Tools.logCrash(TAG, "ERROR!!! AttachmentWithoutPreviewViewHolder()", ex);
        }
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public RelativeLayout getRlMain() {
        return rlMain;
    }

    public TextView getTvSubTitle() {
        return tvSubTitle;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

}
