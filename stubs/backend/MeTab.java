// Part of the backend stand-in (see Backend): the me tab's and the store tab's endpoints (AgentInfo/*,
// BuildingBase/addShopBuilding, Client/appQrCode, Login/CommunityCollegePic): the team of a store owner, supplies,
// the store's buildings, the app's QR code, the business school, the avatar upload, the password change and the
// guestbook. It keeps what the app writes, so the next read shows it.
package backend;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class MeTab {

    /** the kinds of supplies (AgentInfo/wuliao): {key: name} */
    static final Map<String, Object> SUPPLY_TYPES = Backend.map("1", "海报", "2", "宣传单页", "3", "易拉宝", "4", "名片");
    /** the sites (getType 1 案场部门) and channel teams (2 渠道部门), and the staff of each: {id: name} */
    static final Map<String, Map<String, Object>> ANCHANG = new HashMap<>();
    static final Map<String, Map<String, Object>> ANCHANG_STAFF = new HashMap<>();

    static {
        ANCHANG.put("1", Backend.map("11", "海景湾案场", "12", "椰风花园案场"));
        ANCHANG.put("2", Backend.map("21", "海口渠道部"));
        ANCHANG_STAFF.put("11", Backend.map("111", "李案场", "112", "陈案场"));
        ANCHANG_STAFF.put("12", Backend.map("121", "周案场"));
        ANCHANG_STAFF.put("21", Backend.map("211", "吴渠道"));
    }

    private final Store store;
    /** the brokers' positions (agentPosition keys), by agent id */
    private final Map<String, String> positions = new HashMap<>();
    /** the supply requests of each agent, newest first */
    private final Map<String, List<Map<String, Object>>> supplies = new HashMap<>();
    /** suggestions and complaints (AgentInfo/insertGuestbook) */
    private final List<Map<String, Object>> guestbook = new ArrayList<>();
    private int uploads;

    private MeTab(Store store) {
        this.store = store;
        Store.Agent broker = new Store.Agent();
        broker.id = "2";
        broker.account = broker.tel = "13800000001";
        broker.password = "123456";
        broker.name = "李四";
        broker.pid = "1";
        broker.company = "房盟地产";
        broker.attribute = "金牌加盟";
        broker.area = "越秀区";
        broker.city = "广州";
        broker.timeRemaining = "365";
        broker.monthClick = "12";
        broker.monthCalling = "4.5";
        broker.channel = Backend.map("sellerTel", "13700000002", "avatar", Backend.IMG + "seller2.png", "name", "吴渠道", "position", "渠道专员");
        store.agents.add(broker);
        positions.put(broker.id, "2");
    }

    static void register(Backend b) {
        MeTab me = new MeTab(b.store);
        b.route("agentinfo/index", p -> me.owner(p, owner -> Backend.ok("", me.brokers(owner, p.getOrDefault("keywords", "")))));
        b.route("agentinfo/insert", p -> me.owner(p, owner -> me.insert(owner, p)));
        b.route("agentinfo/reclientpwd", p -> me.owner(p, owner -> me.edit(owner, p)));
        b.route("agentinfo/delete", p -> me.owner(p, owner -> {
            Store.Agent broker = me.broker(owner, p.get("id"));
            if (broker == null) {
                return Backend.fail("10001", "经纪人不存在", "");
            }
            b.store.agents.remove(broker);
            return Backend.ok("删除成功", "");
        }));
        b.route("agentinfo/wuliao", p -> me.owner(p, owner -> Backend.ok("", SUPPLY_TYPES)));
        b.route("agentinfo/wuliao_post", p -> me.owner(p, owner -> me.supply(owner, p.get("result"))));
        b.route("agentinfo/wuliao_list", p -> me.owner(p, owner -> {
            List<Map<String, Object>> list = me.supplies.getOrDefault(owner.id, new ArrayList<>());
            return Backend.ok("", list.isEmpty() ? "" : list);
        }));
        b.route("buildingbase/addshopbuilding", p -> me.owner(p, owner -> me.shop(owner, p)));
        b.route("client/appqrcode", p -> me.owner(p, owner -> Backend.ok("", Backend.map("qRCodeUrl", Backend.IMG + "qrcode" + owner.id + ".png"))));
        b.route("login/communitycollegepic", p -> Backend.ok("", school()));
        b.route("agentinfo/setportrait", p -> {
            Store.Agent agent = b.store.session(JSON.parseObject(p.getOrDefault("parameters", "{}")).getString("sid"));
            if (agent == null) {
                return Backend.invalid();
            }
            if (p.getOrDefault("uploadFile", "").isEmpty()) {
                return Backend.fail("10001", "请选择图片", "");
            }
            agent.avatar = Backend.IMG + "avatar" + agent.id + "_" + ++me.uploads + ".png";
            return Backend.ok("头像修改成功", agent.avatar);
        });
        b.route("agentinfo/updatepassword", p -> me.owner(p, agent -> {
            if (!agent.password.equals(p.get("oldpass"))) {
                return Backend.fail("10001", "原密码错误", "");
            }
            if (p.getOrDefault("newpass", "").isEmpty() || !p.get("newpass").equals(p.get("surepass"))) {
                return Backend.fail("10001", "两次输入的密码不一致", "");
            }
            agent.password = p.get("newpass");
            return Backend.ok("密码修改成功", "");
        }));
        b.route("agentinfo/getallanchang", p -> me.owner(p, agent -> Backend.ok("", ANCHANG.getOrDefault(p.get("getType"), new HashMap<>()))));
        b.route("agentinfo/getanchangbelong", p -> me.owner(p, agent -> Backend.ok("", ANCHANG_STAFF.getOrDefault(p.get("id"), new HashMap<>()))));
        b.route("agentinfo/insertguestbook", p -> me.owner(p, agent -> {
            Map<String, Object> entry = JSON.parseObject(p.getOrDefault("result", "{}"));
            if (String.valueOf(entry.getOrDefault("content", "")).isEmpty()) {
                return Backend.fail("10001", "请填写内容", "");
            }
            if ("3".equals(entry.get("type")) && !ANCHANG_STAFF.getOrDefault(String.valueOf(entry.get("isAnchang")), new HashMap<>())
                    .containsKey(String.valueOf(entry.get("complainedId")))) {
                return Backend.fail("10001", "请选择被投诉人", "");
            }
            entry.put("agentId", agent.id);
            me.guestbook.add(entry);
            return Backend.ok("提交成功，感谢您的反馈", "");
        }));
    }

    /** answers for the agent of the sid, or 10004 */
    private Map<String, Object> owner(Map<String, String> p, java.util.function.Function<Store.Agent, Map<String, Object>> then) {
        Store.Agent agent = store.session(p.get("sid"));
        return agent == null ? Backend.invalid() : then.apply(agent);
    }

    private Store.Agent broker(Store.Agent owner, String id) {
        for (Store.Agent agent : store.agents) {
            if (agent.id.equals(id) && owner.id.equals(agent.pid)) {
                return agent;
            }
        }
        return null;
    }

    private List<Map<String, Object>> brokers(Store.Agent owner, String keywords) {
        Map<?, ?> names = (Map<?, ?>) Store.CONFIGS.get("agentPosition");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Agent agent : store.agents) {
            if (owner.id.equals(agent.pid) && (agent.name.contains(keywords) || agent.tel.contains(keywords))) {
                int input = 0, deal = 0;
                for (Map<String, Object> r : store.reports) {
                    if (agent.id.equals(r.get("agentId"))) {
                        input++;
                        deal += "6".equals(r.get("status")) || "7".equals(r.get("status")) ? 1 : 0;
                    }
                }
                String position = positions.getOrDefault(agent.id, "");
                list.add(Backend.map("id", agent.id, "name", agent.name, "tel", agent.tel, "position", position,
                        "positionName", names.containsKey(position) ? names.get(position) : "",
                        "inputCount", String.valueOf(input), "dealCount", String.valueOf(deal)));
            }
        }
        return list;
    }

    private Map<String, Object> insert(Store.Agent owner, Map<String, String> p) {
        String tel = p.getOrDefault("tel", "");
        if (p.getOrDefault("trueName", "").isEmpty() || tel.isEmpty()) {
            return Backend.fail("10001", "请填写姓名和手机号", "");
        }
        if (store.agentByAccount(tel) != null) {
            return Backend.fail("10001", "该手机号已注册", "");
        }
        if (p.getOrDefault("password", "").isEmpty() || !p.get("password").equals(p.get("repassword"))) {
            return Backend.fail("10001", "两次输入的密码不一致", "");
        }
        int id = 0;
        for (Store.Agent agent : store.agents) {
            id = Math.max(id, Integer.parseInt(agent.id));
        }
        Store.Agent broker = new Store.Agent();
        broker.id = String.valueOf(id + 1);
        broker.account = broker.tel = tel;
        broker.password = p.get("password");
        broker.name = p.get("trueName");
        broker.pid = owner.id;
        broker.company = owner.company;
        broker.attribute = owner.attribute;
        broker.area = owner.area;
        broker.city = owner.city;
        broker.timeRemaining = owner.timeRemaining;
        broker.channel = owner.channel;
        store.agents.add(broker);
        positions.put(broker.id, p.getOrDefault("position", ""));
        return Backend.ok("添加成功", "");
    }

    private Map<String, Object> edit(Store.Agent owner, Map<String, String> p) {
        Store.Agent broker = broker(owner, p.get("id"));
        if (broker == null) {
            return Backend.fail("10001", "经纪人不存在", "");
        }
        if ("1".equals(p.get("is_updpasswd"))) {
            String cert = store.telCerts.get(broker.tel);
            if (cert == null || !cert.equals(p.get("telCertNo"))) {
                return Backend.fail("10001", "验证码错误", "");
            }
            store.telCerts.remove(broker.tel);
            broker.password = p.get("password");
        }
        positions.put(broker.id, p.getOrDefault("position", ""));
        return Backend.ok("修改成功", "");
    }

    /** a supply request: result = {type:[keys], hopeAt, notes, copies} */
    private Map<String, Object> supply(Store.Agent agent, String result) {
        com.alibaba.fastjson.JSONObject request = JSON.parseObject(result == null ? "{}" : result);
        List<String> names = new ArrayList<>();
        for (Object key : request.getJSONArray("type") == null ? new ArrayList<>() : request.getJSONArray("type")) {
            if (SUPPLY_TYPES.containsKey(String.valueOf(key))) {
                names.add((String) SUPPLY_TYPES.get(String.valueOf(key)));
            }
        }
        if (names.isEmpty() || request.getString("hopeAt") == null || request.getString("hopeAt").isEmpty()) {
            return Backend.fail("10001", "请选择物料类别和送达时间", "");
        }
        supplies.computeIfAbsent(agent.id, k -> new ArrayList<>()).add(0, Backend.map("type", String.join("、", names),
                "createdAt", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "hopeAt", request.getString("hopeAt"),
                "notes", request.getString("notes"), "copies", request.getString("copies")));
        return Backend.ok("申请成功", "");
    }

    /** adds (type 1) or removes (type 2) buildings "id1,id2,..." of the agent's store */
    private Map<String, Object> shop(Store.Agent agent, Map<String, String> p) {
        List<String> mine = store.shops.computeIfAbsent(agent.id, k -> new ArrayList<>());
        List<String> ids = new ArrayList<>(Arrays.asList(p.getOrDefault("buildingId", "").split(",")));
        for (Iterator<String> it = ids.iterator(); it.hasNext(); ) {
            if (store.building(it.next()) == null) {
                it.remove();
            }
        }
        if (ids.isEmpty()) {
            return Backend.fail("10001", "请选择楼盘", "");
        }
        if ("2".equals(p.get("type"))) {
            mine.removeAll(ids);
            return Backend.ok("删除成功", "");
        }
        for (String id : ids) {
            if (!mine.contains(id)) {
                mine.add(id);
            }
        }
        return Backend.ok("添加成功", "");
    }

    /** the buildings an agent can take (BuildingBase/getReportList), by keyword and city id */
    /** Login/CommunityCollegePic: the 7 tiles (status 1 open, 0 not yet) and the banner */
    private static Map<String, Object> school() {
        List<Map<String, Object>> content = new ArrayList<>();
        for (int type = 1; type <= 7; type++) {
            content.add(Backend.map("status", type == 1 || type == 6 ? 1 : 0, "type", type, "img", Backend.IMG + "school" + type + ".png"));
        }
        List<Map<String, Object>> banner = new ArrayList<>();
        banner.add(Backend.map("img", Backend.IMG + "school_banner1.png"));
        banner.add(Backend.map("img", Backend.IMG + "school_banner2.png"));
        return Backend.map("content", content, "banner", banner);
    }
}
