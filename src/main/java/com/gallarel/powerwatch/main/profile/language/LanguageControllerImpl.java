/*
 * Keeps a fixed table that maps ten language buttons to Locales. It applies a chosen Locale in
 * three places: the user profile service, app shared preferences, and the Context's resource
 * configuration. Reading the Locale goes through shared preferences and falls back to English when
 * the stored code is not in the table. A Realm instance is opened in the constructor and used to
 * look up the user before saving.
 */
package com.gallarel.powerwatch.main.profile.language;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.shared.AppSharedPreferences;

import io.reactivex.Single;
import io.realm.Realm;

import java.util.HashMap;
import java.util.Locale;

@SuppressLint("UseSparseArrays")
public class LanguageControllerImpl implements LanguageController {

    /**
     * Keys are view ids of the language buttons. getLocales hands out this same map, not a copy,
     * so any change a caller makes shows up here.
     */
    private final HashMap<Integer,Locale> mLanguagesMap = new HashMap<>();
    private Realm mRealm;
    private UserProfileService mUserProfileService;

    public LanguageControllerImpl(UserProfileService userProfileService) {
        mUserProfileService = userProfileService;
        mLanguagesMap.put(R.id.english_button, new Locale("en"));
        mLanguagesMap.put(R.id.deutch_button, new Locale("de"));
        mLanguagesMap.put(R.id.francais_button, new Locale("fr"));
        mLanguagesMap.put(R.id.espanol_button, new Locale("es"));
        mLanguagesMap.put(R.id.italiano_button, new Locale("it"));
        mLanguagesMap.put(R.id.portugues_button, new Locale("pt"));
        mLanguagesMap.put(R.id.japan_button, new Locale("ja"));
        mLanguagesMap.put(R.id.korea_button, new Locale("ko"));
        mLanguagesMap.put(R.id.chinese_button, new Locale("zh"));
        mLanguagesMap.put(R.id.russian_button, new Locale("ru"));

        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public Single<HashMap<Integer, Locale>> getLocales() {
        return Single.just(mLanguagesMap);
    }

    @Override
    public Single<Locale> setDefaultLocale(final Locale locale, final Context context) {
        // The save steps run only if getUser emits a user; an error from it skips them all and
        // reaches the subscriber. The emitted user value itself is not used.
        return mUserProfileService.getUser(mRealm)
                .map(user -> {
                    mUserProfileService.storeUserLanguage(locale.getLanguage());
                    saveAppLanguage(locale, context);
                    // Copies the current configuration so that only the locale changes.
                    // updateConfiguration then makes resources loaded after this point use the new
                    // language.
                    Configuration config = new Configuration(context.getResources().getConfiguration());
                    config.locale = locale;
                    context.getResources().updateConfiguration(config,context.getResources().getDisplayMetrics());
                    return locale;
                });
    }

    @Override
    public Single<Locale> getLocale(Context context) {
        return Single.just(getAppLanguage(context))
                .map(Locale::new);
    }

    private void saveAppLanguage(Locale locale, Context context){
       AppSharedPreferences.saveAppLanguage(locale,context);
    }

    private String getAppLanguage(Context context){
        String loc = AppSharedPreferences.getAppLanguage(context);
        // Locale.equals compares language, country and variant. A stored "fr" matches the table's
        // Locale("fr") and is returned as is, while a stored "nl" has no match, so "en" is
        // returned.
        Locale savedLanguage = new Locale(loc);
        if (mLanguagesMap.containsValue(savedLanguage)){
            return loc;
        }else {
            return Locale.ENGLISH.getLanguage();
        }


    }
}
