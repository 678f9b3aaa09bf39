/*
 * Wraps one Album for a row with the item_vk_album layout, plus a menu-selected flag. The flag
 * starts false and changes through its setter, while the album itself stays fixed.
 */
package code.view.model;

import code.R;
import code.model.Album;

public class VkAlbumItemViewModel {

    public final static int LAYOUT_ITEM = R.layout.item_vk_album;

    private Album albumItem;
    private boolean isMenuSelected = false;

    public VkAlbumItemViewModel(Album albumItem) {
        this.albumItem = albumItem;
    }

    public Album getAlbumItem() {
        return albumItem;
    }

    public boolean isMenuSelected() {
        return isMenuSelected;
    }

    public void setMenuSelected(boolean menuSelected) {
        this.isMenuSelected = menuSelected;
    }
}
