/*
 * Narrows RequestBuilder so that chained option calls keep the GlideRequest type. apply calls the
 * RequestBuilder version and casts its result back to GlideRequest. The cast is unchecked, which
 * is why warnings are suppressed for the whole class.
 */
package code.di.module;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * A RequestBuilder whose option methods return GlideRequest.
 */
@SuppressWarnings("unchecked")
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
	/**
	 * Package-private, so instances can only be made from inside this package.
	 */
	GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
		return (GlideRequest<TranscodeType>) super.apply(options);
	}
}
