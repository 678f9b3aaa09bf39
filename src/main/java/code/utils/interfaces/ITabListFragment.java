/*
 * Tab page contract giving a title from an int argument and an analytics screen name.
 */
package code.utils.interfaces;

public interface ITabListFragment {
    String getTitle(int context);

    String getAnalyticScreenName();
}
