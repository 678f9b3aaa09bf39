/*
 * Wraps one VkVideo for a row with the item_vk_video layout, plus a menu-selected flag. The flag
 * starts false and changes through its setter, while the video stays fixed.
 */
package code.view.model;

import code.R;
import code.model.VkVideo;

public class VkVideoItemViewModel {

    public final static int LAYOUT_ITEM = R.layout.item_vk_video;

    private VkVideo videoItem;
    private boolean isMenuSelected = false;

    public VkVideoItemViewModel(VkVideo videoItem) {
        this.videoItem = videoItem;
    }

    public VkVideo getVideoItem() {
        return videoItem;
    }

    public boolean isMenuSelected() {
        return isMenuSelected;
    }

    public void setMenuSelected(boolean menuSelected) {
        isMenuSelected = menuSelected;
    }
}
