/*
 * Models a photo album with numeric ids and timestamps, text fields, and lists of privacy strings,
 * sizes and photos, filled by Gson through the SerializedName keys and parcelable through the
 * Parcel annotation. Every field starts at 0, an empty string or an empty ArrayList, so a freshly
 * constructed album has no null fields. Setters return the same album for chaining. List getters
 * hand back the stored list itself, so changes made through them show up in the album. getThumbSrc
 * fills thumbSrc lazily from sizes.
 */
package code.model.parceler.entity.remote;

import code.utils.Tools;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class VkAlbum implements Serializable {

    @SerializedName("created"  ) protected long                 created         = 0                 ;
    @SerializedName("id"       ) protected long                 id              = 0                 ;
    @SerializedName("owner_id" ) protected long                 ownerId         = 0                 ;
    @SerializedName("size"     ) protected int                  size            = 0                 ;
    @SerializedName("thumb_id" ) protected long                 thumbId         = 0                 ;
    @SerializedName("updated"  ) protected long                 updated         = 0                 ;

    /**
     * An empty value makes getThumbSrc look the address up from sizes.
     */
    @SerializedName("thumb_src") protected String               thumbSrc        = ""                ;
    @SerializedName("title"    ) protected String               title           = ""                ;
    @SerializedName("description" )protected String             description     = ""                ;
    /**
     * Only the first entry of privacyView matters to isPublic.
     */
    @SerializedName("privacy_view") protected ArrayList<String> privacyView     = new ArrayList<>() ;
    @SerializedName("privacy_comment") protected ArrayList<String> privacyComment = new ArrayList<>() ;
    @SerializedName("sizes") protected ArrayList<VKSize>      sizes           = new ArrayList<>() ;
    @SerializedName("photos") protected ArrayList<VkPhoto>       photos          = new ArrayList<>() ;

    public VkAlbum() { super(); }

    public long getId() {
        return id;
    }
    public VkAlbum setId(long id) {
        this.id = id;
        return this;
    }

    public long getOwnerId() {
        return ownerId;
    }
    public VkAlbum setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public long getThumbId() {
        return thumbId;
    }
    public VkAlbum setThumbId(long thumbId) {
        this.thumbId = thumbId;
        return this;
    }

    public String getTitle() {
        return title;
    }
    public VkAlbum setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }
    public VkAlbum setDescription(String description) {
        this.description = description;
        return this;
    }

    public long getCreated() {
        return created;
    }
    public VkAlbum setCreated(long created) {
        this.created = created;
        return this;
    }

    public long getUpdated() {
        return updated;
    }
    public VkAlbum setUpdated(long updated) {
        this.updated = updated;
        return this;
    }

    public int getSize() {
        return size;
    }
    public VkAlbum setSize(int size) {
        this.size = size;
        return this;
    }

    public List<String> getPrivacyView() {
        return privacyView;
    }
    public VkAlbum setPrivacyView(ArrayList<String> privacyView) {
        this.privacyView = privacyView;
        return this;
    }

    public List<String> getPrivacyComment() {
        return privacyComment;
    }
    public VkAlbum setPrivacyComment(ArrayList<String> privacyComment) {
        this.privacyComment = privacyComment;
        return this;
    }

    public List<VKSize> getSizes() {
        return sizes;
    }
    public VkAlbum setSizes(ArrayList<VKSize> sizes) {
        this.sizes = sizes;
        return this;
    }

    /**
     * Unlike the other list getters, this one is typed as ArrayList.
     */
    public ArrayList<VkPhoto> getPhotos() {
        return photos;
    }
    public VkAlbum setPhotos(ArrayList<VkPhoto> photos) {
        this.photos = photos;
        return this;
    }

    /**
     * While thumbSrc is empty, this passes sizes, the listed order of size keys and a fixed
     * address to Tools.parseAndGetPrioritySizeSrcFromArray and stores the result. Later calls then
     * return the stored value without another lookup, unless that result was itself empty. A value
     * set through setThumbSrc or by Gson is returned as is.
     */
    public String getThumbSrc() {
        if (thumbSrc.isEmpty()) {
            thumbSrc = Tools.parseAndGetPrioritySizeSrcFromArray(
                    sizes,
                    new String[] {"r", "q", "x", "p", "y", "o", "m", "s", "z", "w"},
                    "http://vk.com/images/m_noalbum.png"
            );
        }
        return thumbSrc;
    }
    public VkAlbum setThumbSrc(String thumbSrc) {
        this.thumbSrc = thumbSrc;
        return this;
    }

    /**
     * True only when the first privacyView entry equals "all", and a null first entry gives false.
     * privacyView must hold at least one entry, because get(0) is called unconditionally.
     */
    public boolean isPublic() {
        String mode = privacyView.get(0);
        return mode != null && mode.equals("all");
    }
}
