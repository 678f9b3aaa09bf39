/*
 * Records when and on which platform a user was last seen, taken from the JSON keys time and
 * platform, both 0 by default. It provides chaining setters and a JSON-like toString used for
 * display or logging.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkLastSeen implements Serializable {
    @SerializedName("time") protected long time = 0;
    @SerializedName("platform") protected int platform = 0;

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * With time 5 and platform 4, toString(false) gives {"time": "5","platform": "4"} with the
     * numbers quoted. Passing true adds a newline after the brace, after each comma and before the
     * closing brace. If anything inside throws, the text built so far is returned.
     */
    public String toString(boolean isLog) {
        String separator = (isLog ? "\n" : "");
        String result = "{" + separator;
        try {
            result += "\"time\": \"" + getTime() + "\"";
            result += "," + separator + "\"platform\": \"" + getPlatform() + "\"";
            result += separator + "}";
        } catch (Exception ex) { /* empty */ }
        return result;
    }

    public long getTime() {
        return time;
    }

    public VkLastSeen setTime(long time) {
        this.time = time;
        return this;
    }

    public int getPlatform() {
        return platform;
    }

    public VkLastSeen setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    /**
     * Named platform codes, 1 through 7, that callers can compare with getPlatform(). Nothing in
     * this class limits the platform field to these values.
     */
    public interface PLATFORM {
        int MOBILE = 1;
        int IPHONE = 2;
        int IPAD = 3;
        int ANDROID = 4;
        int WINDOWS_PHONE = 5;
        int WINDOWS = 6;
        int COMPUTER = 7;
    }
}
