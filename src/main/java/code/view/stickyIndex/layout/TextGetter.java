/*
 * Declares a lookup that returns the text for an adapter position.
 */
package code.view.stickyIndex.layout;

public interface TextGetter {
    String getTextFromAdapter(int position);
}
