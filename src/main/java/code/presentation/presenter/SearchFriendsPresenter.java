/*
 * List presenter that fills a friends list from the local ListsDatabase, using the Search the view
 * currently holds. A load disables the controls, queries the database with a callback, and appends
 * the results to the view only if it is still attached. A broadcast that reports found deleted
 * friends starts a fresh load with the view's current search.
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
import code.presentation.presenter.base.BasePresenter;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.presentation.view.contract.list.IFriendsView;
import code.utils.Tools;
import code.utils.tools.Res;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class SearchFriendsPresenter extends BaseListPresenter<ISimpleEntity, IFriendsView> {

    public SearchFriendsPresenter(Context context) {
        super(context);
    }

    //region IMPLEMENTATION

    @Override
    protected void onSuccess(String actionName, Bundle data, Parcelable result) {
        enableControls(true);

        // Only this broadcast is handled on success, and it reloads with whatever search the view
        // holds at that moment.
        if (actionName.equals("ru.pluspages.guests.broadcast.BROADCAST_FIND_DELETED_FRIENDS")) {
            onLoadUserFriends(view.getSearch());
        }
    }

    @Override
    protected void onFailure(String actionName, Serializable data) {
        enableControls(true);
        // Every failure shows the default error message, whatever its action.
        view.notifyError(Res.getString(R.string.error_default));
    }

    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ru.pluspages.guests.broadcast.BROADCAST_FIND_DELETED_FRIENDS");

        return intentFilter;
    }

    //endregion

    //region PUBLIC

    public void onLoadUserFriends(final Search search) {
        Tools.log(BasePresenter.class.getSimpleName(), "onLoadUserFriends()");

        enableControls(false);
        ListsDatabase.getInstance().getFriendsFromDataTask(search,
                arrayList -> {
                    try {
                        // If the view is no longer attached when results arrive, nothing is shown
                        // and the controls are not re-enabled.
                        if (!isAttached()){
                            return;
                        }
                        enableControls(true);
                        // Copies the results into a new list, and the count passed to appendItems
                        // is that list's size; for example, 12 friends found are appended with a
                        // count of 12.
                        Collection collection = new ArrayList<ISimpleEntity>(arrayList);
                        view.appendItems(collection, collection.size());
                    } catch (Throwable throwable) {
                        // Errors inside the callback are reported through logCrash and not
                        // rethrown to the database layer.
                        Tools.logCrash(BasePresenter.class.getSimpleName(), "ERROR!!! onLoadUserFriends()", throwable);
                    }
                });
    }

    //endregion
}
