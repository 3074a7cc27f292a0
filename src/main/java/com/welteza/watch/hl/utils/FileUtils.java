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
     * Writes the bitmap as a PNG named fileName into the app's image folder on external storage,
     * replacing any existing file, then shows a toast. Any exception is printed and swallowed, so
     * the caller never learns that a save failed.
     */
    public static void saveBitmap(Context context, String fileName, Bitmap bitmap) {
        try {
            String dirPath = getSDCardPath() + ((DemoApplication)context.getApplicationContext()).getFileImage() + File.separator;
            File filedir = new File(dirPath);
            if (!filedir.exists()) {
                filedir.mkdirs();
            }
            File file = new File(dirPath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            // false truncates the file, so an older image with the same name is overwritten,
            // not appended to.
            FileOutputStream fOut = new FileOutputStream(file, false);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
            Util.showToast(context, R.string.txt_save_bitmap);
        } catch (Exception e) {
            e.printStackTrace();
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
