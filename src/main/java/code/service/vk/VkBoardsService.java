/*
 * Loads the discussion boards of a VK group inside a VkService subclass.
 * startServiceGetGroupBoards passes a LoadGroupBoardsRequest under GROUP_BOARDS. handleRequestType
 * casts it back, runs GetVkGroupBoardsTask and publishes the returned VkItems under the request's
 * name. Any other request type falls to the default branch and does nothing.
 */
package code.service.vk;

import android.content.Context;

import code.model.parceler.entity.remoteKtx.VkBoard;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.base.VkService;
import code.service.vk.request.LoadGroupBoardsRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.service.vk.task.GetVkGroupBoardsTask;

import java.util.concurrent.CountDownLatch;

/**
 * Работа с обсуждениями групп
 */
public class VkBoardsService extends VkService
{
    public static final String TAG = "VkBoardsService";
    public static CountDownLatch latch = new CountDownLatch(1);

    ////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////
    public VkBoardsService() {
        super(TAG);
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
        return 19;
    }

    @Override
    protected CountDownLatch getLatch() {
         // Each call creates a latch with a count of 1 and stores it, so the public static field
         // holds the one most recently returned.
         return latch = new CountDownLatch(1);
    }

    ///////////////////////////////////////
    // HANDLEs reqests
    ///////////////////////////////////////

    @Override
    protected void handleRequestType(VkLoadRequest loadRequestType, Object serializableExt) throws Exception {
        switch (loadRequestType){
            case GROUP_BOARDS:{
                LoadGroupBoardsRequest request = (LoadGroupBoardsRequest)serializableExt;
                // The items are published as returned, with no success check here. If the task
                // throws, the method exits before publishResult.
                VkItems<VkBoard> items = new GetVkGroupBoardsTask(this).execute(request);
                publishResult(loadRequestType.toString(), items);
                break;
            }
            default:
                break;
        }
    }

    ///////////////////////////////////////
    // PUBLICs For RESTs FROM FRAGMENTs
    ///////////////////////////////////////
    public static void startServiceGetGroupBoards(final Context context, final LoadGroupBoardsRequest request){
        VkService.startServiceInner(context, VkLoadRequest.GROUP_BOARDS, VkBoardsService.class, request);
    }
}
