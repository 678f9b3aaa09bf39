package code.view.stickyIndex.model;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Source of scroll events; implementations pass each scroll on to all registered Subscribers.
 */
public interface Publisher {

    /**
     * adds a new Subscribers to notify
     * @param o observer added
     */
    void register(Subscriber o);

    /**
     *
     * removes a subscriber
     * @param o observer removed
     */
    void unregister(Subscriber o);


    /**
     * called every time a scrolling event on the RecyclerView occurs.
     *
     * @param recyclerView scrolled
     * @param dx horizontal scroll
     * @param dy vertical scroll
     */
    void notifySubscribers(RecyclerView recyclerView, int dx, int dy);
}
