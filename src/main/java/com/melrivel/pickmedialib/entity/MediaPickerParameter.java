package com.melrivel.pickmedialib.entity;

/**
 * A pick request: what to pick, how many, and the code that comes back with the result.
 */
public class MediaPickerParameter {
    private String mimeType = "*/*";
    private int minCount = 1;
    private int maxCount = 1;
    private int requestCode;

    /** Pick images only. */
    public MediaPickerParameter picture() {
        mimeType = "image/*";
        return this;
    }

    public MediaPickerParameter minCount(int count) {
        minCount = count;
        return this;
    }

    public MediaPickerParameter maxCount(int count) {
        maxCount = count;
        return this;
    }

    public MediaPickerParameter requestCode(int code) {
        requestCode = code;
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
