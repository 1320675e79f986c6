package com.mlsdev.rximagepicker;

/**
 * Stand-in for RxImagePicker's Sources (2.0.x API): where the image is picked from.
 */
public enum Sources {
    CAMERA, GALLERY
}
