/*
 * Holds a price taken from JSON under the Gson names amount, currency and text, with amount
 * defaulting to 0 and text to an empty string. VkPrice$$Parcelable reads and writes the protected
 * fields directly, and the setters return this so calls can be chained.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkPrice implements Serializable {

    @SerializedName("currency")
    protected VkSection currency;

    @SerializedName("amount")
    protected long amount = 0;

    @SerializedName("text")
    protected String text = "";

    public VkPrice() {
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * With printDebug true, each field starts on its own line. If currency is null, the exception
     * is caught and the amount and text built so far are returned without a closing brace.
     */
    public String toString(boolean printDebug) {
        String enter = printDebug ? "\n" : "";
        String s = "{" + enter;
        try {
            s += "\"amount\": \"" + String.valueOf(getAmount()) + "\"";
            s += "," + enter + "\"text\": \"" + getText() + "\"";
            s += "," + enter + "\"currency\": " + getCurrency().toString(printDebug);
            s += enter + "}";
        } catch (Exception e) {
        }
        return s;
    }

    /** Getter **/

    public long getAmount() {
        return amount;
    }

    public String getText() {
        return text;
    }

    public VkSection getCurrency() {
        return currency;
    }

    /** Setter **/

    public VkPrice setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    public VkPrice setText(String text) {
        this.text = text;
        return this;
    }

    public VkPrice setCurrency(VkSection currency) {
        this.currency = currency;
        return this;
    }
}
