// Stand-in for the GPU under the Robolectric host (registered in robolectric.properties): GPUImage
// renders through EGL and OpenGL ES, which neither these machines nor Robolectric have, so this
// shadow takes GPUImage's place and hands the image back unfiltered.
package com.seltedor.puzzleCollage.gpu;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {
    private Bitmap image;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setFilter(GPUImageFilter filter) {
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        // Returns the bitmap given to setImage, unfiltered; GPUImage renders a new, filtered
        // bitmap.
        return image;
    }
}
