// Stand-in for the AMap map SDK (com.amap.api.maps.model): makes BitmapDescriptors from a drawable resource or a drawn View.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.View;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** Decodes the app's drawable (bitmap or any other drawable, drawn at its intrinsic size). */
    public static BitmapDescriptor fromResource(@DrawableRes int resId) {
        Context ctx = application();
        if (ctx == null) return null;
        Drawable d = ctx.getResources().getDrawable(resId, ctx.getTheme());
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            return new BitmapDescriptor(((BitmapDrawable) d).getBitmap());
        }
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 48;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 48;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(bmp));
        return new BitmapDescriptor(bmp);
    }

    /** Measures the view at its wanted size, lays it out and draws it into a bitmap. */
    public static BitmapDescriptor fromView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        return new BitmapDescriptor(bmp, view);
    }

    /** The running application (the static factory gets no Context from its callers). */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
