// Stand-in for the TakePhoto library (org.devio.takephoto): crop settings; only carried, no cropping is done.
package org.devio.takephoto.model;

public class CropOptions {
    private int outputX;
    private int outputY;

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
