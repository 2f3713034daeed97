package com.melrivel.pickmedialib.permission;

import android.Manifest;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Chinese names of permissions for the request dialogs.
 */
public class PermissionNameConvert {

    /** The permissions' names joined with "、", each once; an unknown one keeps its own name. */
    public static String getPermissionNames(List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name = getName(permission);
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return TextUtils.join("、", names);
    }

    private static String getName(String permission) {
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_MEDIA_IMAGES:
                return "存储";
            case Manifest.permission.CAMERA:
                return "相机";
            default:
                return permission;
        }
    }
}
