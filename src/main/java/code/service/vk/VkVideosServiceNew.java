/*
 * Loads VK videos by id through the shared VkService base. startServiceGetVideoById hands a
 * LoadVideoRequest to VkService.startServiceInner under VIDEO_BY_ID; the base then calls
 * handleRequestType with that object. The overrides give the base this service's tag, thread index
 * 31 and a fresh latch on each getLatch call.
 */
package code.service.vk;

import android.content.Context;

import code.GuestsVkApp;
import code.model.parceler.entity.remoteKtx.VkVideo;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.base.VkService;
import code.service.vk.request.LoadVideoRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.service.vk.task.GetVideoByIdTask;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

public class VkVideosServiceNew extends VkService {
	public static final String TAG = "VkVideosServiceNew";
	public static CountDownLatch latch = new CountDownLatch(1);

	public VkVideosServiceNew() {
		super(TAG);
	}

	public static void startServiceGetVideoById(Context context, LoadVideoRequest loadVideoRequest){
		VkService.startServiceInner(context, VkLoadRequest.VIDEO_BY_ID, VkVideosServiceNew.class, loadVideoRequest);
	}

	@Override
	protected int provideThreadIndex() {
		return 31;
	}

	/**
	 * Each call replaces the static latch with a new one-count latch, so callers must count down
	 * the instance returned by the latest call.
	 */
	@Override
	protected CountDownLatch getLatch() {
		latch = new CountDownLatch(1);
		return latch;
	}

	@Override
	protected String getTAG() {
		return TAG;
	}

	@Override
	protected void handleException(VkLoadRequest loadRequest, Serializable serializable) {
		publishError(loadRequest.toString(), serializable);
	}

	/**
	 * The SDK is initialised before every request. A result is published only when the task
	 * returns a non-empty item list; a null result or an empty list publishes an error that
	 * carries the original request.
	 */
	@Override
	protected void handleRequestType(VkLoadRequest loadRequest, Object serializable) throws Exception {
			GuestsVkApp.initVKSdk(false);
			switch (loadRequest) {
				case VIDEO_BY_ID:
					LoadVideoRequest videoRequest = (LoadVideoRequest) serializable;
					GetVideoByIdTask getVideoByIdTask = new GetVideoByIdTask(this);
					// The unchecked cast relies on GetVideoByIdTask returning VkItems of VkVideo
					// for this request type.
					VkItems<VkVideo> vkItems = (VkItems<VkVideo>) getVideoByIdTask.execute(videoRequest);
					if (vkItems != null && !vkItems.getItems().isEmpty()) {
						publishResult(loadRequest.toString(), vkItems);
					} else {
						publishError(loadRequest.toString(), videoRequest);
					}
					break;
				default:
					break;
			}
	}
}
