/*
 * Holds the parameters for fetching message history within a chat: ids, chat and sender ids,
 * paging offset and count, a mark-as-read flag and a payload string. The constructor sets every
 * value except payload, which has its own chaining setter. toString renders the values as
 * JSON-like text.
 */
package code.service.vk.request;

import code.service.vk.request.base.IdsConcatenable;

import code.service.vk.request.base.IdsJoiner;

import java.io.Serializable;
import java.util.List;

public class GetHistoryMessagesInChatRequest implements IdsConcatenable, Serializable {

    protected List<Long> ids;
    protected long chatId;
    protected long fromId;
    protected int offset;
    /**
     * Page size is 50 when the no-argument constructor is used; the full constructor overwrites it
     * with the count passed.
     */
    protected int count = 50;
    /**
     * Starts empty rather than null, so toString prints "" for it unless setPayload stores null.
     */
    protected String payload = "";
    /**
     * Stored as an int that is 0 by default; the full constructor copies whatever value it is
     * given.
     */
    private int markAsRead = 0;

    public GetHistoryMessagesInChatRequest() {
    }

    public GetHistoryMessagesInChatRequest(List<Long> ids, long chatId, long fromId, int offset, int count, int markAsRead) {
        this.ids = ids;
        this.chatId = chatId;
        this.fromId = fromId;
        this.offset = offset;
        this.count = count;
        this.markAsRead = markAsRead;
    }

    @Override
    public String createIdsString() {
        return IdsJoiner.join(this);
    }

    public long getChatId() {
        return chatId;
    }

    public int getCount() {
        return count;
    }

    public long getFromId() {
        return fromId;
    }

    @Override
    public List<Long> getIds() {
        return ids;
    }

    public int getMarkAsRead() {
        return markAsRead;
    }

    public int getOffset() {
        return offset;
    }

    public String getPayload() {
        return payload;
    }

    /**
     * Returns this so the call can be chained straight after construction.
     */
    public GetHistoryMessagesInChatRequest setPayload(String payload) {
        this.payload = payload;
        return this;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Builds a JSON-like object in which every value, numbers included, is quoted; with format
     * true each field starts on a new line. For example, ids [1, 2] and chatId 5 give "ids": "[1,
     * 2]" and "chatId": "5". Null ids print as an empty string. If anything throws, the text built
     * so far is returned without the closing brace.
     */
    public String toString(boolean format) {
        String formateBack = format ? "\n" : "";
        String objectAsString = "{"+formateBack;
        try {
            objectAsString += "\"ids\": \""+(getIds() != null ? getIds().toString() : "")+"\"";
            objectAsString += ","+formateBack+"\"chatId\": \""+ String.valueOf(getChatId())+"\"";
            objectAsString += ","+formateBack+"\"fromId\": \""+String.valueOf(getFromId())+"\"";
            objectAsString += ","+formateBack+"\"offset\": \""+String.valueOf(getOffset())+"\"";
            objectAsString += ","+formateBack+"\"count\": \""+String.valueOf(getCount())+"\"";
            objectAsString += ","+formateBack+"\"markAsRead\": \""+String.valueOf(getMarkAsRead())+"\"";
            objectAsString += ","+formateBack+"\"payload\": \""+getPayload()+"\"";
            objectAsString += formateBack+"}";
        }catch (Exception e){}
        return objectAsString;
    }
}
