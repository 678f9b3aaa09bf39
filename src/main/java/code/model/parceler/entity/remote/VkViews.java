/*
 * Holds a single view count, which VkViews$$Parcelable writes and reads.
 */
package code.model.parceler.entity.remote;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkViews implements Serializable { //Model

    int count;

    public int getCount() {
        return count;
    }

}
