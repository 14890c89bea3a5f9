// Stand-in for the Alibaba Sophix SDK (not served by any registry): the patch manager's fluent setup; there is no patch
// server, so a patch query only tells the listener that no new patch exists.
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public final class SophixManager {
    /** Status code of the real SDK for "queried, no new patch". */
    private static final int CODE_REQ_NOUPDATE = 6;
    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private boolean fullLog;
    private PatchLoadStatusListener listener;
    private boolean initialized;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setEnableFullLog() {
        this.fullLog = true;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        initialized = true;
    }

    public void queryAndLoadNewPatch() {
        PatchLoadStatusListener l = listener;
        // Answers at once on the caller's thread; the real SDK answers only after querying its
        // patch server.
        if (initialized && l != null) l.onLoad(0, CODE_REQ_NOUPDATE, "no new patch (Sophix stand-in)", 0);
    }
}
