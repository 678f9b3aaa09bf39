/*
 * Wraps an AdsSettings so Android can pass it through a Parcel, tracking instances in Parceler's
 * IdentityCollection. writeToParcel and CREATOR each start a fresh identity map and delegate to
 * the static write and read. Other wrappers can call those directly with a shared map, so an
 * object is written once and any later reference becomes just its id. The two booleans travel as
 * ints, and read must consume them in exactly the order write emits them.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class AdsSettings$$Parcelable implements Parcelable, ParcelWrapper<AdsSettings> {

    private AdsSettings adsSettings$$0;

    public AdsSettings$$Parcelable(AdsSettings settings) {
        adsSettings$$0 = settings;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(adsSettings$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(AdsSettings settings, Parcel parcel, int flags, IdentityCollection identity) {
        int id = identity.getKey(settings);
        // A known instance is written as its id alone, and the reader resolves it from its own map
        // instead of reading fields.
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            id = identity.put(settings);
            parcel.writeInt(id);
            parcel.writeInt(settings.vkAds ? 1 : 0);
            parcel.writeInt(settings.ourAds ? 1 : 0);
        }
    }

    @Override
    public AdsSettings getParcel() {
        return adsSettings$$0;
    }

    public static AdsSettings read(Parcel parcel, IdentityCollection identity) {
        int id = parcel.readInt();
        if (identity.containsKey(id)) {
            // A reserved id belongs to an object still being built further up the read, so it
            // cannot be returned half-filled.
            if (identity.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AdsSettings) identity.get(id);
        }
        int reservation = identity.reserve();
        // The instance is registered under a reservation before its fields are read so nested
        // reads can detect it; once complete it is stored again under the written id.
        AdsSettings settings = new AdsSettings();
        identity.put(reservation, settings);
        settings.vkAds = (parcel.readInt() == 1);
        settings.ourAds = (parcel.readInt() == 1);
        identity.put(id, settings);
        return settings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdsSettings$$Parcelable> CREATOR = new Creator<AdsSettings$$Parcelable>() {


        @Override
        public AdsSettings$$Parcelable createFromParcel(Parcel parcel) {
            return new AdsSettings$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AdsSettings$$Parcelable[] newArray(int size) {
            return new AdsSettings$$Parcelable[size];
        }
    };
}
