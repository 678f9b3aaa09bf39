/*
 * Collects a wall post's text, picked photos and an optional poll, checks them and passes a
 * NewPostRequest to the injected presenter. Photos come from filePicker into the attachments list,
 * which a horizontal adapter shows. Poll answers go into a second list with its own adapter.
 * sendPost builds the request only when every photo has finished uploading, the poll (if shown) is
 * valid and there is something to send; it then shows a loading dialog. The presenter is attached
 * and the POST_NEW receiver registered only between onStart and onStop, and a broadcast with
 * result code 1 closes the screen.
 */
package code.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import code.R;
import code.activity.base.BasePresenterActivity;
import code.adapter.ListItemAdapter;
import code.di.component.PresenterComponent;
import code.fragment.dialog.LoadingDialogFragment;
import code.model.parceler.attachment.base.VkLocalAttachment;
import code.model.parceler.attachment.base.picker.CommonFilePicker;
import code.model.parceler.attachment.base.picker.PickedFile;
import code.model.parceler.attachment.local.VkPhotoLocalAttachment;
import code.model.parceler.attachment.local.VkPollLocalAttachment;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.presentation.presenter.NewPostPresenter;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.request.NewPostRequest;
import code.service.vk.requestKtx.NewPollRequest;
import code.utils.Analytics;
import code.utils.Constants;
import code.utils.Tools;
import code.view.model.base.BaseAdapterItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A new post on the user's own wall: text, photos (uploaded as they are added) and an optional
 * poll. POST_NEW (VkNewPostService) publishes it; RESULT_OK makes the profile reload its wall.
 */
public class NewPostActivity extends BasePresenterActivity {

    public static final String TAG = "NewPostActivity";
    private static final int LAYOUT = R.layout.activity_new_post;
    /**
     * One shared cap applied separately to photos and to poll answers: at most 10 of each.
     */
    private static final int MAX_ATTACHMENTS = 10;

    @Inject NewPostPresenter presenter;
    @Inject CommonFilePicker filePicker;

    private EditText etText;
    private View llPoll;
    private EditText etPollTitle;
    private EditText etPollOption;
    private CheckBox cbPollAnonymous;
    private ListItemAdapter attachmentsAdapter;
    private ListItemAdapter pollOptionsAdapter;
    /**
     * Both lists are passed to the adapters in initUI, and every change made here is paired with a
     * notifyItem call so the list views stay in step.
     */
    private final List<BaseAdapterItem> attachments = new ArrayList<>();
    private final List<BaseAdapterItem> pollOptions = new ArrayList<>();
    /**
     * Kept so that show can reuse the same dialog and enableControls can later hide it.
     */
    private LoadingDialogFragment loadingDialogFragment;

    /**
     * Started for a result with the NEW_POST request code, so the calling fragment receives the
     * result set just before finish.
     */
    public static void open(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), NewPostActivity.class), Constants.ActivityRequestCode.NEW_POST);
    }

    @Override protected String getTAG() {return TAG;}

    @Override protected int getLayout() {return LAYOUT;}

    @Override protected void inject(PresenterComponent component) {component.inject(this);}

    @Override protected Toolbar initToolbar() {return findViewById(R.id.toolbar);}

    @Override
    protected void initUI(Bundle savedInstanceState) {
        etText = findViewById(R.id.et_text_new_post);
        llPoll = findViewById(R.id.ll_poll_new_post);
        etPollTitle = findViewById(R.id.et_poll_title_new_post);
        etPollOption = findViewById(R.id.et_poll_option_new_post);
        cbPollAnonymous = findViewById(R.id.cb_poll_anonymous_new_post);

        // Photos upload themselves once shown; action 15 is the close button of one.
        attachmentsAdapter = new ListItemAdapter(this, attachments, (action, model) -> {
            if (action == 15) removeItem(attachmentsAdapter, attachments, model);
        });
        RecyclerView rvAttachments = findViewById(R.id.rv_attachments_new_post);
        rvAttachments.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvAttachments.setAdapter(attachmentsAdapter);

        // Any action from a poll-answer row removes that row, unlike the photo list, which reacts
        // only to action 15.
        pollOptionsAdapter = new ListItemAdapter(this, pollOptions, (action, model) -> removeItem(pollOptionsAdapter, pollOptions, model));
        RecyclerView rvPollOptions = findViewById(R.id.rv_poll_options_new_post);
        rvPollOptions.setLayoutManager(new LinearLayoutManager(this));
        rvPollOptions.setAdapter(pollOptionsAdapter);

        // Picked files arrive in addPhotos; a picking error only shows a toast and adds nothing.
        filePicker.init(this, this::addPhotos, error -> Tools.showToast(getString(R.string.message_error_getting_file), false));

        findViewById(R.id.iv_attach_photo_new_post).setOnClickListener(v -> {
            // The limit is checked before the picker opens, and addPhotos checks it again per file
            // because one pick can return a list.
            if (attachments.size() >= MAX_ATTACHMENTS) {
                Tools.showToast(getString(R.string.label_limit_add_attachment, MAX_ATTACHMENTS), false);
            } else {
                filePicker.pickPhoto();
            }
        });
        findViewById(R.id.iv_attach_poll_new_post).setOnClickListener(v ->
                llPoll.setVisibility(llPoll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.iv_add_poll_option_new_post).setOnClickListener(v -> {
            String option = etPollOption.getText().toString().trim();
            // Blank input and an eleventh answer are ignored silently, and the field is cleared
            // only when an answer was actually added.
            if (!option.isEmpty() && pollOptions.size() < MAX_ATTACHMENTS) {
                pollOptions.add(new NewPollRequest.PollItem(option));
                pollOptionsAdapter.notifyItemInserted(pollOptions.size() - 1);
                etPollOption.setText("");
            }
        });
        findViewById(R.id.iv_send_new_post).setOnClickListener(v -> sendPost());
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onAttach(this);
        // Listens for the POST_NEW action only while started, so a result broadcast while stopped
        // is not received.
        Tools.registerReceiver(this, receiverNewPost, VkLoadRequest.POST_NEW.toString());
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onDetach();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverNewPost);
    }

    @Override
    protected void sendAnalytics() {
        Tools.trackEvent(getApplication(), this, Analytics.ScreenName.NEW_POST, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.NEW_POST, -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker; this activity starts no other activity for a result.
        filePicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Non-image files and files past the tenth attachment are dropped without a message. For
     * example, with 8 photos shown and 3 images picked, the first 2 are added and the third is
     * skipped.
     */
    private void addPhotos(List<PickedFile> files) {
        for (PickedFile file : files) {
            if (file.getType() == PickedFile.Type.IMAGE && attachments.size() < MAX_ATTACHMENTS) {
                VkPhotoLocalAttachment attachment = new VkPhotoLocalAttachment(new File(file.getPath()));
                // The preview reads the adult flag of the remote photo, which the upload replaces.
                attachment.setRemote(new VkPhoto());
                attachments.add(attachment);
                attachmentsAdapter.notifyItemInserted(attachments.size() - 1);
            }
        }
    }

    private void removeItem(ListItemAdapter adapter, List<BaseAdapterItem> items, Object model) {
        // Finds the row by its model instead of a stored position, because earlier removals shift
        // positions; a model that is not found is ignored.
        int position = items.indexOf(model);
        if (position >= 0) {
            items.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    private void sendPost() {
        ArrayList<VkLocalAttachment> postAttachments = new ArrayList<>();
        // Each item is cast to VkLocalAttachment, so this list must hold only such attachments.
        for (BaseAdapterItem item : attachments) {
            // Photos still uploading have nothing to attach yet.
            if (((VkLocalAttachment) item).getUploadState() != VkLocalAttachment.UploadState.COMPLETE) {
                Tools.showToast(getString(R.string.text_new_post_wait_upload), false);
                return;
            }
            postAttachments.add((VkLocalAttachment) item);
        }
        if (llPoll.getVisibility() == View.VISIBLE) {
            // A poll needs a question and at least two answers (polls.create).
            String title = etPollTitle.getText().toString().trim();
            if (title.isEmpty() || pollOptions.size() < 2) {
                Tools.showToast(getString(R.string.text_new_post_poll_invalid), false);
                return;
            }
            // Answers are copied in their shown order, and the poll becomes the last attachment,
            // after the photos.
            List<NewPollRequest.PollItem> options = new ArrayList<>();
            for (BaseAdapterItem option : pollOptions) options.add((NewPollRequest.PollItem) option);
            postAttachments.add(new VkPollLocalAttachment(new NewPollRequest(title, cbPollAnonymous.isChecked(), options)));
        }
        String text = etText.getText().toString().trim();
        // A post needs either some text or at least one attachment. For example, blank text plus
        // one uploaded photo is sent, while blank text with nothing attached is refused.
        if (text.isEmpty() && postAttachments.isEmpty()) {
            Tools.showToast(getString(R.string.text_new_post_empty), false);
            return;
        }
        NewPostRequest request = new NewPostRequest();
        request.setText(text);
        request.setAttachments(postAttachments);
        // All the checks above return early, so the dialog appears only when a request is really
        // sent.
        hideKeyboard();
        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), null, null);
        presenter.onCreateNewPost(request);
    }

    /**
     * The presenter re-enables the screen after either outcome and reports a failure itself.
     */
    @Override
    public void enableControls(boolean isEnable, int message) {
        super.enableControls(isEnable, message);
        if (isEnable) LoadingDialogFragment.hide(loadingDialogFragment);
    }

    private final BroadcastReceiver receiverNewPost = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only result code 1 counts as success; any other value, including the -1 default when
            // the extra is absent, leaves the screen open.
            if (intent.getIntExtra("REQUEST_RESULT_CODE", -1) == 1) {
                Tools.showToast(getString(R.string.post_success), false);
                // Set before finish so that the opener receives RESULT_OK.
                NewPostActivity.this.setResult(RESULT_OK);
                finish();
            }
        }
    };
}
