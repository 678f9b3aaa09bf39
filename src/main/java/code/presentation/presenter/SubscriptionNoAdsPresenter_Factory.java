/*
 * Builds SubscriptionNoAdsPresenter instances for Dagger. Each get() call creates a new presenter
 * with the Context from contextProvider. It then runs the members injector on that presenter, so
 * its injected members are filled before it is returned.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionNoAdsPresenter_Factory implements Factory<SubscriptionNoAdsPresenter> {
    private final MembersInjector<SubscriptionNoAdsPresenter> subscriptionNoAdsPresenterMembersInjector;

    private final Provider<Context> contextProvider;

    public SubscriptionNoAdsPresenter_Factory(
            MembersInjector<SubscriptionNoAdsPresenter> subscriptionNoAdsPresenterMembersInjector,
            Provider<Context> contextProvider) {
        this.subscriptionNoAdsPresenterMembersInjector = subscriptionNoAdsPresenterMembersInjector;
        this.contextProvider = contextProvider;
    }

    @Override
    public SubscriptionNoAdsPresenter get() {
        SubscriptionNoAdsPresenter instance = new SubscriptionNoAdsPresenter(contextProvider.get());
        // Injection has to follow construction because the injector works on an instance that
        // already exists.
        subscriptionNoAdsPresenterMembersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point that wraps both providers in a new factory.
     */
    public static Factory<SubscriptionNoAdsPresenter> create(
            MembersInjector<SubscriptionNoAdsPresenter> subscriptionNoAdsPresenterMembersInjector,
            Provider<Context> contextProvider) {
        return new SubscriptionNoAdsPresenter_Factory(
                subscriptionNoAdsPresenterMembersInjector, contextProvider);
    }
}
