/*
 * Rebuilds VkEntity objects from a Parcel by reading a leading type tag and passing the rest of
 * the parcel to the matching subclass constructor. A single shared instance is created on first
 * use through getInstance.
 */
package code.model.vkObjects;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.vkObjects.impl.Community;
import code.model.vkObjects.impl.User;

public class ManagerParcelableVkObjects implements Parcelable.Creator<VkEntity> {

    private static ManagerParcelableVkObjects instance = null;
    private static final Object lockObject = new Object();

    public static ManagerParcelableVkObjects getInstance() {
        if (instance == null) {
            synchronized (lockObject) {
                if (instance == null) {
                    instance = new ManagerParcelableVkObjects();
                }
            }
        }
        return instance;
    }

    private ManagerParcelableVkObjects() {
    }

    /**
     * Only the "User" and Community.TYPE tags produce an object. Any other tag, a null tag (a
     * switch on null throws) or a failure while reading yields null.
     */
    public VkEntity createFromParcel(Parcel in) {
        try {
            String className = in.readString();
            switch (className) {
                case "User":
                    return new User(in);

                case Community.TYPE:
                    return new Community(in);

                default:
                    return null;
            }
        } catch (Throwable ignore) {
            return null;
        }
    }

    public VkEntity[] newArray(int size) {
        return new VkEntity[size];
    }
}
