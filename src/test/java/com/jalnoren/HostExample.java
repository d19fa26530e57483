/*
 * Robolectric test that acts as the host. It builds a PluginVungle on the App instance, loads an
 * interstitial unit and a rewarded unit, and prints their load state and show results. It then
 * inflates the award popup over a target view and prints the popup's state just after showAward
 * and again after the display time. Posted SDK reports and the popup's delayed hide run only when
 * the main looper is idled, so each step idles before printing. The static helpers build the
 * units, the image file, the award, the screen and the reflective callback, and the other tests
 * reuse them.
 */
package com.jalnoren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.award.AwardManager;
import com.jalnoren.plugin.magicview.award.AwardPopupView;
import com.jalnoren.plugin.magicview.campaign.bean.AwardBean;
import com.jalnoren.plugin.vungle.PluginVungle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BiConsumer;

/**
 * Does the host app's part: loads and shows two Vungle ads, then shows and hides an award popup.
 * Run with: mvn -B -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * The app id is fixed and non-empty, so a test that needs an empty id must clear it
     * afterwards, as PluginVungleTest does.
     */
    public static AdConfigItemBean unit(String format, String unitId) {
        AdConfigItemBean data = new AdConfigItemBean();
        data.setAdFormat(format);
        data.setAdAppId("example-app");
        data.setAdUnitId(unitId);
        return data;
    }

    @Test
    public void run() throws Exception {
        IAdvertising.Callback printer = callback((d, event) -> System.out.println("event " + event + " (" + d.getAdUnitId() + ")"));
        // App.get() is set only once the application's onCreate has run.
        PluginVungle vungle = new PluginVungle(App.get());
        AdConfigItemBean interstitial = unit("2", "interstitial-unit");
        AdConfigItemBean rewarded = unit("4", "rewarded-unit");
        // Vungle posts its init and load reports to the main looper, so these events print only
        // when idle() runs them.
        vungle.initAd(interstitial, printer);
        vungle.initAd(rewarded, printer);
        shadowOf(Looper.getMainLooper()).idle();
        for (AdConfigItemBean d : new AdConfigItemBean[]{interstitial, rewarded}) {
            System.out.println(d.getAdUnitId() + " isLoaded " + vungle.isLoaded(d));
            // Playing uses up the cached ad, which is why isLoaded is printed before show; idling
            // in each pass prints this unit's play events before the next unit's lines.
            System.out.println(d.getAdUnitId() + " show " + vungle.show(d, printer));
            shadowOf(Looper.getMainLooper()).idle();
        }

        // setupActivity takes the activity through create, start and resume, so its window can
        // hold the popup.
        Activity activity = Robolectric.setupActivity(Activity.class);
        View target = new View(activity);
        View root = popup(activity, target);
        File image = png();
        // Both values must be set before showAward, which reads them from the shared AwardManager.
        AwardManager.getInstance().setAwardBean(award(image.getPath()));
        AwardManager.getInstance().setTargetView(target);

        new AwardPopupView(root).showAward();
        // Moves the clock forward 100 ms, which runs the work that showAward posts but stays well
        // short of the display time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        printPopup("after showAward", root);
        // 5000 ms is past the display time (AwardPopupViewTest already sees the popup gone 3000 ms
        // after showing), so this prints the hidden state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        printPopup("after display time", root);
    }

    /**
     * The host's screen: the target view, with the popup's layout over it.
     */
    public static View popup(Activity activity, View target) {
        FrameLayout screen = new FrameLayout(activity);
        // The target is added first and the popup second, so the popup draws on top of it.
        screen.addView(target, new FrameLayout.LayoutParams(100, 100));
        // Inflating with screen as the parent but with attachToRoot false gives root FrameLayout
        // layout params without attaching it yet.
        View root = activity.getLayoutInflater().inflate(R.layout.award_popup, screen, false);
        screen.addView(root);
        activity.setContentView(screen);
        return root;
    }

    public static File png() throws Exception {
        File image = File.createTempFile("award", ".png");
        // The file is removed when the JVM exits, not after each test.
        image.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a real 8x8 PNG so that decoding succeeds; AwardPopupViewTest expects a
            // BitmapDrawable background made from it.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    public static AwardBean award(String localImgPath) {
        AwardBean award = new AwardBean();
        award.localImgPath = localImgPath;
        award.campaignCode = "example-campaign";
        return award;
    }

    /**
     * A host's listener that hands each event on with its unit, as the method's name and any text or flag.
     */
    public static IAdvertising.Callback callback(BiConsumer<AdConfigItemBean, String> sink) {
        // A dynamic proxy implements every Callback method at once. For example, sendCloseRv(data,
        // true) arrives as "sendCloseRv true", and loadSuccess(data) arrives as just
        // "loadSuccess". The handler returns null, which suits these void methods.
        return (IAdvertising.Callback) Proxy.newProxyInstance(HostExample.class.getClassLoader(),
                new Class<?>[]{IAdvertising.Callback.class}, (proxy, method, args) -> {
                    sink.accept((AdConfigItemBean) args[0], method.getName() + (args.length > 1 ? " " + args[1] : ""));
                    return null;
                });
    }

    static void printPopup(String when, View root) {
        // "image set" means imageView has a background, which is where the tests expect the award
        // picture to appear.
        System.out.println("popup " + when + ": root " + visibility(root)
                + ", title " + visibility(root.findViewById(R.id.titleView))
                + ", header " + visibility(root.findViewById(R.id.headerView))
                + ", placeholder " + visibility(root.findViewById(R.id.placeholderView))
                + ", image set " + (root.findViewById(R.id.imageView).getBackground() != null)
                + ", award pending " + (AwardManager.getInstance().getAwardBean() != null));
    }

    static String visibility(View view) {
        // Any value other than VISIBLE or GONE prints as invisible.
        return view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
    }
}
