// Replacement for Jacksgong's ThreadDebugger (not served by any registry): a set of thread-name keys and reports on how the
// threads matching them changed between two looks.
package cn.dreamtobe.threaddebugger;

public interface IThreadDebugger {
    IThreadDebugger add(String key);

    IThreadDebugger add(String key, String name);

    String drawUpEachThreadInfoDiff();

    String drawUpEachThreadSizeDiff();

    String drawUpEachThreadSize();
}
