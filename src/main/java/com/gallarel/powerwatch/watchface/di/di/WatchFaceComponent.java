/*
 * Declares the watch-face-scoped component that depends on AppComponent, uses WatchFaceModule and
 * injects a WatchFaceFragment.
 */
package com.gallarel.powerwatch.watchface.di.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.watchface.view.WatchFaceFragment;

import dagger.Component;

@WatchFaceScope
@Component(dependencies = AppComponent.class, modules = {WatchFaceModule.class})
public interface WatchFaceComponent {
    void inject(WatchFaceFragment watchFaceFragment);
}
