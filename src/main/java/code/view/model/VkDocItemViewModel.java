/*
 * Wraps one VkDoc for a document row and formats its extension and size once in the constructor.
 * The getters then return ready-made strings.
 */
package code.view.model;

import code.R;
import code.model.VkDoc;
import code.utils.Tools;

public class VkDocItemViewModel {

    public final static int LAYOUT_ITEM = R.layout.item_vk_doc;

    private VkDoc docItem;
    private String ext = "";
    private String sizeString = "";

    public VkDocItemViewModel(VkDoc docItem) {
        this.docItem = docItem;
        this.ext = docItem.getExt().toUpperCase();
        // Commas become dots, so a size text such as 1,5 MB shows as 1.5 MB. The doc and its
        // extension must be non-null.
        this.sizeString = Tools.humanReadableByteCount(docItem.getSize()).replace(",", ".");
    }

    public VkDoc getDocItem() {
        return docItem;
    }

    public String getExt() {
        return ext;
    }

    public String getSizeString() {
        return sizeString;
    }

}
