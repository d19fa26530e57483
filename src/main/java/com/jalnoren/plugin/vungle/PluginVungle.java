/*
 * Plugs Vungle ads into the app's advertising module system, keeping one VungleAdapter per ad unit
 * id. initAd validates the config and creates or reuses the adapter for its unit; isLoaded, show
 * and removeCallback then look it up by the same id. Calls for a unit that never passed initAd
 * return false or do nothing. Native game ads are not supported.
 */
package com.jalnoren.plugin.vungle;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.vungle.adapter.VungleAdapter;

import java.util.HashMap;
import java.util.Map;

public class PluginVungle extends AppModule<IAdvertising> implements IAdvertising {

    /**
     * Keyed by ad unit id; only initAd adds entries, so a unit must pass initAd before it can be
     * shown.
     */
    private final Map<String, VungleAdapter> adapters = new HashMap<>();

    public PluginVungle(Context context) {
        super(context);
    }

    @Override
    public boolean checkAd(AdConfigItemBean data) {
        // Accepts ad formats 2 and 4 only; VungleAdapter reports format 2 through its In events
        // and format 4 through its Rv events.
        return TextUtils.equals(data.getAdFormat(), "2") || TextUtils.equals(data.getAdFormat(), "4");
    }

    @Override
    public boolean initAd(AdConfigItemBean data, Callback callback) {
        // The format check comes first, so a wrong format reports loadFailure without any key
        // report.
        if (!checkAd(data)) {
            callback.loadFailure(data, "无对应广告类型:" + data.getAdFormat());
            return false;
        }
        if (TextUtils.isEmpty(data.getAdAppId()) || TextUtils.isEmpty(data.getAdUnitId())) {
            callback.loadFailure(data, "ID is empty");
            callback.sendUmAdKey(data, "key为空");
            return false;
        }
        callback.sendUmAdKey(data, "正常");
        // A repeated unit id reuses the existing adapter and runs its init again with the new data
        // and callback.
        VungleAdapter vungleAdapter = adapters.get(data.getAdUnitId());
        if (vungleAdapter == null) {
            vungleAdapter = new VungleAdapter();
        }
        vungleAdapter.init(data, callback);
        adapters.put(data.getAdUnitId(), vungleAdapter);
        // Returns false on every path; load results reach the caller only through the callback.
        return false;
    }

    @Override
    public boolean isLoaded(AdConfigItemBean data) {
        VungleAdapter vungleAdapter = adapters.get(data.getAdUnitId());
        if (vungleAdapter != null) {
            return vungleAdapter.isLoaded();
        } else {
            return false;
        }
    }

    @Override
    public void removeCallback(AdConfigItemBean data, Callback callback) {
        VungleAdapter vungleAdapter = adapters.get(data.getAdUnitId());
        if (vungleAdapter != null) {
            vungleAdapter.removeCallback(data, callback);
        }
    }

    @Override
    public boolean show(AdConfigItemBean data, Callback callback) {
        VungleAdapter vungleAdapter = adapters.get(data.getAdUnitId());
        if (vungleAdapter != null) {
            return vungleAdapter.show(callback);
        }
        return false;
    }

    @Override
    public boolean showGameNativeAd(AdConfigItemBean data, int x, int y, int width, int height, Callback callback) {
        // Not supported here; nothing is shown.
        return false;
    }

    @Override
    public void removeGameNativeAd() {
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Vungle;
    }


    @Override
    public String desc() {
        return AppModuleName.Vungle;
    }

    @Override
    protected IAdvertising getModuleImpl() {
        // The module is its own IAdvertising implementation.
        return this;
    }
}
