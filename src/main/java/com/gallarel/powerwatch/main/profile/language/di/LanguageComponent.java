/*
 * Declares the language-screen graph: it draws shared services from AppComponent and the presenter
 * from LanguageModule, and injects only LanguageFragment.
 */
package com.gallarel.powerwatch.main.profile.language.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.main.profile.language.view.LanguageFragment;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
    modules = LanguageModule.class
)
@LanguageScope
public interface LanguageComponent {
    void inject(LanguageFragment languageFragment);
}
