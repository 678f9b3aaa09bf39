/*
 * Subclasses Glide's RequestManager so that every request builder and default-options method
 * returns the app's own GlideRequest and GlideRequests types, which lets callers chain calls
 * without casting. The as(Class) factory creates a GlideRequest bound to this manager. The
 * superclass builds asBitmap, asDrawable, load and the other builders through as(Class), so each
 * override here only narrows the returned type. setRequestOptions makes sure the stored default
 * options are a GlideOptions instance, whatever type the caller passes in.
 */
package code.di.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager
{
	public GlideRequests(@NonNull com.bumptech.glide.Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context)
	{
		super(glide, lifecycle, treeNode, context);
	}

	@Override
	protected void setRequestOptions(@NonNull RequestOptions toSet)
	{
		// Options that are already GlideOptions are stored unchanged. Any other RequestOptions are
		// copied onto a fresh GlideOptions through apply, so the stored defaults keep the
		// GlideOptions type.
		if(toSet instanceof GlideOptions)
		{
			super.setRequestOptions(toSet);
		}
		else
		{
			super.setRequestOptions(new GlideOptions().apply(toSet));
		}
	}

	@NonNull
	@Override
	public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
		// The superclass returns this same manager, so casting the result back to GlideRequests
		// holds.
		return (GlideRequests) super.addDefaultRequestListener(requestListener);
	}

	@NonNull
	@Override
	public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
		return (GlideRequests)super.applyDefaultRequestOptions(requestOptions);
	}

	@NonNull
	@CheckResult
	@Override
	public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
		// Every typed builder reaches this factory. The request gets this manager's glide and
		// context, so this manager's lifecycle governs it.
		return new GlideRequest<>(glide, this, resourceClass, context);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Bitmap> asBitmap() {
		// This cast holds only because the superclass builds the request through the as(Class)
		// override above. Changing that override would break every cast in this class.
		return (GlideRequest<Bitmap>) super.asBitmap();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> asDrawable() {
		return (GlideRequest<Drawable>) super.asDrawable();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<File> asFile() {
		return (GlideRequest<File>) super.asFile();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<GifDrawable> asGif() {
		return (GlideRequest<GifDrawable>) super.asGif();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<File> download(@Nullable Object model) {
		// Builds a File request for the given model, so the result is the downloaded file rather
		// than a decoded image.
		return (GlideRequest<File>) super.download(model);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<File> downloadOnly() {
		return (GlideRequest<File>) super.downloadOnly();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
		return (GlideRequest<Drawable>) super.load(bitmap);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
		return (GlideRequest<Drawable>) super.load(drawable);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable String string) {
		return (GlideRequest<Drawable>) super.load(string);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Uri uri) {
		return (GlideRequest<Drawable>) super.load(uri);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable File file) {
		return (GlideRequest<Drawable>) super.load(file);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
		return (GlideRequest<Drawable>) super.load(resourceId);
	}

	@Deprecated
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable URL url) {
		return (GlideRequest<Drawable>) super.load(url);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable byte[] model) {
		return (GlideRequest<Drawable>) super.load(model);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Object model) {
		// Catch-all overload for models that match none of the typed overloads above. Glide picks
		// a loader from the model's runtime class.
		return (GlideRequest<Drawable>) super.load(model);
	}

	@NonNull
	@Override
	public synchronized GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
		// Replaces the stored defaults instead of merging into them as applyDefaultRequestOptions
		// does. The superclass passes the new defaults through setRequestOptions above, so they
		// are wrapped in GlideOptions.
		return (GlideRequests)super.setDefaultRequestOptions(requestOptions);
	}
}
