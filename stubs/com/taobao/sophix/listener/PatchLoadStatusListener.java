// Stand-in for the Alibaba Sophix SDK (not served by any registry): patch status callback.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
