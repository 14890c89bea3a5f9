// Part of the backend stand-in (see Backend): the message endpoints (Message/*) and the building and
// new-client dynamics they list. The client dynamics are Store.clientDynamics, which the report endpoints append to.
// An unread building or new-client dynamic has status "5", a read one "6"; a client dynamic has isread "0" or "1".
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Messages {

    /** building dynamics {id, buildingId, title, content, updatedAt, status, detailUrl}, newest last */
    public static final List<Map<String, Object>> buildingDynamics = new ArrayList<>();
    /** new-client dynamics {id, title, content, updatedAt, status, name, tel}, newest last */
    public static final List<Map<String, Object>> newClientDynamics = new ArrayList<>();

    private static final String UNREAD = "5", READ = "6";

    static void register(Backend b) {
        Store store = b.store;
        if (buildingDynamics.isEmpty()) {
            seed(store);
        }
        b.route("message/index", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            if (agent == null) {
                return Backend.invalid();
            }
            List<Map<String, Object>> faster = new ArrayList<>();
            int buildings = 0, clients = 0, newClients = 0;
            for (Map<String, Object> m : buildingDynamics) {
                if (UNREAD.equals(m.get("status"))) {
                    buildings++;
                    faster.add(Backend.map("title", m.get("title"), "message", m.get("content")));
                }
            }
            for (Map<String, Object> m : clientDynamics(store, agent)) {
                if ("0".equals(m.get("isread"))) {
                    clients++;
                    faster.add(Backend.map("title", m.get("title"), "message", m.get("message")));
                }
            }
            for (Map<String, Object> m : newClientDynamics) {
                if (UNREAD.equals(m.get("status"))) {
                    newClients++;
                    faster.add(Backend.map("title", m.get("title"), "message", m.get("content")));
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(Backend.map("type", 1, "dynamicCount", buildings, "title", "楼盘动态", "img", Backend.IMG + "m1.png"));
            list.add(Backend.map("type", 2, "dynamicCount", clients, "title", "客户动态", "img", Backend.IMG + "m2.png"));
            list.add(Backend.map("type", 3, "dynamicCount", newClients, "title", "新客户", "img", Backend.IMG + "m3.png"));
            return Backend.ok("", Backend.map("list", list, "messageList", faster));
        });
        // the three lists come without sid
        b.route("message/buildingdynamiclist", p -> Backend.ok("", page(buildingDynamics, p)));
        b.route("message/newclientdynamiclist", p -> Backend.ok("", page(newClientDynamics, p)));
        b.route("message/oldclientdynamiclist", p -> Backend.ok("", page(store.clientDynamics, p)));
        b.route("message/newclientdynamicdetails", p -> {
            if (store.session(p.get("sid")) == null) {
                return Backend.invalid();
            }
            for (Map<String, Object> m : newClientDynamics) {
                if (m.get("id").equals(p.get("id"))) {
                    return Backend.ok("", m);
                }
            }
            return Backend.fail("10001", "消息不存在", null);
        });
        b.route("message/setbuildingread", p -> markRead(store, p, buildingDynamics, "status", READ));
        b.route("message/setnewclientread", p -> markRead(store, p, newClientDynamics, "status", READ));
        b.route("message/setoldclientread", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            return markRead(store, p, agent == null ? null : clientDynamics(store, agent), "isread", "1");
        });
    }

    private static Map<String, Object> markRead(Store store, Map<String, String> p, List<Map<String, Object>> list, String key, String read) {
        if (store.session(p.get("sid")) == null) {
            return Backend.invalid();
        }
        for (Map<String, Object> m : list) {
            m.put(key, read);
        }
        return Backend.ok("已全部标为已读", "");
    }

    private static List<Map<String, Object>> clientDynamics(Store store, Store.Agent agent) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> m : store.clientDynamics) {
            if (agent.id.equals(m.get("agentId"))) {
                mine.add(m);
            }
        }
        return mine;
    }

    /** page p (0-based) of listRows entries, newest first */
    private static List<Map<String, Object>> page(List<Map<String, Object>> all, Map<String, String> p) {
        int rows = Integer.parseInt(p.getOrDefault("listRows", "10"));
        int from = Integer.parseInt(p.getOrDefault("p", "0")) * rows;
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = all.size() - 1 - from; i >= 0 && page.size() < rows; i--) {
            page.add(all.get(i));
        }
        return page;
    }

    /** 12 building dynamics over the store's buildings, the 2 newest unread; 2 read new-client dynamics */
    private static void seed(Store store) {
        String[] news = {"加推新房源", "开盘优惠", "样板间开放", "佣金调整"};
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> b = store.buildings.get((i - 1) % store.buildings.size());
            String what = news[(i - 1) % news.length];
            buildingDynamics.add(Backend.map("id", String.valueOf(i), "buildingId", b.get("id"), "title", b.get("title") + what,
                    "content", b.get("title") + "：" + what + "，详情请咨询驻场。", "updatedAt", String.format("2026-12-%02d 10:00", i),
                    "status", i > 10 ? UNREAD : READ, "detailUrl", i % 3 == 0 ? "" : "http://api.example/dynamic/" + i + ".html"));
        }
        newClientDynamics.add(Backend.map("id", "1", "title", "新客户咨询", "content", "有客户咨询海景湾，请尽快联系。",
                "updatedAt", "2026-12-02 15:20", "status", READ, "name", "陈先生", "tel", "13712345678"));
        newClientDynamics.add(Backend.map("id", "2", "title", "新客户咨询", "content", "有客户咨询椰风花园，请尽快联系。",
                "updatedAt", "2026-12-06 09:05", "status", READ, "name", "李女士", "tel", ""));
    }
}
