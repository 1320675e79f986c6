/*
 * Supplies ResponseHandlerInterceptor instances to Dagger by calling
 * SharedDataModule.provideResponseHandlerInterceptor. That module method takes no arguments, so
 * this factory holds only the module instance and does no caching of its own.
 */
package com.gallarel.powerwatch.shared;

import com.gallarel.powerwatch.retrofit.ResponseHandlerInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedDataModule_ProvideResponseHandlerInterceptorFactory implements
        Factory<ResponseHandlerInterceptor> {
    private final SharedDataModule module;

    public SharedDataModule_ProvideResponseHandlerInterceptorFactory(SharedDataModule module) {
        this.module = module;
    }

    @Override
    public ResponseHandlerInterceptor get() {
        // checkNotNull throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(
                module.provideResponseHandlerInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ResponseHandlerInterceptor> create(SharedDataModule module) {
        return new SharedDataModule_ProvideResponseHandlerInterceptorFactory(module);
    }

    /**
     * Proxies {@link SharedDataModule#provideResponseHandlerInterceptor()}.
     */
    public static ResponseHandlerInterceptor proxyProvideResponseHandlerInterceptor(
            SharedDataModule instance) {
        // Calls the module directly, with no null check on the result.
        return instance.provideResponseHandlerInterceptor();
    }
}
