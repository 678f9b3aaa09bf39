package code.utils.interfaces;

/**
 * Generic single-argument action run with data of type T.
 */
public interface ToDoWithDataCallback<T> {
    void todo(T data);
}
