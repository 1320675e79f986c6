/*
 * Declares a component built from AppComponent and MainModule whose only job is injecting a
 * MainActivity.
 */
package com.gallarel.powerwatch.main.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.main.MainActivity;

import dagger.Component;

/**
 * Component for the main screen
 *
 */
@MainScope
@Component(dependencies = AppComponent.class, modules = {MainModule.class})
public interface MainComponent {
    void inject(MainActivity mainActivity);
}
