/*
 * Paginated request for a list given by id. It also carries a broadcast action string supplied by
 * the caller, and both values are fixed when the request is built.
 */
package code.service.vk.request;

import code.service.vk.request.base.PaginatedRequest;

public class LoadListRequest extends PaginatedRequest {

    public final static String TAG = "LoadListRequest";

    private long id;
    private String actionBroadcastReceiver;

    public LoadListRequest(long id, String actionBroadcastReceiver) {
        this.id = id;
        this.actionBroadcastReceiver = actionBroadcastReceiver;
    }

    public String getActionBroadcastReceiver() {
        return actionBroadcastReceiver;
    }

    public long getId() {
        return id;
    }
}
