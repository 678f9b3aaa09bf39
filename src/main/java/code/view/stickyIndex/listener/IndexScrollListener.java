/*
 * Passes RecyclerView scroll events on to subscribers. Once setOnScrollListener attaches this
 * object, each onScrolled call forwards the view and its dx and dy to every registered subscriber,
 * in the order they registered. The subscriber list is the only state.
 */
package code.view.stickyIndex.listener;

import androidx.recyclerview.widget.RecyclerView;

import code.view.stickyIndex.model.Publisher;
import code.view.stickyIndex.model.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class IndexScrollListener extends RecyclerView.OnScrollListener implements Publisher {
    private List<Subscriber> subscribers;

    public IndexScrollListener() {
        this.subscribers = new ArrayList<>();
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        notifySubscribers(rv, dx, dy);
    }

    @Override
    public void register(Subscriber subscriber) {
        // Duplicates are not filtered, so a subscriber registered twice gets two updates per
        // scroll.
        subscribers.add(subscriber);
    }

    @Override
    public void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    @Override
    public void notifySubscribers(RecyclerView recyclerView, int dx, int dy) {
        for (Subscriber s : subscribers) {
            // The int deltas widen to float here, because Subscriber.update takes floats.
            s.update(recyclerView, dx, dy);
        }
    }

    /**
     * Sets this listener as the scroll listener of the RecyclerView.
     *
     * @param recyclerView RecyclerView that will be listened
     */
    public void setOnScrollListener(RecyclerView recyclerView) {
        recyclerView.setOnScrollListener(this);
    }
}
