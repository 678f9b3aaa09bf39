/*
 * Fetches a wall post and makes reposts on VK from a background service, reporting each outcome as
 * a broadcast. The static start methods pack a type code and arguments into an Intent;
 * onHandleIntent reads them back, calls UtilForServices and turns the result into code 1 or 0. Any
 * Throwable is logged and no broadcast is sent for that intent. waiting blocks the worker on the
 * static latch after asking SchedulerVkRequestsService for a turn.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import code.model.PostForLikes;
import code.utils.Tools;
import code.utils.tuples.Quartet;

import com.vk.sdk.VKAccessToken;

import java.util.concurrent.CountDownLatch;

public class VkWallService extends IntentService implements WaitingByPriority {

	public static final String TAG = "VkWallService";
	/**
	 * Replaced by waiting before every wait, so only a countDown on the current instance releases
	 * it.
	 */
	public static CountDownLatch latch = new CountDownLatch(1);

	public VkWallService() {
		super(TAG);
	}

	public static final String EXTRA_TYPE_REQUEST = "EXTRA_TYPE_REQUEST";
	public static final String EXTRA_OBJECT_ID = "EXTRA_OBJECT_ID";
	public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
	public static final String EXTRA_OBJECT = "EXTRA_OBJECT";

	/**
	 * A missing type extra reads as 0 and matches neither case, so the intent is ignored.
	 */
	private static final int TYPE_REQUEST_POST = 1;
	private static final int TYPE_REQUEST_REPOST = 2;


	private static final int REQUEST_THREAD_INDEX = 17;

	public static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";

	/**
	 * postForLikes.toString(true) is evaluated for the log first, so a null post throws here
	 * before any service is started.
	 */
	public static void startServiceGetPost(Context context, PostForLikes postForLikes){
		Tools.logI(TAG, "startServiceGetPost() called with: postForLikes = [" + postForLikes.toString(true) + "]");
		context.startService(new Intent(context, VkWallService.class)
			.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_POST)
			.putExtra("EXTRA_POST", postForLikes));
	}

	private void publishResultsGetPost(int resultCode, PostForLikes postForLikes) {
		Tools.log(TAG, "publishResultsGetPost");
		sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_GET_VK_POST")
			.putExtra(EXTRA_RESULT_CODE, resultCode)
			.putExtra("EXTRA_RESULT_POST", postForLikes));
	}

	public static void startServiceMakeRepost(Context context, Parcelable obj, String objectId, String message){
			Tools.logI(TAG, "startServiceMakeRepost(context=" + context + ", objectId=" + objectId + ", message=" + message + ")");
		context.startService(new Intent(context, VkWallService.class)
			.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_REPOST)
			.putExtra(EXTRA_OBJECT, obj)
			.putExtra(EXTRA_OBJECT_ID, objectId)
			.putExtra(EXTRA_MESSAGE, message));
	}

	/**
	 * The Quartet's first value is only used for the result code; the other three values go out as
	 * the id, the repost count and the like count.
	 */
	private void publishResultMakeRepost(int resultCode, Parcelable item, Quartet<Boolean, Long, Integer, Integer> result) {
		Tools.log(TAG, "publishResultsMakeRepost");
		sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_MAKE_REPOST")
				.putExtra(EXTRA_RESULT_CODE, resultCode)
				.putExtra(EXTRA_OBJECT, item)
				.putExtra("EXTRA_ID", result.getVal1())
				.putExtra("EXTRA_COUNT_REPOSTS", result.getVal2())
				.putExtra("EXTRA_COUNT_LIKES", result.getVal3()));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Tools.log(TAG, "onHandleIntent()");
		try {
		if(intent != null &&  intent.getExtras() != null) {
			switch (intent.getExtras().getInt(EXTRA_TYPE_REQUEST, 0)) {
				case TYPE_REQUEST_POST:
						PostForLikes postForLikes = intent.getExtras().getParcelable("EXTRA_POST");
						// The current token's user id is passed along, and the same PostForLikes
						// object is broadcast after the call whether it returned true or false.
						publishResultsGetPost(UtilForServices.getUserPost(this, 1, TAG, postForLikes, VKAccessToken.currentToken().userId) ? 1 : 0, postForLikes);
						break;
				case TYPE_REQUEST_REPOST:
					Parcelable item = intent.getExtras().getParcelable(EXTRA_OBJECT);
					String objectId = intent.getExtras().getString(EXTRA_OBJECT_ID);
					String message = intent.getExtras().getString(EXTRA_MESSAGE);
					Quartet<Boolean, Long, Integer, Integer> result = UtilForServices.wallRepost(this, 1, TAG, objectId, message);
					// getVal0 is a Boolean, so a null success flag would throw on unboxing and end
					// in the catch below.
					publishResultMakeRepost(result.getVal0() ? 1 : 0, item, result);
					break;
			}
		}
		} catch(Throwable e) { Tools.logCrash(TAG, "ERROR!!! onHandleIntent()", e); }
	}

	/**
	 * Same handshake as in VkVideosService but with thread index 17: reset the latch, start the
	 * scheduler with index and priority, then block until counted down.
	 */
	@Override
	public void waiting(int priority) {
		try {
			latch = new CountDownLatch(1);
			startService(new Intent(this, SchedulerVkRequestsService.class)
					.putExtra("EXTRA_REQUEST_THREAD_INDEX", REQUEST_THREAD_INDEX)
					.putExtra("EXTRA_PRIORITY_VK_REQUEST", priority));
			latch.await();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		Tools.log(TAG, "onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int i) {
		Tools.log(TAG, "onStart()");
		super.onStart(intent, i);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Tools.log(TAG, "onStartCommand(..," + Integer.toString(flags) + ", " + Integer.toString(startId) + ")");
		return super.onStartCommand(intent, flags, startId);
	}
}
