package code.service.vk.request.base;

/**
 * Paging state of a list request: pages start at 1, and offset is (page - 1) * count.
 */
public class PaginatedRequest extends BaseRequest {

    public static final int DEFAULT_COUNT = 20;

    private int page = 1;
    private int count = DEFAULT_COUNT;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void increasePage() {
        page++;
    }

    /**
     * Never goes below the first page.
     */
    public void decreasePage() {
        if (page > 1) page--;
    }

    public int getOffset() {
        return (page - 1) * count;
    }

    public int getCount() {
        return count;
    }

    public PaginatedRequest setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * Back to the first page; the page size stays.
     */
    @Override
    public void reset() {
        page = 1;
    }
}
