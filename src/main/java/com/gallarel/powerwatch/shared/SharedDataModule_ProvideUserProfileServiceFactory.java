/*
 * Supplies UserProfileService instances to Dagger by delegating to
 * SharedDataModule.provideUserProfileService. It has the most dependencies of these factories: an
 * AppDataCache, a RequestInterceptor, a LogCache and a ResponseHandlerInterceptor, each held as a
 * provider. On each get() call it resolves all four and passes them to the module in that fixed
 * order. The factories for FacebookManager and LanguageController take their UserProfileService
 * from a provider of this type.
 */
package com.gallarel.powerwatch.shared;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.retrofit.RequestInterceptor;
import com.gallarel.powerwatch.retrofit.ResponseHandlerInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedDataModule_ProvideUserProfileServiceFactory implements Factory<UserProfileService> {
    private final SharedDataModule module;

    private final Provider<AppDataCache> appDataCacheProvider;

    private final Provider<RequestInterceptor> requestInterceptorProvider;

    private final Provider<LogCache> logCacheProvider;

    private final Provider<ResponseHandlerInterceptor> responseHandlerInterceptorProvider;

    /**
     * Only stores the four providers; none is resolved until get() runs.
     */
    public SharedDataModule_ProvideUserProfileServiceFactory(SharedDataModule module, Provider<AppDataCache> appDataCacheProvider, Provider<RequestInterceptor> requestInterceptorProvider, Provider<LogCache> logCacheProvider, Provider<ResponseHandlerInterceptor> responseHandlerInterceptorProvider) {
        this.module = module;
        this.appDataCacheProvider = appDataCacheProvider;
        this.requestInterceptorProvider = requestInterceptorProvider;
        this.logCacheProvider = logCacheProvider;
        this.responseHandlerInterceptorProvider = responseHandlerInterceptorProvider;
    }

    @Override
    public UserProfileService get() {
        // Java evaluates the four get() calls left to right, so the AppDataCache is resolved first
        // and the ResponseHandlerInterceptor last. If any provider throws, the later ones are not
        // called and the module is not reached. A null result from the module makes checkNotNull
        // throw a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideUserProfileService(appDataCacheProvider.get(), requestInterceptorProvider.get(), logCacheProvider.get(), responseHandlerInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserProfileService> create(SharedDataModule module, Provider<AppDataCache> appDataCacheProvider, Provider<RequestInterceptor> requestInterceptorProvider, Provider<LogCache> logCacheProvider, Provider<ResponseHandlerInterceptor> responseHandlerInterceptorProvider) {
        return new SharedDataModule_ProvideUserProfileServiceFactory(module, appDataCacheProvider, requestInterceptorProvider, logCacheProvider, responseHandlerInterceptorProvider);
    }

    /**
     * Proxies {@link SharedDataModule#provideUserProfileService(AppDataCache, RequestInterceptor, LogCache, ResponseHandlerInterceptor)}.
     */
    public static UserProfileService proxyProvideUserProfileService(SharedDataModule instance, AppDataCache appDataCache, RequestInterceptor requestInterceptor, LogCache logCache, ResponseHandlerInterceptor responseHandlerInterceptor) {
        // The caller supplies all four dependencies, and no null check is made on the result.
        return instance.provideUserProfileService(appDataCache, requestInterceptor, logCache, responseHandlerInterceptor);
    }
}
