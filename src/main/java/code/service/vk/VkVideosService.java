/*
 * Queues VK video and video-comment requests on a background service and reports each outcome as a
 * broadcast. Callers use the static start methods, which pack a request type code and its
 * arguments into an Intent. onHandleIntent reads them back under the same keys, calls the matching
 * UtilForServices method and passes its boolean result to the publisher for that type as code 1 or
 * 0. If handling throws, publishResultsFailure sends that type's broadcast with code 0 and empty
 * data. waiting blocks the worker on the static latch after it asks SchedulerVkRequestsService for
 * a turn at a given priority.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import code.model.Comment;
import code.model.VideoAlbums;
import code.model.VkVideo;
import code.utils.Tools;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class VkVideosService extends IntentService implements WaitingByPriority {

	public static final String TAG = "VkVideosService";
	/**
	 * Public and static so that code outside an instance can count it down. waiting replaces it
	 * with a fresh one-count latch before every wait, so a countDown on an older latch does not
	 * release the current wait.
	 */
	public static CountDownLatch latch = new CountDownLatch(1);

	public VkVideosService() {
		super(TAG);
	}

	public static final String EXTRA_TYPE_REQUEST  ="EXTRA_TYPE_REQUEST";

	public static final String EXTRA_VK_USER_ID  ="EXTRA_VK_USER_ID";
	public static final String EXTRA_ALBUM_ID  ="EXTRA_ALBUM_ID";
	public static final String EXTRA_VK_ITEM_ID  ="EXTRA_VK_ITEM_ID";
	public static final String EXTRA_VK_ITEM_ACCESS_KEY  ="EXTRA_VK_ITEM_ACCESS_KEY";
	public static final String EXTRA_LAST_VK_ITEM_ID  ="EXTRA_LAST_VK_ITEM_ID";

	public static final String EXTRA_OFFSET ="EXTRA_OFFSET";
	public static final String EXTRA_COUNT ="EXTRA_COUNT";

	public static final String EXTRA_MESSAGE ="EXTRA_MESSAGE";
	public static final String EXTRA_NEW_COMMENT ="EXTRA_NEW_COMMENT";


	/**
	 * Request type codes stored under EXTRA_TYPE_REQUEST. A missing extra reads as 0, which
	 * matches no case, so both switches do nothing for it.
	 */
	private static final int TYPE_REQUEST_COMMENTS = 1;
	private static final int TYPE_REQUEST_VIDEO_ALBUMS = 2;
	private static final int TYPE_REQUEST_VIDEO = 3;
	private static final int TYPE_REQUEST_CREATE_COMMENT = 4;
	private static final int TYPE_REQUEST_DELETE_COMMENT = 5;

	/**
	 * Sent as EXTRA_REQUEST_THREAD_INDEX with every scheduler start in waiting; VkWallService
	 * sends 17 and VkVideosServiceNew returns 31.
	 */
	private static final int REQUEST_THREAD_INDEX = 15;



	/**
	 * The handler reads back every extra set here under the same key; lastVkItemId is stored but
	 * not logged.
	 */
	public static void startServiceGetComments(Context context, long vkUserId, long vkItemId, long lastVkItemId, int offset, int count){
		Tools.logI(TAG, "startServiceGetComments(context=" + context + ", ownerId=" + vkUserId + ", videoId=" + vkItemId + ", offset=" + offset + ", count=" + count + ")");
		context.startService(new Intent(context, VkVideosService.class)
			.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_COMMENTS)
			.putExtra(EXTRA_VK_USER_ID, vkUserId)
			.putExtra(EXTRA_VK_ITEM_ID, vkItemId)
			.putExtra(EXTRA_LAST_VK_ITEM_ID, lastVkItemId)
			.putExtra(EXTRA_OFFSET, offset)
			.putExtra(EXTRA_COUNT, count));
	}

	/**
	 * countComments must have at least one element because only index 0 is sent. Offset and count
	 * are echoed so a receiver can match the reply to the page it asked for.
	 */
	private void publishResultsGetComments(int resultCode, ArrayList<Comment> resultArrayComments
			, int[] countComments
			, int offset, int count) {
		Tools.log(TAG, "publishResultsGetComments");
		sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_GET_VIDEO_COMMENTS")
			.putExtra("EXTRA_RESULT_CODE", resultCode)
			.putExtra(EXTRA_OFFSET, offset)
			.putExtra(EXTRA_COUNT, count)
			.putParcelableArrayListExtra("EXTRA_RESULT_ARRAY_COMMENTS", resultArrayComments)
			.putExtra("EXTRA_COUNT_COMMENTS", countComments[0]));
	}


	/**
	 * The comment id travels under EXTRA_VK_ITEM_ID, the same key the handler reads it from.
	 */
	public static void startServiceDeleteComment(Context context, long ownerId, long commentId){
		Tools.logI(TAG, "startServiceDeleteComment(context=" + context + ", ownerId=" + ownerId + ", commentId=" + commentId + ")");
		context.startService(new Intent(context, VkVideosService.class)
			.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_DELETE_COMMENT)
			.putExtra(EXTRA_VK_USER_ID, ownerId)
			.putExtra(EXTRA_VK_ITEM_ID, commentId));
	}

	/**
	 * Both ids are echoed so a receiver can tell which comment the result code refers to.
	 */
	private void publishResultsDeleteComment(int resultCode, long commentId, long ownerId) {
		Tools.log(TAG, "publishResultsDeleteComment");
		sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_DELETE_COMMENT_VIDEO")
				.putExtra("EXTRA_RESULT_CODE", resultCode)
				.putExtra(EXTRA_VK_USER_ID, ownerId)
				.putExtra("EXTRA_COMMENT_ID", commentId));
	}

	public static void startServiceCreateComment(Context context, long ownerId, long videoId, Comment comment){
		Tools.logI(TAG, "startServiceCreateComment(context=" + context + ", ownerId=" + ownerId + ", videoId=" + videoId + ", comment=" + comment + ")");
		context.startService(new Intent(context, VkVideosService.class)
			.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_CREATE_COMMENT)
			.putExtra(EXTRA_VK_USER_ID, ownerId)
			.putExtra(EXTRA_VK_ITEM_ID, videoId)
			.putExtra(EXTRA_NEW_COMMENT, comment));
	}

	/**
	 * Only the result code is sent; the created comment is not part of the broadcast.
	 */
	private void publishResultsCreateComment(int resultCode) {
		Tools.log(TAG, "publishResultsCreateComment");
		sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_CREATE_COMMENT_VIDEO")
				.putExtra("EXTRA_RESULT_CODE", resultCode));
	}

	/**
	 * IntentService runs this on its worker thread, one intent at a time, so a blocking call here
	 * delays every later request to this service.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		Tools.log(TAG, "onHandleIntent()");
		// Any exception from reading extras, the request or the broadcast is caught here. A
		// failure that throws is reported as 0 where the request type can still be read, like a
		// call that returns false.
		try {
		if(intent != null &&  intent.getExtras() != null) {
			switch (intent.getExtras().getInt(EXTRA_TYPE_REQUEST, 0)) {
				case TYPE_REQUEST_COMMENTS:
					long vkUserId = intent.getExtras().getLong(EXTRA_VK_USER_ID, 0);
					long vkItemId = intent.getExtras().getLong(EXTRA_VK_ITEM_ID, 0);
					long lastVkItemId = intent.getExtras().getLong(EXTRA_LAST_VK_ITEM_ID, 0);
					int offset = intent.getExtras().getInt(EXTRA_OFFSET, 0);
					// With no EXTRA_COUNT the page size is 100; the video and album cases use the
					// same default.
					int count = intent.getExtras().getInt(EXTRA_COUNT, 100);
					ArrayList<Comment> resultArrayComments = new ArrayList<>();
					// A one-element array serves as an out parameter: the callee can write the
					// total into index 0, and if it writes nothing the broadcast carries 0.
					int[] countComments = new int[1];
					// The list and count are broadcast whether the call returns true or false;
					// only the result code tells the two apart, for example true gives code 1.
					publishResultsGetComments(UtilForServices.getVideoComments(this, 1, TAG, resultArrayComments, countComments, vkUserId, vkItemId, lastVkItemId, offset, count) ? 1 : 0, resultArrayComments, countComments, offset, count);
					break;
				case TYPE_REQUEST_VIDEO_ALBUMS:
					long albumsOwnerId = intent.getExtras().getLong(EXTRA_VK_USER_ID, 0);
					int albumsOffset = intent.getExtras().getInt(EXTRA_OFFSET, 0);
					int albumsCount = intent.getExtras().getInt(EXTRA_COUNT, 100);
					VideoAlbums videoAlbums = new VideoAlbums();
					// The owner id goes in as a decimal string, so an absent extra becomes "0".
					// The list and album count are read from the VideoAlbums object after the call
					// has run.
					publishResultsGetVideoAlbums((UtilForServices.getAllVideoAlbums(this, 1, TAG, videoAlbums, albumsOffset, albumsCount, String.valueOf(albumsOwnerId)) ? 1 : 0), videoAlbums.getVkVideos(), videoAlbums.getAlbumCount(), albumsOffset);
					break;
				case TYPE_REQUEST_VIDEO:
					long videosOwnerId = intent.getExtras().getLong(EXTRA_VK_USER_ID, 0);
					long albumId = intent.getExtras().getLong(EXTRA_ALBUM_ID, 0);
					long videoId = intent.getExtras().getLong(EXTRA_VK_ITEM_ID, 0);
					// An absent access key becomes the empty string rather than null.
					String vkItemAccessKey = intent.getExtras().getString(EXTRA_VK_ITEM_ACCESS_KEY, "");
					int videosOffset = intent.getExtras().getInt(EXTRA_OFFSET, 0);
					int videosCount = intent.getExtras().getInt(EXTRA_COUNT, 100);
					ArrayList<VkVideo> resultArrayVideos = new ArrayList<>();
					publishResultsGetVideos((UtilForServices.getUserVideos(this, 1, TAG, resultArrayVideos, albumId, videoId, vkItemAccessKey, videosOffset, videosCount, videosOwnerId) ? 1 : 0), resultArrayVideos, videosOffset);
					break;
				case TYPE_REQUEST_CREATE_COMMENT:
					// If EXTRA_NEW_COMMENT is absent, getParcelable returns null and null is
					// passed on as the comment.
					publishResultsCreateComment((UtilForServices.createCommentVideo(this, 1, TAG, intent.getExtras().getLong(EXTRA_VK_USER_ID, 0)
							, intent.getExtras().getLong(EXTRA_VK_ITEM_ID, 0), (Comment) intent.getExtras().getParcelable(EXTRA_NEW_COMMENT)) ?  1 :0));
					break;
				case TYPE_REQUEST_DELETE_COMMENT:
					long ownerId = intent.getExtras().getLong(EXTRA_VK_USER_ID, 0);
					long commentId = intent.getExtras().getLong(EXTRA_VK_ITEM_ID, 0);
					publishResultsDeleteComment(UtilForServices.deleteCommentVideo(this, 1, TAG, ownerId, commentId) ? 1 : 0, commentId, ownerId);
					break;
				default:
					break;
			}
		}
		} catch(Exception unused) {
			publishResultsFailure(intent);
		}
	}

	/**
	 * Rebuilds the broadcast for the request type with code 0 and empty results, still echoing
	 * offset, count and ids from the intent. It has its own try, so a second exception here is
	 * only printed and no broadcast goes out.
	 */
	private void publishResultsFailure(Intent intent) {
		try {
			int offset = intent.getIntExtra(EXTRA_OFFSET, 0);
			long ownerId = intent.getLongExtra(EXTRA_VK_USER_ID, 0);
			switch (intent.getIntExtra(EXTRA_TYPE_REQUEST, 0)) {
				case TYPE_REQUEST_COMMENTS:
					// The count is read with the same default of 100 as the normal path, so the
					// reply echoes the same page size.
					publishResultsGetComments(0, new ArrayList<Comment>(), new int[1], offset, intent.getIntExtra(EXTRA_COUNT, 100));
					break;
				case TYPE_REQUEST_VIDEO_ALBUMS:
					publishResultsGetVideoAlbums(0, new ArrayList<VkVideo>(), 0, offset);
					break;
				case TYPE_REQUEST_VIDEO:
					publishResultsGetVideos(0, new ArrayList<VkVideo>(), offset);
					break;
				case TYPE_REQUEST_CREATE_COMMENT:
					publishResultsCreateComment(0);
					break;
				case TYPE_REQUEST_DELETE_COMMENT:
					publishResultsDeleteComment(0, intent.getLongExtra(EXTRA_VK_ITEM_ID, 0), ownerId);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets the latch, asks SchedulerVkRequestsService for a slot with this service's thread
	 * index and the given priority, then blocks until the latch is counted down. An interrupt or
	 * other exception is printed and the method returns without waiting any longer.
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

	/**
	 * albumCount goes out as EXTRA_SIZE, separate from the list, so a receiver can know the total
	 * beyond the current page.
	 */
	private void publishResultsGetVideoAlbums(int resultCode, ArrayList<VkVideo> resultArrayVideos, int albumCount, int offset) {
		Tools.log(TAG, "publishResultsGetVideoAlbums");
		sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_GET_VIDEO_ALBUMS")
			.putExtra("EXTRA_RESULT_CODE", resultCode)
			.putExtra("EXTRA_SIZE", albumCount)
			.putExtra(EXTRA_OFFSET, offset)
			.putParcelableArrayListExtra("EXTRA_RESULT_ARRAY_ALBUMS", resultArrayVideos));
	}

	public static void startServiceGetAlbums(Context context, long vkUserId, int offset, int count){
		Tools.logI(TAG, "startServiceGetAlbums()");
		context.startService(new Intent(context, VkVideosService.class)
			.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_VIDEO_ALBUMS)
			.putExtra(EXTRA_VK_USER_ID, vkUserId)
			.putExtra(EXTRA_OFFSET, offset)
			.putExtra(EXTRA_COUNT, count));
	}

	/**
	 * Album, item id and access key travel together; the handler reads any that are missing as 0,
	 * 0 and the empty string.
	 */
	public static void startServiceGetVideo(Context context, long vkUserId, long albumId, long vkItemId, String vkItemAccessKey, int offset, int count){
		Tools.logI(TAG, "startServiceGetVideo() called with: id = [" + albumId + "], offset = [" + offset + "], count = [" + count + "]");
		context.startService(new Intent(context, VkVideosService.class)
			.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_VIDEO)
			.putExtra(EXTRA_VK_USER_ID, vkUserId)
			.putExtra(EXTRA_ALBUM_ID, albumId)
			.putExtra(EXTRA_VK_ITEM_ID, vkItemId)
			.putExtra(EXTRA_VK_ITEM_ACCESS_KEY, vkItemAccessKey)
			.putExtra(EXTRA_OFFSET, offset)
			.putExtra(EXTRA_COUNT, count));
	}

	@Override
	public void onDestroy() {
		Tools.log(TAG, "onDestroy()");
		super.onDestroy();
	}

	/**
	 * Unlike the comments reply, no count or total is sent here, only the page offset.
	 */
	private void publishResultsGetVideos(int resultCode, ArrayList<VkVideo> resultArrayVideos, int offset) {
		Tools.log(TAG, "publishResultsGetVideos");
		sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_GET_VIDEOS")
			.putExtra("EXTRA_RESULT_CODE", resultCode)
			.putExtra(EXTRA_OFFSET, offset)
			.putParcelableArrayListExtra("EXTRA_RESULT_ARRAY_VIDEOS", resultArrayVideos));
	}

	@Override
	public void onStart(Intent intent, int i) {
		Tools.log(TAG, "onStart()");
		super.onStart(intent, i);
	}

	/**
	 * Logs and returns the superclass start mode unchanged.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Tools.log(TAG, "onStartCommand(..," + Integer.toString(flags) + ", " + Integer.toString(startId) + ")");
		return super.onStartCommand(intent, flags, startId);
	}
}
