/*
 * Writes a VkEntity as a marker int followed by its Parceler wrapper and reads it back, so a null
 * entity survives the round trip.
 */
package code.model.parceler;

import android.os.Parcel;

import code.model.parceler.entity.remote.VkEntity;

import org.parceler.ParcelConverter;
import org.parceler.Parcels;

/**
 * Конвертор для VkEntity
 *
 */
public class VkEntityParcelConverter implements ParcelConverter<VkEntity> {

    @Override
    public void toParcel(VkEntity item, Parcel dest) {
        if(item == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeParcelable(Parcels.wrap(item), 0);
        }
    }

    @Override
    public VkEntity fromParcel(Parcel parcel) {
        // A negative marker means null was written and nothing follows it.
        if(parcel.readInt() < 0) {
            return null;
        }
        return Parcels.unwrap(parcel.readParcelable(VkEntity.class.getClassLoader()));
    }
}
