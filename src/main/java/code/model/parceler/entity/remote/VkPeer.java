/*
 * Holds a peer's id, type string and localId, filled by Gson from the JSON keys named in
 * @SerializedName and copied through a Parcel by VkPeer$$Parcelable. Setters return this for
 * chaining, and the nested Type enum pairs constant names with lowercase strings.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkPeer implements Serializable {

    @SerializedName("id")
    protected long id = 0;

    @SerializedName("type")
    protected String type = "";

    @SerializedName("local_id")
    protected long localId = 0;


    public VkPeer() {
    }


    @Override
    public String toString() {
        return toString(false);
    }


    /**
     * Quotes each value. With id 4, type "user" and localId 2, the compact form is {"id":
     * "4","type": "user","localId": "2"}. The label for localId is written as localId here.
     */
    public String toString(boolean prettyPrint) {

        String defaultJsonRow = "";

        if (prettyPrint) {
            defaultJsonRow = "\n";
        }

        String robotSerialization = "{" + defaultJsonRow;

        try {
            robotSerialization = robotSerialization + "\"id\"" +  ": \"" + String.valueOf(getId()) + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"type\"" +  ": \"" + getType() + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"localId\"" +  ": \"" + String.valueOf(getLocalId()) + "\"";

            robotSerialization += defaultJsonRow + "}";
        } catch (Exception e) { }

        return robotSerialization;
    }


    public long getId() {
        return this.id;
    }

    public VkPeer setId(long id) {
        this.id = id;
        return this;
    }


    public String getType() {
        return this.type;
    }

    /**
     * Despite its name, this stores its argument into type, which getType returns.
     */
    public VkPeer setName(String type) {
        this.type = type;
        return this;
    }


    public long getLocalId() {
        return this.localId;
    }

    public VkPeer setLocalId(long localId) {
        this.localId = localId;
        return this;
    }


    /**
     * Each constant carries its lowercase text in value. value is public and not final, so it can
     * be reassigned at run time.
     */
    public enum Type {
        USER("user"),
        CHAT("chat"),
        GROUP("group"),
        EMAIL("email");


        public String value = "";
        Type(String value) { this.value = value; }
    }

}
