/*
 * Writes a bitmap as a JPEG file into a given directory, asks the media scanner to index it, and
 * returns the URI that FileUriUtil gives for that file, or null if encoding fails or an
 * IOException is thrown.
 */
package com.seltedor.puzzleCollage.mask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.seltedor.puzzleCollage.iap.FileUriUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {
    public static Uri saveBitmap(Context context, Bitmap bitmap, String savePath, String fileName) {
        File path = new File(savePath);
        if (!path.exists()) {
            path.mkdir();
        }
        // ".jpg" is appended to the name, so "collage1" becomes collage1.jpg, and an existing file
        // with that name is overwritten.
        String filename = fileName + ".jpg";
        File file = new File(path, filename);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Quality 100 is the top JPEG setting; the boolean result is kept so the scan
            // broadcast still goes out first and the return value is picked afterwards.
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            Uri uri = FileUriUtil.getFileUri(context, file);
            Intent scanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri);
            context.sendBroadcast(scanner);

            if (isSuccess) {
                return uri;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when opening, writing or closing the file throws.
        return null;
    }
}
