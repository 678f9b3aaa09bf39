/*
 * Holds the cursor values for a long-poll history query (ts, pts, maxMsgId) plus previewLength and
 * onlines, with chaining setters for the three cursor values.
 */
package code.service.vk.request;

import java.io.Serializable;

@org.parceler.Parcel public class GetLongPollHistoryRequest implements Serializable {
    public static final String TAG = GetLongPollHistoryRequest.class.getSimpleName();

    protected long ts;
    protected long pts;
    protected long previewLength;
    protected int  onlines;
    protected long maxMsgId;

    public GetLongPollHistoryRequest(){}
    /**
     * Fills in previewLength 0 and onlines 1. For example, (5, 7, 9) yields ts 5, pts 7,
     * previewLength 0, onlines 1, maxMsgId 9.
     */
    public GetLongPollHistoryRequest(long ts, long pts, long maxMsgId){
        this(ts, pts, 0, 1, maxMsgId);
    }
    public GetLongPollHistoryRequest(long ts, long pts, long previewLength, int onlines, long maxMsgId){
        this.ts             = ts;
        this.pts            = pts;
        this.previewLength  = previewLength;
        this.onlines        = onlines;
        this.maxMsgId       = maxMsgId;
    }

    /**
     * Builds a JSON-shaped string by concatenation. The example request above gives {"ts":
     * 5,"pts": 7,"previewLength": 0,"onlines": 1,"maxMsgId": 9}.
     */
    @Override
    public String toString() {
        String jsonRequest = "{";
        try {
            jsonRequest += "\"ts\": "          + String.valueOf(getTs());
            jsonRequest += ",\"pts\": "        + String.valueOf(getPts());
            jsonRequest += ",\"previewLength\": "        + String.valueOf(getPreviewLength());
            jsonRequest += ",\"onlines\": "    + String.valueOf(getOnlines());
            jsonRequest += ",\"maxMsgId\": "   + String.valueOf(getMaxMsgId());
            jsonRequest += "}";
        }catch (Exception e){}

        return jsonRequest;
    }


    public long getTs() {
        return ts;
    }

    public long      getPts() {
        return pts;
    }

    public long      getPreviewLength() {
        return previewLength;
    }

    public int       getOnlines() {
        return onlines;
    }

    public long      getMaxMsgId() {
        return maxMsgId;
    }

    /**
     * These setters return this so calls can chain, as in setTs(a).setPts(b).setMaxMsgId(c).
     * previewLength and onlines can be set only through a constructor.
     */
    public GetLongPollHistoryRequest setMaxMsgId(long maxMsgId) {
        this.maxMsgId = maxMsgId;
        return this;
    }

    public GetLongPollHistoryRequest setTs(long ts) {
        this.ts = ts;
        return this;
    }

    public GetLongPollHistoryRequest setPts(long pts) {
        this.pts = pts;
        return this;
    }

}
