// Stand-in for the TakePhoto library (org.devio.takephoto): a picked or captured image, by its file path.
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
