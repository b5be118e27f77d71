// Stand-in for the TakePhoto library (org.devio.takephoto): the result handed to TakeResultListener.
package org.devio.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
