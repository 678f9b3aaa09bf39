package code.view.swipeToRefreshBottom;

public enum CustomSwipeRefreshLayoutDirection {

    /**
     * The top swipe refresh layout. Used for default behaviour.
     */
    TOP(0),

    /**
     * The bottom swipe refresh layout.
     */
    BOTTOM(1),

    /**
     * Both bottom and top swipe refresh layouts are enabled.
     */
    BOTH(2);

    /**
     * Key matched by getFromInt; values must stay unique, since the first match wins.
     */
    private int mValue;


    CustomSwipeRefreshLayoutDirection(int value) {
        this.mValue = value;
    }

    /**
     * Get the CustomSwipeRefreshLayoutDirection that matches with the given int
     * @param direction : int
     * @return The matching CustomSwipeRefreshLayoutDirection.  Returns BOTH if there is no match.
     */
    public static CustomSwipeRefreshLayoutDirection getFromInt(int direction) {

        for (CustomSwipeRefreshLayoutDirection layoutDirection: CustomSwipeRefreshLayoutDirection.values()) {
            if (layoutDirection.mValue == direction)
                return layoutDirection;
        }

        // Unmatched values, e.g. 3 or -1, fall back to BOTH rather than TOP.
        return BOTH;
    }

}
