/*
 * Adapts ProfileModule.providePhotoCreator to the Factory interface, so the component can ask for
 * PhotoCreator instances through get() when it needs them.
 */
package com.gallarel.powerwatch.main.profile.profileinfo.di;

import com.gallarel.powerwatch.main.profile.profileinfo.PhotoCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a PhotoCreator through ProfileModule. The result is never cached.
 */
public final class ProfileModule_ProvidePhotoCreatorFactory implements Factory<PhotoCreator> {
  private final ProfileModule module;

  public ProfileModule_ProvidePhotoCreatorFactory(ProfileModule module) {
    this.module = module;
  }

  @Override
  public PhotoCreator get() {
    // Throws a NullPointerException with this message if the module returns null, because the
    // provider method is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.providePhotoCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PhotoCreator> create(ProfileModule module) {
    return new ProfileModule_ProvidePhotoCreatorFactory(module);
  }
}
