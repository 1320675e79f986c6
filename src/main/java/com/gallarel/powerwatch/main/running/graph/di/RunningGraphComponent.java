/*
 * Declares the running graph injector, which takes ApiService and LogCache from AppComponent, adds
 * RunningGraphModule bindings, and injects RunningGraphFragment.
 */
package com.gallarel.powerwatch.main.running.graph.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.main.running.graph.view.RunningGraphFragment;

import dagger.Component;

@RunningGraphScope
@Component(dependencies = AppComponent.class, modules = {RunningGraphModule.class})
public interface RunningGraphComponent {

    void inject(RunningGraphFragment runningGraphFragment);
}
