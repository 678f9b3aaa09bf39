/*
 * Holds a market item attachment: id, owner id, title, description, price and category strings, a
 * date, a thumbnail source and an availability number, changed through chainable setters. Clicking
 * it does nothing. Parcelling writes the base state and then the nine fields in a fixed mixed
 * order of longs, strings and an int, which the Parcel constructor reads back exactly. toString
 * renders every field as a quoted value in JSON-like text.
 */
package code.model.attachments.impl;

import android.os.Parcel;

import code.model.attachments.BaseAttachment;

public class MarketAttach extends BaseAttachment {
    public static final String TYPE = "market";

    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * Numbers start at zero and strings at empty, so a new item has no null strings until a setter
     * or a Parcel supplies one.
     */
    protected long id = 0L;
    protected long ownerId = 0;
    protected String title = "";
    protected String description = "";
    /**
     * price is kept as text, so it is stored and printed exactly as given, not as a number.
     */
    protected String price = "";
    protected String category = "";
    protected long date = 0;
    protected String srcThumb = "";
    protected int availability = 0;

    public long getId() {
        return id;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getCategory() {
        return category;
    }

    public long getDate() {
        return date;
    }

    public String getSrcThumb() {
        return srcThumb;
    }

    public int getAvailability() {
        return availability;
    }

    /**
     * Each setter returns this, so an item can be filled in one chained expression.
     */
    public MarketAttach setId(long id) {
        this.id = id;
        return this;
    }

    public MarketAttach setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public MarketAttach setTitle(String title) {
        this.title = title;
        return this;
    }

    public MarketAttach setDescription(String description) {
        this.description = description;
        return this;
    }

    public MarketAttach setPrice(String price) {
        this.price = price;
        return this;
    }

    public MarketAttach setCategory(String category) {
        this.category = category;
        return this;
    }

    public MarketAttach setDate(long date) {
        this.date = date;
        return this;
    }

    public MarketAttach setSrcThumb(String srcThumb) {
        this.srcThumb = srcThumb;
        return this;
    }

    public MarketAttach setAvailability(int availability) {
        this.availability = availability;
        return this;
    }

    public MarketAttach() {
        super();
    }

    @Override
    public void onClick(Object o) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state comes first, mirroring super(in) at the start of the Parcel constructor.
        super.writeToParcel(dest, flags);

        // The order is long, long, four strings, long, string, int; date sits between the strings,
        // and the reads must follow the same sequence.
        dest.writeLong(getId());
        dest.writeLong(getOwnerId());
        dest.writeString(getTitle());
        dest.writeString(getDescription());
        dest.writeString(getPrice());
        dest.writeString(getCategory());
        dest.writeLong(getDate());
        dest.writeString(getSrcThumb());
        dest.writeInt(getAvailability());
    }

    @Override
    public String toString(boolean isFormatted) {
        // Every field, numeric or not, is wrapped in quotes, for example {"id": "9","ownerId":
        // "2","title": "...",...,"availability": "1"}; isFormatted true puts each field on its own
        // line.
        String t = isFormatted ? "\n" : "";
        String json = "{" + t;

        try {
            json += "\"id\": \"" + String.valueOf(getId()) + "\"";
            json += "," + t + "\"ownerId\": \"" + String.valueOf(getOwnerId()) + "\"";
            json += "," + t + "\"title\": \"" + getTitle() + "\"";
            json += "," + t + "\"description\": \"" + getDescription() + "\"";
            json += "," + t + "\"price\": \"" + getPrice() + "\"";
            json += "," + t + "\"category\": \"" + getCategory() + "\"";
            json += "," + t + "\"date\": \"" + String.valueOf(getDate()) + "\"";
            json += "," + t + "\"srcThumb\": \"" + getSrcThumb() + "\"";
            json += "," + t + "\"availability\": \"" + String.valueOf(getAvailability()) + "\"";
            json += t + "}";
        } catch (Exception e) {
        }

        return json;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    // Constructor that takes a Parcel and gives you an object populated with it's values
    public MarketAttach(Parcel in) {
        // The reads repeat writeToParcel's sequence exactly; if a read is moved, date and every
        // field after it get the wrong values.
        super(in);
        id = in.readLong();
        ownerId = in.readLong();
        title = in.readString();
        description = in.readString();
        price = in.readString();
        category = in.readString();
        date = in.readLong();
        srcThumb = in.readString();
        // availability is read last because it is written last.
        availability = in.readInt();
    }

}
