/*
 * Checks where CallMethodActivity places ads in a real AppActivity built by Robolectric, by
 * inspecting the view tree after each call. With the ad workers from stubs, every ad is a TextView
 * reading Ad.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallMethodActivityTest {
    private AppActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static android.view.View lastChild(ViewGroup group) {
        // addView appends, so the last child is the view added most recently.
        return group.getChildAt(group.getChildCount() - 1);
    }

    @Test
    public void bannerShowsInABottomCentreFrameAndDestroyTakesItOut() {
        CallMethodActivity.miBannerAdd();

        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout frame = (FrameLayout) lastChild(content);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);
        assertEquals(1, frame.getChildCount());
        assertEquals("Ad", ((TextView) frame.getChildAt(0)).getText().toString());

        CallMethodActivity.miBannerAddDestroy();

        // Destroying the banner empties the frame but leaves the frame itself in the content view.
        assertEquals(0, frame.getChildCount());
        assertSame(content, frame.getParent());
    }

    @Test
    public void aRepeatedBannerRequestReplacesTheEarlierBanner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        CallMethodActivity.miBannerAdd();
        FrameLayout first = (FrameLayout) lastChild(content);
        int children = content.getChildCount();

        CallMethodActivity.miBannerAdd();

        // The child count is unchanged and the first frame is detached and empty, so the earlier
        // frame was removed before the new one was added.
        assertEquals(children, content.getChildCount());
        assertEquals(0, first.getChildCount());
        assertNull(first.getParent());
    }

    @Test
    public void interstitialShowsOnTheDecorView() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();

        CallMethodActivity.miInsertAdd();

        // The interstitial goes straight onto the decor view as one more child, with no wrapping
        // frame.
        assertEquals(before + 1, decor.getChildCount());
        assertEquals("Ad", ((TextView) lastChild(decor)).getText().toString());
    }
}
