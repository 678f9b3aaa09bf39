/*
 * Holds the single root layout of a loading row, bound by ButterKnife so adapter code can reach it
 * through getRlMain.
 */
package code.view.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class LoadingItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rl_main_item_loading)
    RelativeLayout rlMain;

    public LoadingItemViewHolder(View view) {
        super(view);
        // Fills rlMain from the item view. The getter returns null until this has run.
        ButterKnife.bind(this, view);
    }

    public RelativeLayout getRlMain() {
        return rlMain;
    }
}
