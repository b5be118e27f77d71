/*
 * Opens the default camera and picks one size from a list of camera sizes.
 */
package market.lib.ui.utils;

import android.hardware.Camera;

import java.util.List;

public class CamParaUtil {

    /**
     * Returns null instead of throwing when the camera cannot be opened, so callers must check the
     * result.
     */
    public static Camera openCamera() {
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {

        }
        return c;
    }

    /**
     * Keeps only exact 16:9 sizes and returns the widest: 1920x1080 beats 1280x720, and null comes
     * back when none match.
     */
    public static Camera.Size getBestSize(List<Camera.Size> sizeList) {
        Camera.Size size = null;
        for (Camera.Size e : sizeList) {
            if (e.width / (float) e.height == (16 / 9f)) {
                if (size == null || size.width < e.width) {
                    size = e;
                }
            }
        }
        return size;
    }

}
