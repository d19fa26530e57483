/*
 * Keeps one unit's config and a single current callback, and routes every event a subclass reports
 * through send() to that callback, tagged with the unit's data. The two-argument init must be
 * called first, because it sets mData and the callback before the subclass's own init() runs. If
 * no callback is set, events are dropped without error.
 */
package com.jalnoren.helper;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;

import java.util.function.Consumer;

/**
 * Base of the ad adapters: keeps one unit's data and hands its events to the current callback.
 */
public abstract class BaseAdvertisingAdapter {

    protected AdConfigItemBean mData;

    private IAdvertising.Callback mCallback;

    public void init(AdConfigItemBean data, IAdvertising.Callback callback) {
        mData = data;
        mCallback = callback;
        // The subclass's init() runs only after mData is set, so it can read the unit's ids.
        init();
    }

    public abstract void init();

    public abstract boolean isLoaded();

    /**
     * Makes callback the one that gets the show events.
     */
    public boolean show(IAdvertising.Callback callback) {
        mCallback = callback;
        // The base show only swaps the callback and reports false; nothing is played unless a
        // subclass overrides it.
        return false;
    }

    public void removeCallback(AdConfigItemBean data, IAdvertising.Callback callback) {
        // Compared by reference, so removing an older callback after show has installed a newer
        // one leaves the newer one in place.
        if (mCallback == callback) {
            mCallback = null;
        }
    }

    private void send(Consumer<IAdvertising.Callback> event) {
        if (mCallback != null) {
            event.accept(mCallback);
        }
    }

    protected void loadSuccess() {
        send(callback -> callback.loadSuccess(mData));
    }

    protected void loadFailure(String msg) {
        send(callback -> callback.loadFailure(mData, msg));
    }

    protected void sendShowIn() {
        send(callback -> callback.sendShowIn(mData));
    }

    protected void sendShowRv() {
        send(callback -> callback.sendShowRv(mData));
    }

    protected void sendClickIn() {
        send(callback -> callback.sendClickIn(mData));
    }

    protected void sendClickRv() {
        send(callback -> callback.sendClickRv(mData));
    }

    protected void sendCloseIn() {
        send(callback -> callback.sendCloseIn(mData));
    }

    protected void sendCloseRv(boolean rewarded) {
        send(callback -> callback.sendCloseRv(mData, rewarded));
    }
}
