// Replacement for Jacksgong's ThreadDebugger (not served by any registry): groups live threads by the first key their name
// contains (the rest under "other") and compares the latest look with the one before.
package cn.dreamtobe.threaddebugger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ThreadDebuggers implements IThreadDebugger {
    private final Map<String, String> keys = new LinkedHashMap<>();
    private Map<String, List<String>> previous = new LinkedHashMap<>();
    private Map<String, List<String>> current;

    public static ThreadDebuggers create() {
        return new ThreadDebuggers();
    }

    @Override
    public ThreadDebuggers add(String key) {
        return add(key, key);
    }

    @Override
    public ThreadDebuggers add(String key, String name) {
        keys.put(key, name);
        return this;
    }

    /** Takes a new look; true when it differs from the previous one. */
    synchronized boolean update() {
        Map<String, List<String>> look = new LinkedHashMap<>();
        for (String name : keys.values()) look.put(name, new ArrayList<String>());
        look.put("other", new ArrayList<String>());
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String group = "other";
            for (Map.Entry<String, String> k : keys.entrySet()) {
                if (t.getName().contains(k.getKey())) {
                    group = k.getValue();
                    break;
                }
            }
            look.get(group).add(t.getName());
        }
        boolean changed = current != null && !look.equals(current);
        previous = current != null ? current : look;
        current = look;
        return changed;
    }

    @Override
    public synchronized String drawUpEachThreadSize() {
        StringBuilder sb = new StringBuilder();
        if (current != null) {
            for (Map.Entry<String, List<String>> e : current.entrySet()) {
                sb.append(e.getKey()).append(": ").append(e.getValue().size()).append("  ");
            }
        }
        return sb.toString().trim();
    }

    @Override
    public synchronized String drawUpEachThreadSizeDiff() {
        StringBuilder sb = new StringBuilder();
        if (current != null) {
            for (Map.Entry<String, List<String>> e : current.entrySet()) {
                List<String> before = previous.get(e.getKey());
                int diff = e.getValue().size() - (before == null ? 0 : before.size());
                if (diff != 0) sb.append(e.getKey()).append(diff > 0 ? ": +" : ": ").append(diff).append("  ");
            }
        }
        return sb.toString().trim();
    }

    @Override
    public synchronized String drawUpEachThreadInfoDiff() {
        StringBuilder sb = new StringBuilder();
        if (current != null) {
            for (Map.Entry<String, List<String>> e : current.entrySet()) {
                List<String> before = previous.get(e.getKey());
                for (String n : e.getValue()) if (before == null || !before.contains(n)) sb.append("+ ").append(n).append('\n');
                if (before != null) for (String n : before) if (!e.getValue().contains(n)) sb.append("- ").append(n).append('\n');
            }
        }
        return sb.toString().trim();
    }
}
