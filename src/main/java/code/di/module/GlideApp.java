package code.di.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * The app's Glide entry point. Glide.with returns GlideRequests because GlideAppModule's generated
 * module builds the request managers.
 */
public final class GlideApp {
	private GlideApp() {
	}

	@NonNull
	public static GlideRequests with(@NonNull Context context) {
		return (GlideRequests) Glide.with(context);
	}
}
