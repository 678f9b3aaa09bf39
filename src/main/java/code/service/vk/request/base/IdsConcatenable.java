package code.service.vk.request.base;

import java.util.List;

/**
 * A request that sends a list of ids as one comma-joined string.
 */
public interface IdsConcatenable {

    List<Long> getIds();

    String createIdsString();
}
