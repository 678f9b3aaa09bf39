/*
 * Collects a new post's text, an optional Calendar and a list of local attachments. reset clears
 * all three so the same object can be reused for another post.
 */
package code.service.vk.request;

import code.model.parceler.attachment.base.VkLocalAttachment;
import code.service.vk.request.base.BaseRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewPostRequest extends BaseRequest implements Serializable {

    private String text;
    private Calendar calendar;
    private ArrayList<VkLocalAttachment> attachments = new ArrayList<>();

    /**
     * Returns a copy, so callers cannot change the stored list through the returned value.
     */
    public List<VkLocalAttachment> getAttachments() {
        return new ArrayList<>(attachments);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public String getText() {
        return text;
    }

    /**
     * The list is emptied in place, so if setAttachments stored a caller's list, that list is
     * emptied too.
     */
    @Override
    public void reset() {
        calendar = null;
        text = null;
        attachments.clear();
    }

    /**
     * Stores the given list itself rather than a copy; passing null makes both getAttachments and
     * reset throw.
     */
    public void setAttachments(ArrayList<VkLocalAttachment> attachments) {
        this.attachments = attachments;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setText(String text) {
        this.text = text;
    }
}
