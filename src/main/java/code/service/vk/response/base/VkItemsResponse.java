/*
 * Wraps a VkItems<T> under the field response with a getter, and @Parcel lets Parceler wrap it.
 */
package code.service.vk.response.base;

import code.service.vk.response.base.items.VkItems;

import org.parceler.Parcel;

@Parcel
public class VkItemsResponse<T> {

    VkItems<T> response;

    public VkItems<T> getResponse() {
        return response;
    }

}
