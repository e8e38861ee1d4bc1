/*
 * Static bridge that loads and shows interstitial and banner ads from an ad SDK inside the
 * activity passed to Init. Init must run first, because every other method posts its work through
 * context.runOnUiThread, so worker creation, loading and view changes all happen on the UI thread.
 * The interstitial path builds a worker on the window's decor view with the shared mMimoAdListener
 * and loads it when it is not ready, and that listener calls show once onAdLoaded fires. The
 * banner path adds its own bottom-center frame and calls loadAndShow directly. miBannerAddDestroy
 * recycles the banner worker but leaves the frame in place until the next miBannerAdd removes it.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class CallMethodActivity {
    public static final String TAG = "ADBannerActivity";
    /**
     * Current interstitial worker; mMimoAdListener.onAdLoaded shows whatever this holds when the
     * callback arrives, which is the worker most recently created by miInsertAdd.
     */
    private static IAdWorker mAdWorker;
    /**
     * Assigned in Init; while it is null each public method throws NullPointerException at its
     * runOnUiThread call.
     */
    static Activity context;
    private static IAdWorker mBannerAd;
    /**
     * Kept so the next miBannerAdd can detach the old banner container from its parent before
     * adding a new one.
     */
    private static FrameLayout mBannerFrame;
    /**
     * Ad position ids passed to load and loadAndShow respectively.
     */
    private static String AD_INSERTID = "YOUR_INTERSTITIAL_POSITION_ID";
    private static String AD_BANNERID = "YOUR_BANNER_POSITION_ID";
    /**
     * Shared by every interstitial worker; besides onAdLoaded its callbacks only log, and
     * onStimulateSuccess does nothing.
     */
    public static MimoAdListener mMimoAdListener = new MimoAdListener(){
        @Override
        public void onStimulateSuccess() {

        }
        @Override
        public void onAdPresent() {
            Log.e("onAdDismissed","onAdPresent");
        }
        @Override
        public void onAdClick() {
            Log.e("onAdClick","onAdClick");
        }
        @Override
        public void onAdDismissed() {
            Log.e("onAdDismissed","onAdDismissed");

        }
        @Override
        public void onAdFailed(String s) {
            Log.e("onAdFailed","onAdFailed=="+s);

        }

        @Override
        public void onAdLoaded(int i) {
            Log.e("onAdLoaded","ad loaded");
            try {
                Log.e("sshow","showshowshow");
                // Any exception from show, including a NullPointerException when no worker exists,
                // is logged and swallowed here.
                mAdWorker.show();

            }catch (Exception e) {
                Log.e("Exception111","position=="+e);
                e.printStackTrace();
            }

        }
    };
    /**
     * Casts the given Context to Activity, so passing a non-Activity context throws
     * ClassCastException here.
     */
    public static void Init(Context activity){
        Log.e("CallMethodActivity","Init");
        context=(Activity)activity;
    }


    /**
     * Returns at once; the worker is created and loaded later on the UI thread.
     */
    public static void miInsertAdd() {
        Log.e("miInsertAdd", "miInsertAdd");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Every call recycles and replaces the previous worker. If creation throws,
                    // the older worker or null is used below, and the second try logs any
                    // resulting exception.
                    if (mAdWorker != null) {
                        mAdWorker.recycle();
                    }
                    mAdWorker =
                            AdWorkerFactory.getAdWorker(
                                    context,
                                    (ViewGroup) context.getWindow().getDecorView(),
                                    mMimoAdListener,
                                    AdType.AD_INTERSTITIAL);


                } catch (Exception e) {
                    Log.e("Exception", "Exception-" + e);
                    e.printStackTrace();
                }
                try {
                    // A worker that is already ready skips load, and this method never calls show
                    // itself, since showing happens only in onAdLoaded.
                    if (!mAdWorker.isReady()) {
                        Log.e("!mAdWorkerisReady", "POSITION_ID=" + AD_INSERTID);
                        // 加载插屏广告

                        mAdWorker.load(AD_INSERTID);
                    }

                } catch (Exception e) {
                    Log.e("mAdWorkerException", "position==" + e);
                    e.printStackTrace();
                }
            }
        });
    }

    public static void miBannerAdd() {
        Log.e("miBannerAdd", "miBannerAdd");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every call recycles the previous banner worker, takes its frame out of the
                // layout and adds a new wrap-content frame, anchored at the bottom center.
                if (mBannerAd != null) {
                    mBannerAd.recycle();
                    ((ViewGroup) mBannerFrame.getParent()).removeView(mBannerFrame);
                }
                FrameLayout frameLayout = new FrameLayout(context);
                mBannerFrame = frameLayout;
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                // addContentView lays the frame over the existing content instead of replacing it.
                context.addContentView(frameLayout, layoutParams);
                try {
                    mBannerAd =
                            AdWorkerFactory.getAdWorker(
                                    context,
                                    frameLayout,
                                    new MimoAdListener() {
                                        @Override
                                        public void onStimulateSuccess() {
                                            Log.e(TAG, "onStimulateSuccess");
                                        }

                                        @Override
                                        public void onAdPresent() {
                                            Log.e(TAG, "onAdPresent");
                                        }

                                        @Override
                                        public void onAdClick() {
                                            Log.e(TAG, "onAdClick");
                                        }

                                        @Override
                                        public void onAdDismissed() {
                                            Log.e(TAG, "onAdDismissed");
                                        }

                                        @Override
                                        public void onAdFailed(String s) {
                                            Log.e(TAG, "onAdFailed=" + s);
                                        }

                                        @Override
                                        public void onAdLoaded(int i) {
                                            Log.e(TAG, "onAdLoaded=" + i);
                                        }
                                    },
                                    AdType.AD_BANNER);
                } catch (Exception e) {

                    Log.e(TAG, "Exception==" + e);
                    e.printStackTrace();
                }

                try {
                    // If creation threw, mBannerAd still holds the earlier recycled worker or
                    // null, and the resulting exception is logged here; load results reach only
                    // the inline listener, which just logs them.
                    mBannerAd.loadAndShow(AD_BANNERID);
                } catch (Exception e) {
                    Log.e(TAG, "onAdLoaded-Exception=" + e);
                }
            }
        });
    }

    public static void miBannerAddDestroy() {
        Log.e("miBannerAddDestroy", "miBannerAddDestroy");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Neither clears mBannerAd nor removes mBannerFrame, so a later miBannerAdd
                    // recycles this worker again and then detaches the frame; a null worker's
                    // exception is logged.
                    mBannerAd.recycle();
                } catch (Exception e) {
                    Log.e("miBannerAddDestroy", "Exception=" + e);
                }
            }
        });
    }


}
