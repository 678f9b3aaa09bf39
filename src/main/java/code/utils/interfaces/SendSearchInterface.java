/*
 * Passes a search query string on to its receiver.
 */
package code.utils.interfaces;

public interface SendSearchInterface {
    void sendSearchQuery(String search);
}
