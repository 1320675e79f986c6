/*
 * Reactive access to the language choices: a map from integer ids to Locales, plus saving and
 * reading the app's current Locale.
 */
package com.gallarel.powerwatch.main.profile.language;

import android.content.Context;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Locale;

public interface LanguageController {
    Single<HashMap<Integer,Locale>> getLocales();
    Single<Locale> setDefaultLocale(Locale locale, Context context);
    Single<Locale> getLocale(Context context);
}
