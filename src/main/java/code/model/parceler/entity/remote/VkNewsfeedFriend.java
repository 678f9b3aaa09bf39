/*
 * Feed entry listing VkSimpleUser friends under a header description taken from a string resource.
 * Its layout id serves as both the item layout and the adapter view type.
 */
package code.model.parceler.entity.remote;

import code.R;
import code.presentation.view.contract.entity.IPostHeaderProvider;
import code.utils.tools.Res;

import java.io.Serializable;
import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class VkNewsfeedFriend
        extends BaseVkNewsfeed
        implements IPostHeaderProvider, Serializable {
    public static final int LAYOUT_ITEM = R.layout.item_newsfeed_friend;

    protected ArrayList<VkSimpleUser> users = new ArrayList<>();

    public VkNewsfeedFriend() {
        super();
        // The description comes from resources at construction. When the object is restored from a
        // parcel, read overwrites it with the stored value.
        postHeaderDescription = Res.getString(R.string.label_post_header_desc_friends);
    }

    public ArrayList<VkSimpleUser> getUsers() {
        return users;
    }

    @Override
    public int getModelLayout() {
        return LAYOUT_ITEM;
    }

    @Override
    public int getTypeForAdapter() {
        return LAYOUT_ITEM;
    }
}
