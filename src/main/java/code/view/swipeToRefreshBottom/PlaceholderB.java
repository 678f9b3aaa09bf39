/*
 * Declares an empty final class with no fields or methods.
 */
package code.view.swipeToRefreshBottom;

public final class PlaceholderB {
}
