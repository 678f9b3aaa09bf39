/*
 * Lets a VkMarketAttachment pass through an Android Parcel field by field. writeToParcel and
 * CREATOR each create an IdentityCollection for one pass and give it to the static write and read,
 * which pass it on to VkMarket$$Parcelable so objects referenced more than once keep a single
 * identity. A record is an int identity, then the market record, then the type's enum name or
 * null, and read consumes those in the same order write produced them.
 */
package code.model.parceler.attachment.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkMarketAttachment$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.attachment.remote.VkMarketAttachment> {

    private code.model.parceler.attachment.remote.VkMarketAttachment vkMarketAttachment$$0;

    public VkMarketAttachment$$Parcelable(code.model.parceler.attachment.remote.VkMarketAttachment vkMarketAttachment$$2) { vkMarketAttachment$$0 = vkMarketAttachment$$2; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) { write(vkMarketAttachment$$0, parcel$$0, flags, new IdentityCollection()); }

    public static void write(code.model.parceler.attachment.remote.VkMarketAttachment vkMarketAttachment$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an attachment not yet written in this pass; otherwise the existing
        // id is written alone and the fields are not repeated.
        int identity$$0 = identityMap$$0.getKey(vkMarketAttachment$$1);
        if (identity$$0 != -1)
            parcel$$1.writeInt(identity$$0);
        else {
            // The attachment gets its id before its market is written, so a reference back to it
            // from inside the market record is written as that id.
            parcel$$1.writeInt(identityMap$$0.put(vkMarketAttachment$$1));
            code.model.parceler.entity.remote.VkMarket$$Parcelable.write(vkMarketAttachment$$1.market, parcel$$1, flags$$0, identityMap$$0);
            code.model.parceler.attachment.base.VkAttachmentType type$$0 = code.model.parceler.attachment.base.VkAttachment$$PackageHelper.accessVkAttachment$FG$type(vkMarketAttachment$$1);
            // A null type goes out as a null string and comes back as null.
            String string$$0 = type$$0 == null ? null : type$$0.name();
            parcel$$1.writeString(string$$0);
        }
    }

    @Override
    public code.model.parceler.attachment.remote.VkMarketAttachment getParcel() { return vkMarketAttachment$$0; }

    public static final Parcelable.Creator<code.model.parceler.attachment.remote.VkMarketAttachment$$Parcelable> CREATOR = new Parcelable.Creator<code.model.parceler.attachment.remote.VkMarketAttachment$$Parcelable>() {

        @Override
        public code.model.parceler.attachment.remote.VkMarketAttachment$$Parcelable createFromParcel(Parcel parcel$$3) { return new code.model.parceler.attachment.remote.VkMarketAttachment$$Parcelable(read(parcel$$3, new IdentityCollection())); }

        @Override
        public code.model.parceler.attachment.remote.VkMarketAttachment$$Parcelable[] newArray(int size$$0) { return new code.model.parceler.attachment.remote.VkMarketAttachment$$Parcelable[size$$0]; }
    };

    public static code.model.parceler.attachment.remote.VkMarketAttachment read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$4.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved id points to an object still being built; the read throws instead of
            // returning a half-made instance.
            if (identityMap$$1.isReserved(identity$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            // An identity already in the map returns the same object, keeping shared references
            // shared after reading.
            return (code.model.parceler.attachment.remote.VkMarketAttachment) identityMap$$1.get(identity$$1);
        }

        // The new instance is registered under a reserved id before the market is read, so a
        // nested back-reference resolves to it.
        int assignId$$0 = identityMap$$1.reserve();
        code.model.parceler.attachment.remote.VkMarketAttachment vkMarketAttachment$$3 = new code.model.parceler.attachment.remote.VkMarketAttachment();
        identityMap$$1.put(assignId$$0, vkMarketAttachment$$3);
        vkMarketAttachment$$3.market = code.model.parceler.entity.remote.VkMarket$$Parcelable.read(parcel$$4, identityMap$$1);
        String string$$0 = parcel$$4.readString();
        // The type is matched by constant name, so a renamed or removed VkAttachmentType constant
        // makes Enum.valueOf throw IllegalArgumentException.
        code.model.parceler.attachment.base.VkAttachmentType type$$1 = string$$0 == null ? null : (code.model.parceler.attachment.base.VkAttachmentType)Enum.valueOf(code.model.parceler.attachment.base.VkAttachmentType.class, string$$0);
        code.model.parceler.attachment.base.VkAttachment$$PackageHelper.accessVkAttachment$FS$type(vkMarketAttachment$$3, type$$1);
        // Maps the identity read from the parcel to the finished object for later references in
        // the same parcel.
        identityMap$$1.put(identity$$1, vkMarketAttachment$$3);
        return vkMarketAttachment$$3;
    }
}
