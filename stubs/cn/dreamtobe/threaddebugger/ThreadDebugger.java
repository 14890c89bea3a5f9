// Replacement for Jacksgong's ThreadDebugger (not served by any registry): install() looks at the threads every
// `interval` ms on one daemon thread and calls back (on that thread) when they changed; a new install replaces the old one.
package cn.dreamtobe.threaddebugger;

public final class ThreadDebugger {
    private static Thread watcher;

    private ThreadDebugger() {
    }

    public interface ThreadChangedCallback {
        void onChanged(IThreadDebugger debugger);
    }

    public static synchronized void install(IThreadDebugger debugger, final long interval, final ThreadChangedCallback callback) {
        if (!(debugger instanceof ThreadDebuggers)) throw new IllegalArgumentException("use ThreadDebuggers.create()");
        final ThreadDebuggers d = (ThreadDebuggers) debugger;
        if (watcher != null) watcher.interrupt();
        d.update();
        watcher = new Thread("ThreadDebugger") {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(interval);
                        if (d.update() && callback != null) {
                            try {
                                callback.onChanged(d);
                            } catch (RuntimeException e) {
                                // a debugging aid must not take the process down
                            }
                        }
                    }
                } catch (InterruptedException ignored) {
                    // replaced by a newer install
                }
            }
        };
        watcher.setDaemon(true);
        watcher.start();
    }
}
