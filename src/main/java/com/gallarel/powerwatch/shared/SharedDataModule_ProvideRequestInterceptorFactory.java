/*
 * Supplies RequestInterceptor instances to Dagger by delegating to
 * SharedDataModule.provideRequestInterceptor. Each get() call asks its provider for an Android
 * Context and passes it to the module method. No result is kept, so repeated calls reach the
 * module again unless the graph scopes this binding.
 */
package com.gallarel.powerwatch.shared;

import android.content.Context;

import com.gallarel.powerwatch.retrofit.RequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedDataModule_ProvideRequestInterceptorFactory implements
        Factory<RequestInterceptor> {
    private final SharedDataModule module;

    private final Provider<Context> contextProvider;

    public SharedDataModule_ProvideRequestInterceptorFactory(SharedDataModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public RequestInterceptor get() {
        // A null from the module makes checkNotNull throw a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(
                module.provideRequestInterceptor(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RequestInterceptor> create(SharedDataModule module, Provider<Context> contextProvider) {
        return new SharedDataModule_ProvideRequestInterceptorFactory(module, contextProvider);
    }

    /**
     * Proxies {@link SharedDataModule#provideRequestInterceptor(Context)}.
     */
    public static RequestInterceptor proxyProvideRequestInterceptor(SharedDataModule instance, Context context) {
        // Lets a null result through, since no check is made here.
        return instance.provideRequestInterceptor(context);
    }
}
