/*
 * Paginated search request that carries a user id and the query text.
 */
package code.service.vk.request;

import code.service.vk.request.base.PaginatedRequest;

public class SearchRequest extends PaginatedRequest {

    public static final String TAG = "SearchRequest";

    private long userId;
    private String q;

    /**
     * Lowercases the query, so q must not be null; for example, "Cats" is stored as "cats".
     */
    public SearchRequest(long userId, String q) {
        this.userId = userId;
        this.q = q.toLowerCase();
    }

    public String getQ() {
        return q;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Stores q exactly as given, without lowercasing it.
     */
    public SearchRequest setQ(String q) {
        this.q = q;
        return this;
    }
}
