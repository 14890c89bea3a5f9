// Part of the backend stand-in (see Backend): the in-memory data the server answers from and writes to,
// seeded with a small data set.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    /** the dictionaries of Catesearch/configs: {label: value sent back} (the building list takes a province's first entry as "不限"),
     *  agentPosition {key: label} */
    static final Map<String, Object> CONFIGS = Backend.map(
            "provinceDudai", Backend.map("不限", "", "海南省", "46", "广东省", "44"),
            "provinceFenxiao", Backend.map("不限", "", "海南省", "46"),
            "cooperate_type", Backend.map("独代", "1", "经纪", "2", "分销", "5"),
            "budget_each_price", Backend.map("1万以下", "0-10000", "1-2万", "10000-20000", "2万以上", "20000-"),
            "sale_status", Backend.map("在售", "1", "待售", "2", "售罄", "3"),
            "agentPosition", Backend.map("1", "店长", "2", "经纪人"),
            "province", Backend.map("46", "海南省", "44", "广东省"));

    static final String AGREEMENT = "<html><body><h3>房盟用户服务协议</h3><p>经纪人使用房盟报备客户、查看楼盘与佣金，须如实填写客户信息。</p></body></html>";

    /** A broker account. */
    public static class Agent {
        public String id, account, password, name, tel, company, pid, attribute, area, city, timeRemaining;
        public String channelId;
        public String avatar = Backend.IMG + "avatar.png";
        /** the store tab's figures (BuildingBase/MyShop) and the agent's channel contact (AgentInfo/getPortrait) */
        public String monthClick = "0", monthCalling = "0";
        public Map<String, Object> channel = new HashMap<>();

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
    /** the app version the server offers (AppManage/getVersion) */
    public String appVersion = "1.0.0";
    public String appVersionText = "修复已知问题";
    /** cities with buildings, already ordered by their pinyin initial (BuildingBase/getCityUppercaseSort) */
    public final List<Map<String, Object>> cities = new ArrayList<>();
    /** buildings: every field any screen reads of a building */
    public final List<Map<String, Object>> buildings = new ArrayList<>();
    /** home banner (id "" = not clickable) and real-estate news */
    public final List<Map<String, Object>> ads = new ArrayList<>();
    public final List<Map<String, Object>> news = new ArrayList<>();
    /** the buildings in each agent's store (BuildingBase/MyShop), by agent id */
    public final Map<String, List<String>> shops = new HashMap<>();
    /** clients and reports the agents entered */
    public final List<Map<String, Object>> clients = new ArrayList<>();
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** client dynamics (Message/oldClientDynamicList, type 2 of Message/index), newest last: see clientDynamic */
    public final List<Map<String, Object>> clientDynamics = new ArrayList<>();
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
        owner.monthClick = "36";
        owner.monthCalling = "4.8";
        owner.channel = Backend.map("sellerTel", "13700000000", "avatar", Backend.IMG + "seller.png", "name", "王渠道", "position", "渠道经理");
        agents.add(owner);
        area("", "44", "广东省");
        area("", "46", "海南省");
        area("44", "4401", "广州市");
        area("44", "4403", "深圳市");
        area("46", "4601", "海口市");
        area("46", "4602", "三亚市");
        city("1", "广州", "G", 23.1291, 113.2644);
        city("2", "海口", "H", 20.0440, 110.3300);
        city("3", "三亚", "S", 18.2528, 109.5119);
        city("4", "深圳", "S", 22.5431, 114.0579);
        building("1", "海景湾", "海口", "龙华区", "12000", "2.5%", "3");
        building("2", "椰风花园", "海口", "美兰区", "9800", "2%", "1");
        building("3", "阳光海岸", "三亚", "吉阳区", "26000", "3万/套", "2");
        building("4", "珠江新城", "广州", "天河区", "45000", "1.5%", "5");
        building("5", "深圳湾一号", "深圳", "南山区", "98000", "1%", "2");
        building("6", "前海花园", "深圳", "南山区", "65000", "1.2%", "1");
        ads.add(Backend.map("id", "1", "pic", Backend.IMG + "ad1.png"));
        ads.add(Backend.map("id", "", "pic", Backend.IMG + "ad2.png"));
        news.add(Backend.map("id", "1", "title", "海口楼市月报", "pic", Backend.IMG + "n1.png", "newsLink", "http://api.example/news/1.html",
                "updatedAt", "2026-12-01", "check", "120", "share", "8", "keyword", "楼市"));
        news.add(Backend.map("id", "2", "title", "三亚新盘开盘", "pic", Backend.IMG + "n2.png", "newsLink", "http://api.example/news/2.html",
                "updatedAt", "2026-12-05", "check", "56", "share", "3", "keyword", "新盘"));
        shops.put("1", new ArrayList<>(java.util.Arrays.asList("1")));
        clients.add(Backend.map("id", "1", "agentId", "1", "clientName", "王五", "tel", "13911112222", "sex", "1", "city", "海口"));
        clients.add(Backend.map("id", "2", "agentId", "1", "clientName", "赵六", "tel", "13933334444", "sex", "2", "city", "海口"));
        report("1", "1", "1", "3", "2026-11-20");
        report("2", "1", "2", "6", "2026-11-25");
        report("3", "2", "3", "101", "2026-12-08");
        clientDynamic("1", "1", "有效报备", "王五报备海景湾，已确认有效", "2026-11-21 09:30");
        clientDynamics.get(0).put("isread", "1");
        clientDynamic("1", "2", "成交签约", "王五在椰风花园成交签约", "2026-11-28 10:00");
    }

    private void report(String id, String clientId, String buildingId, String status, String createdAt) {
        Map<String, Object> client = clients.get(Integer.parseInt(clientId) - 1);
        reports.add(Backend.map("id", id, "agentId", "1", "clientId", clientId, "clientName", client.get("clientName"),
                "tel", client.get("tel"), "sex", client.get("sex"), "buildingId", buildingId, "buildingName", building(buildingId).get("title"),
                "status", status, "createdAt", createdAt, "defendDate", "2027-01-20", "seeName", "张三", "seeTel", "13800000000", "seeNum", "2"));
    }

    /** Adds an unread client dynamic of a report: {id, agentId, reportId, title, message, createdAt "yyyy-MM-dd HH:mm", isread "0"}. */
    public void clientDynamic(String agentId, String reportId, String title, String message, String createdAt) {
        clientDynamics.add(Backend.map("id", String.valueOf(clientDynamics.size() + 1), "agentId", agentId, "reportId", reportId,
                "title", title, "message", message, "createdAt", createdAt, "isread", "0"));
    }

    private void city(String id, String name, String fename, double lat, double lng) {
        cities.add(Backend.map("id", id, "name", name, "fename", fename, "maplat", lat, "maplng", lng, "pid", "0"));
    }

    private void building(String id, String title, String city, String county, String priceAvg, String agentRebate, String dealcount) {
        buildings.add(Backend.map("id", id, "title", title, "icon", Backend.IMG + "b" + id + ".png", "city", city, "county", county,
                "region", city + county, "address", city + county + title + "路" + id + "号", "priceAvg", priceAvg, "priceMin", priceAvg,
                "agentRebate", agentRebate, "dealcount", dealcount));
    }

    public Map<String, Object> building(String id) {
        for (Map<String, Object> b : buildings) {
            if (b.get("id").equals(id)) {
                return b;
            }
        }
        return null;
    }

    /** a building's fields under the given keys */
    public static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, from.get(k));
        }
        return m;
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

    /** the client tab's counters (Client/statistical) from the agent's clients and reports; 本月 counts this month's reports */
    Map<String, Object> statistics(Agent agent) {
        int clients = 0, deals = 0, reported = 0, leadSee = 0;
        String month = java.time.LocalDate.now().toString().substring(0, 7);
        java.util.Set<Object> reportClients = new java.util.HashSet<>(), reportBuildings = new java.util.HashSet<>();
        for (Map<String, Object> c : this.clients) {
            if (agent.id.equals(c.get("agentId"))) {
                clients++;
            }
        }
        for (Map<String, Object> r : reports) {
            if (agent.id.equals(r.get("agentId"))) {
                boolean thisMonth = ((String) r.get("createdAt")).startsWith(month);
                reported += thisMonth ? 1 : 0;
                reportClients.add(r.get("clientId"));
                reportBuildings.add(r.get("buildingId"));
                int status = Integer.parseInt((String) r.get("status"));
                if (thisMonth && status >= 4 && status <= 7) {
                    leadSee++;
                }
                if (status == 6 || status == 7) {
                    deals++;
                }
            }
        }
        return Backend.map("clientcount", String.valueOf(clients), "dealcount", String.valueOf(deals),
                "monReported", String.valueOf(reported), "monLeadSee", String.valueOf(leadSee),
                "reportRecord", String.valueOf(reportClients.size()), "reportBuild", String.valueOf(reportBuildings.size()));
    }

    /** The agent of a live session, or null (the server then answers 10004). */
    public Agent session(String sid) {
        return sid == null ? null : sessions.get(sid);
    }
}
