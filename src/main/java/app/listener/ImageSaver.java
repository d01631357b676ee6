package app.listener;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

public class ImageSaver {
    /** Writes the bitmap as a PNG; false when it can't. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
