// Stand-in for the TakePhoto library (org.devio.takephoto): crop settings; only carried, no cropping is done.
package org.devio.takephoto.model;

public class CropOptions {

    public static class Builder {

        public Builder setOutputX(int outputX) {
            return this;
        }

        public Builder setOutputY(int outputY) {
            return this;
        }

        public CropOptions create() {
            return new CropOptions();
        }
    }
}
