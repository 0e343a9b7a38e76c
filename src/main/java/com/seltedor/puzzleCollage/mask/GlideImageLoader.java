package com.seltedor.puzzleCollage.mask;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bilibili.boxing.a.c_2;
import com.bumptech.glide.f.a.h;
import com.bumptech.glide.f.d_2;
import com.bumptech.glide.f.e_2;
import com.bumptech.glide.load.b.p;
import com.seltedor.puzzleCollage.R;

public class GlideImageLoader implements c_2 {

    @Override
    public void a(@NonNull ImageView imageView, @NonNull String path, int width, int height) {
        String url = "file://" + path;
        // An IllegalArgumentException from building or starting the load is swallowed, leaving the
        // view as it was.
        try {
            e_2 options = new e_2()
                    .a(R.drawable.pc_ic_boxing_default_image)
                    .e()
                    .a(width, height);
            com.bumptech.glide.c_2.b(imageView.getContext()).a(url).a(new com.bumptech.glide.load.d.c.c_2().c()).a(options).a(imageView);
        } catch (IllegalArgumentException ignore) {
        }
    }

    @Override
    public void a(@NonNull final ImageView imageView, @NonNull String path, int width, int height,
                  final com.bilibili.boxing.a.a_2 callback) {
        String url = "file://" + path;
        e_2 options = new e_2();
        // Zero or negative sizes skip this call and leave the options as created.
        if (width > 0 && height > 0) {
            options = options.a(width, height);
        }
        d_2 listener = new d_2<Bitmap>() {
            @Override
            public boolean a(@Nullable p e, Object model, h<Bitmap> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.a(e);
                    return true;
                }
                return false;
            }

            @Override
            public boolean a(Bitmap resource, Object model, h<Bitmap> target, com.bumptech.glide.load.a_2 dataSource,
                             boolean isFirstResource) {
                // The bitmap is put on the view here only when a callback exists; without one this
                // returns false.
                if (resource != null && callback != null) {
                    imageView.setImageBitmap(resource);
                    callback.a();
                    return true;
                }
                return false;
            }
        };
        com.bumptech.glide.c_2.b(imageView.getContext()).f().a(listener).a(options).a(url).a(imageView);
    }
}
