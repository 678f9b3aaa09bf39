/*
 * Static accessors that read (the $FG$ methods) or assign (the $FS$ methods) the protected fields
 * of BaseVkNewsfeed. Because they share its package, they can reach those fields, letting code
 * elsewhere copy every field to and from a Parcel. This includes newsId and postHeaderDescription,
 * which have no public setter.
 */
package code.model.parceler.entity.remote;

import code.presentation.view.impl.PostHeader;

public class BaseVkNewsfeed$$PackageHelper {

    /**
     * Returns the raw field, unlike getNewsId, which fills an empty id from sourceId and date.
     */
    public static String accessBaseVkNewsfeed$FG$newsId(BaseVkNewsfeed newsfeed) {
        return newsfeed.newsId;
    }

    public static String accessBaseVkNewsfeed$FG$type(BaseVkNewsfeed newsfeed) {
        return newsfeed.type;
    }

    public static PostHeader accessBaseVkNewsfeed$FG$postHeader(BaseVkNewsfeed newsfeed) {
        return newsfeed.postHeader;
    }

    public static long accessBaseVkNewsfeed$FG$sourceId(BaseVkNewsfeed newsfeed) {
        return newsfeed.sourceId;
    }

    public static String accessBaseVkNewsfeed$FG$postHeaderDescription(BaseVkNewsfeed newsfeed) {
        return newsfeed.postHeaderDescription;
    }

    public static long accessBaseVkNewsfeed$FG$date(BaseVkNewsfeed newsfeed) {
        return newsfeed.date;
    }

    /**
     * Assigning here bypasses the lazy id, so an empty string makes getNewsId rebuild it on its
     * next call.
     */
    public static void accessBaseVkNewsfeed$FS$newsId(BaseVkNewsfeed newsfeed, String newsId) {
        newsfeed.newsId = newsId;
    }

    public static void accessBaseVkNewsfeed$FS$type(BaseVkNewsfeed newsfeed, String type) {
        newsfeed.type = type;
    }

    public static void accessBaseVkNewsfeed$FS$postHeader(BaseVkNewsfeed newsfeed, PostHeader postHeader) {
        newsfeed.postHeader = postHeader;
    }

    public static void accessBaseVkNewsfeed$FS$sourceId(BaseVkNewsfeed newsfeed, long sourceId) {
        newsfeed.sourceId = sourceId;
    }

    public static void accessBaseVkNewsfeed$FS$postHeaderDescription(BaseVkNewsfeed newsfeed,
            String postHeaderDescription) {
        newsfeed.postHeaderDescription = postHeaderDescription;
    }

    public static void accessBaseVkNewsfeed$FS$date(BaseVkNewsfeed newsfeed, long date) {
        newsfeed.date = date;
    }
}
