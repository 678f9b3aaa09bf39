/*
 * Runs photo and album requests for the current VK account on IntentService's single worker thread
 * and reports each outcome as a broadcast limited to this app's package. Static startService
 * helpers put a numeric request type from 1 to 13 plus its arguments into an explicit intent.
 * onHandleIntent reads that type, calls the matching UtilForServices method with out-parameters,
 * and hands the filled values to a publishResults method. The volatile needWork flag, set per
 * intent and cleared by onDestroy or by a mismatched onStartCommand, gates every broadcast.
 * waiting() asks SchedulerVkRequestsService to schedule thread index 5 and then blocks the worker
 * on the shared static latch.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import code.model.Album;
import code.model.PhotoForLikes;
import code.model.VkUploadAvatarResponse;
import code.model.VkUploadMessagePhotoResponse;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.response.photolike.photo.ObjectLikeStruct;
import code.utils.Tools;
import code.utils.tuples.Pair;

import com.vk.sdk.VKAccessToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Сервис обращения к API с помощью Intent bundle.
 * Используется 5й REQUEST_THREAD_INDEX
 */
public class GetPhotosService extends IntentService implements WaitingByPriority {
    /**
     * Extra keys shared by the start helpers and onHandleIntent; EXTRA_VK_USER_ID holds the chat
     * uid for request 8 and a user id for requests 2, 5, 7 and 10.
     */
    public static final String EXTRA_TYPE_REQUEST = "EXTRA_TYPE_REQUEST";
    public static final String EXTRA_PHOTO_STRUCT = "EXTRA_PHOTO_STRUCT";
    public static final String EXTRA_OFFSET = "EXTRA_OFFSET";
    public static final String EXTRA_COUNT = "EXTRA_COUNT";
    public static final String EXTRA_ALBUM_ID = "EXTRA_ALBUM_ID";
    public static final String EXTRA_PHOTO_ID = "EXTRA_PHOTO_ID";
    public static final String EXTRA_ALBUM = "EXTRA_ALBUM";
    public static final String EXTRA_VK_USER_ID = "EXTRA_VK_USER_ID";
    public static final String EXTRA_SERVER = "EXTRA_SERVER";
    public static final String EXTRA_HASH = "EXTRA_HASH";
    public static final String EXTRA_PHOTO = "EXTRA_PHOTO";
    /**
     * Sent as EXTRA_REQUEST_THREAD_INDEX to the scheduler in waiting().
     */
    private static final int REQUEST_THREAD_INDEX = 5;
    public static final String TAG = "GetPhotosService";
    /**
     * Public and static so code outside this instance can count it down. waiting() replaces it
     * with a fresh count-1 latch before every block, so a countdown releases only the latch that
     * is current at that moment.
     */
    public static CountDownLatch latch = new CountDownLatch(1);

    //расширение для категорирования запросов
    private int currentType = 0;

    /**
     * Request type of the intent being handled. It is kept in a field so publishResultsFailure can
     * pick the matching error broadcast, and it keeps its value until the next intent overwrites
     * it.
     */
    int type = 0;


    /**
     * Written on the main thread by onStartCommand and onDestroy and read on the worker thread by
     * every publish method, hence volatile; while it is false, no result is broadcast.
     */
    private volatile boolean needWork = false;

    public GetPhotosService() {
        // The name passed to IntentService becomes the name of its worker thread.
        super(TAG);
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        // A request still running on the worker thread after destruction therefore finishes
        // without broadcasting.
        this.needWork = false;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Tools.log(TAG, "onHandleIntent()");
        // Any exception from a request is caught below, and that request then sends its
        // broadcast with an error result.
        try {
            // A null intent or an intent without extras does nothing and sends no broadcast, not
            // even a failure one.
            if (intent != null && intent.getExtras() != null) {
                this.type = intent.getExtras().getInt(EXTRA_TYPE_REQUEST);
                // Type 0, which is what getInt returns when EXTRA_TYPE_REQUEST is absent, disables
                // publishing and skips the switch; an unknown nonzero type reaches default and
                // also sends nothing.
                this.needWork = (this.type != 0);
                if (needWork) {
                    // Код результата: 1 - успех, 0 - ошибка
                    switch (this.type) {
                        case 1: {
                            ArrayList<Album> list = new ArrayList<>();
                            // The boolean returned by getAllPhotoAlbums is not used; the broadcast
                            // carries only the list, with no result code.
                            UtilForServices.getAllPhotoAlbums(this, 1, this.TAG, list, VKAccessToken.currentToken().userId);
                            publishResultsAlbums(list);
                            break;
                        }
                        case 2: {
                            long albumId = intent.getExtras().getLong(EXTRA_ALBUM_ID, 0L);
                            int offset = intent.getExtras().getInt(EXTRA_OFFSET, 0);
                            // Missing extras fall back to album 0, offset 0, a page of 200 and
                            // user 0.
                            int count = intent.getExtras().getInt(EXTRA_COUNT, 200);
                            long userVkId = intent.getExtras().getLong(EXTRA_VK_USER_ID, 0L);

                            ArrayList<PhotoForLikes> list = new ArrayList<>();
                            // The user id is passed as its decimal string, e.g. 12345L becomes
                            // "12345". Unboxing a null result in the ternary below throws
                            // NullPointerException, which the catch turns into the failure
                            // broadcast.
                            Boolean result = UtilForServices.getPhotoFromAlbums(this, 1, this.TAG, list,
                                    albumId, offset, count, String.valueOf(userVkId));
                            publishResultsPhotos(result ? 1 : 0, list, offset);
                            break;
                        }
                        case 3: {
                            ArrayList<PhotoForLikes> list = new ArrayList<>();
                            // The last photos are the current token user's photos from all
                            // albums (album id 0), newest first.
                            Boolean result = UtilForServices.getPhotoFromAlbums(this, 1, this.TAG, list,
                                    0L, 0, 200, VKAccessToken.currentToken().userId);
                            publishResultsLastPhotos(result ? 1 : 0, list);
                            break;
                        }
                        case 4: {
                            ArrayList<VkPhoto> array = new ArrayList<>();
                            // The struct goes back in both the success and the failure broadcast,
                            // so a receiver can match the answer to its own request.
                            ObjectLikeStruct struct = (ObjectLikeStruct) (intent.getExtras().getParcelable(EXTRA_PHOTO_STRUCT));
                            // Only this request keeps a null result apart instead of unboxing it,
                            // so here true gives 1, false gives 0 and null gives -1.
                            Boolean result = UtilForServices.getPhotoById(this, 1, this.TAG, struct, array);
                            // null - результат неизвестен (-1)
                            int resultCode = 0;
                            if (result == null) {
                                resultCode = -1;
                            } else if (result) {
                                resultCode = 1;
                            }
                            publishResultsPhotoById(resultCode, struct, array);
                            break;
                        }
                        case 5: {
                            // The one-element array acts as an out-parameter; it is preset to ""
                            // so the broadcast carries an empty string if the call leaves it
                            // unset.
                            String[] uploadServer = new String[1];
                            uploadServer[0] = "";
                            long userVkId = intent.getExtras().getLong(EXTRA_VK_USER_ID, 0L);
                            Boolean result = UtilForServices.getServerForUploadAvatarPhoto(this, 1, this.TAG, userVkId, uploadServer);
                            // booleanValue() on a null result throws, and the catch then
                            // broadcasts code 0 with "".
                            publishResultsServerUploadAvatarPhoto(result.booleanValue() ? 1 : 0, uploadServer[0]);
                            break;
                        }
                        case 6: {
                            String server = intent.getExtras().getString(EXTRA_SERVER);
                            String hash = intent.getExtras().getString(EXTRA_HASH);
                            String photo = intent.getExtras().getString(EXTRA_PHOTO);
                            // The empty response object is handed to uploadAvatarPhoto and
                            // broadcast afterwards whatever the result code is.
                            VkUploadAvatarResponse response = new VkUploadAvatarResponse();

                            Boolean result = UtilForServices.uploadAvatarPhoto(this, 1, this.TAG, server, hash, photo, response);
                            publishResultsUploadAvatarPhoto(result.booleanValue() ? 1 : 0, response);
                            break;
                        }
                        case 7: {
                            long photoId = intent.getExtras().getLong(EXTRA_PHOTO_ID, 0L);
                            long userVkId = intent.getExtras().getLong(EXTRA_VK_USER_ID, 0L);
                            Boolean result = UtilForServices.deletePhoto(this, 1, this.TAG, userVkId, photoId);
                            publishResultsDeletePhoto(result.booleanValue() ? 1 : 0);
                            break;
                        }
                        case 8: {
                            String[] uploadServer = new String[1];
                            uploadServer[0] = "";
                            // For this request the user-id extra holds the chat uid given to
                            // startServiceGetMessagePhotoUploadServer.
                            long uidForChat = intent.getExtras().getLong(EXTRA_VK_USER_ID, 0L);
                            // Second out-parameter; it stays 0 if the call does not set it, and 0
                            // is also the album id the failure broadcast sends.
                            long[] albumId = new long[1];

                            Boolean result = UtilForServices.getServerForUploadMessagePhoto(this, 1, this.TAG, uidForChat, uploadServer, albumId);
                            publishResultsServerUploadMessagePhoto(result.booleanValue() ? 1 : 0, uploadServer[0], albumId[0]);
                            break;
                        }
                        case 9: {
                            String server = intent.getExtras().getString(EXTRA_SERVER);
                            String hash = intent.getExtras().getString(EXTRA_HASH);
                            String photo = intent.getExtras().getString(EXTRA_PHOTO);
                            VkUploadMessagePhotoResponse response = new VkUploadMessagePhotoResponse();

                            Boolean result = UtilForServices.uploadMessagePhoto(this, 1, this.TAG, server, hash, photo, response);
                            publishResultsUploadMessagePhoto(result.booleanValue() ? 1 : 0, response);
                            break;
                        }
                        case 10: {
                            long userVkId = intent.getExtras().getLong(EXTRA_VK_USER_ID, 0L);

                            // The Pair holds the success flag in getVal0 and the album list in
                            // getVal1. userVkId is echoed in the broadcast so receivers can tell
                            // whose albums arrived.
                            Pair<Boolean, ArrayList<Album>> response = UtilForServices.getAlbumsWithPreview(this, 1, this.TAG, userVkId);

                            publishResultsAlbumsWithPreview(response.getVal0().booleanValue() ? 1 : 0, userVkId, response.getVal1());
                            break;
                        }
                        case 11: {
                            Album reciveAlbum = intent.getExtras().getParcelable(EXTRA_ALBUM);
                            // On success the broadcast carries the Album returned in the Pair
                            // rather than the one received; the failure path sends null instead.
                            Pair<Boolean, Album> response = UtilForServices.createAlbum(this, 1, this.TAG, reciveAlbum);

                            publishResultsCreateAlbum(response.getVal0().booleanValue() ? 1 : 0, response.getVal1());
                            break;
                        }
                        case 12: {
                            Album reciveAlbum = intent.getExtras().getParcelable(EXTRA_ALBUM);
                            // Edit and delete album calls return only a flag, so their broadcasts
                            // carry just the result code.
                            Boolean response = UtilForServices.editAlbum(this, 1, this.TAG, reciveAlbum);

                            publishResultsEditAlbum(response.booleanValue() ? 1 : 0);
                            break;
                        }
                        case 13: {
                            Album reciveAlbum = intent.getExtras().getParcelable(EXTRA_ALBUM);
                            Boolean response = UtilForServices.deleteAlbum(this, 1, this.TAG, reciveAlbum);

                            publishResultsDeleteAlbum(response.booleanValue() ? 1 : 0);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Sends the error broadcast for the current type, so a receiver still gets an answer
            // with result code 0 instead of silence.
            publishResultsFailure(intent);
        }
    }

    /**
     * Mirrors the switch in onHandleIntent, sending result 0 with empty payloads; type 1 has no
     * result code and sends an empty list. An exception thrown here is printed and swallowed, and
     * then no broadcast goes out.
     */
    private void publishResultsFailure(Intent intent) {
        try {
            switch (this.type) {
                case 1: publishResultsAlbums(new ArrayList<Album>()); break;
                // Types 2, 4 and 10 reread their extras so the failure carries the same offset,
                // struct or user id a success would.
                case 2: publishResultsPhotos(0, new ArrayList<PhotoForLikes>(), intent.getExtras().getInt(EXTRA_OFFSET, 0)); break;
                case 3: publishResultsLastPhotos(0, new ArrayList<PhotoForLikes>()); break;
                case 4: publishResultsPhotoById(0, (ObjectLikeStruct) (intent.getExtras().getParcelable(EXTRA_PHOTO_STRUCT)), new ArrayList<VkPhoto>()); break;
                case 5: publishResultsServerUploadAvatarPhoto(0, ""); break;
                case 6: publishResultsUploadAvatarPhoto(0, new VkUploadAvatarResponse()); break;
                case 7: publishResultsDeletePhoto(0); break;
                case 8: publishResultsServerUploadMessagePhoto(0, "", 0L); break;
                case 9: publishResultsUploadMessagePhoto(0, new VkUploadMessagePhotoResponse()); break;
                case 10: publishResultsAlbumsWithPreview(0, intent.getExtras().getLong(EXTRA_VK_USER_ID, 0L), new ArrayList<Album>()); break;
                case 11: publishResultsCreateAlbum(0, null); break;
                case 12: publishResultsEditAlbum(0); break;
                case 13: publishResultsDeleteAlbum(0); break;
                default: break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Отсылает результаты работы сервиса
     */
    private void publishResultsAlbums(ArrayList<Album> albums) {
        Tools.log(TAG, "publishResultsAlbums");
        // Like every publish method, this sends only while needWork is true, and setPackage keeps
        // the broadcast inside this app's package.
        if (needWork) {
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_ALBUMS")
                    .setPackage(getPackageName())
                    .putParcelableArrayListExtra("EXTRA_RESULT_ARRAY_ALBUMS", albums);
            sendBroadcast(intent);
        }
    }

    /**
     * Отсылает результаты работы сервиса
     */
    private void publishResultsLastPhotos(int result, ArrayList<PhotoForLikes> photos) {
        Tools.log(TAG, "publishResultsLastPhotos");
        // The result code sits beside the list, so an empty list with code 1 means the call
        // succeeded with no photos.
        if (needWork) {
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_LAST_PHOTOS")
                    .setPackage(getPackageName())
                    .putExtra("EXTRA_RESULT_CODE", result)
                    .putParcelableArrayListExtra("EXTRA_RESULT_ARRAY_PHOTOS", photos);
            sendBroadcast(intent);
        }
    }

    private void publishResultsAlbumsWithPreview(int result, long userId, ArrayList<Album> albums) {
        Tools.log(TAG, "publishResultsAlbumsWithPreview");
        // The user id goes back with the albums, letting several requests for different users be
        // told apart.
        if (needWork) {
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_ALBUMS_WITH_PREVIEW")
                    .setPackage(getPackageName())
                    .putExtra("EXTRA_RESULT_CODE", result)
                    .putExtra("EXTRA_RESULT_ID", userId)
                    .putParcelableArrayListExtra("EXTRA_RESULT_ARRAY_ALBUMS", albums);
            sendBroadcast(intent);
        }
    }

    private void publishResultsCreateAlbum(int result, Album album) {
        Tools.log(TAG, "publishResultsCreateAlbum");
        // album is null in the failure broadcast, so receivers must check the code before reading
        // EXTRA_RESULT_ALBUM.
        if (needWork) {
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_CREATE_ALBUM")
                    .setPackage(getPackageName())
                    .putExtra("EXTRA_RESULT_CODE", result)
                    .putExtra("EXTRA_RESULT_ALBUM", album);
            sendBroadcast(intent);
        }
    }

    private void publishResultsDeleteAlbum(int result) {
        Tools.log(TAG, "publishResultsDeleteAlbum");
        if (needWork) {
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_DELETE_ALBUM")
                    .setPackage(getPackageName())
                    .putExtra("EXTRA_RESULT_CODE", result);
            sendBroadcast(intent);
        }
    }

    private void publishResultsDeletePhoto(int result) {
        Tools.log(TAG, "publishResultsDeletePhoto");
        if (needWork) {
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_DELETE_PHOTO")
                    .setPackage(getPackageName())
                    .putExtra("EXTRA_RESULT_CODE", result);
            sendBroadcast(intent);
        }
    }

    private void publishResultsEditAlbum(int result) {
        Tools.log(TAG, "publishResultsEditAlbum");
        if (needWork) {
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_EDIT_ALBUM")
                    .setPackage(getPackageName())
                    .putExtra("EXTRA_RESULT_CODE", result);
            sendBroadcast(intent);
        }
    }

    /**
     * The request offset is returned with the page, e.g. offset 200 with count 200 marks the
     * second page of 200 photos.
     */
    private void publishResultsPhotos(int result, ArrayList<PhotoForLikes> photos, int offset) {
        Tools.log(TAG, "publishResultsPhoto");
        if (needWork) {
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_PHOTOS")
                    .setPackage(getPackageName())
                    .putExtra("EXTRA_RESULT_CODE", result)
                    .putExtra("EXTRA_OFFSET", offset)
                    .putParcelableArrayListExtra("EXTRA_RESULT_ARRAY_PHOTOS", photos);
            sendBroadcast(intent);
        }
    }

    /**
     * Отсылает результаты работы сервиса
     */
    private void publishResultsPhotoById(int result, ObjectLikeStruct struct, ArrayList<VkPhoto> array) {
        Tools.log(TAG, "publishResultsPhotoById");
        if (needWork) {
            // Only the first photo is sent; an empty array sends a null photo extra next to the
            // struct.
            VkPhoto vkPhoto = (array.size() > 0) ? array.get(0) : null;
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_PHOTO_BY_ID")
                    .setPackage(getPackageName())
                    .putExtra("EXTRA_RESULT_CODE", result)
                    .putExtra("EXTRA_RESULT_PHOTO_VK", (Serializable) vkPhoto)
                    .putExtra("EXTRA_RESULT_PHOTO_STRUCT", struct);
            sendBroadcast(intent);
        }
    }

    private void publishResultsServerUploadAvatarPhoto(int result, String uploadServer) {
        Tools.log(TAG, "publishResultsServerUploadPhoto");
        // uploadServer is "" when the call failed or did not fill it.
        if (needWork) {
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_SERVER_UPLOAD_AVATAR_PHOTO")
                    .setPackage(getPackageName())
                    .putExtra("EXTRA_RESULT_CODE", result)
                    .putExtra("EXTRA_RESULT_URL_SERVER_UPLOAD_AVATAR_PHOTO", uploadServer);
            sendBroadcast(intent);
        }
    }

    private void publishResultsServerUploadMessagePhoto(int result, String uploadServer, long albumId) {
        Tools.log(TAG, "publishResultsServerUploadMessagePhoto");
        // Sends the upload address and album id together; on failure they are "" and 0.
        if (needWork) {
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_SERVER_UPLOAD_MESSAGE_PHOTO")
                    .setPackage(getPackageName())
                    .putExtra("EXTRA_RESULT_CODE", result)
                    .putExtra("EXTRA_RESULT_URL_SERVER_UPLOAD_MESSAGE_PHOTO", uploadServer)
                    .putExtra("EXTRA_RESULT_ALBUM_ID_UPLOAD_MESSAGE_PHOTO", albumId);
            sendBroadcast(intent);
        }
    }

    private void publishResultsUploadAvatarPhoto(int result, VkUploadAvatarResponse response) {
        Tools.log(TAG, "publishResultsServerUploadAvatarPhoto");
        // The response object is sent even with code 0, in that case as a freshly constructed
        // empty instance.
        if (needWork) {
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_UPLOAD_AVATAR_PHOTO")
                    .setPackage(getPackageName())
                    .putExtra("EXTRA_RESULT_CODE", result)
                    .putExtra("EXTRA_RESULT_UPLOAD_AVATAR_PHOTO", response);
            sendBroadcast(intent);
        }
    }

    private void publishResultsUploadMessagePhoto(int result, VkUploadMessagePhotoResponse response) {
        Tools.log(TAG, "publishResultsUploadMessagePhoto");
        // Same shape as the avatar upload broadcast but with its own action and extra key.
        if (needWork) {
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_UPLOAD_MESSAGE_PHOTO")
                    .setPackage(getPackageName())
                    .putExtra("EXTRA_RESULT_CODE", result)
                    .putExtra("EXTRA_RESULT_UPLOAD_MESSAGE_PHOTO", response);
            sendBroadcast(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Tools.log(TAG, "onStartCommand(..," + Integer.toString(flags) + ", " + Integer.toString(startId) + ")");
        // Runs on the main thread before the intent is queued, so it can clear needWork while the
        // worker thread is still inside an earlier request, silencing that request's broadcast.
        // Only an intent whose EXTRA_PHOTOS_TYPE differs from currentType does this; the start
        // helpers here never put that extra, so their intents read 0, match, and change nothing.
        if (intent != null && intent.getExtras() != null) {
            int type = intent.getExtras().getInt("EXTRA_PHOTOS_TYPE", 0);
            Tools.logE(TAG, "onStartCommand type:" + Integer.toString(this.type));
            if (type != this.currentType) {
                needWork = false;
            }
        }
        // The superclass call hands the intent on through onStart to the worker queue and returns
        // IntentService's start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Tools.log(TAG, "onStart()");
        // IntentService's onStart posts the intent to the worker thread, where onHandleIntent runs
        // once per intent, one at a time.
        super.onStart(intent, startId);
    }

    // -----------------------------------------
    // --- Start service methods --------------------
    // --------------------------------------------

    public static void startServiceCreateAlbum(Context context, Album album) {
        // Each start helper builds an explicit intent with a fixed request type, here 11, and
        // returns at once; the result arrives later as a broadcast.
        Tools.logI(TAG, "startServiceCreateAlbum()");
        Intent intent = new Intent(context, GetPhotosService.class)
                .putExtra(EXTRA_TYPE_REQUEST, 11)
                .putExtra(EXTRA_ALBUM, album);

        context.startService(intent);
    }

    /**
     * Request type 13; the whole Album is parcelled and passed to deleteAlbum.
     */
    public static void startServiceDeleteAlbum(Context context, Album album) {
        Tools.logI(TAG, "startServiceDeleteAlbum()");
        Intent intent = new Intent(context, GetPhotosService.class)
                .putExtra(EXTRA_TYPE_REQUEST, 13)
                .putExtra(EXTRA_ALBUM, album);

        context.startService(intent);
    }

    /**
     * Request type 7; both ids default to 0 in onHandleIntent if these extras are somehow missing.
     */
    public static void startServiceDeletePhoto(Context context, long userVkId, long photoId) {
        Tools.logI(TAG, "startServiceDeletePhoto()");
        Intent intent = new Intent(context, GetPhotosService.class)
                .putExtra(EXTRA_TYPE_REQUEST, 7)
                .putExtra(EXTRA_VK_USER_ID, userVkId)
                .putExtra(EXTRA_PHOTO_ID, photoId);
        context.startService(intent);
    }

    /**
     * Request type 12; the broadcast reports only success or failure.
     */
    public static void startServiceEditAlbum(Context context, Album album) {
        Tools.logI(TAG, "startServiceEditAlbum()");
        Intent intent = new Intent(context, GetPhotosService.class)
                .putExtra(EXTRA_TYPE_REQUEST, 12)
                .putExtra(EXTRA_ALBUM, album);

        context.startService(intent);
    }

    /**
     * Request type 1; the albums are fetched for the user id of the current access token, not for
     * a passed id.
     */
    public static void startServiceGetAlbums(Context context) {
        Tools.logI(TAG, "startServiceGetAlbums()");
        Intent intent = new Intent(context, GetPhotosService.class)
                .putExtra(EXTRA_TYPE_REQUEST, 1);
        context.startService(intent);
    }

    /**
     * Request type 10; userVkId is echoed back in the result broadcast.
     */
    public static void startServiceGetAlbumsWithPreview(Context context, long userVkId) {
        Tools.logI(TAG, "startServiceGetAlbumsWithPreview()");
        Intent intent = new Intent(context, GetPhotosService.class)
                .putExtra(EXTRA_TYPE_REQUEST, 10)
                .putExtra(EXTRA_VK_USER_ID, userVkId);

        context.startService(intent);
    }

    /**
     * Request type 3; fixed at album 0, offset 0 and 200 photos in onHandleIntent.
     */
    public static void startServiceGetLastPhotos(Context context) {
        Tools.logI(TAG, "startServiceGetLastPhotos()");
        Intent intent = new Intent(context, GetPhotosService.class)
                .putExtra(EXTRA_TYPE_REQUEST, 3);
        context.startService(intent);
    }

    /**
     * Request type 8; the chat uid travels under EXTRA_VK_USER_ID.
     */
    public static void startServiceGetMessagePhotoUploadServer(Context context, long uidForPrivateChat) {
        Tools.logI(TAG, "startServiceGetPhotoUploadServer()");
        Intent intent = new Intent(context, GetPhotosService.class)
                .putExtra(EXTRA_TYPE_REQUEST, 8)
                .putExtra(EXTRA_VK_USER_ID, uidForPrivateChat);
        context.startService(intent);
    }

    /**
     * Request type 5; the broadcast returns the upload server address or "".
     */
    public static void startServiceGetOwnerPhotoUploadServer(Context context, long userVkId) {
        Tools.logI(TAG, "startServiceGetOwnerPhotoUploadServer()");
        Intent intent = new Intent(context, GetPhotosService.class)
                .putExtra(EXTRA_TYPE_REQUEST, 5)
                .putExtra(EXTRA_VK_USER_ID, userVkId);
        context.startService(intent);
    }

    /**
     * Request type 4; the struct is returned unchanged in the result broadcast.
     */
    public static void startServiceGetPhotoById(Context context, ObjectLikeStruct struct) {
        Tools.logI(TAG, "startServiceGetPhotoById()");
        Intent intent = new Intent(context, GetPhotosService.class)
                .putExtra(EXTRA_TYPE_REQUEST, 4)
                .putExtra(EXTRA_PHOTO_STRUCT, struct);
        context.startService(intent);
    }

    /**
     * Request type 2. The parameter order here is albumId, userId, offset, count, and count is the
     * page size that onHandleIntent defaults to 200 only when the extra is absent.
     */
    public static void startServiceGetPhotos(Context context, long albumId, long userId, int offset, int count) {
        Tools.logI(TAG, "startServiceGetPhotos()");

        Intent intent = new Intent(context, GetPhotosService.class)
                .putExtra(EXTRA_TYPE_REQUEST, 2)
                .putExtra(EXTRA_VK_USER_ID, userId)
                .putExtra(EXTRA_ALBUM_ID, albumId)
                .putExtra(EXTRA_OFFSET, offset)
                .putExtra(EXTRA_COUNT, count);
        context.startService(intent);
    }

    /**
     * Request type 6; server, hash and photo are forwarded unchanged to uploadAvatarPhoto.
     */
    public static void startServiceUploadAvatarPhoto(Context context, String server, String hash, String photo) {
        Tools.logI(TAG, "startServiceUploadAvatarPhoto()");
        Intent intent = new Intent(context, GetPhotosService.class)
                .putExtra(EXTRA_TYPE_REQUEST, 6)
                .putExtra(EXTRA_SERVER, server)
                .putExtra(EXTRA_HASH, hash)
                .putExtra(EXTRA_PHOTO, photo);
        context.startService(intent);
    }

    /**
     * Request type 9 uses the same server, hash and photo keys as request 6, so only the type
     * decides which upload call runs.
     */
    public static void startServiceUploadMessagePhoto(Context context, String server, String hash, String photo) {
        Tools.logI(TAG, "startServiceUploadAvatarPhoto()");
        Intent intent = new Intent(context, GetPhotosService.class)
                .putExtra(EXTRA_TYPE_REQUEST, 9)
                .putExtra(EXTRA_SERVER, server)
                .putExtra(EXTRA_HASH, hash)
                .putExtra(EXTRA_PHOTO, photo);
        context.startService(intent);
    }

    @Override
    public void waiting(int waitingRequest) {
        try {
            // A fresh latch is created before the scheduler is started, so a countdown triggered
            // by that start cannot hit an older latch and leave this wait blocked.
            latch = new CountDownLatch(1);
            Intent service = new Intent(this, SchedulerVkRequestsService.class)
                    .putExtra("EXTRA_REQUEST_THREAD_INDEX", REQUEST_THREAD_INDEX)
                    .putExtra("EXTRA_PRIORITY_VK_REQUEST", waitingRequest);
            startService(service);
            // Blocks the worker thread, and with it every queued intent, until the current latch
            // is counted down.
            latch.await();
        } catch (Exception e) {
            // An interruption or a failing startService is printed and the method returns, so the
            // caller goes on without the latch having been counted down.
            e.printStackTrace();
        }
    }
}
