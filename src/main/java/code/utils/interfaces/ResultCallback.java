/*
 * Delivers an int result code together with data of type T.
 */
package code.utils.interfaces;

public interface ResultCallback<T> {
    void onResult(int resultCode, T data);
}
