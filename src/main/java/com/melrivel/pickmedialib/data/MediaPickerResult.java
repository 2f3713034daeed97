package com.melrivel.pickmedialib.data;

import com.melrivel.pickmedialib.model.MediaModel;

import java.util.List;

/**
 * What a pick returned: whether it succeeded, the request code it was made with, and the files.
 */
public class MediaPickerResult {
    private final boolean success;
    private final int requestCode;
    private final List<MediaModel> resultData;

    public MediaPickerResult(boolean success, int requestCode, List<MediaModel> resultData) {
        this.success = success;
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<MediaModel> getResultData() {
        return resultData;
    }
}
