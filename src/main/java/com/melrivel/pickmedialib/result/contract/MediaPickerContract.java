/*
 * Builds an ACTION_GET_CONTENT intent from a MediaPickerParameter and turns the picker's answer
 * into a MediaPickerResult of file paths. createIntent must run before parseResult on the same
 * instance, because it stores the Context and the request that parseResult and toPath read. toPath
 * resolves each returned Uri to a path, copying content Uris into the cache directory. The list is
 * capped at maxCount and then judged against minCount.
 */
package com.melrivel.pickmedialib.result.contract;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import com.melrivel.pickmedialib.data.MediaPickerResult;
import com.melrivel.pickmedialib.entity.MediaPickerParameter;
import com.melrivel.pickmedialib.model.MediaModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks files through the system's picker (ACTION_GET_CONTENT) and hands back readable paths.
 */
public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {
    // Kept from createIntent: the copy needs a Context, the result needs the request.
    private Context context;
    private MediaPickerParameter parameter;

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        this.context = context;
        this.parameter = input;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(input.getMimeType());
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is asked for only when more than one item may be kept; parseResult
        // still trims whatever comes back.
        if (input.getMaxCount() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    /**
     * Turns the picked Uris into files (at most maxCount); fewer than minCount, or a cancelled
     * pick, is no success.
     */
    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        List<MediaModel> list = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            List<Uri> uris = new ArrayList<>();
            // A multiple pick fills ClipData and a single pick arrives as the intent's data Uri,
            // so the clip is checked first.
            ClipData clip = intent.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (intent.getData() != null) {
                uris.add(intent.getData());
            }
            for (Uri uri : uris) {
                // Only Uris that resolve count towards the cap. With maxCount 2 and three Uris
                // where the first is unreadable, the second and third are kept.
                if (list.size() >= parameter.getMaxCount()) {
                    break;
                }
                String path = toPath(uri);
                if (path != null) {
                    list.add(new MediaModel(path));
                }
            }
        }
        // An empty list fails even when minCount is 0. With minCount 2 and one readable pick,
        // success is false, but that one path is still returned.
        boolean success = !list.isEmpty() && list.size() >= parameter.getMinCount();
        return new MediaPickerResult(success, parameter.getRequestCode(), list);
    }

    /** A file: Uri as it is; anything else is copied into the cache dir. Null when unreadable. */
    private String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Each copy gets a fresh temp name, so picking the same Uri twice never overwrites an
            // earlier copy.
            File file = File.createTempFile("pick", null, context.getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
