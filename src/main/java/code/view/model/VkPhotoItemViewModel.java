/*
 * Wraps one PhotoForLikes for a row with the item_vk_photo layout, plus a menu-selected flag. The
 * flag starts false and changes through its setter, while the photo stays fixed.
 */
package code.view.model;

import code.R;
import code.model.PhotoForLikes;

public class VkPhotoItemViewModel {

    public final static int LAYOUT_ITEM = R.layout.item_vk_photo;

    private PhotoForLikes photoItem;
    private boolean isMenuSelected = false;

    public VkPhotoItemViewModel(PhotoForLikes photoItem) {
        this.photoItem = photoItem;
    }

    public PhotoForLikes getPhotoItem() {
        return photoItem;
    }

    public boolean isMenuSelected() {
        return isMenuSelected;
    }

    public void setMenuSelected(boolean menuSelected) {
        isMenuSelected = menuSelected;
    }
}
