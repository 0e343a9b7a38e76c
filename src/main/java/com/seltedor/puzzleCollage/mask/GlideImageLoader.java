package com.seltedor.puzzleCollage.mask;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.seltedor.puzzleCollage.R;

public class GlideImageLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(@NonNull ImageView imageView, @NonNull String path, int width, int height) {
        String url = "file://" + path;
        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.pc_ic_boxing_default_image)
                    .centerCrop()
                    .override(width, height);
            // Glide.with throws IllegalArgumentException for a destroyed activity's context; the
            // thumbnail is then silently skipped.
            Glide.with(imageView.getContext()).load(url).transition(new DrawableTransitionOptions().crossFade()).apply(options).into(imageView);
        } catch (IllegalArgumentException ignore) {
        }
    }

    @Override
    public void displayRaw(@NonNull final ImageView imageView, @NonNull String path, int width, int height,
                  final IBoxingCallback callback) {
        String url = "file://" + path;
        RequestOptions options = new RequestOptions();
        // Zero or negative sizes leave the request unsized, so Glide sizes it from the target
        // view.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        RequestListener<Bitmap> listener = new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onFail(e);
                    // Returning true marks the failure as handled, so Glide skips its own error
                    // handling on the target; with no callback, false lets Glide handle it.
                    return true;
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                             boolean isFirstResource) {
                // With a callback, the bitmap is set here, and returning true stops Glide from
                // setting it on the target again. Without a callback, false lets the target
                // display it normally.
                if (resource != null && callback != null) {
                    imageView.setImageBitmap(resource);
                    callback.onSuccess();
                    return true;
                }
                return false;
            }
        };
        Glide.with(imageView.getContext()).asBitmap().listener(listener).apply(options).load(url).into(imageView);
    }
}
