package com.elnozo.networkdisk.utils;

import com.elnozo.networkdisk.R;

import java.util.Locale;

/**
 * Picks the file-type icon for a file suffix.
 */
public class BitmapUtils {

    /**
     * The drawable id of the icon for a suffix such as "jpg" or ".PDF"; an unknown or missing
     * suffix gets the generic file icon.
     */
    public static int getFileIconBySuffixName(String suffixName) {
        String suffix = suffixName == null ? "" : suffixName.replace(".", "").toLowerCase(Locale.ROOT);
        switch (suffix) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic":
                return R.drawable.file_icon_image;
            case "mp4": case "avi": case "mov": case "mkv": case "flv": case "wmv": case "3gp": case "rmvb":
                return R.drawable.file_icon_video;
            case "mp3": case "wav": case "flac": case "aac": case "m4a": case "ogg": case "wma": case "amr":
                return R.drawable.file_icon_audio;
            case "doc": case "docx": case "pdf": case "txt": case "xls": case "xlsx": case "ppt": case "pptx":
                return R.drawable.file_icon_document;
            case "zip": case "rar": case "7z": case "tar": case "gz":
                return R.drawable.file_icon_zip;
            default:
                return R.drawable.file_icon_other;
        }
    }
}
