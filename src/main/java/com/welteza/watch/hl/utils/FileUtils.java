package com.welteza.watch.hl.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.welteza.watch.R;
import com.welteza.watch.hl.DemoApplication;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {

    /**
     * Writes the bitmap as a PNG named ImgPath into the app's image folder on external storage,
     * replacing any existing file, then shows a toast. Any exception is printed and swallowed, so
     * the caller never learns that a save failed.
     */
    public static void showBitmap(Context context, String ImgPath, Bitmap bitmap) {
        try {
            try {
                String filename = getSDCardPath() + ((DemoApplication)context.getApplicationContext()).getFileImage() + File.separator;
                File filedir = new File(filename);
                if (!filedir.exists()) {
                    filedir.mkdirs();
                }
                File file = new File(filename + ImgPath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // false truncates the file, so an older image with the same name is overwritten,
                // not appended to.
                FileOutputStream fOut = new FileOutputStream(file, false);
                if (fOut != null) {
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                        fOut.flush();
                    } finally {
                        fOut.close();
                    }
                    Util.showToast(context, R.string.txt_save_bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
        }
    }

    public static String getSDCardPath() {
        File sdcardDir = null;
        // The external storage root is read only when the state is exactly MEDIA_MOUNTED; otherwise
        // the path is empty.
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            sdcardDir = Environment.getExternalStorageDirectory();
        }
        return sdcardDir != null ? sdcardDir.toString() : "";
    }

}
