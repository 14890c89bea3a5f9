// Part of the backend stand-in (see Backend): the commission endpoints (BuildingReported/*) and the deals they answer from.
// A deal hangs off a signed report of Store.reports; its commission is paid in tranches. The server computes a deal's
// isBack from its tranches (1 未结佣: nothing paid, 2 部分结佣, 3 已结佣: all paid) and the totals of the header.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Commissions {

    /** deals {id (commission status id), agentDealId, reportId, dealId, payWay, agentRebate, earnestDate, total, tranches} */
    static final List<Map<String, Object>> deals = new ArrayList<>();

    private static final Map<String, Object> LABELS = Backend.map("1", "未结佣", "2", "部分结佣", "3", "已结佣");

    static void register(Backend b) {
        Store store = b.store;
        if (deals.isEmpty()) {
            seed();
        }
        b.route("buildingreported/getsituationlist", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            if (agent == null) {
                return Backend.invalid();
            }
            String isBack = p.getOrDefault("isBack", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            int total = 0, back = 0;
            for (Map<String, Object> deal : deals) {
                Map<String, Object> report = report(store, agent, deal);
                if (report == null || !(isBack.isEmpty() || isBack.equals(isBack(deal)))) {
                    continue;
                }
                total += money(deal.get("total"));
                back += paid(deal);
                Map<String, Object> row = Store.pick(deal, "id", "agentDealId", "dealId", "payWay", "agentRebate", "earnestDate", "total");
                row.putAll(Store.pick(report, "clientId", "clientName", "tel"));
                row.putAll(Backend.map("title", report.get("buildingName"), "isBack", isBack(deal), "isBack_info", LABELS.get(isBack(deal)),
                        "accounted", deal.get("total"), "remoney", String.valueOf(paid(deal)),
                        "unback", String.valueOf(money(deal.get("total")) - paid(deal))));
                rows.add(row);
            }
            Map<String, Object> head = Backend.map("accounted", amount(total), "back", amount(back), "unback", amount(total - back));
            return Backend.ok("", Backend.map("list", page(rows, p.get("page")), "head", head));
        });
        b.route("buildingreported/getrecordlist", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            if (agent == null) {
                return Backend.invalid();
            }
            String keyword = p.getOrDefault("keyword", "");
            List<Map<String, Object>> records = new ArrayList<>();
            int id = 0;
            for (Map<String, Object> deal : deals) {
                Map<String, Object> report = report(store, agent, deal);
                for (Map<String, Object> tranche : tranches(deal)) {
                    if (report == null || "".equals(tranche.get("backAt"))) {
                        continue;
                    }
                    id++;
                    if (!(report.get("clientName") + " " + report.get("buildingName") + " " + deal.get("dealId")).contains(keyword)) {
                        continue;
                    }
                    Map<String, Object> record = Store.pick(deal, "agentDealId", "agentRebate", "payWay", "dealId");
                    record.putAll(Store.pick(report, "clientId", "clientName"));
                    record.putAll(Backend.map("id", String.valueOf(id), "title", report.get("buildingName"), "isBack", isBack(deal),
                            "isBack_info", LABELS.get(isBack(deal)), "backAt", tranche.get("backAt"), "money", tranche.get("money")));
                    records.add(record);
                }
            }
            return Backend.ok("", page(records, p.get("page")));
        });
        // Agent2 (CommDetailAct, POST) and Agent (MyDetails, GET) alike
        b.route("buildingreported/client_jieyong", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            if (agent == null) {
                return Backend.invalid();
            }
            for (Map<String, Object> deal : deals) {
                Map<String, Object> report = report(store, agent, deal);
                if (report == null || !deal.get("agentDealId").equals(p.get("agentDealId"))) {
                    continue;
                }
                List<Map<String, Object>> moneyList = new ArrayList<>();
                for (Map<String, Object> tranche : tranches(deal)) {
                    List<Map<String, Object>> steps = new ArrayList<>();
                    steps.add(Backend.map("info", "签署结佣协议", "time", tranche.get("jieyongTime")));
                    steps.add("".equals(tranche.get("backAt")) ? Backend.map("info", "待开发商回款", "time", "")
                            : Backend.map("info", "佣金已到账", "time", tranche.get("backAt")));
                    moneyList.add(Backend.map("money", tranche.get("money"), "jieyongTime", tranche.get("jieyongTime"), "backStatus", steps));
                }
                Map<String, Object> detail = Store.pick(report, "clientName", "tel", "seeName", "seeTel");
                detail.putAll(Backend.map("isBack", isBack(deal), "isBack_info", LABELS.get(isBack(deal)), "title", report.get("buildingName"),
                        "earnestDate", deal.get("earnestDate"), "accounted", deal.get("total"), "moneyList", moneyList,
                        "telArr", Arrays.asList(report.get("tel"))));
                return Backend.ok("", detail);
            }
            return Backend.fail("10001", "没有该成交", null);
        });
    }

    /** the report a deal hangs off, if it is one of the agent's */
    private static Map<String, Object> report(Store store, Store.Agent agent, Map<String, Object> deal) {
        for (Map<String, Object> r : store.reports) {
            if (r.get("id").equals(deal.get("reportId")) && agent.id.equals(r.get("agentId"))) {
                return r;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> tranches(Map<String, Object> deal) {
        return (List<Map<String, Object>>) deal.get("tranches");
    }

    private static int paid(Map<String, Object> deal) {
        int paid = 0;
        for (Map<String, Object> tranche : tranches(deal)) {
            if (!"".equals(tranche.get("backAt"))) {
                paid += money(tranche.get("money"));
            }
        }
        return paid;
    }

    private static String isBack(Map<String, Object> deal) {
        int paid = paid(deal);
        return paid == 0 ? "1" : paid < money(deal.get("total")) ? "2" : "3";
    }

    private static int money(Object value) {
        return Integer.parseInt((String) value);
    }

    /** a total, "" when there is none (the app then shows "0") */
    private static String amount(int value) {
        return value == 0 ? "" : String.valueOf(value);
    }

    /** page (0-based) of 10 */
    private static List<Map<String, Object>> page(List<Map<String, Object>> all, String page) {
        int from = Integer.parseInt(page == null ? "0" : page) * 10;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size())));
    }

    /** three houses 王五 bought at 椰风花园 (report 2, signed): all paid, half paid, nothing paid yet */
    private static void seed() {
        deal("101", "1", "CJ20261125001", "19600", tranche("9800", "2026-11-30", "2026-12-05"), tranche("9800", "2026-11-30", "2026-12-12"));
        deal("102", "2", "CJ20261125002", "21000", tranche("10500", "2026-11-30", "2026-12-08"), tranche("10500", "2026-12-10", ""));
        deal("103", "3", "CJ20261125003", "18000", tranche("18000", "2026-12-10", ""));
    }

    @SafeVarargs
    private static void deal(String id, String agentDealId, String dealId, String total, Map<String, Object>... tranches) {
        deals.add(Backend.map("id", id, "agentDealId", agentDealId, "reportId", "2", "dealId", dealId, "payWay", "按成交价",
                "agentRebate", "2%", "earnestDate", "2026-11-25", "total", total, "tranches", Arrays.asList(tranches)));
    }

    private static Map<String, Object> tranche(String money, String jieyongTime, String backAt) {
        return Backend.map("money", money, "jieyongTime", jieyongTime, "backAt", backAt);
    }
}
