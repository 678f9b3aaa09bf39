package code.view.stickyIndex.model;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Receives each scroll event; the publisher's int deltas arrive as floats.
 */
public interface Subscriber {
    /**
     * compute the sticky index layout position
     * @param rv recycler scrolled
     * @param dw horizontal scroll
     * @param dx vertical scroll
     */
    void update(RecyclerView rv, float dw, float dx);
}
