/*
 * Fetches from VK the users the current account may post to, marks which of them use the app and
 * which already have a post, scores each one, and stores the list in the local database at most
 * once per 24 hours. onHandleIntent drives a fixed chain: fetch, check posts on the app's own
 * server, set priorities, save, broadcast, record the sync time. Before each VK call the service
 * blocks in waiting() until SchedulerVkRequestsService releases the static latch for index 9. A
 * success flag is carried through the chain, and the sync time is saved only when every step
 * succeeded.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import code.api.ApiFactory;
import code.database.UsersForPostDatabase;
import code.model.response.userVkForPosting.GetUsersWithPostResponse;
import code.model.response.userVkForPosting.UserVkForPostingResponse;
import code.model.response.userVkForPosting.UserVkForPostingStruct;
import code.utils.Preferences;
import code.utils.Tools;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import com.google.gson.Gson;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.SSLException;

import retrofit2.Response;
import retrofit2.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUsersForPostingService extends IntentService implements WaitingByPriority {

    public static final String TAG = "GetUsersForPostingService";
    /**
     * Must equal the case in SchedulerVkRequestsService.runRequestThread that counts down this
     * class's latch, or waiting() blocks forever.
     */
    private static final int REQUEST_THREAD_INDEX = 9;

    /**
     * Static so the scheduler can reach it; waiting() swaps in a fresh one-count latch before each
     * request.
     */
    public static CountDownLatch latch = new CountDownLatch(1);
    private static boolean needWork = true;

    public GetUsersForPostingService() {
        super(TAG);
    }

    /**
     * Fills the caller's list in place and reports success as "at least one user was added". The
     * VK request is executed synchronously, so the listener has already run when the emptiness
     * check at the end reads the list.
     */
    private boolean getUsersForPostingFromVk(final ArrayList<UserVkForPostingStruct> list) {
        Tools.log(TAG, "getUsersForPostingFromVk()");
        // Blocks until the scheduler grants a slot at priority 3, its default priority.
        waiting(3);
        new VKRequest("execute.getUsersForQueue").executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                Tools.logE(TAG, "getUsersForQueue SUCCESS!!!");
                try {
                    if (response.json != null) {
                        if (!response.json.isNull("response")) {
                            JSONObject obj = response.json.getJSONObject("response");
                            ArrayList<Long> listInApp = new ArrayList<>();
                            // The in-app id array is optional; when it is absent nobody is marked
                            // as in the app.
                            JSONArray array = obj.optJSONArray("friendsInApp");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    listInApp.add(array.getLong(i));
                                }
                            }

                            // The whole response object is mapped by Gson, so the user list and
                            // "friendsInApp" come from the same JSON.
                            UserVkForPostingResponse responseUsers = new Gson().fromJson(obj.toString(), UserVkForPostingResponse.class);
                            // Nested scan, ids times users; the break stops at the first user with
                            // a matching id.
                            for (Long id : listInApp) {
                                for (UserVkForPostingStruct user : responseUsers.getList()) {
                                    if (id == user.getId()) {
                                        user.setInApp((byte) 1);
                                        break;
                                    }
                                }
                            }

                            // Only active accounts (empty deactivated value) other than the
                            // logged-in user are kept.
                            long myId = Preferences.getUser().getId();
                            for (UserVkForPostingStruct user : responseUsers.getList()) {
                                if (user.getDeactivated().isEmpty() && user.getId() != myId) {
                                    list.add(user);
                                }
                            }
                        }
                    }
                } catch (Throwable ex) {
                    // At most the first 200 characters of the JSON go into the crash log, keeping
                    // the log line bounded.
                    String jsonStr = null;
                    if (response != null && response.json != null) {
                        int length = response.json.toString().length();
                        jsonStr = response.json.toString();
                        if (length >= 200) {
                            jsonStr = jsonStr.substring(0, 200);
                        }
                    }
                    Tools.logCrash(TAG, "ERROR!!! execute.getUsersForQueue(" + jsonStr + ")", ex);
                }
            }

            @Override
            public void onError(VKError error) {
                Tools.logE(TAG, "getUsersForQueue ERROR!!!");
            }
        });
        // An empty response, a VK error or a parse failure all leave the list empty and so return
        // false.
        return !list.isEmpty();
    }

    private void publishResults(boolean status) {
        Tools.log(TAG, "publishResults()");
        try {
            // Listeners read EXTRA_RESULT_CODE: 1 means the whole chain succeeded, 0 means it did
            // not.
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_UPDATE_LIST_USER_VK_FOR_POSTING")
                    .putExtra("EXTRA_RESULT_CODE", status ? 1 : 0);
            sendBroadcast(intent);
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! publishResults()", ex);
        }
    }

    private boolean saveToBase(ArrayList<UserVkForPostingStruct> list, boolean status) {
        Tools.log(TAG, "saveToBase()");
        boolean state = false;
        try {
            // On failure the stored list is replaced only when no users are stored for the current
            // user, so a partial result never overwrites a good one. In that case nothing is
            // written and false is returned.
            if (status || UsersForPostDatabase.getInstance().getUsersForPost(Preferences.getUser().getId()).isEmpty()) {
                Preferences.clearPositionUserForPosting();
                UsersForPostDatabase.getInstance().deleteAllUsersVkForPosting();
                state = UsersForPostDatabase.getInstance().addAllUsersVkForPosting(list);
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! saveToBase()", ex);
        }
        return state;
    }

    /**
     * Returns true whenever the server answered at all, even with no body. It returns false only
     * when no response was obtained.
     */
    private boolean setHasPostForUserList(ArrayList<UserVkForPostingStruct> list) {
        Tools.log(TAG, "setHasPostForUserList()");
        boolean state = false;
        try {
            // Builds a comma-separated id list: users 5 and 7 give ",5,7", and the leading comma
            // is then cut to "5,7". An empty list sends "".
            String stringIds = "";
            for (UserVkForPostingStruct user : list) {
                stringIds += "," + user.getId();
            }
            if (!stringIds.isEmpty()) {
                stringIds = stringIds.substring(1, stringIds.length());
            }

            Call<GetUsersWithPostResponse> call = ApiFactory.getGuestsVkService().getUsersWithPost(stringIds);
            Response<GetUsersWithPostResponse> responseRetrofit = null;
            // An unknown host is silently ignored, and timeouts and socket or SSL errors go to the
            // connection handler. In every case the response stays null and the method returns
            // false.
            try {
                responseRetrofit = call.execute();
            } catch (UnknownHostException ignored) {
            } catch (SocketTimeoutException | SocketException | SSLException ex) {
                Tools.connectException(ex);
            } catch (Throwable ex) {
                Tools.logCrash(TAG, "ERROR!!! call wall-posts/check-users", ex);
            }

            if (responseRetrofit != null) {
                GetUsersWithPostResponse body = responseRetrofit.body();
                if (body != null) {
                    ArrayList<Long> idsWithPosts = body.getList();
                    if (idsWithPosts != null) {
                        for (Long id : idsWithPosts) {
                            for (UserVkForPostingStruct user : list) {
                                if (id == user.getId()) {
                                    user.setHasPost((byte) 1);
                                    break;
                                }
                            }
                        }
                    }
                }
                state = true;
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! setHasPostForUserList()", ex);
        }
        return state;
    }

    private boolean setPriorityForUserList(ArrayList<UserVkForPostingStruct> list) {
        Tools.log(TAG, "setPriorityForUserList()");
        boolean state = false;
        try {
            for (UserVkForPostingStruct user : list) {
                long priority = 0;

                // Назначение приоритета пользователю : сложение степеней двойки с множителями 1 или 0.
                priority += (user.canPost() ? Math.pow(2, 7) : 0);
                // Each trait adds a power of two: can post 128, app 4 gives 64, not in app 32,
                // friend 16 or else 8, app 1 gives 4, no post yet 2, online 1. A friend who can
                // post, is not in the app, has app 4, has no post and is online scores
                // 128+64+32+16+2+1 = 243.
                priority += (user.isFriend() ? Math.pow(2, 4) : Math.pow(2, 3));
                priority += (user.inApp() ? 0 : Math.pow(2, 5));
                priority += (user.App() == 4 ? Math.pow(2, 6) : user.App() == 1 ? Math.pow(2, 2) : 0);
                priority += (user.hasPost() ? 0 : Math.pow(2, 1));
                priority += (user.online() ? Math.pow(2, 0) : 0);
                // The friend term always adds 8 or 16, so any non-empty list yields true; an empty
                // list yields false.
                if (priority > 0) {
                    state = true;
                }
                user.setPriority(priority);
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! setPriorityForUserList()", ex);
        }
        return state;
    }

    /**
     * Resets needWork before starting. Repeated starts queue behind each other in the
     * IntentService worker.
     */
    public static void start(Context context) {
        Tools.logI(TAG, "start()");
        needWork = true;
        context.startService(new Intent(context, GetUsersForPostingService.class));
    }

    /**
     * Storing the time only on success means a failed run is retried on the next start instead of
     * waiting a day.
     */
    private void trySaveDataSync(boolean state, long currentTime) {
        Tools.log(TAG, "trySaveDataSync()");
        if (state) {
            try {
                Preferences.saveLastUpdateUsersForPosting(currentTime);
            } catch (Throwable ex) {
                Tools.logCrash(TAG, "ERROR!!! trySaveDataSync()", ex);
            }
        }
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
            long currentTime = System.currentTimeMillis();
            // The 24-hour window is 86,400,000 ms. A stored time inside it ends the run without
            // any request or broadcast.
            long lastUpdatePosition = Preferences.getLastUpdateUsersForPosting();
            // Если база создавалась менее 24 часов назад, то не надо её обновлять, просто выходим.
            if (lastUpdatePosition > (currentTime - 24 * 60 * 60 * 1000)) {
                return;
            }

            boolean allOk = false, stepOk = false;
            ArrayList<UserVkForPostingStruct> list = new ArrayList<>();

            // The later steps still run on an empty list; the combined flag just turns false.
            allOk = getUsersForPostingFromVk(list);

            stepOk = setHasPostForUserList(list);

            // Each later step only keeps allOk true if every earlier step succeeded.
            if (stepOk && allOk) {
                allOk = true;
            } else {
                allOk = false;
            }

            stepOk = setPriorityForUserList(list);

            if (stepOk && allOk) {
                allOk = true;
            } else {
                allOk = false;
            }

            // The save step receives the combined flag, so it knows whether it may overwrite
            // existing data.
            stepOk = saveToBase(list, allOk);

            if (stepOk && allOk) {
                allOk = true;
            } else {
                allOk = false;
            }

            // A broadcast goes out after every run that passes the time check, whether it
            // succeeded or failed.
            publishResults(allOk);

            trySaveDataSync(allOk, currentTime);

        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! onHandleIntent()", ex);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Tools.log(TAG, "onStart()");
        super.onStart(intent, startId);
    }

    @Override
    public void waiting(int priority) {
        Tools.log(TAG, "waiting("+priority+")");

        try {
            latch = new CountDownLatch(1);
            startService(new Intent(GetUsersForPostingService.this, SchedulerVkRequestsService.class)
                    .putExtra("EXTRA_REQUEST_THREAD_INDEX", REQUEST_THREAD_INDEX)
                    .putExtra("EXTRA_PRIORITY_VK_REQUEST", priority));
            latch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
