// Stand-in for the uCrop library's crop screen (see UCrop): crops the largest centred area of the
// asked aspect ratio, scales it down to the maximum size and writes it as PNG to the destination.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_SOURCE);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        // Decodes only a file path; uCrop also loads content URIs through the content resolver.
        Bitmap bitmap = source == null ? null : BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null || output == null) {
            setResult(UCrop.RESULT_ERROR);
            finish();
            return;
        }
        float aspectX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_X, bitmap.getWidth());
        float aspectY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_Y, bitmap.getHeight());
        int width = Math.min(bitmap.getWidth(), Math.round(bitmap.getHeight() * aspectX / aspectY));
        int height = Math.min(bitmap.getHeight(), Math.round(bitmap.getWidth() * aspectY / aspectX));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        float scale = Math.min(1f, Math.min((float) intent.getIntExtra(UCrop.EXTRA_MAX_X, width) / width,
                (float) intent.getIntExtra(UCrop.EXTRA_MAX_Y, height) / height));
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            // Always PNG at full quality, where uCrop's default output is JPEG at quality 90.
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            setResult(RESULT_OK);
        } catch (IOException e) {
            setResult(UCrop.RESULT_ERROR);
        }
        finish();
    }
}
