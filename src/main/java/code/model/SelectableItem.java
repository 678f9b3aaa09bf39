package code.model;

/**
 * A model with a selected flag, for lists where rows can be picked.
 */
public class SelectableItem<T> {

    private final T model;
    private boolean selected;

    public SelectableItem(T model, boolean selected) {
        this.model = model;
        this.selected = selected;
    }

    public T getModel() {
        return model;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
