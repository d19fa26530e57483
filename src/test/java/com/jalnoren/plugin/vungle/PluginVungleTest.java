/*
 * Tests PluginVungle through its IAdvertising calls and records each callback event as text, using
 * HostExample's proxy callback. Vungle posts its reports to the main looper, so the tests idle it
 * before reading the events.
 */
package com.jalnoren.plugin.vungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.HostExample;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginVungleTest {

    /**
     * JUnit creates a new instance for each test method, so every test starts with a fresh plugin
     * and an empty event list.
     */
    private final PluginVungle plugin = new PluginVungle(App.get());
    private final List<String> events = new ArrayList<>();
    private final IAdvertising.Callback callback = HostExample.callback((data, event) -> events.add(event));

    private AdConfigItemBean load(String format, String unitId) {
        AdConfigItemBean data = HostExample.unit(format, unitId);
        // initAd is expected to return false even when the load succeeds; the outcome arrives
        // through the callback after idle().
        assertFalse(plugin.initAd(data, callback));
        shadowOf(Looper.getMainLooper()).idle();
        return data;
    }

    @Test
    public void checkAdAcceptsFormatsTwoAndFourOnly() {
        // "3" is refused while "2" and "4" pass, whatever the unit id.
        assertTrue(plugin.checkAd(HostExample.unit("2", "a")));
        assertTrue(plugin.checkAd(HostExample.unit("4", "a")));
        assertFalse(plugin.checkAd(HostExample.unit("3", "a")));
    }

    @Test
    public void initAdLoadsTheUnit() {
        AdConfigItemBean data = load("2", "init");
        // A good unit gives a sendUmAdKey event with its fixed text first, then loadSuccess.
        assertEquals(Arrays.asList("sendUmAdKey 正常", "loadSuccess"), events);
        assertTrue(plugin.isLoaded(data));
    }

    @Test
    public void initAdRejectsWrongFormatAndEmptyIds() {
        // Trace: format 5 gives one loadFailure that names the format and no sendUmAdKey. An empty
        // unit id and a null app id each give "loadFailure ID is empty" followed by a sendUmAdKey
        // with its empty-key text, so five events in all.
        load("5", "wrong-format");
        load("2", "");
        AdConfigItemBean noAppId = HostExample.unit("4", "no-app-id");
        noAppId.setAdAppId(null);
        assertFalse(plugin.initAd(noAppId, callback));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loadFailure 无对应广告类型:5",
                "loadFailure ID is empty", "sendUmAdKey key为空",
                "loadFailure ID is empty", "sendUmAdKey key为空"), events);
        // A refused unit never counts as loaded.
        assertFalse(plugin.isLoaded(noAppId));
    }

    @Test
    public void showPlaysInterstitialOnce() {
        AdConfigItemBean data = load("2", "show-in");
        events.clear();
        assertTrue(plugin.show(data, callback));
        shadowOf(Looper.getMainLooper()).idle();
        // One play gives sendShowIn and then sendCloseIn, and it uses the ad up: isLoaded and a
        // second show both then return false.
        assertEquals(Arrays.asList("sendShowIn", "sendCloseIn"), events);
        assertFalse(plugin.isLoaded(data));
        assertFalse(plugin.show(data, callback));
    }

    @Test
    public void showPlaysRewardedWithReward() {
        AdConfigItemBean data = load("4", "show-rv");
        events.clear();
        assertTrue(plugin.show(data, callback));
        shadowOf(Looper.getMainLooper()).idle();
        // A rewarded play ends with sendCloseRv true, because Vungle reports every play as
        // completed.
        assertEquals(Arrays.asList("sendShowRv", "sendCloseRv true"), events);
    }

    @Test
    public void unitNeverInitialisedIsNotLoadedNorShown() {
        AdConfigItemBean data = HostExample.unit("2", "never");
        // A unit never passed to initAd is neither loaded nor shown, and show must not throw.
        assertFalse(plugin.isLoaded(data));
        assertFalse(plugin.show(data, callback));
    }

    @Test
    public void removedCallbackGetsNoMoreEvents() {
        AdConfigItemBean data = HostExample.unit("4", "removed");
        plugin.initAd(data, callback);
        // Removed before idle(): sendUmAdKey comes during initAd itself, but the posted
        // loadSuccess is dropped even though the unit still loads.
        plugin.removeCallback(data, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("sendUmAdKey 正常"), events);
        assertTrue(plugin.isLoaded(data));
    }

    @Test
    public void noNativeAdsAndNamedVungle() {
        // Native ads are not offered: showGameNativeAd returns false, and removeGameNativeAd must
        // run without error.
        assertFalse(plugin.showGameNativeAd(HostExample.unit("2", "native"), 0, 0, 10, 10, callback));
        plugin.removeGameNativeAd();
        assertEquals("Vungle", plugin.getModuleName());
        assertEquals("Vungle", plugin.desc());
    }
}
