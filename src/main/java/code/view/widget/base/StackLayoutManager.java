/*
 * A RecyclerView layout manager that only supplies default layout params, returning null.
 */
package code.view.widget.base;

import androidx.recyclerview.widget.RecyclerView;

public class StackLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }
}
