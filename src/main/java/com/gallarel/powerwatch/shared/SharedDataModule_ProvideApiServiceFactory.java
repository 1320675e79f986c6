/*
 * Supplies the ApiService to a Dagger component. Five providers, for the data cache, log cache,
 * request interceptor, Context and response handler interceptor, are held from construction and
 * asked for values on each get(); the values go to the module's provideApiService, which creates
 * the service on its first call and returns that same service afterwards.
 */
package com.gallarel.powerwatch.shared;

import android.content.Context;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.retrofit.RequestInterceptor;
import com.gallarel.powerwatch.retrofit.ResponseHandlerInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedDataModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final SharedDataModule module;

  private final Provider<AppDataCache> appDataCacheProvider;

  private final Provider<LogCache> logCacheProvider;

  private final Provider<RequestInterceptor> requestInterceptorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ResponseHandlerInterceptor> responseHandlerInterceptorProvider;

  /**
   * Parameter order here matches provideApiService's parameters, not the ApiServiceImpl
   * constructor, which takes the Context before the request interceptor.
   */
  public SharedDataModule_ProvideApiServiceFactory(
      SharedDataModule module,
      Provider<AppDataCache> appDataCacheProvider,
      Provider<LogCache> logCacheProvider,
      Provider<RequestInterceptor> requestInterceptorProvider,
      Provider<Context> contextProvider,
      Provider<ResponseHandlerInterceptor> responseHandlerInterceptorProvider) {
    this.module = module;
    this.appDataCacheProvider = appDataCacheProvider;
    this.logCacheProvider = logCacheProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.contextProvider = contextProvider;
    this.responseHandlerInterceptorProvider = responseHandlerInterceptorProvider;
  }

  @Override
  public ApiService get() {
    // Every provider is called each time, in the listed order, so the second get() still fetches
    // all five dependencies and then receives the service built on the first; a null return
    // becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideApiService(
            appDataCacheProvider.get(),
            logCacheProvider.get(),
            requestInterceptorProvider.get(),
            contextProvider.get(),
            responseHandlerInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor; the arguments follow the same order.
   */
  public static Factory<ApiService> create(
      SharedDataModule module,
      Provider<AppDataCache> appDataCacheProvider,
      Provider<LogCache> logCacheProvider,
      Provider<RequestInterceptor> requestInterceptorProvider,
      Provider<Context> contextProvider,
      Provider<ResponseHandlerInterceptor> responseHandlerInterceptorProvider) {
    return new SharedDataModule_ProvideApiServiceFactory(
        module,
        appDataCacheProvider,
        logCacheProvider,
        requestInterceptorProvider,
        contextProvider,
        responseHandlerInterceptorProvider);
  }

  /**
   * Proxies {@link SharedDataModule#provideApiService(AppDataCache, LogCache, RequestInterceptor,
   * Context, ResponseHandlerInterceptor)}.
   */
  public static ApiService proxyProvideApiService(
      SharedDataModule instance,
      AppDataCache appDataCache,
      LogCache logCache,
      RequestInterceptor requestInterceptor,
      Context context,
      ResponseHandlerInterceptor responseHandlerInterceptor) {
    // Runs provideApiService on arguments the caller supplies, skipping providers and the null
    // check.
    return instance.provideApiService(
        appDataCache, logCache, requestInterceptor, context, responseHandlerInterceptor);
  }
}
