package com.melrivel.pickmedialib.model;

/**
 * A picked file.
 */
public class MediaModel {
    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    /** Readable file path of the picked item. */
    public String getPath() {
        return path;
    }
}
