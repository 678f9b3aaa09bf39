/*
 * Callbacks a host screen offers for a scope menu (visibility with an index, and a value), a FAQ
 * section and a rating request; each returns an ActivityListener so calls can chain.
 */
package code.utils.interfaces;

public interface ActivityListener {
    ActivityListener setVisibleScopeMenu(boolean visible, int index);

    ActivityListener setValueScopeMenu(String value);

    ActivityListener setFAQSection(int currentItem);

    ActivityListener setNeedRatingApp();
}
