/*
 * Declares the component that injects a RunningFragment, built from RunningModule plus the
 * app-wide AppComponent, under RunningScope.
 */
package com.gallarel.powerwatch.main.running.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.main.running.view.RunningFragment;

import dagger.Component;

@RunningScope
@Component(modules = RunningModule.class, dependencies = AppComponent.class)
public interface RunningComponent {
    void inject(RunningFragment v);
}
