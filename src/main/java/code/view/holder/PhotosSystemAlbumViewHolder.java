/*
 * Holds one row of up to four photo cards, each with an image, plus a "next" icon on the fourth
 * card, in a list laid out by StaggeredGridLayoutManager. The constructor binds the views with
 * ButterKnife and then sets the row height from the list width. The height is a quarter of the
 * width left after removing five list margins. If anything inside that step throws, the error is
 * logged under TAG and swallowed. The holder still exists in that case, but its fields or height
 * may not have been set. The getters expose the bound views to the adapter.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.utils.Tools;
import code.utils.tools.Res;

public class PhotosSystemAlbumViewHolder extends RecyclerView.ViewHolder {
    /**
     * Log tag passed to Tools.logCrash when the constructor fails.
     */
    public static final String TAG = "PhotosSystemAlbumViewHolder";
    /**
     * The row container whose height the constructor resizes. Its layout params must be
     * StaggeredGridLayoutManager.LayoutParams.
     */
    @BindView(R.id.ll_main) protected LinearLayout llMain;

    @BindView(R.id.cv_main_photo_1) protected CardView cvMainPhoto_1;
    @BindView(R.id.iv_photo_1) protected ImageView ivPhoto_1;

    @BindView(R.id.cv_main_photo_2) protected CardView cvMainPhoto_2;
    @BindView(R.id.iv_photo_2) protected ImageView ivPhoto_2;

    @BindView(R.id.cv_main_photo_3) protected CardView cvMainPhoto_3;
    @BindView(R.id.iv_photo_3) protected ImageView ivPhoto_3;

    @BindView(R.id.cv_main_photo_4) protected CardView cvMainPhoto_4;
    @BindView(R.id.iv_photo_4) protected ImageView ivPhoto_4;
    /**
     * Only the fourth cell has this extra icon.
     */
    @BindView(R.id.iv_icon_next_4) protected ImageView ivIconNext_4;

    /**
     * widthRecyclerView is the list width in pixels that the row height is derived from.
     */
    public PhotosSystemAlbumViewHolder(View view, int widthRecyclerView) {
        super(view);
        try {
            ButterKnife.bind(this, view);

            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) llMain.getLayoutParams();
            // Integer division rounds down. Example: width 1080 and margin 8 give (1080 - 40) / 4
            // = 260. A width at or below five margins gives a height of zero or less.
            params.height = (widthRecyclerView - Res.getDimensionPixel(R.dimen.margins_list) * 5) / 4;
            llMain.setLayoutParams(params);
        } catch (Throwable e) {
            // Catching Throwable also covers a failed bind, a failed cast, or null layout params.
            // Construction then finishes with default state instead of crashing.
            Tools.logCrash(TAG, "ERROR!!! PhotoViewHolder()", e);
        }
    }

    public CardView getCvMainPhoto_1() {
        return cvMainPhoto_1;
    }

    public ImageView getIvPhoto_1() {
        return ivPhoto_1;
    }

    public CardView getCvMainPhoto_2() {
        return cvMainPhoto_2;
    }

    public ImageView getIvPhoto_2() {
        return ivPhoto_2;
    }

    public CardView getCvMainPhoto_3() {
        return cvMainPhoto_3;
    }

    public ImageView getIvPhoto_3() {
        return ivPhoto_3;
    }

    public CardView getCvMainPhoto_4() {
        return cvMainPhoto_4;
    }

    public ImageView getIvPhoto_4() {
        return ivPhoto_4;
    }

    public ImageView getIvIconNext_4() {
        return ivIconNext_4;
    }

    public LinearLayout getLlMain() {
        return llMain;
    }
}
