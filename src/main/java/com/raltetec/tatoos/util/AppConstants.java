package com.raltetec.tatoos.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

public class AppConstants {

    /**
     * Set by TurbanApplication once the ads SDK has started; the splash waits for it.
     */
    public static boolean isReady = false;

    /**
     * The picture the editor opens with when it is started without isfromBlend=false.
     */
    public static Bitmap resultBitmap;

    /**
     * Glide path of the category icons; each icon is the category name plus ".png".
     */
    public static String stickerPathPrefix = "file:///android_asset/category/";

    public static String saveFolderName = "TurbanPhotoEditor";

    /**
     * The folder that BlendEditorActivity's SaveImageTask writes to.
     */
    public static String getSaveDirPath(Context context) {
        return Environment.getExternalStorageDirectory().toString() + "/" + saveFolderName;
    }
}
