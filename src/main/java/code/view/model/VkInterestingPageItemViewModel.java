/*
 * Wraps one VkInterestingPage for a row and picks its title and photo URL once in the constructor.
 * It reads them from the page when the item is a page, and from the user otherwise; the getters
 * return these values.
 */
package code.view.model;

import code.R;
import code.model.VkInterestingPage;

public class VkInterestingPageItemViewModel {

    public final static int LAYOUT_ITEM = R.layout.item_vk_interesting_page;

    private VkInterestingPage vkInterestingPage;
    private String title = "";
    private String photoUrl = "";

    public VkInterestingPageItemViewModel(VkInterestingPage vkInterestingPage) {
        this.vkInterestingPage = vkInterestingPage;

        // isPage chooses the source. The chosen side must then be non-null, since getPage or
        // getUser is dereferenced without a check.
        if(vkInterestingPage.isPage()) {
            this.title = vkInterestingPage.getPage().getName();
            this.photoUrl = vkInterestingPage.getPage().getPhotoUrl();
        }
        else {
            this.title = vkInterestingPage.getUser().getFullName();
            this.photoUrl = vkInterestingPage.getUser().getPhotoUrl();
        }
    }

    public VkInterestingPage getItem() {
        return vkInterestingPage;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getTitle() {
        return title;
    }
}
