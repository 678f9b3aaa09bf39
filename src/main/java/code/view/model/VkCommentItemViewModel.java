/*
 * Wraps one VKApiComment from the VK Android SDK for a row with the view_comment layout. The
 * comment is set once and only read afterwards.
 */
package code.view.model;

import code.R;

import com.vk.sdk.api.model.VKApiComment;

public class VkCommentItemViewModel {

    public final static int LAYOUT_ITEM = R.layout.view_comment;

    private VKApiComment comment;

    public VkCommentItemViewModel(VKApiComment comment) {
        this.comment = comment;
    }

    public VKApiComment getComment() {
        return comment;
    }

}
