package code.view.model.base;

/**
 * Adds a view type and a long id so an adapter can tell items apart.
 */
public interface BaseAdapterTypedItem extends BaseAdapterItem {

    /**
     * Returns type of element

     * @return id type layout element
     */
    int getTypeForAdapter();

    /**
     * Returns id element

     * @return id element
     */
    long getId();

}
