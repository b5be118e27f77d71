// Stand-in for the TakePhoto library (org.devio.takephoto): the picker interface the app drives and its result callback.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;

public interface TakePhoto {

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Starts the camera; it writes the picture to {@code outPutUri}. No cropping is done. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Starts the system image picker; the chosen image is copied to {@code outPutUri}. No cropping is done. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
