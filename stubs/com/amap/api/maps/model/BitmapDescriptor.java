// Stand-in for the AMap map SDK (com.amap.api.maps.model): an icon image (a Bitmap) for markers and lines.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final View view;

    BitmapDescriptor(Bitmap bitmap) {
        this(bitmap, null);
    }

    BitmapDescriptor(Bitmap bitmap, View view) {
        this.bitmap = bitmap;
        this.view = view;
    }

    /** Read-back: the view the image was drawn from (fromView), else null. */
    public View getView() {
        return view;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
