/*
 * Declares the scoped component that depends on AppComponent, uses SelectModelModule, and fills in
 * the presenter field of a SelectModelFragment.
 */
package com.gallarel.powerwatch.pairing.selectmodel.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.pairing.selectmodel.view.SelectModelFragment;

import dagger.Component;

@SelectModelScope
@Component(dependencies = AppComponent.class, modules = SelectModelModule.class)
public interface SelectModelComponent {
    void inject(SelectModelFragment pairGuideFragment);
}
