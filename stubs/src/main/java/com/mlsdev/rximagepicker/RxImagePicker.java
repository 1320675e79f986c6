package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for RxImagePicker (2.0.x API, the members the app calls): opens the camera or the
 * gallery through a headless fragment of the screen's activity and emits the Uri of the picked
 * image.
 */
public class RxImagePicker {
    private static final String FRAGMENT_TAG = "RxImagePicker";
    private final FragmentActivity mActivity;

    private RxImagePicker(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * @param context the FragmentActivity the screen runs in; the picker answers to it
     */
    public static RxImagePicker with(Context context) {
        return new RxImagePicker((FragmentActivity) context);
    }

    /**
     * Opens the picker on subscription and emits, on the main thread, the picked image's Uri;
     * completes without one when nothing is picked.
     */
    public Observable<Uri> requestImage(final Sources source) {
        return Observable.create(emitter -> {
            FragmentManager manager = mActivity.getSupportFragmentManager();
            PickerFragment fragment = (PickerFragment) manager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new PickerFragment();
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
            }
            fragment.pick(source, emitter);
        });
    }

    /**
     * Starts the camera or gallery and receives its result.
     */
    public static class PickerFragment extends Fragment {
        private static final int REQUEST_CODE = 1;
        private ObservableEmitter<Uri> mEmitter;

        void pick(Sources source, ObservableEmitter<Uri> emitter) {
            mEmitter = emitter;
            Intent intent = source == Sources.CAMERA
                    ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(intent, REQUEST_CODE);
        }

        /**
         * The gallery answers with the image's Uri; the camera, given no place to write to,
         * answers with a small Bitmap under "data", which is saved to the cache directory.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE || mEmitter == null) {
                return;
            }
            ObservableEmitter<Uri> emitter = mEmitter;
            mEmitter = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                Bitmap thumbnail = data.getParcelableExtra("data");
                if (uri == null && thumbnail != null) {
                    File file = new File(getContext().getCacheDir(), "camera_image.jpg");
                    try (OutputStream out = new FileOutputStream(file)) {
                        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (IOException e) {
                        emitter.onError(e);
                        return;
                    }
                    uri = Uri.fromFile(file);
                }
                if (uri != null) {
                    emitter.onNext(uri);
                }
            }
            emitter.onComplete();
        }
    }
}
