// A stand-in for the MiMo ad SDK: no network and no real ads. A worker shows a plain placeholder,
// a solid box with the word "Ad" (blue for a banner, orange for an interstitial), that a tap closes.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public final class AdWorkerFactory {
    private AdWorkerFactory() {
    }

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        return new PlaceholderAdWorker(context, container, listener, type);
    }

    private static final class PlaceholderAdWorker implements IAdWorker {
        private final ViewGroup container;
        private final MimoAdListener listener;
        private final TextView placeholder;
        private boolean ready = false;

        PlaceholderAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
            this.container = container;
            this.listener = listener;
            placeholder = new TextView(context);
            placeholder.setText("Ad");
            placeholder.setTextSize(24);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setGravity(Gravity.CENTER);
            boolean banner = type == AdType.AD_BANNER;
            placeholder.setBackgroundColor(banner ? 0xFF1565C0 : 0xFFE65100);
            placeholder.setLayoutParams(banner
                    ? new ViewGroup.LayoutParams(640, 100)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            placeholder.setOnClickListener(v -> {
                recycle();
                listener.onAdDismissed();
            });
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void load(String positionId) {
            ready = true;
            listener.onAdLoaded(1);
        }

        @Override
        public void show() {
            if (!ready) {
                listener.onAdFailed("no ad loaded");
                return;
            }
            container.addView(placeholder);
            listener.onAdPresent();
        }

        @Override
        public void loadAndShow(String positionId) {
            load(positionId);
            show();
        }

        @Override
        public void recycle() {
            container.removeView(placeholder);
            Log.d("MimoStandIn", "ad recycled");
        }
    }
}
