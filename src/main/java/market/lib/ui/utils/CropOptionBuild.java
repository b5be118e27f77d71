/*
 * Holds a lazily created shared instance that builds takephoto crop options, setting only the
 * output width and height.
 */
package market.lib.ui.utils;

import org.devio.takephoto.model.CropOptions;

public class CropOptionBuild {

    private static CropOptionBuild $;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static CropOptionBuild $() {
        if ($ == null) {
            $ = new CropOptionBuild();
        }
        return $;
    }

    public CropOptions buildCircleOpt(int size) {
        return new CropOptions.Builder().setOutputX(size).setOutputY(size).create();
    }

    public CropOptions buildRectOpt(int width, int height) {
        return new CropOptions.Builder().setOutputX(width).setOutputY(height).create();
    }
}
