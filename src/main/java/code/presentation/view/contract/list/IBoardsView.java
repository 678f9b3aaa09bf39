/*
 * Item list view specialised to VkBoard, with no extra callbacks.
 */
package code.presentation.view.contract.list;

import code.model.parceler.entity.remoteKtx.VkBoard;
import code.presentation.view.base.ItemListView;

public interface IBoardsView extends ItemListView<VkBoard> {
}
