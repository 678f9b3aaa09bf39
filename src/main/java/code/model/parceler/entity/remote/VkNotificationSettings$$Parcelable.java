/*
 * Converts VkNotificationSettings to and from an Android Parcel and wraps the object for use
 * wherever a Parcelable is expected. writeToParcel and the CREATOR each open a new
 * IdentityCollection and delegate to the static write and read, which share that collection so one
 * instance is encoded once per parcel. write and read must handle msg, chat and needOn in the same
 * order; reordering one side would read chat's string as msg and misplace the flag.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkNotificationSettings$$Parcelable
    implements Parcelable, ParcelWrapper<VkNotificationSettings>
{

    private VkNotificationSettings vkNotificationSettings;
    public VkNotificationSettings$$Parcelable(VkNotificationSettings vkNotificationSettings) {
        this.vkNotificationSettings = vkNotificationSettings;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(vkNotificationSettings, parcel, flags, new IdentityCollection());
    }

    public static void write(VkNotificationSettings vkNotificationSettings, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already in identityMap is written only as its int key. A new instance gets a
        // key from put, and the key is written before its fields.
        int identity = identityMap .getKey(vkNotificationSettings);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(vkNotificationSettings));
            parcel .writeString(vkNotificationSettings.msg);
            parcel .writeString(vkNotificationSettings.chat);
            // Parcel has no plain boolean write here, so needOn is stored as the int 1 for true
            // and 0 for false.
            parcel .writeInt(((vkNotificationSettings.needOn) ? 1 : 0));
        }
    }

    public int describeContents() {
        return  0;
    }

    public VkNotificationSettings getParcel() {
        return vkNotificationSettings;
    }

    public static final Parcelable.Creator<VkNotificationSettings$$Parcelable> CREATOR = new Parcelable.Creator<VkNotificationSettings$$Parcelable>() {

        public VkNotificationSettings$$Parcelable createFromParcel(Parcel parcel) {
            {
                VkNotificationSettings$$Parcelable parcelable = new VkNotificationSettings$$Parcelable (read(parcel, new IdentityCollection()));
                return parcelable;
            }
        }

        public VkNotificationSettings$$Parcelable[] newArray(int size) {
            return new VkNotificationSettings$$Parcelable [size] ;
        }

    } ;

    /**
     * A key that was seen before returns the stored instance. If that key is still only reserved,
     * the object is mid-construction, and a ParcelerRuntimeException ends the read.
     */
    public static VkNotificationSettings read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((VkNotificationSettings) identityMap .get(identity));
        } else {
            // The empty object is registered under a reserved key before its fields are filled,
            // and under the parcel's key afterwards.
            int reservedKey = identityMap .reserve();
            VkNotificationSettings vkNotificationSettings = new VkNotificationSettings();
            identityMap .put(reservedKey, vkNotificationSettings);
            vkNotificationSettings.msg = parcel .readString();
            vkNotificationSettings.chat = parcel .readString();
            // Only the int 1 becomes true; 0 and any other value read as false.
            vkNotificationSettings.needOn = ((parcel .readInt()==1)?true:false);
            identityMap .put(identity, vkNotificationSettings);
            return vkNotificationSettings;
        }
    }

}
