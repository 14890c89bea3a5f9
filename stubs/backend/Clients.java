// Part of the backend stand-in (see Backend): clients and reports (报备). The buildings a report may name
// (BuildingBase/getReportList), the report form's draft, the report itself, the records and their detail, the
// reported buildings by client, the clients with their contacts and the data statistics. Reports and clients
// are the Store's; a report also adds a client message (Store.clientDynamics). The drafts are kept here.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Clients {

    /** status -> its label in the records (statusNote) */
    static final Map<String, Object> NOTES = Backend.map("1", "报备审核中", "2", "客户审核中", "3", "有效报备", "4", "带看客户",
            "5", "认购确认", "6", "成交签约", "7", "结佣成交", "9", "退房客户", "10", "带看无效", "12", "带看确认", "101", "报备中");
    static final int PAGE = 10;
    /** cooperateType -> its name: Catesearch/configs cooperate_type read the other way */
    static final Map<Object, String> COOPERATE = new HashMap<>();

    static {
        ((Map<String, Object>) Store.CONFIGS.get("cooperate_type")).forEach((name, type) -> COOPERATE.put(type, name));
    }

    static void register(Backend b) {
        Store store = b.store;
        Map<String, JSONObject> drafts = new HashMap<>();

        b.route("buildingbase/getreportlist", p -> {
            if (store.session(p.get("sid")) == null) {
                return Backend.invalid();
            }
            String seeType = p.getOrDefault("seeType", "1").isEmpty() ? "1" : p.get("seeType");
            String city = cityName(store, p.getOrDefault("city", ""));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> building : store.buildings) {
                String title = (String) building.get("title");
                if (!title.contains(p.getOrDefault("keywords", "")) || (city != null && !city.equals(building.get("city")))) {
                    continue;
                }
                Map<String, Object> item = Store.pick(building, "id", "title", "city", "agentRebate", "reportType", "seeAward",
                        "seeAwardNote", "dealAward", "dealAwardNote", "remark", "protectDate");
                item.putAll(Backend.map("seeType", seeType, "reportTypeName", "1".equals(building.get("reportType")) ? "全号报备" : "隐号报备",
                        "cooperateType", COOPERATE.get(building.get("cooperateType")), "cooperateTypeNum", building.get("cooperateType"),
                        "agentRebateNote", "佣金" + building.get("agentRebate"), "agentRebateText", building.get("rebateNote")));
                list.add(item);
            }
            return Backend.ok("", list);
        });
        b.route("buildingreported/selectreporteddraft", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            if (agent == null) {
                return Backend.invalid();
            }
            JSONObject draft = drafts.get(agent.id);
            return draft == null ? Backend.fail("10001", "暂无草稿", "") : Backend.ok("", draft);
        });
        b.route("buildingreported/insertreporteddraft", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            if (agent == null) {
                return Backend.invalid();
            }
            JSONObject draft = JSON.parseObject(p.get("result"));
            if ("null".equals(draft.getString("seeDate"))) {
                draft.remove("seeDate");
            }
            drafts.put(agent.id, draft);
            return Backend.ok("草稿已保存", "");
        });
        b.route("buildingreported/deletereporteddraft", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            if (agent == null) {
                return Backend.invalid();
            }
            drafts.remove(agent.id);
            return Backend.ok("草稿已删除", "");
        });
        b.route("buildingreported/insertreported", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            if (agent == null) {
                return Backend.invalid();
            }
            JSONObject form = JSON.parseObject(p.get("result"));
            JSONArray buildings = form.getJSONArray("buildingInfo");
            JSONArray people = form.getJSONArray("clientInfo");
            if (buildings == null || buildings.isEmpty()) {
                return Backend.fail("10002", "请选择报备楼盘", "");
            }
            if (people == null || people.isEmpty()) {
                return Backend.fail("10002", "请填写报备客户", "");
            }
            List<String> repeated = new ArrayList<>();
            int made = 0;
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            for (int i = 0; i < people.size(); i++) {
                JSONObject person = people.getJSONObject(i);
                String tel = "2".equals(person.getString("reportType")) ? mask(person.getString("tel")) : person.getString("tel");
                for (int j = 0; j < buildings.size(); j++) {
                    Map<String, Object> building = store.building(buildings.getJSONObject(j).getString("id"));
                    if (reported(store, tel, (String) building.get("id"))) {
                        repeated.add(person.getString("clientName") + "已报备过" + building.get("title"));
                        continue;
                    }
                    Map<String, Object> client = client(store, agent, person, tel, (String) building.get("city"));
                    String id = String.valueOf(nextId(store.reports));
                    store.reports.add(Backend.map("id", id, "agentId", agent.id, "clientId", client.get("id"),
                            "clientName", client.get("clientName"), "tel", tel, "sex", client.get("sex"), "buildingId", building.get("id"),
                            "buildingName", building.get("title"), "status", "101", "createdAt", now,
                            "defendDate", LocalDate.now().plusDays(30).toString(), "seeName", form.getString("seeName"),
                            "seeTel", form.getString("seeTel"), "seeNum", form.getString("seeNum"), "seeDate", form.getString("seeDate"),
                            "seeType", buildings.getJSONObject(j).getString("seeType"), "reportType", person.getString("reportType"),
                            "notes", form.getString("notes")));
                    store.clientDynamic(agent.id, id, "报备中",
                            "客户" + client.get("clientName") + "已报备" + building.get("title") + "，等待审核", now);
                    made++;
                }
            }
            drafts.remove(agent.id);
            if (made == 0) {
                return Backend.fail("10002", "报备失败：" + String.join("，", repeated), "");
            }
            return repeated.isEmpty() ? Backend.ok("报备成功", "") : Backend.fail("10001", "部分报备成功，" + String.join("，", repeated), "");
        });
        b.route("buildingreported/index", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            if (agent == null) {
                return Backend.invalid();
            }
            List<String> statuses = Arrays.asList(p.getOrDefault("status", "").split(","));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : newestFirst(reports(store, agent))) {
                if ((statuses.contains("") || statuses.contains(r.get("status")))
                        && (!p.containsKey("buildingId") || p.get("buildingId").equals(r.get("buildingId")))) {
                    Map<String, Object> row = Store.pick(r, "id", "clientName", "buildingName", "tel", "sex", "defendDate");
                    row.putAll(Backend.map("statusNote", NOTES.get(r.get("status")), "statusColor", color((String) r.get("status")),
                            "codeUrl", codes(r)));
                    rows.add(row);
                }
            }
            Map<String, Object> reply = Backend.ok("", page(rows, Integer.parseInt(p.getOrDefault("page", "1")) - 1));
            reply.put("counts", String.valueOf(rows.size()));
            return reply;
        });
        b.route("buildingreported/reportinfo", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            if (agent == null) {
                return Backend.invalid();
            }
            for (Map<String, Object> r : reports(store, agent)) {
                if (r.get("id").equals(p.get("id"))) {
                    Map<String, Object> info = Store.pick(r, "id", "buildingName", "createdAt", "defendDate", "status", "seeName",
                            "seeTel", "seeNum", "clientName");
                    info.putAll(Backend.map("clientTel", r.get("tel"), "agentDealId", r.getOrDefault("agentDealId", 0), "codeUrl", codes(r),
                            "statusInfo", Collections.singletonList(Backend.map("statusNote", NOTES.get(r.get("status")),
                                    "createdAt", r.get("createdAt")))));
                    return Backend.ok("", info);
                }
            }
            return Backend.fail("10001", "报备不存在", "");
        });
        b.route("buildingreported/clientindex", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            if (agent == null) {
                return Backend.invalid();
            }
            Map<Object, Map<String, Object>> byClient = new LinkedHashMap<>();
            for (Map<String, Object> r : newestFirst(reports(store, agent))) {
                Map<String, Object> client = byId(store.clients, r.get("clientId"));
                Map<String, Object> row = byClient.computeIfAbsent(client.get("id"), k -> Backend.map("clientId", client.get("id"),
                        "clientName", client.get("clientName"), "city", client.get("city"), "tel", client.get("tel"),
                        "sex", client.get("sex"), "buildingInfo", new ArrayList<Map<String, Object>>()));
                Map<String, Object> building = store.building((String) r.get("buildingId"));
                ((List<Map<String, Object>>) row.get("buildingInfo")).add(Backend.map("id", building.get("id"), "title", building.get("title"),
                        "city", building.get("city"), "rebate", building.get("agentRebate"), "disabled", 0));
            }
            return Backend.ok("", page(new ArrayList<>(byClient.values()), Integer.parseInt(p.getOrDefault("page", "1")) - 1));
        });
        b.route("buildingreported/getguidelist", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            if (agent == null) {
                return Backend.invalid();
            }
            Map<String, Map<String, Object>> guides = new LinkedHashMap<>();
            guides.put(agent.tel, Backend.map("id", agent.id, "clientName", agent.name, "tel", agent.tel, "sex", ""));
            for (Map<String, Object> r : newestFirst(reports(store, agent))) {
                guides.putIfAbsent((String) r.get("seeTel"), Backend.map("id", "", "clientName", r.get("seeName"), "tel", r.get("seeTel"), "sex", ""));
            }
            return Backend.ok("", page(search(new ArrayList<>(guides.values()), p), p));
        });
        b.route("client/index", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            if (agent == null) {
                return Backend.invalid();
            }
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> c : store.clients) {
                if (agent.id.equals(c.get("agentId"))) {
                    mine.add(0, Store.pick(c, "id", "clientName", "tel", "sex"));
                }
            }
            return Backend.ok("", page(search(mine, p), p));
        });
        b.route("client/getclientinfo", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            if (agent == null) {
                return Backend.invalid();
            }
            for (Map<String, Object> c : store.clients) {
                if (c.get("id").equals(p.get("id")) && agent.id.equals(c.get("agentId"))) {
                    List<Map<String, Object>> telInfo = new ArrayList<>();
                    telInfo.add(Backend.map("telName", c.get("clientName"), "tel", c.get("tel")));
                    telInfo.addAll((List<Map<String, Object>>) c.getOrDefault("contacts", new ArrayList<>()));
                    List<Map<String, Object>> reported = new ArrayList<>(), deals = new ArrayList<>();
                    for (Map<String, Object> r : newestFirst(reports(store, agent))) {
                        if (c.get("id").equals(r.get("clientId"))) {
                            reported.add(Store.pick(r, "id", "buildingName", "createdAt", "defendDate", "status"));
                            if ("6".equals(r.get("status")) || "7".equals(r.get("status"))) {
                                deals.add(Backend.map("title", r.get("buildingName"), "houseNo", r.getOrDefault("houseNo", "")));
                            }
                        }
                    }
                    Map<String, Object> info = Store.pick(c, "id", "clientName", "city", "sex");
                    info.putAll(Backend.map("telInfo", telInfo, "reported", reported, "dealBuilding", deals));
                    return Backend.ok("", info);
                }
            }
            return Backend.fail("10001", "客户不存在", "");
        });
        b.route("client/addclienttel", p -> {
            JSONObject form = JSON.parseObject(p.get("result"));
            for (Map<String, Object> c : store.clients) {
                if (c.get("id").equals(form.getString("clientId"))) {
                    List<Map<String, Object>> contacts = (List<Map<String, Object>>) c.computeIfAbsent("contacts", k -> new ArrayList<>());
                    JSONObject telInfo = form.containsKey("telInfo") ? form.getJSONObject("telInfo") : new JSONObject();
                    for (String name : telInfo.keySet()) {
                        for (Object tel : telInfo.getJSONArray(name)) {
                            contacts.add(Backend.map("telName", name, "tel", tel));
                        }
                    }
                    return Backend.ok("添加成功", "");
                }
            }
            return Backend.fail("10001", "客户不存在", "");
        });
        b.route("client/information", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            if (agent == null) {
                return Backend.invalid();
            }
            LocalDate today = LocalDate.now();
            int[] counts = new int[9];
            for (Map<String, Object> r : reports(store, agent)) {
                LocalDate day = LocalDate.parse(((String) r.get("createdAt")).substring(0, 10));
                int status = Integer.parseInt((String) r.get("status"));
                boolean[] kinds = {true, status >= 4 && status <= 7, status == 6 || status == 7};
                boolean[] when = {day.equals(today), day.withDayOfMonth(1).equals(today.withDayOfMonth(1)),
                        day.withDayOfMonth(1).equals(today.withDayOfMonth(1).minusMonths(1))};
                for (int k = 0; k < 3; k++) {
                    for (int w = 0; w < 3; w++) {
                        counts[k * 3 + w] += kinds[k] && when[w] ? 1 : 0;
                    }
                }
            }
            String[] keys = {"dayReported", "monReported", "afterReported", "dayLeadSee", "monLeadSee", "afterLeadSee", "daydeal", "mondeal", "afterdeal"};
            Map<String, Object> info = new LinkedHashMap<>();
            for (int i = 0; i < keys.length; i++) {
                info.put(keys[i], String.valueOf(counts[i]));
            }
            return Backend.ok("", info);
        });
    }

    /** 138****1234 */
    static String mask(String tel) {
        return tel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /** a live report of the number (masked or not) to the building, by any agent */
    private static boolean reported(Store store, String tel, String buildingId) {
        for (Map<String, Object> r : store.reports) {
            if (buildingId.equals(r.get("buildingId")) && mask(tel).equals(mask((String) r.get("tel")))
                    && !Arrays.asList("1", "9", "10").contains(r.get("status"))) {
                return true;
            }
        }
        return false;
    }

    /** the agent's client with this number, made when there is none */
    private static Map<String, Object> client(Store store, Store.Agent agent, JSONObject person, String tel, String city) {
        for (Map<String, Object> c : store.clients) {
            if (agent.id.equals(c.get("agentId")) && tel.equals(c.get("tel"))) {
                c.put("clientName", person.getString("clientName"));
                c.put("sex", person.getString("sex"));
                return c;
            }
        }
        Map<String, Object> c = Backend.map("id", String.valueOf(nextId(store.clients)), "agentId", agent.id,
                "clientName", person.getString("clientName"), "tel", tel, "sex", person.getString("sex"), "city", city);
        store.clients.add(c);
        return c;
    }

    private static Map<String, Object> byId(List<Map<String, Object>> rows, Object id) {
        for (Map<String, Object> row : rows) {
            if (row.get("id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static int nextId(List<Map<String, Object>> rows) {
        int max = 0;
        for (Map<String, Object> row : rows) {
            max = Math.max(max, Integer.parseInt((String) row.get("id")));
        }
        return max + 1;
    }

    private static List<Map<String, Object>> reports(Store store, Store.Agent agent) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> r : store.reports) {
            if (agent.id.equals(r.get("agentId"))) {
                mine.add(r);
            }
        }
        return mine;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> reports) {
        List<Map<String, Object>> sorted = new ArrayList<>(reports);
        sorted.sort((a, c) -> Integer.parseInt((String) c.get("id")) - Integer.parseInt((String) a.get("id")));
        return sorted;
    }

    /** rows whose name or number holds the keywords */
    private static List<Map<String, Object>> search(List<Map<String, Object>> rows, Map<String, String> p) {
        String keywords = p.getOrDefault("keywords", "");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (((String) row.get("clientName")).contains(keywords) || ((String) row.get("tel")).contains(keywords)) {
                found.add(row);
            }
        }
        return found;
    }

    /** page p (0-based) of listRows rows */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("listRows", "40"));
        int from = Math.min(rows.size(), Integer.parseInt(p.getOrDefault("p", "0")) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** page (0-based) of PAGE rows */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int page) {
        int from = Math.min(rows.size(), page * PAGE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
    }

    private static String color(String status) {
        switch (status) {
            case "3": case "4": case "5": case "12":
                return "#2DA641";
            case "6": case "7":
                return "#EE4433";
            case "1": case "9": case "10":
                return "#999999";
            default:
                return "#FF9900";
        }
    }

    /** the QR codes shown at the sales office, for a valid report */
    private static List<String> codes(Map<String, Object> report) {
        List<String> codes = new ArrayList<>();
        if (Arrays.asList("3", "4", "5", "12").contains(report.get("status"))) {
            codes.add(Backend.IMG + "qr" + report.get("id") + "a.png");
            codes.add(Backend.IMG + "qr" + report.get("id") + "b.png");
        }
        return codes;
    }

    /** the name of a city of BuildingBase/getCityUppercaseSort by its id; null for "" */
    private static String cityName(Store store, String id) {
        for (Map<String, Object> city : store.cities) {
            if (city.get("id").equals(id)) {
                return (String) city.get("name");
            }
        }
        return null;
    }
}
