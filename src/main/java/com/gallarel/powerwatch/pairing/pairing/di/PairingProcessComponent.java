/*
 * Declares the pairing process component: PairingProcessModule supplies the presenter,
 * AppComponent supplies the shared services, and inject fills a PairingProcessFragment.
 */
package com.gallarel.powerwatch.pairing.pairing.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.pairing.pairing.view.PairingProcessFragment;

import dagger.Component;

@PairingProcessScope
@Component(
    modules = PairingProcessModule.class,
    dependencies = AppComponent.class)
public interface PairingProcessComponent {

    /**
     * Fragments that will be injected in component
     */
    void inject(PairingProcessFragment fragment);

}
