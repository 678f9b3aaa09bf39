/*
 * Runs one VK conversation screen: readBundle picks the dialog, initUI fills the header and asks
 * for the first history page, and every server result comes back as a broadcast that the receivers
 * route into showHistory, the send handling, the upload steps or the delete result. A sent message
 * or a matching long-poll message makes loadHistory fetch the newest page again. A photo
 * attachment takes three steps across broadcasts: fetch the upload server, upload the file here
 * with Retrofit, then save it, after which it joins the attachment strip that sendUserMessage
 * turns into an attachments string. Receivers exist only between onStart and onStop, and
 * isLoading, uploadPhotoPath and currentPhotoPath carry state between these asynchronous steps.
 */
package code.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import code.R;
import code.activity.base.BaseActivity;
import code.adapter.AdapterAttachmentsAdd;
import code.adapter.ChatAdapter;
import code.api.ApiFactory;
import code.fragment.SmilesBaseFragment;
import code.fragment.dialog.AgreeDialogFragment;
import code.fragment.dialog.ChooseActionToChangePhotoDialog;
import code.fragment.dialog.LoadingDialogFragment;
import code.model.LikeObj;
import code.model.MessageChatData;
import code.model.PhotoForLikes;
import code.model.VkUploadMessagePhotoResponse;
import code.model.VkUploadMessagePhotoServerResponse;
import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.entity.remoteKtx.VkChat;
import code.model.parceler.entity.remoteKtx.VkDialog;
import code.model.parceler.entity.remoteKtx.VkEntity;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkLongPollHistory;
import code.model.parceler.entity.remoteKtx.VkMessageNew;
import code.model.parceler.entity.remoteKtx.VkSimpleUser;
import code.model.parceler.entity.remoteKtx._wrappers.ListVkEntityWrapper;
import code.model.parceler.entity.remoteKtx._wrappers.ListVkMessageNewWrapper;
import code.model.parceler.entity.remoteKtx._wrappers.VkDialogWrapper;
import code.service.vk.GetPhotosService;
import code.service.vk.VkLongPollMessagesService;
import code.service.vk.VkMessageService;
import code.service.vk.VkMessagesServiceNew;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.requestKtx.DeleteChatRequest;
import code.utils.Analytics;
import code.utils.Constants;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.ChatCallback;
import code.utils.tools.ToolsImage;
import code.view.emoji.EmojiEditText;
import code.view.emoji.model.Emoji;
import code.view.emoji.model.OnEmojiClickListener;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One conversation: history from execute.getMessages (VkMessageService), sending with
 * messages.send, photos uploaded through the message-photo path of GetPhotosService, deleting the
 * conversation (VkMessagesServiceNew). While open, the push service shows no notification for this
 * conversation. The result (CHAT_MESSAGE) tells the dialog list to update (0) or remove (1) it.
 */
@SuppressLint("NonConstantResourceId")
public class ChatActivity extends BaseActivity implements ChatCallback,
        AdapterAttachmentsAdd.Callback,
        OnEmojiClickListener {

    public static final String TAG = "ChatActivity";
    private static final int LAYOUT = R.layout.activity_chat;
    private static final String EXTRA_DIALOG = "EXTRA_DIALOG";
    private static final String EXTRA_TYPE_CALLBACK = "EXTRA_TYPE_CALLBACK";
    private static final String EXTRA_DELETED_CHAT_ID = "EXTRA_DELETED_CHAT_ID";
    /**
     * Matched against the EXTRA_TYPE_NOTIFICATION extra in readBundle; a missing extra reads as -1
     * and so never matches.
     */
    private static final int TYPE_NOTIFICATION_MESSAGE = 4;
    /**
     * Passed when the never-ask snackbar opens the app settings screen; that result reaches
     * onActivityResult and falls to its super calls.
     */
    private static final int PERMISSION_STORAGE_CAMERA_REQUEST_CODE = 114;
    private static final int REQUEST_IMAGE_CAPTURE = 12;
    private static final int REQUEST_CHOOSE_IMAGE = 14;
    /**
     * Page size for both the first page and every older page fetched while scrolling.
     */
    private static final int COUNT_MESSAGES = 50;
    /**
     * Checked before the photo chooser opens and again in addAttachment, because an album pick or
     * an upload can finish later than the check.
     */
    private static final int MAX_ATTACHMENTS = 10;

    @BindView(R.id.toolbar)                        protected Toolbar toolbar;
    @BindView(R.id.root_chat)                      protected CoordinatorLayout rootLayout;
    @BindView(R.id.rl_header_chat)                 protected RelativeLayout rlHeader;
    @BindView(R.id.iv_avatar_chat)                 protected ImageView ivAvatar;
    @BindView(R.id.tv_title_chat)                  protected TextView tvTitle;
    @BindView(R.id.tv_subtitle_chat)               protected TextView tvSubtitle;
    @BindView(R.id.rv_chat)                        protected RecyclerView rvChat;
    @BindView(R.id.tv_empty_data_chat)             protected TextView tvEmptyData;
    @BindView(R.id.tv_error_get_data_chat)         protected TextView tvErrorGetData;
    @BindView(R.id.et_text_message_chat)           protected EmojiEditText etMessage;
    @BindView(R.id.ll_section_smiles_comment)      protected LinearLayout llSectionSmiles;
    @BindView(R.id.iv_add_emoji_chat)              protected ImageView ivAddEmoji;
    @BindView(R.id.iv_send_message_chat)           protected ImageView ivSendMessage;
    @BindView(R.id.fl_sticky_header)               protected FrameLayout flStickyHeader;
    @BindView(R.id.cv_sticky_header)               protected CardView cvStickyHeader;
    @BindView(R.id.tv_sticky_header)               protected TextView tvStickyHeader;
    @BindView(R.id.ll_section_attachments_message) protected LinearLayout llSectionAttachments;
    @BindView(R.id.rv_attachments_message)         protected RecyclerView rvAttachmentsMessage;
    @BindView(R.id.ll_send_message)                protected LinearLayout llSendMessage;
    @BindView(R.id.tv_block_send_message)          protected TextView tvBlockSendMessage;

    /**
     * Set only in readBundle; showHistory changes its message and unread count before wrapping it
     * into the result for the caller.
     */
    private VkDialog dialog;
    /**
     * messages.send peer: a user, minus a group id, or 2000000000 plus a chat id.
     */
    private long peerId;
    /**
     * Holds messages newest first, so index 0 is always the newest loaded message.
     */
    private ChatAdapter<MessageChatData> adapter;
    private LinearLayoutManager layoutManager;
    private AdapterAttachmentsAdd adapterAttachmentsAdd;
    private LoadingDialogFragment loadingDialogFragment;
    /**
     * Path of the file the camera writes into; it is set before the camera starts and read again
     * when the result returns, and it is an empty string when no file could be made.
     */
    private String currentPhotoPath;
    /**
     * The picked or taken photo waiting for its upload server.
     */
    private String uploadPhotoPath;
    /**
     * Total number of messages reported by the server; it starts at 0, so scrolling asks for no
     * older page until the first page has arrived.
     */
    private int countAllMessages = 0;
    /**
     * True from loadHistory until showHistory runs, so scroll events cannot start a second request
     * for the same offset.
     */
    private boolean isLoading = false;

    public static void open(Fragment fragment, VkDialog dialog) {
        // The dialog travels as a parcelable VkDialogWrapper, and the CHAT_MESSAGE request code
        // lets the caller's onActivityResult read the update or remove result.
        fragment.startActivityForResult(new Intent(fragment.getContext(), ChatActivity.class)
                .putExtra(EXTRA_DIALOG, new VkDialogWrapper(dialog)), Constants.ActivityRequestCode.CHAT_MESSAGE);
    }

    public static void open(Activity activity, VkDialog dialog) {
        // Same as the fragment variant, but the result goes to the activity.
        activity.startActivityForResult(new Intent(activity, ChatActivity.class)
                .putExtra(EXTRA_DIALOG, new VkDialogWrapper(dialog)), Constants.ActivityRequestCode.CHAT_MESSAGE);
    }

    @Override protected String getTAG() {return TAG;}

    @Override protected int getLayout() {return LAYOUT;}

    @Override protected Toolbar initToolbar() {return toolbar;}

    /**
     * A message notification puts the dialog under EXTRA_TEXT_NOTIFICATION.
     */
    @Override
    protected void readBundle(Bundle bundle) {
        // Without the notification type the dialog is read from EXTRA_DIALOG; when neither key
        // holds a wrapper, dialog stays null and initUI closes the screen.
        VkDialogWrapper wrapper = bundle.getInt(Constants.EXTRA_TYPE_NOTIFICATION, -1) == TYPE_NOTIFICATION_MESSAGE
                ? bundle.getParcelable(Constants.EXTRA_TEXT_NOTIFICATION)
                : bundle.getParcelable(EXTRA_DIALOG);
        if (wrapper != null) {
            dialog = wrapper.convertToVkDialog();
        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // A chat from the dialog list has no entity: its title and photo come with its message.
        if (dialog == null || dialog.getVkEntity() == null && !dialog.isChat()) {
            // Without a dialog there is no peer to load or send to, so the screen closes at once.
            finish();
            return;
        }
        // Every request and receiver check below uses this peer id.
        peerId = dialog.getCorrectId();
        toolbar.setTitle("");
        VkEntity entity = dialog.getVkEntity();
        // A chat with a non-empty message title shows that title, for example a group chat titled
        // "Friends"; every other dialog shows the entity's name.
        tvTitle.setText(dialog.isChat() && dialog.getMessage() != null && !dialog.getMessage().getTitle().isEmpty()
                ? dialog.getMessage().getTitle() : entity.getTitleName());
        // Only a one-to-one dialog with a user gets the last-online line; chats and groups show an
        // empty subtitle.
        tvSubtitle.setText(!dialog.isChat() && entity instanceof VkSimpleUser ? ((VkSimpleUser) entity).getLastTimeOnlineForProfile() : "");
        // A new chat carries the current user as its entity; a chat's photo comes with its message.
        ToolsImage.loadCircleAvatar(this, ivAvatar, dialog.isChat() && !(entity instanceof VkChat) ? dialog.getMessage().getPhotoUrl() : entity.getAvatar());
        // openEntity ignores entity types other than groups and users, so tapping a chat header
        // does nothing.
        rlHeader.setOnClickListener(v -> openEntity(entity));

        // The list is newest first, drawn from the bottom up.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        rvChat.setLayoutManager(layoutManager);
        // The activity itself is passed as the ChatCallback, so user and attachment taps inside
        // messages come back to clickUser and clickAttachment.
        adapter = new ChatAdapter<>(this, new ArrayList<>(), Preferences.getNeedAutoPlayGif() == 0, this, dialog.isChat());
        rvChat.setAdapter(adapter);
        rvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // With the reversed layout the last visible position is the topmost row on screen,
                // the oldest message in view, so the sticky header shows that message's day.
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                MessageChatData item = adapter.getItem(lastVisible);
                if (item != null) {
                    tvStickyHeader.setText(item.getDay());
                }
                // Older messages are asked for when the top of the list comes near.
                if (!isLoading && lastVisible >= adapter.getItemCount() - 5 && adapter.getItemCount() < countAllMessages) {
                    // The offset is the number already loaded. Example: with 50 of 120 loaded,
                    // seeing position 45 asks for offset 50; later offset 100 returns the last 20,
                    // and at 120 the count check stops paging.
                    loadHistory(adapter.getItemCount(), false);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The day of the top message shows while the list moves.
                flStickyHeader.setVisibility(newState == RecyclerView.SCROLL_STATE_IDLE ? View.GONE : View.VISIBLE);
            }
        });

        // The input row and the blocked-sending label are shown one at a time, depending on
        // whether the dialog allows writing.
        boolean canMessage = dialog.canMessage();
        llSendMessage.setVisibility(canMessage ? View.VISIBLE : View.GONE);
        tvBlockSendMessage.setVisibility(canMessage ? View.GONE : View.VISIBLE);
        setUpEditText();
        // The first page starts at offset 0 and is not marked as following a send.
        loadHistory(0, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("ru.pluspages.guests.BROADCAST_GET_MESSAGES_SUPPORT");
        filter.addAction("ru.pluspages.guests.BROADCAST_SEND_MESSAGE");
        filter.addAction(Constants.BROADCAST_GET_SERVER_UPLOAD_MESSAGE_PHOTO);
        filter.addAction(Constants.BROADCAST_GET_UPLOAD_MESSAGE_PHOTO);
        // One receiver, not exported, handles the history, send and both photo-upload broadcasts
        // from the app's services.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Deleting and long-poll results arrive through local broadcasts, each with its own
        // receiver.
        Tools.registerReceiver(this, receiverDeleteChat, VkLoadRequest.DELETE_CHAT.toString());
        Tools.registerReceiver(this, receiverLongPollHistory, VkLoadRequest.GET_LONG_POLL_HISTORY.toString());
        // Paired with removedReceiver in onStop, so the long-poll service only tracks this screen
        // while it is visible.
        VkLongPollMessagesService.addedReceiver(this);
        // The push service skips this conversation while it is open: a user (or group) id, or the
        // chat id without the 2000000000 offset.
        Preferences.saveCurrentUIDChatScreen(dialog.isChat() ? VkChat.CREATOR.getCorrectId(peerId, false) : peerId);
        // Removes any notification shown under the int value of the peer id; a chat peer such as
        // 2000000005 still fits in an int.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel((int) peerId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the saved id lets notifications for this conversation show again once the
        // screen is no longer visible.
        Preferences.clearCurrentUIDChatScreen();
        // A page still loading now will not be received, so scrolling may ask for it again.
        isLoading = false;
        // Everything registered in onStart is unregistered here, so no broadcast reaches a stopped
        // screen.
        VkLongPollMessagesService.removedReceiver(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverDeleteChat);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverLongPollHistory);
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter ends its worker thread.
        rvChat.setAdapter(null);
        super.onDestroy();
    }

    @Override
    protected void sendAnalytics() {
        Tools.trackEvent(getApplication(), this, Analytics.ScreenName.CHAT, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.CHAT, -1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the shared popup menu with the complain and hide-news actions hidden, leaving
        // delete available.
        getMenuInflater().inflate(R.menu.popup_menu, menu);
        menu.findItem(R.id.action_complain).setVisible(false);
        menu.findItem(R.id.action_hide_source_news).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // Nothing is deleted until the user agrees; only then do the loading dialog and the
            // delete service start.
            AgreeDialogFragment.show(getTransaction(), getString(R.string.title_delete_chat), getString(R.string.text_delete_chat), () -> {
                loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), null, null);
                // The total message count goes with the dialog; the outcome comes back through
                // receiverDeleteChat.
                VkMessagesServiceNew.startServiceDeleteChat(this, new DeleteChatRequest(new VkDialogWrapper(dialog), countAllMessages));
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openEntity(VkEntity entity) {
        // Groups open their profile; users open theirs only with a positive id; any other entity
        // is ignored.
        if (entity instanceof VkGroup) {
            GroupProfileActivity.open(this, (VkGroup) entity);
        } else if (entity instanceof VkSimpleUser && entity.getId() > 0) {
            // UserProfileActivity takes the other VkEntity model, so a fresh one holding only the
            // id is passed.
            UserProfileActivity.open(this, new code.model.vkObjects.VkEntity().setId(entity.getId()));
        }
    }

    /*
     * ======================================== History ==========================================
     */

    /**
     * In unread mode the history is read without marking it read.
     */
    private void loadHistory(int offset, boolean afterSend) {
        // Set before the service starts so scroll callbacks during the request cannot ask again.
        isLoading = true;
        // afterSend is handed to the service unchanged; the last argument is 0 in unread mode and
        // 1 otherwise.
        VkMessageService.startServiceGetHistoryMessage(this, peerId, offset, COUNT_MESSAGES, afterSend, Preferences.isUnreadOn() ? 0 : 1);
    }

    private void showHistory(Intent intent) {
        // Cleared first so that even a failed page lets scrolling retry.
        isLoading = false;
        if (intent.getIntExtra(VkMessageService.EXTRA_RESULT_CODE, 0) != 1) {
            // With nothing loaded a failure shows the error view; with rows on screen it keeps
            // them and only shows a toast.
            tvErrorGetData.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            if (adapter.getItemCount() > 0) Tools.showToast(getString(R.string.connection_error), false);
            return;
        }
        // Keeps the previous total when the broadcast has no count.
        countAllMessages = intent.getIntExtra("EXTRA_COUNT_ALL_OBJECTS", countAllMessages);
        ListVkEntityWrapper users = intent.getParcelableExtra("EXTRA_RESULT_USERS");
        ListVkMessageNewWrapper messages = intent.getParcelableExtra("EXTRA_RESULT_MESSAGES");
        ArrayList<VkSimpleUser> simpleUsers = new ArrayList<>();
        if (users != null) {
            for (VkEntity user : users.getListVkEntities()) {
                // Only VkSimpleUser entries reach the adapter's user list; other entity kinds in
                // the response are dropped.
                if (user instanceof VkSimpleUser) simpleUsers.add((VkSimpleUser) user);
            }
        }
        adapter.addUniqueUsers(simpleUsers);
        ArrayList<MessageChatData> list = new ArrayList<>();
        if (messages != null) {
            for (VkMessageNew message : messages.getListVkMessagesNew()) {
                list.add(new MessageChatData(message, 0));
            }
        }
        // When updateData reports true the list jumps to position 0, the newest message at the
        // bottom.
        if (adapter.updateData(list)) {
            rvChat.scrollToPosition(0);
        }
        tvErrorGetData.setVisibility(View.GONE);
        tvEmptyData.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // The dialog list shows the newest message, read unless in unread mode.
        if (intent.getIntExtra("EXTRA_OFFSET", 0) == 0 && adapter.getItem(0) != null) {
            // Only a page at offset 0 updates the result, since only then is index 0 the newest
            // message; older pages leave the result alone.
            dialog.setMessage(adapter.getItem(0).getData());
            if (!Preferences.isUnreadOn()) dialog.setUnread(0);
            // Type 0 means update; each later first page overwrites this result, so the caller
            // gets the latest state.
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_TYPE_CALLBACK, 0)
                    .putExtra(EXTRA_DIALOG, new VkDialogWrapper(dialog)));
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception is logged, so a malformed broadcast cannot crash the screen.
            try {
                // One success flag serves every action; the history path checks its own result
                // code in showHistory.
                boolean success = intent.getIntExtra("EXTRA_RESULT_CODE", 0) == 1;
                switch (intent.getAction()) {
                    case "ru.pluspages.guests.BROADCAST_GET_MESSAGES_SUPPORT":
                        showHistory(intent);
                        break;
                    case "ru.pluspages.guests.BROADCAST_SEND_MESSAGE":
                        // The loading dialog shown by sendUserMessage is closed whether or not
                        // sending worked.
                        LoadingDialogFragment.hide(loadingDialogFragment);
                        if (success) {
                            // On success the text and attachments are cleared and the newest page
                            // reloads; on failure the text stays so the user can try again.
                            etMessage.setText("");
                            if (adapterAttachmentsAdd != null) adapterAttachmentsAdd.clear();
                            llSectionAttachments.setVisibility(View.GONE);
                            loadHistory(0, true);
                        } else {
                            Tools.showToast(getString(R.string.text_error_send_message), false);
                        }
                        break;
                    case Constants.BROADCAST_GET_SERVER_UPLOAD_MESSAGE_PHOTO:
                        // A failed step 1 passes null, and uploadPhoto then closes the loading
                        // dialog and shows the error toast.
                        uploadPhoto(success ? intent.getStringExtra("EXTRA_RESULT_URL_SERVER_UPLOAD_MESSAGE_PHOTO") : null);
                        break;
                    case Constants.BROADCAST_GET_UPLOAD_MESSAGE_PHOTO:
                        // Step 3 result: the saved photo becomes an attachment, with its id and
                        // owner id stored as strings.
                        LoadingDialogFragment.hide(loadingDialogFragment);
                        VkUploadMessagePhotoResponse photo = intent.getParcelableExtra("EXTRA_RESULT_UPLOAD_MESSAGE_PHOTO");
                        if (success && photo != null) {
                            PhotoForLikes likeObj = new PhotoForLikes();
                            likeObj.setId(String.valueOf(photo.getId()))
                                    .setOwnerId(String.valueOf(photo.getOwnerId()))
                                    .setBigSrc(photo.getPhotoSrcBig())
                                    .setThumbSrc(photo.getPhotoThumb());
                            addAttachment(likeObj);
                        } else {
                            Tools.showToast(getString(R.string.message_error_getting_file), false);
                        }
                        break;
                }
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! receiver", e);
            }
        }
    };

    private final BroadcastReceiver receiverDeleteChat = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoadingDialogFragment.hide(loadingDialogFragment);
            // Result code 1 means success; a missing code reads as -1 and counts as a failure.
            if (intent.getIntExtra("REQUEST_RESULT_CODE", -1) == 1) {
                // Type 1 with the peer id lets the caller remove the dialog; it replaces any
                // update result set earlier.
                ChatActivity.this.setResult(RESULT_OK, new Intent()
                        .putExtra(EXTRA_TYPE_CALLBACK, 1)
                        .putExtra(EXTRA_DELETED_CHAT_ID, peerId));
                finish();
            } else {
                Tools.showToast(getString(R.string.label_error_remove_all_messages), false);
            }
        }
    };

    /**
     * A live message of this conversation reloads the newest page (which also marks it read).
     */
    private final BroadcastReceiver receiverLongPollHistory = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                VkLongPollHistory history = intent.getParcelableExtra("REQUEST_RESULT_PAYLOAD");
                // Failed or empty long-poll payloads are ignored without a message.
                if (intent.getIntExtra("REQUEST_RESULT_CODE", -1) != 1 || history == null || history.getMessages() == null) {
                    return;
                }
                for (VkMessageNew message : history.getMessages().getItems()) {
                    // Chat messages must come from a chat whose id, after getCorrectId(..., true),
                    // equals peerId; for a personal dialog the message must not be from a chat and
                    // its user id must equal peerId.
                    boolean isThis = dialog.isChat()
                            ? message.fromChat() && VkChat.CREATOR.getCorrectId(message.getChatId(), true) == peerId
                            : !message.fromChat() && message.getUserId() == peerId;
                    if (isThis) {
                        // One reload covers the whole batch, however many of its messages belong
                        // to this conversation.
                        loadHistory(0, false);
                        return;
                    }
                }
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! receiverLongPollHistory", e);
            }
        }
    };

    /*
     * ======================================== Sending ==========================================
     */

    @OnClick(R.id.iv_send_message_chat)
    public void sendUserMessage() {
        // Trimmed, so text made only of spaces counts as empty.
        String text = etMessage.getText().toString().trim();
        StringBuilder attachments = new StringBuilder();
        if (adapterAttachmentsAdd != null) {
            for (Object model : adapterAttachmentsAdd.getViewModels()) {
                if (model instanceof LikeObj) {
                    LikeObj photo = (LikeObj) model;
                    // Each photo becomes photo<owner>_<id>, joined by commas; for example owner 5
                    // id 7 and owner -3 id 9 give "photo5_7,photo-3_9".
                    attachments.append(attachments.length() > 0 ? "," : "").append("photo").append(photo.getOwnerId()).append("_").append(photo.getId());
                }
            }
        }
        // With no text and no photos nothing is sent and no loading dialog appears.
        if (text.isEmpty() && attachments.length() == 0) {
            return;
        }
        // The loading dialog stays until the send broadcast arrives in receiver.
        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), null, null);
        VkMessageService.startServiceSendMessage(this, peerId, text, attachments.toString());
    }

    @OnClick(R.id.iv_add_media_comment_chat)
    public void clickAddMediaMessage() {
        // The attachment strip is built on the first tap; until then adapterAttachmentsAdd is
        // null, which the other attachment methods check.
        if (adapterAttachmentsAdd == null) {
            rvAttachmentsMessage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            adapterAttachmentsAdd = new AdapterAttachmentsAdd(this, new ArrayList<>(), this);
            rvAttachmentsMessage.setAdapter(adapterAttachmentsAdd);
        }
        if (adapterAttachmentsAdd.getItemCount() >= MAX_ATTACHMENTS) {
            Tools.showToast(getString(R.string.label_limit_add_attachment, MAX_ATTACHMENTS), false);
            return;
        }
        // 0 a VK album, 1 the gallery, 2 the camera.
        ChooseActionToChangePhotoDialog.show(getTransaction(), false, action -> {
            switch (action) {
                case 0:
                    VkPhotoAlbumsActivity.open(ChatActivity.this, 2);
                    break;
                case 1:
                    startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), "Select Picture"), REQUEST_CHOOSE_IMAGE);
                    break;
                case 2:
                    // The camera path goes through the generated permissions dispatcher, which
                    // calls takePhotoPermission once camera and storage access are granted.
                    ChatActivityPermissionsDispatcher.takePhotoPermissionWithPermissionCheck(ChatActivity.this);
                    break;
            }
        });
    }

    private void addAttachment(Object attachment) {
        // Attachments that arrive after the strip is full, or before it exists, are dropped
        // without a message.
        if (adapterAttachmentsAdd == null || adapterAttachmentsAdd.getItemCount() >= MAX_ATTACHMENTS) return;
        adapterAttachmentsAdd.addItem(attachment);
        llSectionAttachments.setVisibility(View.VISIBLE);
    }

    @Override
    public void clickDelete(int position) {
        // The strip hides when removeItem returns 0.
        if (adapterAttachmentsAdd != null && adapterAttachmentsAdd.getItemCount() > 0 && adapterAttachmentsAdd.removeItem(position) == 0) {
            llSectionAttachments.setVisibility(View.GONE);
        }
    }

    /**
     * Step 1 of a photo upload: photos.getMessagesUploadServer for this peer.
     */
    private void startUploadPhoto(String path) {
        // A null or empty path, such as the camera case with no file, stops the upload before any
        // request.
        if (path == null || path.isEmpty()) {
            Tools.showToast(getString(R.string.message_error_getting_file), false);
            return;
        }
        // Kept because the upload URL arrives later in a separate broadcast.
        uploadPhotoPath = path;
        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), null, null);
        // Step 1 starts here; its answer reaches receiver under
        // BROADCAST_GET_SERVER_UPLOAD_MESSAGE_PHOTO.
        GetPhotosService.startServiceGetMessagePhotoUploadServer(this, peerId);
    }

    /**
     * Step 2: the file goes to the upload server; step 3 (photos.saveMessagesPhoto) follows.
     */
    private void uploadPhoto(String url) {
        // Also stops when a URL arrives with no pending file path.
        if (url == null || url.isEmpty() || uploadPhotoPath == null) {
            LoadingDialogFragment.hide(loadingDialogFragment);
            Tools.showToast(getString(R.string.message_error_getting_file), false);
            return;
        }
        File file = new File(uploadPhotoPath);
        // The file is sent as the form field "photo" under its own file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        // The upload runs asynchronously with the URL from step 1; Retrofit on Android delivers
        // the callbacks on the main thread.
        ApiFactory.getGuestsVkService().getServerUploadMessagePhoto(url, body).enqueue(new Callback<VkUploadMessagePhotoServerResponse>() {
            @Override
            public void onResponse(Call<VkUploadMessagePhotoServerResponse> call, Response<VkUploadMessagePhotoServerResponse> response) {
                VkUploadMessagePhotoServerResponse result = response.body();
                if (result != null) {
                    // Server, hash and photo from the upload answer go to step 3, whose result
                    // comes back as BROADCAST_GET_UPLOAD_MESSAGE_PHOTO.
                    GetPhotosService.startServiceUploadMessagePhoto(ChatActivity.this, String.valueOf(result.getServer()), result.getHash(), result.getPhoto());
                } else {
                    // A missing body, for example on an error status, takes the failure path so
                    // the loading dialog still closes.
                    onFailure(call, new Throwable("empty upload response"));
                }
            }

            @Override
            public void onFailure(Call<VkUploadMessagePhotoServerResponse> call, Throwable t) {
                LoadingDialogFragment.hide(loadingDialogFragment);
                Tools.showToast(getString(R.string.message_error_getting_file), false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            // When capture does not return OK, the file prepared for the camera is deleted.
            if (requestCode == REQUEST_IMAGE_CAPTURE && currentPhotoPath != null) {
                new File(currentPhotoPath).delete();
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        try {
            switch (requestCode) {
                case Constants.ActivityRequestCode.SELECT_PHOTO:
                    // A photo chosen from a VK album is already on the server, so it is added
                    // without an upload.
                    addAttachment(data.getParcelableExtra("EXTRA_SELECTED_PHOTO"));
                    break;
                case REQUEST_IMAGE_CAPTURE:
                    // Scanning makes the new photo visible in the device gallery before the upload
                    // starts.
                    MediaScannerConnection.scanFile(this, new String[]{currentPhotoPath}, null, null);
                    startUploadPhoto(currentPhotoPath);
                    break;
                case REQUEST_CHOOSE_IMAGE:
                    // The picked image is copied into the app's files directory as temp_photo.jpg,
                    // overwriting the copy from any earlier pick, and that copy is uploaded.
                    File imageFile = new File(getFilesDir(), "temp_photo.jpg");
                    imageFile.createNewFile();
                    Tools.copyInputStreamToFile(getContentResolver().openInputStream(data.getData()), new FileOutputStream(imageFile));
                    startUploadPhoto(ToolsImage.getPath(this, Uri.fromFile(imageFile)));
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Throwable e) {
            // Any failure, including a missing data intent, is logged and shown as a file error.
            Tools.logCrash(TAG, "ERROR!!! onActivityResult(" + requestCode + ")", e);
            Tools.showToast(getString(R.string.message_error_getting_file), false);
        }
    }

    /*
     * ======================================== Message Actions ==========================================
     */

    @Override
    public void clickUser(code.model.vkObjects.VkEntity user) {
        // Ids that are zero or negative open nothing.
        if (user != null && user.getId() > 0) {
            UserProfileActivity.open(this, user);
        }
    }

    @Override
    public void clickAttachment(VkAttachment attachment) {
        try {
            // The attachment handles its own click; errors are logged and not shown to the user.
            attachment.onClick(this);
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! clickAttachment()", e);
        }
    }

    /*
     * ======================================== Permissions ==========================================
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the generated dispatcher, which calls the annotated
        // methods below.
        ChatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void takePhotoPermission() {
        Intent takeCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app to take the photo, a toast appears and nothing starts.
        if (takeCameraIntent.resolveActivity(getPackageManager()) == null) {
            Tools.showToast(getString(R.string.message_error_open_camera), true);
            return;
        }
        File photoFile = ToolsImage.getPhotoFile();
        // An empty path here is later rejected by startUploadPhoto.
        currentPhotoPath = photoFile != null ? photoFile.getAbsolutePath() : "";
        // The camera writes into the prepared file through this URI, and the flag lets it write
        // there.
        takeCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, ToolsImage.getPhotoFileUri(this, photoFile));
        takeCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(takeCameraIntent, REQUEST_IMAGE_CAPTURE);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForTakePhoto() {
        // A plain refusal gets a short notice; permanent refusal gets the longer one with a
        // settings action.
        Snackbar.make(rootLayout, R.string.permission_storage_camera_not_granted, Snackbar.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskTakePhoto() {
        Snackbar.make(rootLayout, R.string.permission_storage_camera_rationale, Snackbar.LENGTH_LONG)
                .setAction(R.string.settings, view -> Tools.openApplicationSettings(ChatActivity.this, PERMISSION_STORAGE_CAMERA_REQUEST_CODE)).show();
    }

    /*
     * ======================================== Emoji ==========================================
     */

    @OnClick(R.id.iv_add_emoji_chat)
    public void clickAddEmoji() {
        // The smiles panel stands in for the keyboard, as on the comment screens.
        if (ivAddEmoji.isSelected()) {
            // The selected icon means the smiles panel is shown in place of the keyboard; tapping
            // brings the keyboard back, and the icon stays selected when the field is empty.
            if (etMessage.length() > 0) ivAddEmoji.setSelected(false);
            etMessage.showSoftKeyboard();
        } else if (isSmileKeyboardVisible()) {
            if (etMessage.isSoftKeyboardVisible()) {
                etMessage.hideSoftKeyboard();
                ivAddEmoji.setSelected(true);
            } else {
                hideEmojiKeyboard();
            }
        } else {
            // ADJUST_NOTHING keeps the layout from resizing while the panel replaces the keyboard.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            showSectionSmile(true);
            etMessage.hideSoftKeyboard();
            ivAddEmoji.setSelected(true);
        }
    }

    private void setUpEditText() {
        etMessage.addOnSoftKeyboardListener(new EmojiEditText.OnSoftKeyboardListener() {
            @Override
            public void onSoftKeyboardDisplay() {
                // While the smiles panel is up, the window does not resize for the keyboard;
                // otherwise it resizes so the input stays above the keyboard.
                if (isSmileKeyboardVisible()) {
                    if (etMessage.length() == 0 || ivAddEmoji.isSelected()) {
                        if (ivAddEmoji.isSelected() && etMessage.length() > 0) etMessage.hideSoftKeyboard();
                        else ivAddEmoji.setSelected(false);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    }
                } else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }

            @Override
            public void onSoftKeyboardHidden() {
                ivAddEmoji.setSelected(false);
            }
        });
    }

    private boolean isSmileKeyboardVisible() {return llSectionSmiles.getVisibility() == View.VISIBLE;}

    private void hideEmojiKeyboard() {
        ivAddEmoji.setSelected(false);
        showSectionSmile(false);
    }

    private void showSectionSmile(boolean show) {
        llSectionSmiles.setVisibility(show ? View.VISIBLE : View.GONE);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_smiles);
        if (show) {
            // Each show builds a new SmilesBaseFragment, replacing any previous one.
            getSupportFragmentManager().beginTransaction().replace(R.id.container_smiles, SmilesBaseFragment.newInstance(this)).commit();
        } else if (fragment != null) {
            // commitAllowingStateLoss lets the panel close even after the activity state has been
            // saved.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the keyboard first, then the smiles panel, and only then the screen.
        if (etMessage.isSoftKeyboardVisible()) {
            etMessage.hideSoftKeyboard();
        } else if (isSmileKeyboardVisible()) {
            hideEmojiKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void backspace() {
        // Builds a DEL key press flagged as from the soft keyboard, so the field deletes just as
        // the keyboard's backspace would; only the down event is sent.
        etMessage.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    @Override
    public void onEmojiClicked(Emoji emoji) {
        int start = etMessage.getSelectionStart();
        int end = etMessage.getSelectionEnd();
        // A negative selection start means the field has no cursor, so the emoji is added at the
        // end.
        if (start < 0) {
            etMessage.append(emoji.getEmoji());
        } else {
            // Replaces the selected text with the emoji; min and max handle a reversed selection,
            // so a selection from 8 back to 3 replaces characters 3 to 8.
            etMessage.getText().replace(Math.min(start, end), Math.max(start, end), emoji.getEmoji(), 0, emoji.getEmoji().length());
        }
    }
}
