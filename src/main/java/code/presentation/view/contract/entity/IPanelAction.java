/*
 * Adapter item contract for an action panel that exposes like, repost and comment state:
 * permission flags, flags for the user's own actions, and counts.
 */
package code.presentation.view.contract.entity;

import code.view.model.base.BaseAdapterItem;

public interface IPanelAction extends BaseAdapterItem {

    boolean canLike();
    boolean isLikeMe();
    int getLikeCount();
    boolean canRepost();
    boolean isRepostMe();
    int getRepostCount();
    boolean canComment();
    boolean canClickComment();
    int getCommentCount();
}
