/*
 * Wraps one BannedUser for a list row with the item_banned_user layout. setUser returns the model,
 * so creating and filling it chain in one expression.
 */
package code.view.model;

import code.R;
import code.model.BannedUser;

public class BannedUserItemViewModel {

    public final static int LAYOUT_ITEM = R.layout.item_banned_user;

    private BannedUser user;

    public BannedUserItemViewModel() {
    }

    public BannedUser getUser() {
        return user;
    }

    public BannedUserItemViewModel setUser(BannedUser user) {
        this.user = user;
        return this;
    }
}
