/*
 * FAQ section entry whose title and icon resource are looked up from ManagerFAQ by section type at
 * construction. The Parcel round trip stores the resolved title and icon directly, so a restored
 * item needs no Resources and keeps the title resolved when it was first built.
 */
package code.model;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import code.utils.managers.ManagerFAQ;

public class FAQSectionItem implements Parcelable{

    private int type;
    private String title;
    private int icon;

    /**
     * Resources is needed only for the title lookup; the icon lookup takes the type alone.
     */
    public FAQSectionItem(Resources resources, int type){
        this.type=type;
        this.title = ManagerFAQ.getSectionTitleByType(resources, type);
        this.icon = ManagerFAQ.getSectionIconResByType(type);
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    // PARCELABLE
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as type, title, icon and read back in the same order by the Parcel constructor.
        dest.writeInt(this.getType());
        dest.writeString(this.getTitle());
        dest.writeInt(this.getIcon());
    }

    public FAQSectionItem(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.icon = in.readInt();
    }

    public static final Parcelable.Creator<FAQSectionItem> CREATOR = new Parcelable.Creator<FAQSectionItem>() {
        @Override
        public FAQSectionItem createFromParcel(Parcel source) {
            return new FAQSectionItem(source);
        }

        @Override
        public FAQSectionItem[] newArray(int size) {
            return new FAQSectionItem[size];
        }
    };

    /**
     * Title is quoted, while type and icon are plain integers with no escaping, e.g. {"type":
     * 1,"title": "X","icon": 7} on one line.
     */
    public String toString(boolean prettyPrintUsingNewLines) {
        String newLine=(prettyPrintUsingNewLines)?"\n":"";
        String object="{"+newLine;

        try {
            object += "\"type\": "+ Integer.toString(this.getType());
            object += ","+newLine+"\"title\": \""+this.getTitle()+"\"";
            object += ","+newLine+"\"icon\": "+Integer.toString(this.getIcon());
            object += newLine+"}";
        }catch (Throwable t){ }

        return object;
    }
}
