// Stand-in for the Boxing image picker's loading callback (see Boxing).
package com.bilibili.boxing.loader;

public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
