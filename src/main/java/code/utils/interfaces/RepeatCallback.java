/*
 * No-argument hook that the caller invokes to repeat an action.
 */
package code.utils.interfaces;

public interface RepeatCallback {
    void repeat();
}
