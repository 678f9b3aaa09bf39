/*
 * Holds a page of photos plus an offset and a countRange value; both setters return this, so calls
 * such as setOffset(20).setCountRange(40) can be chained.
 */
package code.service.vk.response.base.items;

import code.model.parceler.entity.remote.VkPhoto;

import org.parceler.Parcel;

@Parcel
public class VkPhotoItems extends VkItems<VkPhoto> {
    protected int countRange;
    protected int offset;

    public int getOffset() {
        return offset;
    }

    public VkPhotoItems setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public int getCountRange() {
        return countRange;
    }

    public VkPhotoItems setCountRange(int countRange) {
        this.countRange = countRange;
        return this;
    }
}
