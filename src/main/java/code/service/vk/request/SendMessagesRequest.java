/*
 * Carries one outgoing message: recipient ids, the message text and an attachment string. The ids
 * are joined into one string by the shared joiner and are emptied by reset.
 */
package code.service.vk.request;

import code.service.vk.request.base.BaseRequest;
import code.service.vk.request.base.IdsConcatenable;

import code.service.vk.request.base.IdsJoiner;

import java.io.Serializable;
import java.util.List;

public class SendMessagesRequest extends BaseRequest implements IdsConcatenable, Serializable {

    private List<Long> ids;
    private String message;
    private String attachment;

    /**
     * Keeps the caller's list itself rather than a copy, so reset's clear also empties the
     * caller's list.
     */
    public SendMessagesRequest(List<Long> ids, String message, String attachment) {
        this.ids = ids;
        this.message = message;
        this.attachment = attachment;
    }

    @Override
    public String createIdsString() {
        return IdsJoiner.join(this);
    }

    public String getAttachment() {
        return attachment;
    }

    @Override
    public List<Long> getIds() {
        return ids;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Empties the id list in place and leaves message and attachment unchanged.
     */
    @Override
    public void reset() {
        if (ids != null) {
            ids.clear();
        }
    }
}
