/*
 * View for paged lists: it receives appended batches together with the total count, plus error
 * reasons.
 */
package code.presentation.view.base;

import java.util.Collection;

public interface ItemListView<T> extends BasicView {

    void appendItems(Collection<T> items, int totalCount);

    void notifyError(CharSequence reason);

}
