/*
 * Moves an AdsSettingsResponse through a Parcel. The nested AdsSettings is written inline through
 * AdsSettings$$Parcelable with the same identity map, followed by the success flag and error
 * struct inherited from BaseResponse. Those two inherited fields are reached only through
 * BaseResponse$$PackageHelper accessors. read must consume values in the order write produces
 * them: id, settings, success int, then the error parcelable.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.base.BaseResponse$$PackageHelper;
import code.model.response.base.ErrorStruct;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class AdsSettingsResponse$$Parcelable implements Parcelable, ParcelWrapper<AdsSettingsResponse> {

    private AdsSettingsResponse adsSettingsResponse$$0;

    public AdsSettingsResponse$$Parcelable(AdsSettingsResponse response) {
        adsSettingsResponse$$0 = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(adsSettingsResponse$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(AdsSettingsResponse response, Parcel parcel, int flags, IdentityCollection identity) {
        int id = identity.getKey(response);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            id = identity.put(response);
            parcel.writeInt(id);
            // Passing the same identity map means a settings object already written elsewhere in
            // this parcel is emitted as just its id.
            AdsSettings$$Parcelable.write(response.adsSettings, parcel, flags, identity);
            parcel.writeInt(BaseResponse$$PackageHelper.accessBaseResponse$FG$success(response) ? 1 : 0);
            // The error struct goes through the platform's writeParcelable, so it is not tracked
            // in the identity map.
            parcel.writeParcelable(BaseResponse$$PackageHelper.accessBaseResponse$FG$errorStruct(response), flags);
        }
    }

    @Override
    public AdsSettingsResponse getParcel() {
        return adsSettingsResponse$$0;
    }

    public static AdsSettingsResponse read(Parcel parcel, IdentityCollection identity) {
        int id = parcel.readInt();
        if (identity.containsKey(id)) {
            if (identity.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AdsSettingsResponse) identity.get(id);
        }
        int reservation = identity.reserve();
        AdsSettingsResponse response = new AdsSettingsResponse();
        identity.put(reservation, response);
        // The nested read shares the map, so a back-reference to the settings returns the existing
        // instance rather than a copy.
        response.adsSettings = AdsSettings$$Parcelable.read(parcel, identity);
        BaseResponse$$PackageHelper.accessBaseResponse$FS$success(response, (parcel.readInt() == 1));
        // This wrapper's class loader is used to locate the error struct's CREATOR.
        BaseResponse$$PackageHelper.accessBaseResponse$FS$errorStruct(response, (ErrorStruct) parcel.readParcelable(AdsSettingsResponse$$Parcelable.class.getClassLoader()));
        identity.put(id, response);
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdsSettingsResponse$$Parcelable> CREATOR = new Creator<AdsSettingsResponse$$Parcelable>() {


        @Override
        public AdsSettingsResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new AdsSettingsResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AdsSettingsResponse$$Parcelable[] newArray(int size) {
            return new AdsSettingsResponse$$Parcelable[size];
        }
    };
}
