/*
 * No-argument notification that an update should happen.
 */
package code.utils.interfaces;

public interface UpdateCallback {
    void update();
}
