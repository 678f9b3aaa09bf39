/*
 * Adapter item contract adding a one-character sticky index and a show flag.
 */
package code.view.model.base;

public interface BaseAdapterWithStickyIndexItem extends BaseAdapterItem  {

    char getStickyIndex();

    boolean hasStickyIndex();

    void setHasStickyIndex(boolean value);

}
