package code.service.vk.request.base;

import java.util.List;

public final class IdsJoiner {

    private IdsJoiner() {
    }

    /**
     * Joins the request's ids with commas, e.g. [5, 7] gives "5,7". A null or empty list gives "".
     */
    public static String join(IdsConcatenable request) {
        List<Long> ids = request.getIds();
        if (ids == null) return "";
        StringBuilder builder = new StringBuilder();
        for (Long id : ids) {
            if (builder.length() > 0) builder.append(",");
            builder.append(id);
        }
        return builder.toString();
    }
}
