/*
 * Uploads photos and posts to VK walls from an IntentService, reporting each outcome by broadcast.
 * Each static starter builds an Intent whose EXTRA_TYPE_REQUEST selects one of five request codes,
 * adds that request's extras, and starts the service. onHandleIntent reads the code back on the
 * worker thread, calls the matching UtilForServices helper, and broadcasts a result code of 1 or 0
 * on a fixed or caller-given action. If handling throws, publishResultsFailure rereads the same
 * Intent and broadcasts a failure for its code. waiting(), from WaitingByPriority, starts
 * SchedulerVkRequestsService with this service's index and the given priority, then blocks until
 * the static latch is counted down.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import code.api.ApiFactory;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.response.userVkForPosting.UserVkForPostingStruct;
import code.utils.Tools;
import code.utils.tools.ToolsVk;

import com.vk.sdk.api.model.VKAttachments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * A service to upload photos and publish posts to the user's wall and to friends' walls
 */
public class VkPostService extends IntentService implements WaitingByPriority {


    /**
     * Sent to SchedulerVkRequestsService by waiting() as EXTRA_REQUEST_THREAD_INDEX.
     */
    private static final int REQUEST_THREAD_INDEX = 6;

    public static final String TAG = "VkPostService";

    /**
     * Request codes stored under EXTRA_TYPE_REQUEST. Zero is the default read when the extra is
     * missing and matches none of them, so such an Intent is ignored by both onHandleIntent and
     * publishResultsFailure.
     */
    private static final int TYPE_REQUEST_UPLOAD_WALL_PHOTO = 1;
    private static final int TYPE_REQUEST_WALL_POST = 2;
    private static final int TYPE_REQUEST_WALL_POST_FRIEND = 3;
    private static final int TYPE_REQUEST_WALL_POST_GIFTS_FRIEND = 4;
    private static final int TYPE_REQUEST_UPLOAD_ATTACHMENT_COMMENT_PHOTO = 5;

    public static final String EXTRA_TYPE_REQUEST = "EXTRA_TYPE_REQUEST";
    public static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";
    public static final String EXTRA_VK_API_PHOTO = "EXTRA_VK_API_PHOTO";
    public static final String EXTRA_TYPE_RESPONSE = "EXTRA_TYPE_RESPONSE";
    public static final String EXTRA_PATH = "EXTRA_PATH";
    public static final String EXTRA_RECEIVER = "EXTRA_RECEIVER";
    public static final String EXTRA_PAYLOAD_STRING = "EXTRA_PAYLOAD_STRING";
    public static final String EXTRA_ATTACHMENTS = "EXTRA_ATTACHMENTS";
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    public static final String EXTRA_ATTACHMENT_STRING = "EXTRA_ATTACHMENT_STRING";
    /**
     * The key text is EXTRA_PEER_ID; the wall-post-friend broadcast returns the id under a
     * separate key, EXTRA_VK_USER_ID.
     */
    public static final String EXTRA_USER_ID = "EXTRA_PEER_ID";
    public static final String EXTRA_USERS_VK = "EXTRA_USERS_VK";
    public static final String EXTRA_NUMBER_GIFT = "EXTRA_NUMBER_GIFT";
    public static final String EXTRA_BROADCAST = "EXTRA_BROADCAST";

    /**
     * Public and static so it can be counted down from outside. waiting() replaces it and blocks
     * on the new instance until that happens.
     */
    public static CountDownLatch latch = new CountDownLatch(1);


    /**
     * Echoes the caller's payload and receiver values back with the result, so a listener can tell
     * which upload finished. The photo id string is null on failure.
     */
    private void publishResultsUploadWallPhoto(int resultCode, String vkApiPhoto, String payload, int receiver) {
        Tools.log(TAG, "publishResultsUploadWallPhoto");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_UPLOAD_WALL_PHOTO");
        intent.putExtra(EXTRA_RESULT_CODE, resultCode);
        intent.putExtra(EXTRA_VK_API_PHOTO, vkApiPhoto);
        intent.putExtra(EXTRA_RECEIVER, receiver);
        intent.putExtra(EXTRA_PAYLOAD_STRING, payload);
        sendBroadcast(intent);
    }

    /**
     * The photo travels as a Serializable extra; failure paths pass null for it.
     */
    private void publishResultsUploadAttachmentCommentPhoto(int resultCode, VkPhoto vkPhoto) {
        Tools.log(TAG, "publishResultsUploadWallPhoto");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_UPLOAD_ATTACHMENT_COMMENT_PHOTO");
        intent.putExtra(EXTRA_RESULT_CODE, resultCode);
        intent.putExtra(EXTRA_VK_API_PHOTO, (Serializable) vkPhoto);
        sendBroadcast(intent);
    }

    /**
     * typeResponse and receiver come straight from the starting Intent and are returned unchanged.
     */
    private void publishResultsWallPost(int resultCode, int typeResponse, int receiver) {
        Tools.log(TAG, "publishResultsWallPost");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_WALL_POST");
        intent.putExtra(EXTRA_RESULT_CODE, resultCode);
        intent.putExtra(EXTRA_RECEIVER, receiver);
        intent.putExtra(EXTRA_TYPE_RESPONSE, typeResponse);
        sendBroadcast(intent);
    }

    private void publishResultsWallPostFriend(int resultCode, long peerId) {
        Tools.log(TAG, "publishResultsWallPostFriend");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_WALL_POST_FRIEND");
        intent.putExtra(EXTRA_RESULT_CODE, resultCode);
        intent.putExtra("EXTRA_VK_USER_ID", peerId);
        sendBroadcast(intent);
    }

    /**
     * The action is the caller's broadcast string. numberGift is the 1-based position of the user
     * just handled, or -1 for the closing message after the whole list.
     */
    private void publishResultsWallPostGiftFriend(int resultCode, int numberGift, String broadcast) {
        Tools.log(TAG, "publishResultsWallPostGiftsFriend");
        Intent intent = new Intent(broadcast);
        intent.putExtra(EXTRA_NUMBER_GIFT, numberGift);
        intent.putExtra(EXTRA_RESULT_CODE, resultCode);
        sendBroadcast(intent);
    }

    /**
     * Rebuilds a failure broadcast from the Intent that failed. Each request code gets its own
     * publisher with result code 0, and the echoed values are read back from the same extras. A
     * missing Intent or missing extras sends nothing, and any Throwable thrown here is only
     * logged, so reporting a failure cannot raise a second error.
     */
    private void publishResultsFailure(Intent intent) {
        try {
            Bundle extras = intent != null ? intent.getExtras() : null;
            if (extras == null) {
                return;
            }
            switch (extras.getInt(EXTRA_TYPE_REQUEST, 0)) {
                case TYPE_REQUEST_UPLOAD_ATTACHMENT_COMMENT_PHOTO:
                    publishResultsUploadAttachmentCommentPhoto(0, null);
                    break;
                case TYPE_REQUEST_UPLOAD_WALL_PHOTO:
                    publishResultsUploadWallPhoto(0, null, extras.getString(EXTRA_PAYLOAD_STRING, ""), extras.getInt(EXTRA_RECEIVER));
                    break;
                case TYPE_REQUEST_WALL_POST:
                    publishResultsWallPost(0, extras.getInt(EXTRA_TYPE_RESPONSE, 0), extras.getInt(EXTRA_RECEIVER));
                    break;
                case TYPE_REQUEST_WALL_POST_FRIEND:
                    publishResultsWallPostFriend(0, extras.getLong(EXTRA_USER_ID, 0));
                    break;
                case TYPE_REQUEST_WALL_POST_GIFTS_FRIEND:
                    // For gift posting, the failure uses -1, the same position value as the
                    // closing broadcast. It falls back to the default action if no broadcast
                    // string was given.
                    publishResultsWallPostGiftFriend(0, -1, extras.getString(EXTRA_BROADCAST, "ru.pluspages.guests.BROADCAST_WALL_POST_GIFTS_FRIEND"));
                    break;
            }
        } catch (Throwable tr) {
            Tools.logCrash(TAG, "ERROR!!! publishResultsFailure()", tr);
        }
    }

    public static void startServiceUploadAttachmentCommentPhoto(Context context, String path) {
        Tools.logI(TAG, "startServiceUploadAttachmentCommentPhoto()");
        // With a null context, nothing is started and no broadcast will follow.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VkPostService.class);
        intent.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_UPLOAD_ATTACHMENT_COMMENT_PHOTO);
        intent.putExtra(EXTRA_PATH, path);
        context.startService(intent);
    }

    public static void startServiceUploadWallPhoto(Context context, String path, String payload, int receiver) {
        Tools.logI(TAG, "startServiceUploadWallPhoto()");
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VkPostService.class);
        intent.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_UPLOAD_WALL_PHOTO);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_RECEIVER, receiver);
        intent.putExtra(EXTRA_PAYLOAD_STRING, payload);
        context.startService(intent);
    }

    /**
     * Sends attachments as a Parcelable. The overload at the end of the class sends them as a
     * string instead, and onHandleIntent accepts either form.
     */
    public static void startServiceWallPost(Context context, VKAttachments attachments,
                                            String message, int typeResponse, int receiver) {
        Tools.logI(TAG, "startServiceWallPost()");
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VkPostService.class);
        intent.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_WALL_POST);
        intent.putExtra(EXTRA_ATTACHMENTS, attachments);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_RECEIVER, receiver);
        intent.putExtra(EXTRA_TYPE_RESPONSE, typeResponse);
        context.startService(intent);
    }

    public static void startServiceWallPostFriend(Context context, long userId, String attachments, String message) {
        Tools.logI(TAG, "startServiceWallPostFriend()");
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VkPostService.class);
        intent.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_WALL_POST_FRIEND);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_ATTACHMENT_STRING, attachments);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.startService(intent);
    }

    public static void startServiceWallPostGiftsFriend(Context context, ArrayList<UserVkForPostingStruct> usersVk, String broadcast) {
        Tools.logI(TAG, "startServiceWallPostGiftsFriend()");
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VkPostService.class);
        intent.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_WALL_POST_GIFTS_FRIEND);
        intent.putExtra(EXTRA_BROADCAST, broadcast);
        intent.putExtra(EXTRA_USERS_VK, usersVk);
        context.startService(intent);
    }

    public VkPostService() {
        super("VkPostService");
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Tools.log(TAG, "onHandleIntent()");
        try {
            // Without extras there is no request code, so the Intent is dropped without any
            // broadcast.
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            int typeRequest = intent.getExtras().getInt(EXTRA_TYPE_REQUEST, 0);
            int resultCode;
            Bitmap bitmap;
            switch (typeRequest) {
                case TYPE_REQUEST_UPLOAD_ATTACHMENT_COMMENT_PHOTO:
                    String path = intent.getExtras().getString(EXTRA_PATH);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // decodeFile returns null when the file cannot be decoded, and that null is
                    // passed on to the upload helper unchanged.
                    bitmap = BitmapFactory.decodeFile(path, options);
                    ArrayList<VkPhoto> resultPhotoAttachment = new ArrayList<VkPhoto>();
                    // The helper fills this list. The result code comes from the returned flag and
                    // the photo from the list, and the two are read separately, so an empty list
                    // gives a null photo whatever the flag says.
                    boolean success = UtilForServices.uploadAttachPhotoComment(VkPostService.this, 1, TAG, bitmap, resultPhotoAttachment);
                    resultCode = success ? 1 : 0;
                    publishResultsUploadAttachmentCommentPhoto(resultCode, resultPhotoAttachment.size() > 0 ? resultPhotoAttachment.get(0) : null);

                    break;

                case TYPE_REQUEST_UPLOAD_WALL_PHOTO:
                    String payload = intent.getExtras().getString(EXTRA_PAYLOAD_STRING, "");
                    String wallPhotoPath = intent.getExtras().getString(EXTRA_PATH);
                    int receiver = intent.getExtras().getInt(EXTRA_RECEIVER);
                    BitmapFactory.Options wallPhotoOptions = new BitmapFactory.Options();
                    wallPhotoOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    bitmap = BitmapFactory.decodeFile(wallPhotoPath, wallPhotoOptions);
                    ArrayList<VkPhoto> resultPhoto = new ArrayList<>();
                    success = UtilForServices.uploadWallPhoto(VkPostService.this, 1, TAG, bitmap, resultPhoto);
                    resultCode = success ? 1 : 0;
                    // On success, listeners get the photo's full id from getFullIdWithPrefix
                    // rather than the VkPhoto object.
                    publishResultsUploadWallPhoto(resultCode, resultPhoto.size() > 0 ? resultPhoto.get(0).getFullIdWithPrefix() : null, payload, receiver);
                    break;

                case TYPE_REQUEST_WALL_POST:
                    int typeResponse = intent.getExtras().getInt(EXTRA_TYPE_RESPONSE, 0);
                    String message = intent.getExtras().getString(EXTRA_MESSAGE, "");
                    receiver = intent.getExtras().getInt(EXTRA_RECEIVER);
                    // Parcelable attachments win when present; otherwise the string form is used,
                    // defaulting to an empty string. The string overload of startServiceWallPost
                    // sets no EXTRA_ATTACHMENTS, so getParcelable returns null and the string is
                    // posted.
                    VKAttachments attachments = intent.getExtras().getParcelable(EXTRA_ATTACHMENTS);
                    String stringAttachments = intent.getExtras().getString(EXTRA_ATTACHMENT_STRING, "");
                    boolean post = UtilForServices.wallPost(VkPostService.this, 1, TAG, attachments != null ? attachments : stringAttachments, message);
                    resultCode = post ? 1 : 0;
                    publishResultsWallPost(resultCode, typeResponse, receiver);
                    break;

                case TYPE_REQUEST_WALL_POST_FRIEND:
                    long peerId = intent.getExtras().getLong(EXTRA_USER_ID, 0);
                    message = intent.getExtras().getString(EXTRA_MESSAGE, "");
                    // startServiceWallPostFriend sets only the string form, so this Parcelable
                    // read is null for Intents built by that starter.
                    attachments = intent.getExtras().getParcelable(EXTRA_ATTACHMENTS);
                    stringAttachments = intent.getExtras().getString(EXTRA_ATTACHMENT_STRING, "");
                    boolean posted = UtilForServices.wallPostFriend(VkPostService.this, 1, TAG, peerId, attachments != null ? attachments : stringAttachments, message);
                    resultCode = posted ? 1 : 0;
                    publishResultsWallPostFriend(resultCode, peerId);
                    break;

                case TYPE_REQUEST_WALL_POST_GIFTS_FRIEND:
                    ArrayList<UserVkForPostingStruct> usersVk = intent.getExtras().getParcelableArrayList(EXTRA_USERS_VK);
                    String broadcast = intent.getExtras().getString(EXTRA_BROADCAST, "ru.pluspages.guests.BROADCAST_WALL_POST_GIFTS_FRIEND");
                    // One message text is built before the loop and reused for every user.
                    message = ToolsVk.getDialogContent(VkPostService.this, 4, 0, "", false);
                    if (usersVk != null) {
                        // Each user produces one broadcast numbered i + 1. A closing broadcast
                        // with -1 and result code 1 follows, whatever the individual results were.
                        // For three users, that is positions 1, 2 and 3 and then -1, with at least
                        // six seconds of sleeping in between.
                        for (int i = 0; i < usersVk.size(); i++) {
                            boolean postedToUser = false;
                            UserVkForPostingStruct user = usersVk.get(i);
                            // A null entry counts as not posted, but it still sleeps and still
                            // gets its numbered broadcast.
                            if (user != null) {
                                // The same fixed attachment string is posted to every user.
                                String gift = "photo-148972570_456239026";
                                success = UtilForServices.wallPostFriend(VkPostService.this, 1, TAG, user.getId(), gift , message);
                                if (success) {
                                    postedToUser = true;
                                    try {
                                        // A failure here is only logged. postedToUser stays true
                                        // because the wall post already went out.
                                        ApiFactory.getGuestsVkService().saveWallPost(user.getId()).execute();
                                    } catch (Throwable tr) {
                                        Tools.logCrash(TAG, "ERROR!!! saveWallPost()" + i + "" + ((success == true) ? 1 : 0), tr);
                                    }
                                }
                            }
                            // The two-second pause runs after every entry, posted or not, and
                            // blocks this worker thread.
                            Tools.sleep(2000);
                            resultCode = postedToUser ? 1 : 0;
                            publishResultsWallPostGiftFriend(resultCode, i + 1, broadcast);
                        }
                        publishResultsWallPostGiftFriend(1, -1, broadcast);
                    } else {
                        // A missing list yields only the closing broadcast, with result code 0.
                        publishResultsWallPostGiftFriend(0, -1, broadcast);
                    }
                    break;
            }
        } catch (Throwable tr) {
            // Any Throwable is logged, and a failure result is broadcast for the request.
            Tools.logCrash(TAG, "ERROR!!! onHandleIntent()", tr);
            // In the gift case, a throw partway through the list means the numbered broadcasts
            // already sent are followed by a failure with -1 instead of the success close.
            publishResultsFailure(intent);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Tools.log(TAG, "onStart()");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void waiting(int priorityRequest) {
        try {
            latch = new CountDownLatch(1);
            Intent intent = new Intent(this, SchedulerVkRequestsService.class);
            // The scheduler receives this service's index, 6, and the caller's priority under
            // these two keys.
            intent.putExtra("EXTRA_REQUEST_THREAD_INDEX", REQUEST_THREAD_INDEX);
            intent.putExtra("EXTRA_PRIORITY_VK_REQUEST", priorityRequest);
            startService(intent);
            latch.await();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void startServiceWallPost(Context context, String attachments, String message, int typeResponse, int receiver) {
        Tools.logI(TAG, "startServiceWallPost()");
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VkPostService.class);
        intent.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_WALL_POST);
        intent.putExtra(EXTRA_ATTACHMENT_STRING, attachments);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_RECEIVER, receiver);
        intent.putExtra(EXTRA_TYPE_RESPONSE, typeResponse);
        context.startService(intent);
    }

}
