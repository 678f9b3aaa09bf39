/*
 * Binds the eight views of the profile friends card to ProfileItemFriendsViewHolder and releases
 * them. The constructor looks up each id within source and assigns the result to the holder field
 * of the same name, as spelled there. unbind clears the target and then nulls every field, so a
 * binding can be released exactly once.
 */
package code.view.holder.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class ProfileItemFriendsViewHolder_ViewBinding implements Unbinder {
    /**
     * This is the holder that receives the views. Nulling it in unbind is what makes a later call
     * fail.
     */
    private ProfileItemFriendsViewHolder target;

    @UiThread
    public ProfileItemFriendsViewHolder_ViewBinding(ProfileItemFriendsViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with the id or it is not of the requested
        // class. The quoted name only labels that error.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_friends_profile, "field 'cardView'", CardView.class);
        // The field name in the quoted message matches the holder field exactly, so error messages
        // point at the right member.
        target.tvItemFriensName = Utils.findRequiredViewAsType(source, R.id.tv_item_friends_name, "field 'tvItemFriensName'", TextView.class);
        // These lookups cover the all, man and woman pairs, label before value, in the same order
        // as the fields are declared.
        target.tvFriendsAllLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_friends_all_label, "field 'tvFriendsAllLabel'", TextView.class);
        target.tvFriendsAllValue = Utils.findRequiredViewAsType(source, R.id.tv_item_friends_all_value, "field 'tvFriendsAllValue'", TextView.class);
        target.tvFriendsManLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_friends_man_label, "field 'tvFriendsManLabel'", TextView.class);
        target.tvFriendsManValue = Utils.findRequiredViewAsType(source, R.id.tv_item_friends_man_value, "field 'tvFriendsManValue'", TextView.class);
        target.tvFriendsWomanLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_friends_woman_label, "field 'tvFriendsWomanLabel'", TextView.class);
        target.tvFriendsWomanValue = Utils.findRequiredViewAsType(source, R.id.tv_item_friends_woman_value, "field 'tvFriendsWomanValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileItemFriendsViewHolder target = this.target;
        // A repeated unbind ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the holder no longer references any of the card's views.
        target.cardView = null;
        target.tvItemFriensName = null;
        target.tvFriendsAllLabel = null;
        target.tvFriendsAllValue = null;
        target.tvFriendsManLabel = null;
        target.tvFriendsManValue = null;
        target.tvFriendsWomanLabel = null;
        target.tvFriendsWomanValue = null;
    }
}
