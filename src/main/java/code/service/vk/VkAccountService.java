/*
 * Runs account-level VK requests inside a VkService subclass: reports, user ban and unban, push
 * registration and unregistration, and push settings. The static start methods pass a
 * VkLoadRequest value and its payload to VkService.startServiceInner. For each request type, the
 * payload is the type that handleRequestType casts it back to. handleRequestType initialises the
 * VK SDK, runs the matching task, and publishes a result or an error under the request's name.
 * Push-registration outcomes are written to Preferences instead of being broadcast, and
 * handleException follows the same split. publishFakeReportResult sends a VK_USER_REPORT broadcast
 * directly, without running any task.
 */
package code.service.vk;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import code.GuestsVkApp;
import code.model.parceler.entity.remoteKtx.VkNotificationSettings;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.base.VkService;
import code.service.vk.requestKtx.VkReportRequest;
import code.service.vk.requestKtx.VkUserReportRequest;
import code.service.vk.task.BanAccountTask;
import code.service.vk.task.GetPushSettingsTask;
import code.service.vk.task.RegisterDeviceTask;
import code.service.vk.task.ReportTask;
import code.service.vk.task.SetPushSettingsTask;
import code.service.vk.task.UnBanAccountTask;
import code.service.vk.task.UnregisterDeviceTask;
import code.service.vk.task.UserReportTask;
import code.utils.Preferences;
import code.utils.Tools;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

/**
 * Работа с аккаунтами
 * Рега девайса.
 */
public class VkAccountService extends VkService
{
    public static final String TAG = "VkAccountService";
    /**
     * Holds the latch that getLatch returned most recently.
     */
    public static CountDownLatch latch = new CountDownLatch(1);

    ////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////
    public VkAccountService() {
        super(TAG);
    }

    ///////////////////////////////////////
    // BROADCASTs for UI
    ///////////////////////////////////////
    public static void publishFakeReportResult(final Context context, final Serializable payload){
        // Builds a VK_USER_REPORT broadcast without running UserReportTask. The result code 1 and
        // payload type 1 are fixed. LocalBroadcastManager delivers it only to receivers registered
        // in this process.
        Tools.logE(TAG, "publishFakeReportResult()");
        Intent intent = new Intent(VkLoadRequest.VK_USER_REPORT.toString());
        intent.putExtra("REQUEST_RESULT_CODE", 1);
        intent.putExtra("REQUEST_RESULT_PAYLOAD_TYPE", 1);
        // A null payload is not stored, so receivers find no REQUEST_RESULT_PAYLOAD extra at all.
        if(payload != null) {
            intent.putExtra("REQUEST_RESULT_PAYLOAD", payload);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    ///////////////////////////////////////
    // ABSTRACTs FROM VkService
    ///////////////////////////////////////
    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected int provideThreadIndex() {
        return 28;
    }

    @Override
    protected CountDownLatch getLatch() {
         // Each call makes a new latch with a count of 1 and also stores it in the public static
         // field, where code outside this method can reach it.
         return latch = new CountDownLatch(1);
    }

    ///////////////////////////////////////
    // HANDLEs reqests
    ///////////////////////////////////////

    @Override
    protected void handleException(VkLoadRequest loadRequestType, Serializable serializableExt) {
        // A failed push registration is recorded as false in Preferences and not broadcast. This
        // matches the success path in handleRequestType, which also writes to Preferences and
        // sends nothing.
        if(VkLoadRequest.REGISTER_DEVICE_FOR_PUSH.equals(loadRequestType)){
            Preferences.saveLastRegisterDeviceForPushInVkIsOk(false);
        } else{ // loadRequestType or other task publish error
            // Every other request type reports its failure to the UI under its own name, with the
            // payload it was started with.
            publishError(loadRequestType.toString(), serializableExt);
        }
    }

    @Override
    protected void handleRequestType(VkLoadRequest loadRequestType, Object serializableExt) throws Exception {
        // The VK SDK is initialised before the switch, so each branch below runs its task after
        // initialisation.
        GuestsVkApp.initVKSdk(false);
        switch (loadRequestType){
            case VK_REPORT:{
                // The payload must be a VkReportRequest, as startServiceReport passes. The same
                // request object goes into both the result and the error broadcast.
                VkReportRequest vkReportRequest = (VkReportRequest)serializableExt;
                if(new ReportTask(this).execute(vkReportRequest)){
                    publishResult(loadRequestType.toString(), vkReportRequest);
                } else{
                    publishError(loadRequestType.toString(), vkReportRequest);
                }
                 break;
            }
            case VK_USER_REPORT:{
                VkUserReportRequest vkUserReportRequest = (VkUserReportRequest)serializableExt;
                if(new UserReportTask(this).execute(vkUserReportRequest)){
                    publishResult(loadRequestType.toString(), vkUserReportRequest);
                } else{
                    publishError(loadRequestType.toString(), vkUserReportRequest);
                }
                break;
            }
            case VK_USER_BAN:{
                // startServiceUserBan sends the id boxed as Long, and it is unboxed here. Success
                // publishes a null payload, while failure carries the user id.
                long userId = (Long)serializableExt;
                if(new BanAccountTask(this).execute(userId)){
                    publishResult(loadRequestType.toString(), null);
                } else{
                    publishError(loadRequestType.toString(), userId);
                }
                break;
            }
            case VK_USER_UNBAN:{
                long userId = (Long)serializableExt;
                if(new UnBanAccountTask(this).execute(userId)){
                    publishResult(loadRequestType.toString(), null);
                } else{
                    publishError(loadRequestType.toString(), userId);
                }
                break;
            }
            case REGISTER_DEVICE_FOR_PUSH:{
                // The device id from Tools is the task's only input. Its Boolean outcome is saved
                // to Preferences and nothing is broadcast.
                final Boolean res = new RegisterDeviceTask(this).execute(Tools.getDeviceId(this));
                Preferences.saveLastRegisterDeviceForPushInVkIsOk(res);
                break;
            }
            case UNREGISTER_DEVICE_FOR_PUSH:{
                // This branch and the GET_PUSH_SETTINGS branch below run their tasks but publish
                // nothing from this method, whatever the task returns.
                final Boolean res = new UnregisterDeviceTask(this).execute(Tools.getDeviceId(this));
                break;
            }
            case GET_PUSH_SETTINGS:{
                final Boolean res = new GetPushSettingsTask(this).execute(Tools.getDeviceId(this));
                break;
            }
            case SET_PUSH_SETTINGS_MESSAGES:{
                VkNotificationSettings vkNotificationSettings = (VkNotificationSettings)serializableExt;
                // The task gets a two-element array: index 0 holds the device id, and index 1
                // holds the settings rendered by toString(false).
                final String[] bundle = new String[]{Tools.getDeviceId(this), vkNotificationSettings.toString(false)};
                final Boolean res = new SetPushSettingsTask(this).execute(bundle);
                // res is unboxed here, so SetPushSettingsTask must return a non-null Boolean.
                if(res){
                    publishResult(loadRequestType.toString(), vkNotificationSettings);
                } else{
                    publishError(loadRequestType.toString(), vkNotificationSettings);
                }
                break;
            }
            default:
                break;
        }
    }

    ///////////////////////////////////////
    // PUBLICs For RESTs FROM FRAGMENTs
    ///////////////////////////////////////
    public static void startServiceUserBan(final Context context, final long ID_user){
        // The id is boxed to Long because handleRequestType casts the payload back with (Long).
        VkService.startServiceInner(context, VkLoadRequest.VK_USER_BAN, VkAccountService.class, Long.valueOf(ID_user));
    }

    public static void startServiceUserUnBan(final Context context, final long ID_user){
        VkService.startServiceInner(context, VkLoadRequest.VK_USER_UNBAN, VkAccountService.class, Long.valueOf(ID_user));
    }

    public static void startServiceReport(final Context context, final VkReportRequest request){
        VkService.startServiceInner(context, VkLoadRequest.VK_REPORT, VkAccountService.class, request);
    }

    public static void startServiceUserReport(final Context context, final VkUserReportRequest request){
        VkService.startServiceInner(context, VkLoadRequest.VK_USER_REPORT, VkAccountService.class, request);
    }

    public static void startServiceRegisterDeviceForPush(final Context context){
        // The payload is null because the REGISTER_DEVICE_FOR_PUSH branch reads the device id
        // itself.
        VkService.startServiceInner(context, VkLoadRequest.REGISTER_DEVICE_FOR_PUSH, VkAccountService.class, null);
    }

    /**
     * Отрегистрировать девайс для пушей Гостей
     * @param context
     */
    public static void startServiceUnregisterDeviceForPush(final Context context){
        // Uses the startServiceInner overload without a payload argument. The
        // UNREGISTER_DEVICE_FOR_PUSH branch reads nothing from the payload.
        VkService.startServiceInner(context, VkLoadRequest.UNREGISTER_DEVICE_FOR_PUSH, VkAccountService.class);
    }

    public static void startServiceGetPushSettings(final Context context){
        VkService.startServiceInner(context, VkLoadRequest.GET_PUSH_SETTINGS, VkAccountService.class, null);
    }

    public static void startServiceSetPushSettings(final Context context, final VkNotificationSettings vkNotificationSettings){
        VkService.startServiceInner(context, VkLoadRequest.SET_PUSH_SETTINGS_MESSAGES, VkAccountService.class, vkNotificationSettings);
    }
}
