// Stand-in for an internal class of the Alibaba Sophix SDK (not served by any registry), called by the in-tree
// com.taobao.sophix.d.e: closes a Closeable quietly.
package com.taobao.sophix.d;

import java.io.Closeable;

public final class b {
    private b() {
    }

    public static void a(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
