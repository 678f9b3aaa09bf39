/*
 * A one-method callback that receives a value of type T.
 */
package code.utils.interfaces;

public interface DoIfNotNullInterface<T> {
    void todo(T value);
}
