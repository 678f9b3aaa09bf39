/*
 * Holds one community contact parsed from JSON, with user_id mapped onto userId. It offers
 * null-tolerant checks for phone and email and is parceled field by field by
 * VkGroupContact$$Parcelable.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VkGroupContact{
    @SerializedName("user_id")protected long userId;
    protected String phone;
    protected String email;
    protected String desc;
    protected VkUser user;

    public long getId() {
        return userId;
    }

    /**
     * Returns "" for both null and empty desc, so callers never get null.
     */
    public String getDescription() {
        return desc != null && desc.length() > 0 ? desc : "";
    }

   public String getPhone() {
        return phone;
    }

   public String getEmail() {
        return email;
    }

    public boolean phoneIsEmpty(){
        return phone==null || phone.isEmpty();
    }

    public boolean emailIsEmpty(){
        return email==null || email.isEmpty();
    }

    public VkUser getUser() {
        return user;
    }

    public void setUser(VkUser user) {
        this.user = user;
    }
}
