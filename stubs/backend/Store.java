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
