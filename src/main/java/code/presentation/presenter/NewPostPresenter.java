/*
 * Starts creation of a new post through VkNewPostService and subscribes to the post-creation
 * action. Success only re-enables controls, while failure also shows a connection error message in
 * the view.
 */
package code.presentation.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import code.R;
import code.presentation.presenter.base.BasePresenter;
import code.presentation.view.base.BasicView;
import code.service.vk.VkNewPostService;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.request.NewPostRequest;
import code.utils.tools.Res;

import java.io.Serializable;

public class NewPostPresenter extends BasePresenter<BasicView> {




    public NewPostPresenter(Context context) {
        super(context);
    }


    @Override
    protected void onFailure(String actionBroadcastReceiver, Serializable exception) {
        enableControls(true);
        view.showMessage(Res.getString(R.string.connection_error), false);
    }


    @Override
    protected void onSuccess(String actionBroadcastReceiver, Bundle foregroundInfo, Parcelable result) {
        enableControls(true);
    }


    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        IntentFilter actions = new IntentFilter();
        // Only the post-creation action is registered, matching the service that onCreateNewPost
        // starts.
        actions.addAction(VkLoadRequest.POST_NEW.toString());
        return actions;
    }


    /**
     * Hands the request straight to the service; the outcome arrives later through onSuccess or
     * onFailure, both of which re-enable controls.
     */
    public void onCreateNewPost(NewPostRequest newPostRequest) {
        VkNewPostService.startServiceCreatePost(getContext(), newPostRequest);
    }
}
