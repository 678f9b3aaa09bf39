/*
 * Shows friends recorded as deleted, read from the local ListsDatabase. onLoadFriendsDeleted
 * disables the controls and asks the database for the list asynchronously. If the view is still
 * attached when the callback runs, it re-enables the controls and appends the whole result. Each
 * success broadcast for the deleted-friends action starts a new database read.
 */
package code.presentation.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import code.R;
import code.database.ListsDatabase;
import code.presentation.presenter.base.BaseListPresenter;
import code.presentation.view.base.ItemListView;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.utils.Tools;
import code.utils.tools.Res;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendsDeletedPresenter extends BaseListPresenter<ISimpleEntity, ItemListView<ISimpleEntity>> {

    public FriendsDeletedPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onSuccess(String action, Bundle params, Parcelable object) {
        enableControls(true);
        // The broadcast payload is ignored. The list is read again from the database.
        if (action.equals("ru.pluspages.guests.broadcast.BROADCAST_FIND_DELETED_FRIENDS")) {
            onLoadFriendsDeleted();
        }
    }

    /**
     * Every failure shows the same generic error, whatever the action.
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

    public void onLoadFriendsDeleted() {
        Tools.log("BasePresenter", "onLoadFriendsDeleted()");
        this.enableControls(false);
        ListsDatabase.getInstance().getDeletedFriendsFromDataTask(list -> {
            try {
                // The database callback can run after the view has detached. Returning early keeps
                // the view from being touched then.
                if (!isAttached()) return;
                this.enableControls(true);
                ((ItemListView) FriendsDeletedPresenter.this.view).appendItems(new ArrayList<>(list), list.size());
            } catch (Throwable throwable) {
                // Any exception from updating the view is logged here and not thrown back into the
                // database task.
                Tools.logCrash("BasePresenter", "ERROR!!! onLoadFriendsOnline()", throwable);
            }
        });
    }
}
