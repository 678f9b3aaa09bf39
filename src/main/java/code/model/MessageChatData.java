/*
 * Wraps one VkMessageNew for a chat list and precomputes what a row shows: sender id, time of day,
 * day label, direction, attachment counts and a static map image URL for a geotagged message.
 * prepareData runs once from the constructor and fills every derived field. After that, only the
 * two day-visibility flags change, through their setters; replyLevel is kept as given.
 */
package code.model;

import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.entity.remoteKtx.VkMessageNew;
import code.utils.Tools;
import code.utils.tools.ToolsDate;

import java.util.TimeZone;

public class MessageChatData {
    public static final String TAG="MessageChatData";

    private long id = 0;
    private long userId = 0;
    private String date = "";
    private long dateUnix = 0;
    private boolean isMy = true;

    /**
     * Set by prepareData. Together they add up to the attachment count, and both stay 0 when the
     * attachment list is null.
     */
    private int countAttachmentsWithPreview;
    private int countAttachmentsWithoutPreview;

    private String mapUrl = "";

    private String day = "";

    private boolean visibleDay = true;
    private boolean needVisibleDay = false;

    private int replyLevel;

    private VkMessageNew data;

    public MessageChatData(VkMessageNew dataMessage, int level) {
        data = dataMessage;
        replyLevel = level;
        prepareData();
    }

    /**
     * Counts the attachments whose hasPreview is true; a null or empty attachment list gives 0.
     */
    private int countAttachmentWithPreview() {
        int count = 0;
        if (data.getAttachments() != null && !data.getAttachments().isEmpty()) {
            for (VkAttachment itemAttachment : data.getAttachments()) {
                if (itemAttachment.hasPreview()) {
                    count++;
                }
            }
        }
        return count;
    }

    private void prepareData() {
        try {
            this.id = this.data.getId();
            // Falls back to the user id when the message has no sender id.
            this.userId = data.fromIdIsEmpty() ? this.data.getUserId() : this.data.getFromId();
            // Both labels come from the same millisecond time in the default time zone: "HH:mm"
            // gives the clock time and "d MMMM" gives the day and month name.
            this.date = ToolsDate.convertDateLongToString(this.data.getDateInMilliSeconds(), "HH:mm", TimeZone.getDefault());
            this.day = ToolsDate.convertDateLongToString(this.data.getDateInMilliSeconds(), "d MMMM", TimeZone.getDefault());
            this.dateUnix = this.data.getDateInMilliSeconds();
            // Only an out value of 1 marks the message as sent by the current user.
            this.isMy = this.data.getOut() == 1;

            this.countAttachmentsWithPreview = countAttachmentWithPreview();
            // Must run after the preview count is set; for example, 5 attachments with 2 previews
            // give 3 without one.
            this.countAttachmentsWithoutPreview = this.data.getAttachments() != null ? this.data.getAttachments().size() - this.countAttachmentsWithPreview : 0;

            // The URL repeats the coordinates as both center and marker and asks for a 240 by 116
            // image at scale 2 and zoom 15. mapUrl stays empty when there is no geo data.
            if (this.data.getGeo() != null && !this.data.getGeo().getCoordinates().isEmpty()) {
                this.mapUrl = "http://maps.google.com/maps/api/staticmap?center=" +
                        this.data.getGeo().getCoordinates() + "&size=" +
                        240 + "x" + 116 + "&scale=2&zoom=15&sensor=false&markers=size:mid%9Ccolor:red%7C" +
                        this.data.getGeo().getCoordinates() + "&language=ru";
            }
        } catch (Throwable e) {
            // Any failure is logged, and the fields not yet reached keep their defaults, so the
            // object can still be used.
            Tools.logCrash(TAG, "ERROR!!! prepareData()", e);
        }
    }

    public int getCountAttachmentsWithPreview() {
        return countAttachmentsWithPreview;
    }

    public int getCountAttachmentsWithoutPreview() {
        return countAttachmentsWithoutPreview;
    }

    public VkMessageNew getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public long getDateUnix() {
        return dateUnix;
    }

    public String getDay() {
        return day;
    }

    public long getId() {
        return id;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public int getReplyLevel() {
        return replyLevel;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isMy() {
        return isMy;
    }

    public boolean isNeedVisibleDay() {
        return needVisibleDay;
    }

    public boolean isVisibleDay() {
        return visibleDay;
    }

    public void setNeedVisibleDay(boolean needVisibleDay) {
        this.needVisibleDay = needVisibleDay;
    }

    public void setVisibleDay(boolean visibleDay) {
        this.visibleDay = visibleDay;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    public String toString (boolean formatFlags) {
        String flag = "";
        if (formatFlags) flag = "\n";
        String result = "{" + flag;
        try {
            result += "\"id\": \"" + String.valueOf(this.getId()) + "\"";
            result += "," + flag + "\"isMy\": \"" + String.valueOf(this.isMy()) + "\"";
            result += "," + flag + "\"date\": \"" + this.getDate() + "\"";
            result += "," + flag + "\"dateUnix\": \"" + String.valueOf(this.getDateUnix()) + "\"";
            result += "," + flag + "\"text\": \"" + data.getBody() + "\"";
            result += flag + "}";
        } catch (Exception e) {
        }
        return result;
    }
}
