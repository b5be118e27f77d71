// Stand-in for the TakePhoto library (org.devio.takephoto): starts the camera or the system picker and delivers the image file.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int RC_GALLERY = 0x3001;
    private static final int RC_CAPTURE = 0x3002;
    private static final String KEY_OUT_URI = "org.devio.takephoto.outUri";

    private final Activity activity;
    private final TakeResultListener listener;
    /** Where the pending pick or capture ends up; kept across recreation through the Bundle. */
    private Uri outUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) outUri = savedInstanceState.getParcelable(KEY_OUT_URI);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outUri != null) outState.putParcelable(KEY_OUT_URI, outUri);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareable(outPutUri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, RC_CAPTURE);
    }

    /**
     * A file Uri is handed to the camera through the app's "<package>.fileprovider" when the manifest
     * declares one (file Uris may not leave the app on API 24+); otherwise the Uri goes as it is.
     */
    private Uri shareable(Uri uri) {
        if (!"file".equals(uri.getScheme())) return uri;
        String authority = activity.getPackageName() + ".fileprovider";
        if (activity.getPackageManager().resolveContentProvider(authority, 0) == null) return uri;
        try {
            return FileProvider.getUriForFile(activity, authority, new File(uri.getPath()));
        } catch (IllegalArgumentException e) {
            return uri;
        }
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(intent, RC_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            outUri = null;
            listener.takeFail(new TResult(new TImage(null)), "没有可用的应用");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_GALLERY && requestCode != RC_CAPTURE) return;
        Uri out = outUri;
        outUri = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK || out == null) {
            listener.takeFail(new TResult(new TImage(null)), "未获取到图片");
            return;
        }
        // For a Uri that is not a file Uri, the original path given here is the Uri's string
        // rather than a file path. The library resolves such a Uri to a file path for its TImage.
        String path = "file".equals(out.getScheme()) ? out.getPath() : out.toString();
        TResult result = new TResult(new TImage(path));
        try {
            if (requestCode == RC_GALLERY) {
                Uri src = data == null ? null : data.getData();
                if (src == null) {
                    listener.takeFail(result, "未选择图片");
                    return;
                }
                copy(src, out);
            } else if ("file".equals(out.getScheme())) {
                File file = new File(out.getPath());
                if (!file.isFile() || file.length() == 0) {
                    listener.takeFail(result, "拍照失败");
                    return;
                }
            }
        } catch (IOException | SecurityException e) {
            listener.takeFail(result, "图片保存失败：" + e.getMessage());
            return;
        }
        listener.takeSuccess(result);
    }

    private void copy(Uri src, Uri dst) throws IOException {
        InputStream in = "file".equals(src.getScheme())
                ? new FileInputStream(src.getPath())
                : activity.getContentResolver().openInputStream(src);
        if (in == null) throw new IOException("cannot read " + src);
        try {
            OutputStream os;
            if ("file".equals(dst.getScheme())) {
                File file = new File(dst.getPath());
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                os = new FileOutputStream(file);
            } else {
                os = activity.getContentResolver().openOutputStream(dst);
                if (os == null) throw new IOException("cannot write " + dst);
            }
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) os.write(buf, 0, n);
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
    }
}
