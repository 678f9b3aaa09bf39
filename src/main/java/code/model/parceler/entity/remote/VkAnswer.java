/*
 * Holds one answer option with id, text, vote count and rate, filled by Gson through the
 * SerializedName keys and parcelable through the Parcel annotation; setters return the same object
 * for chaining.
 */
package code.model.parceler.entity.remote;

import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkAnswer implements BaseAdapterItem, Serializable {

    @SerializedName("id" ) protected long   id   = 0L ;
    @SerializedName("text") protected String text = "";
    @SerializedName("votes")protected long votes = 0L ;
    @SerializedName("rate") protected float rate = 0F;

    public VkAnswer() { super(); }

    public String toString() {
        return this.toString(false);
    }
    /**
     * Every value is quoted, numbers included. With pretty false, id 5, text "yes", votes 2 and
     * rate 0.5 give {"id": "5","text": "yes","votes": "2","rate": "0.5"}. An exception leaves the
     * text built so far.
     */
    public String toString(boolean pretty) {
        String newline = "";
        if (pretty) {
            newline = "\n";
        }
        String str = "{"+newline;
        try {
            str+="\"id\": \""+String.valueOf(getId())+"\"";
            str+=","+newline+"\"text\": \""+getText()+"\"";
            str+=","+newline+"\"votes\": \""+String.valueOf(getVotes())+"\"";
            str+=","+newline+"\"rate\": \""+String.valueOf(getRate())+"\"";
            str+=newline+"}";
        } catch (Exception e) { }
        return str;
    }

    public long getId() { return id; }
    public VkAnswer setId(long id) {
        this.id = id;
        return this;
    }

    public String getText() { return text; }
    public VkAnswer setText(String text) {
        this.text = text;
        return this;
    }

    public long getVotes() { return votes; }
    public VkAnswer setVotes(long votes) {
        this.votes = votes;
        return this;
    }

    public float getRate() { return rate; }
    public VkAnswer setRate(float rate) {
        this.rate = rate;
        return this;
    }

    /**
     * Returns 0 for every answer.
     */
    @Override public int getModelLayout() { return 0; }
}
