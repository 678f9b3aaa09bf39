/*
 * View bound to a model of type T: it exposes the model and reports user actions to a Listener as
 * an int action code plus arbitrary data.
 */
package code.presentation.view.base;

public interface ModelView<T> {
    void setModel(T model);
    T getModel();
    void setActionListener(Listener listener);

    public interface Listener {
        void onModelAction(int action, Object data);
    }
}
