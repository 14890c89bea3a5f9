// Part of the backend stand-in (see Backend): the in-memory data the server answers from and writes to,
// seeded with a small data set.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    static final String AGREEMENT = "<html><body><h3>房盟用户服务协议</h3><p>经纪人使用房盟报备客户、查看楼盘与佣金，须如实填写客户信息。</p></body></html>";

    /** A broker account. */
    public static class Agent {
        public String id, account, password, name, tel, company, pid, attribute, area, city, timeRemaining;
        public String channelId;

        Map<String, Object> loginInfo(String sid) {
            return Backend.map("sid", sid, "agentId", id, "pid", pid, "agentName", name, "agentTel", tel,
                    "company", company, "attribute", attribute, "area", area, "city", city, "timeRemaining", timeRemaining);
        }
    }

    public final List<Agent> agents = new ArrayList<>();
    /** applications for an account (Login/newRegister) */
    public final List<Map<String, String>> registrations = new ArrayList<>();
    /** SMS codes sent by Login/getTelCert, by phone */
    public final Map<String, String> telCerts = new HashMap<>();
    /** provinces (pid "") and their cities: {name: code sent back as pid, value: display name} */
    private final Map<String, List<Map<String, Object>>> areas = new HashMap<>();
    private final Map<String, Agent> sessions = new HashMap<>();

    Store() {
        Agent owner = new Agent();
        owner.id = "1";
        owner.account = "13800000000";
        owner.password = "123456";
        owner.name = "张三";
        owner.tel = "13800000000";
        owner.company = "房盟地产";
        owner.pid = "0";
        owner.attribute = "金牌加盟";
        owner.area = "越秀区";
        owner.city = "广州";
        owner.timeRemaining = "365";
        agents.add(owner);
        area("", "44", "广东省");
        area("", "46", "海南省");
        area("44", "4401", "广州市");
        area("44", "4403", "深圳市");
        area("46", "4601", "海口市");
        area("46", "4602", "三亚市");
    }

    private void area(String pid, String code, String name) {
        areas.computeIfAbsent(pid, k -> new ArrayList<>()).add(Backend.map("name", code, "value", name));
    }

    List<Map<String, Object>> areas(String pid) {
        return areas.getOrDefault(pid, new ArrayList<>());
    }

    public Agent agentByAccount(String account) {
        for (Agent agent : agents) {
            if (agent.account.equals(account)) {
                return agent;
            }
        }
        return null;
    }

    String login(Agent agent) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, agent);
        return sid;
    }

    void logout(String sid) {
        sessions.remove(sid);
    }

    /** The agent of a live session, or null (the server then answers 10004). */
    public Agent session(String sid) {
        return sid == null ? null : sessions.get(sid);
    }
}
