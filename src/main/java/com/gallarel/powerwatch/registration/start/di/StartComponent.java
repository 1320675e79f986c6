/*
 * Declares the start-screen injector: built from StartModule plus AppComponent, it fills a
 * StartFragment's injected fields.
 */
package com.gallarel.powerwatch.registration.start.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.registration.start.view.StartFragment;

import dagger.Component;

@StartScope
@Component(modules = StartModule.class, dependencies = AppComponent.class)
public interface StartComponent {

  void inject(StartFragment startFragment);

}
