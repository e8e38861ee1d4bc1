// A stand-in for the MiMo ad SDK: loads and shows one ad in its container.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    boolean isReady();

    void load(String positionId);

    void show();

    void loadAndShow(String positionId);

    void recycle();
}
