// Stand-in for the TakePhoto library (org.devio.takephoto): camera/storage permission checks for the picker calls.
package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static final int REQUEST_CODE = 0x3100;

    /**
     * This stub's enum has four values. The TakePhoto library also has ONLY_CAMERA_DENIED and
     * ONLY_STORAGE_DENIED, which it gives when just one of the two permissions is refused.
     */
    public enum TPermissionType { GRANTED, DENIED, WAIT, NOT_NEED }

    /** Capture needs the camera and storage, the gallery storage; other calls need nothing. */
    private static String[] required(Method method) {
        String name = method.getName();
        if ("onPickFromCaptureWithCrop".equals(name)) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        if ("onPickFromGalleryWithCrop".equals(name)) {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // Any other call gets NOT_NEED in this stub. The library also checks storage for its other
        // pick and crop calls, such as onPickFromGallery and onCrop.
        return new String[0];
    }

    /** GRANTED if all needed permissions are held; otherwise requests the missing ones and answers WAIT. */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String[] needed = required(method);
        if (needed.length == 0) return TPermissionType.NOT_NEED;
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return TPermissionType.GRANTED;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return TPermissionType.NOT_NEED;
        if (grantResults == null || grantResults.length == 0) return TPermissionType.DENIED;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return TPermissionType.DENIED;
        }
        return TPermissionType.GRANTED;
    }

    /** GRANTED re-runs the call that waited (through the proxy); DENIED reports takeFail. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (TPermissionType.GRANTED.equals(type)) {
            if (invokeParam == null) return;
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (IllegalAccessException | InvocationTargetException e) {
                if (listener != null) listener.takeFail(new TResult(new TImage(null)), String.valueOf(e.getMessage()));
            }
        } else if (TPermissionType.DENIED.equals(type)) {
            if (listener != null) listener.takeFail(new TResult(new TImage(null)), "没有相机或存储权限");
        }
    }
}
