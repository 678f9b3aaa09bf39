/*
 * Holds a long poll server description parsed by Gson: the key, server and ts values, the pts
 * counter, a failure code and the raw update list. isSuccess reads the failure code, and
 * hasNewMessage scans the updates for a new-message event. The class is only Serializable, not
 * Parcel-annotated.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * LongPollServer response object
 */
public class LongPollServer implements Serializable {

    @SerializedName("failed")
    protected int failed = 0;
    @SerializedName("key")
    protected String key = "";
    @SerializedName("server")
    protected String server = "";
    @SerializedName("ts")
    protected long ts = 0l;
    @SerializedName("pts")
    protected long pts = 0l;
    /**
     * Each update is an untyped JSON array, and Gson turns its numbers into Double, which
     * hasNewMessage relies on.
     */
    @SerializedName("updates")
    protected List<Collection> updates = new ArrayList<>();

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Numbers are written unquoted and strings quoted; the update list is left out.
     */
    public String toString(boolean forDB) {
        String space = forDB ? "\n" : "";
        StringBuilder builder = new StringBuilder();
        builder.append('{').append(space);
        try {
            builder.append("\"failed\": ").append(getFailed());
            builder.append(',').append(space).append("\"key\": \"").append(getKey()).append("\"");
            builder.append(',').append(space).append("\"server\": \"").append(getServer()).append("\"");
            builder.append(',').append(space).append("\"ts\": ").append(getTs());
            builder.append(',').append(space).append("\"pts\": ").append(getPts());
            builder.append(space).append('}');
        } catch (Exception ex) {
        }
        return builder.toString();
    }

    public String getKey() {
        return key;
    }

    public LongPollServer setKey(String key) {
        this.key = key;
        return this;
    }

    public String getServer() {
        return server;
    }

    public LongPollServer setServer(String server) {
        this.server = server;
        return this;
    }

    public long getTs() {
        return ts;
    }

    public LongPollServer setTs(long ts) {
        this.ts = ts;
        return this;
    }

    public long getPts() {
        return pts;
    }

    public LongPollServer setPts(long pts) {
        this.pts = pts;
        return this;
    }

    public int getFailed() {
        return failed;
    }

    public LongPollServer setFailed(int failed) {
        this.failed = failed;
        return this;
    }

    /**
     * For example, failed 0 or 5 gives true, while failed 2 gives false.
     */
    public boolean isSuccess() {
        // failed codes 1..4 mean the long poll request has to be redone
        return (failed < 1 || failed > 4);
    }

    public boolean hasNewMessage() {
        boolean result = false;
        for (Collection objects : updates) {
            // An update counts only if its first element is the number 4, e.g. [4, 123, 1, ...].
            // Null or empty entries and entries starting with a non-number are skipped, and the
            // scan stops at the first match.
            if (objects != null && !objects.isEmpty() && objects.toArray()[0] instanceof Double) {
                if (((Double) objects.toArray()[0]).doubleValue() == 4.0) {
                    result = true; // have a new message
                    break;
                }
            }
        }
        return result;
    }
}
