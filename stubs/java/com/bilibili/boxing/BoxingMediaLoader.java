// Stand-in for the Boxing image picker's loader registry (see Boxing): the app registers its own
// image loader here and the picker screen draws its thumbnails through it.
package com.bilibili.boxing;

import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingMediaLoader;

public class BoxingMediaLoader {
    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();
    private IBoxingMediaLoader loader;

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingMediaLoader loader) {
        this.loader = loader;
    }

    public void displayThumbnail(ImageView img, String path, int width, int height) {
        // With no loader registered this draws nothing, whereas the library throws
        // IllegalStateException until init is called.
        if (loader != null) {
            loader.displayThumbnail(img, path, width, height);
        }
    }
}
