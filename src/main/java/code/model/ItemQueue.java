package code.model;

/**
 * A waiting request in the VK request queue: the index of the service that waits and its
 * priority. Two items with the same index and priority are equal, so a queued one can be removed.
 */
public class ItemQueue {

    private final int index;
    private final int priority;

    public ItemQueue(int index, int priority) {
        this.index = index;
        this.priority = priority;
    }

    public int getIndex() {
        return index;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemQueue && ((ItemQueue) o).index == index && ((ItemQueue) o).priority == priority;
    }

    @Override
    public int hashCode() {
        return 31 * index + priority;
    }
}
