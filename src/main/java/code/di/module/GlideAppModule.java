package code.di.module;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; GlideApp, GlideRequests, GlideRequest, GlideOptions and
 * com.bumptech.glide.GeneratedAppGlideModuleImpl are generated from it.
 */
@GlideModule
public final class GlideAppModule extends AppGlideModule {
}
