/*
 * Lists the friends who are online by querying ListsDatabase with a Search filter built by
 * setOnline(1), then appending every match to the view. Loading disables the controls, and the
 * asynchronous database callback re-enables them. The presenter subscribes to the deleted-friends
 * broadcast action, and each success for that action runs the online query again.
 */
package code.presentation.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import code.R;
import code.database.ListsDatabase;
import code.model.Search;
import code.presentation.presenter.base.BaseListPresenter;
import code.presentation.view.base.ItemListView;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.utils.Tools;
import code.utils.tools.Res;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendsOnlinePresenter extends BaseListPresenter<ISimpleEntity, ItemListView<ISimpleEntity>> {

    public FriendsOnlinePresenter(Context context) {
        super(context);
    }

    @Override
    protected void onSuccess(String action, Bundle params, Parcelable object) {
        enableControls(true);
        // The broadcast payload is not read. The online list is rebuilt from the database.
        if (action.equals("ru.pluspages.guests.broadcast.BROADCAST_FIND_DELETED_FRIENDS")) {
            onLoadFriendsOnline();
        }
    }

    /**
     * Failures of any action show the generic error message.
     */
    @Override
    protected void onFailure(String action, Serializable object) {
        enableControls(true);
        view.notifyError(Res.getString(R.string.error_default));
    }

    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ru.pluspages.guests.broadcast.BROADCAST_FIND_DELETED_FRIENDS");
        return filter;
    }

    public void onLoadFriendsOnline() {
        Tools.log("BasePresenter", "onLoadUserFriends()");
        this.enableControls(false);
        // The full result size is passed as the total count, so the view receives the whole list
        // in one append. For example, 12 matches are sent as 12 items with a total of 12.
        ListsDatabase.getInstance().getFriendsFromDataTask(new Search().setOnline(1), list -> {
            try {
                // If the view detached before the database answered, the result is dropped.
                if (!isAttached()) return;
                this.enableControls(true);
                ((ItemListView) FriendsOnlinePresenter.this.view).appendItems(new ArrayList(list), list.size());
            } catch (Throwable throwable) {
                // Exceptions from the view update are logged, not rethrown.
                Tools.logCrash("BasePresenter", "ERROR!!! onLoadFriendsOnline()", throwable);
            }
        });
    }
}
