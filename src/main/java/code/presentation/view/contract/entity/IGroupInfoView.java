/*
 * View callbacks for loading group info: success delivers the VkGroup, and failure carries no
 * detail.
 */
package code.presentation.view.contract.entity;

import code.model.parceler.entity.remoteKtx.VkGroup;
import code.presentation.view.base.BasicView;

public interface IGroupInfoView extends BasicView {
    void successGetGroupInfo(VkGroup vkGroup);
    void failureGetGroupInfo();
}
