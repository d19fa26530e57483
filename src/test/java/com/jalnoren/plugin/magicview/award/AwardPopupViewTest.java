/*
 * Robolectric tests for AwardPopupView on the screen that HostExample builds. show() puts a
 * pending award in the shared AwardManager, calls showAward and moves the clock forward 100 ms.
 * Each test then checks visibility, the mask colour, the logs and what is still pending.
 * AwardManager is shared and a shown popup hides only when its posted hide runs, so the After step
 * moves the clock 5000 ms to let every scheduled hide fire before the next test.
 */
package com.jalnoren.plugin.magicview.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.jalnoren.HostExample;
import com.jalnoren.plugin.magicview.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AwardPopupViewTest {

    private Activity activity;
    private View target;
    private View root;
    private String imagePath;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(Activity.class);
        target = new View(activity);
        root = HostExample.popup(activity, target);
        imagePath = HostExample.png().getPath();
        // Only the target is set here; each show() sets its own award, since a successful show
        // clears it.
        AwardManager.getInstance().setTargetView(target);
    }

    @After
    public void runPastHide() {
        idleFor(5000);
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void show(View popupRoot, String localImgPath) {
        // null means no pending award at all; any path, even an empty or missing one, is wrapped
        // in an AwardBean.
        AwardManager.getInstance().setAwardBean(localImgPath == null ? null : HostExample.award(localImgPath));
        new AwardPopupView(popupRoot).showAward();
        // 100 ms stays well short of the display time, so the assertions see the popup while it is
        // shown.
        idleFor(100);
    }

    private int visibility(int id) {
        return root.findViewById(id).getVisibility();
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    private int maskColor() {
        // The cast assumes the layout gives maskView a ColorDrawable background.
        return ((ColorDrawable) root.findViewById(R.id.maskView).getBackground()).getColor();
    }

    @Test
    public void showAwardShowsThePendingAward() {
        show(root, imagePath);
        assertEquals(View.VISIBLE, root.getVisibility());
        // The mask is expected to be 0xcc000000 while the popup is shown and 0 after it hides.
        assertEquals(0xcc000000, maskColor());
        for (int id : new int[]{R.id.titleView, R.id.subtitleView, R.id.headerView, R.id.bottomView, R.id.footerView}) {
            assertEquals(View.VISIBLE, visibility(id));
        }
        // INVISIBLE keeps the placeholder's space in the layout but does not draw it once the real
        // image is set.
        assertEquals(View.INVISIBLE, visibility(R.id.placeholderView));
        assertTrue(root.findViewById(R.id.imageView).getBackground() instanceof BitmapDrawable);
        // LayoutUtil scales 480 design units by the screen width over 1080; on a 720-pixel-wide
        // screen that is 480 * 720 / 1080 = 320 pixels.
        int iconWidth = Math.round(480 * activity.getResources().getDisplayMetrics().widthPixels / 1080f);
        assertEquals(iconWidth, root.findViewById(R.id.awardIcon).getLayoutParams().width);
        // A successful show uses up the pending award.
        assertNull(AwardManager.getInstance().getAwardBean());
        // The scene change is expected to be logged, and the campaign code to reach both analytics
        // clients as hd.
        assertTrue(logged("MainViewActivating", "陪伴式页面"));
        assertTrue(logged("UmengAnalytics", "hd=example-campaign"));
        assertTrue(logged("AiolosAnalytics", "hd=example-campaign"));

        // Tapping the mask during the display time must not close the popup: 1000 ms later the
        // header and the root are still visible.
        root.findViewById(R.id.maskView).performClick();
        idleFor(1000);
        assertEquals(View.VISIBLE, visibility(R.id.headerView));
        assertEquals(View.VISIBLE, root.getVisibility());
    }

    @Test
    public void hidesAfterDisplayTimeByFlyingToTarget() {
        show(root, imagePath);
        // At 3100 ms after showAward the display time has passed, so every part and the root are
        // gone and the mask colour is 0.
        idleFor(3000);
        for (int id : new int[]{R.id.headerView, R.id.bottomView, R.id.footerView, R.id.titleView, R.id.subtitleView}) {
            assertEquals(View.GONE, visibility(id));
        }
        assertEquals(View.GONE, root.getVisibility());
        assertEquals(0, maskColor());

        // The same root can be shown again once the first popup has hidden.
        show(root, imagePath);
        assertEquals(View.VISIBLE, root.getVisibility());
        // Clearing the target partway through must still let the popup hide after the display
        // time.
        AwardManager.getInstance().setTargetView(null);
        idleFor(3000);
        assertEquals(View.GONE, root.getVisibility());
    }

    @Test
    public void nothingShowsWithoutAShowableAward() {
        // A null, empty or missing path each leaves the root gone; the root is made visible before
        // each call, so the check proves that showAward hid it.
        show(root, null);
        assertEquals(View.GONE, root.getVisibility());
        root.setVisibility(View.VISIBLE);
        show(root, "");
        assertEquals(View.GONE, root.getVisibility());
        root.setVisibility(View.VISIBLE);
        show(root, imagePath + ".missing");
        assertEquals(View.GONE, root.getVisibility());

        show(root, imagePath);
        assertEquals(View.VISIBLE, root.getVisibility());
        // A second popup while the first is up must not show: the award stays pending and the
        // second popup's placeholder stays visible.
        View second = HostExample.popup(activity, new View(activity));
        show(second, imagePath);
        assertNotNull(AwardManager.getInstance().getAwardBean());
        assertEquals(View.VISIBLE, second.findViewById(R.id.placeholderView).getVisibility());
    }
}
