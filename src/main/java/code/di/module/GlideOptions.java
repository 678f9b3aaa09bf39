package code.di.module;

import com.bumptech.glide.request.RequestOptions;

/**
 * The RequestOptions type GlideRequests stores.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
