// Stand-in for the Boxing image picker's configuration (see Boxing): the pick mode and the
// picture shown while a thumbnail loads.
package com.bilibili.boxing.model.config;

import java.io.Serializable;

public class BoxingConfig implements Serializable {
    /**
     * Only SINGLE_IMG exists here; the library's Mode also offers multi-image and video picking.
     */
    public enum Mode { SINGLE_IMG }

    private int mediaPlaceHolderRes;

    // single-image picking is the only mode here
    public BoxingConfig(Mode mode) {
    }

    public BoxingConfig withMediaPlaceHolderRes(int mediaPlaceHolderRes) {
        this.mediaPlaceHolderRes = mediaPlaceHolderRes;
        return this;
    }

    public int getMediaPlaceHolderRes() {
        return mediaPlaceHolderRes;
    }
}
