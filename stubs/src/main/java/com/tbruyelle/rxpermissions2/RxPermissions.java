package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RxPermissions (0.10.2 API, the members the app calls): asks Android for runtime
 * permissions through a headless child fragment of the given fragment and emits what Android
 * answers. Permissions already granted are answered at once, without asking.
 */
public class RxPermissions {
    private static final String FRAGMENT_TAG = "RxPermissions";
    private final Fragment mFragment;

    public RxPermissions(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * Asks for the permissions on subscription; emits once whether all of them were granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions)
                .filter(permission -> permission.granted)
                .count()
                .map(granted -> granted == permissions.length)
                .toObservable();
    }

    /**
     * Asks for the permissions on subscription; emits one Permission for each that Android
     * answers, then completes.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> unanswered = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(mFragment.getContext(), name)
                        == PackageManager.PERMISSION_GRANTED) {
                    emitter.onNext(new Permission(name, true, false));
                } else {
                    unanswered.add(name);
                }
            }
            if (unanswered.isEmpty()) {
                emitter.onComplete();
            } else {
                getRequestFragment().request(unanswered.toArray(new String[0]), emitter);
            }
        });
    }

    private RequestFragment getRequestFragment() {
        FragmentManager manager = mFragment.getChildFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return fragment;
    }

    /**
     * Sends the permission requests and receives Android's answers.
     */
    public static class RequestFragment extends Fragment {
        private final SparseArray<ObservableEmitter<Permission>> mEmitters = new SparseArray<>();
        private int mLastRequestCode;

        void request(String[] permissions, ObservableEmitter<Permission> emitter) {
            mLastRequestCode++;
            mEmitters.put(mLastRequestCode, emitter);
            requestPermissions(permissions, mLastRequestCode);
        }

        /**
         * An interrupted request is answered with empty arrays, so nothing is emitted for it.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                               int[] grantResults) {
            ObservableEmitter<Permission> emitter = mEmitters.get(requestCode);
            if (emitter == null) {
                return;
            }
            mEmitters.remove(requestCode);
            for (int i = 0; i < permissions.length; i++) {
                emitter.onNext(new Permission(permissions[i],
                        grantResults[i] == PackageManager.PERMISSION_GRANTED,
                        shouldShowRequestPermissionRationale(permissions[i])));
            }
            emitter.onComplete();
        }
    }
}
