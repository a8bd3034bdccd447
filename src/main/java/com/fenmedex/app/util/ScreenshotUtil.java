/*
 * Captures the activity's decor view through its drawing cache and writes it as PNG to
 * images/sharedimage.jpg under external storage, replacing any earlier file. Returns that path, or
 * null when the file cannot be opened for writing.
 */
package com.fenmedex.app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtil {

    public static String saveScreenshot(Activity activity) {
        //获取屏幕
        WindowManager manager = activity.getWindowManager();
        Display display = manager.getDefaultDisplay();
        Bitmap dst = Bitmap.
                createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);

        View view = activity.getWindow().getDecorView();
        // Enabling and building the cache makes getDrawingCache return the window's current
        // rendering as a bitmap.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();

        File imageFile = new File(Environment.getExternalStorageDirectory(), "/images/sharedimage.jpg");
        String path = Environment.getExternalStorageDirectory() + "/images/sharedimage.jpg";

        // The old file is deleted and the images directory is created if it is absent, so the
        // capture always lands in a fresh file.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        imageFile.getParentFile().mkdirs();
        try {
            imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            Log.i("SavePhoneScreenshot", "成功保存至：" + path);
        } catch (FileNotFoundException e) {
            Log.e("SavePhoneScreenshot", "SavePhoneScreenshot is wrong  " + e);
            return null;
        } finally {
            // The stream is closed on every path, and any error while closing is ignored.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored) {
            }
        }
        return path;
    }
}
