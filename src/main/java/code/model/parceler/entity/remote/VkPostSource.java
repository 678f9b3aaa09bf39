package code.model.parceler.entity.remote;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * Holds only the source type. Without a SerializedName, Gson uses the field name type as the JSON
 * key; the value is null when the key is absent.
 */
@Parcel
public class VkPostSource implements Serializable {

    /*
        Descr: Тип источника, информация о котором возвращается в объекте.
        Example: vk
    */
    String type;

    /*
    Descr: Тип источника, информация о котором возвращается в объекте.
    Example: vk
    */
    public String getType() {
        return type;
    }
}
