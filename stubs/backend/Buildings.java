// Part of the backend stand-in (see Backend): the buildings' endpoints (of BuildingBase, and News/getNewsHouseList) —
// the filtered and paged list, the detail with its albums, house types and price trend, follow, the map's areas and buildings,
// the map's keyword search, and the real-estate news. It adds the detail fields to the Store's building maps,
// where it also keeps the follow ("concern").
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Buildings {

    /** the fields of a building in a list (BuildingListBean.ResultBean, BuildingBaseAnalysis) */
    private static final String[] LIST = {"id", "title", "icon", "address", "city", "region", "priceAvg", "priceMin",
            "agentRebate", "dealcount", "recommendRoom", "rebate", "lat", "lng"};

    static void register(Backend b) {
        Store store = b.store;
        detail(store, "1", "46", "4601", "1", "在售", 20.0305, 110.3213, Arrays.asList("住宅", "商铺"), "11000", "12000",
                "三房两厅 120㎡", "2026-06-18", "2027-12-30", "品质人居");
        detail(store, "2", "46", "4601", "2", "待售", 20.0586, 110.3635, Arrays.asList("住宅"), "9000", "9800",
                "两房两厅 89㎡", "2027-01-18", "2028-10-30", "椰林雅居");
        detail(store, "3", "46", "4602", "5", "在售", 18.2437, 109.5158, Arrays.asList("公寓"), "24000", "26000",
                "一房一厅 45㎡", "2026-05-01", "2027-06-30", "海景度假");
        detail(store, "4", "44", "4401", "1", "售罄", 23.1196, 113.3215, Arrays.asList("住宅", "写字楼"), "43000", "45000",
                "三房两厅 140㎡", "2025-10-01", "2027-01-30", "都会中心");
        detail(store, "5", "44", "4403", "2", "在售", 22.5209, 113.9446, Arrays.asList("住宅", "公寓"), "95000", "98000",
                "四房两厅 180㎡", "2026-09-28", "2028-06-30", "湾区豪宅");
        detail(store, "6", "44", "4403", "1", "待售", 22.5333, 113.8975, Arrays.asList("住宅"), "62000", "65000",
                "三房两厅 98㎡", "2027-03-18", "2028-12-30", "前海新城");
        store.building("2").put("buildingRoom", new ArrayList<>());
        // the report form's terms where a building differs from the others
        store.building("3").putAll(Backend.map("reportType", "2", "protectDate", "15", "seeAward", "0", "seeAwardNote", "",
                "dealAward", "1", "dealAwardNote", "成交奖励2000元/套", "remark", "仅限外地客户"));
        store.building("5").putAll(Backend.map("reportType", "2", "protectDate", "60", "remark", ""));

        b.route("buildingbase/index", p -> {
            if (p.containsKey("sid") && store.session(p.get("sid")) == null) {
                return Backend.invalid();
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> building : store.buildings) {
                if (matches(building, p)) {
                    found.add(Store.pick(building, LIST));
                }
            }
            return Backend.ok("", page(found, p, 10));
        });
        b.route("buildingbase/info", p -> {
            if (store.session(p.get("sid")) == null) {
                return Backend.invalid();
            }
            Map<String, Object> building = store.building(p.get("id"));
            if (building == null) {
                return Backend.fail("10001", "楼盘不存在", "");
            }
            return Backend.ok("", building);
        });
        b.route("buildingbase/concernbuilding", p -> {
            Map<String, Object> building = store.building(p.getOrDefault("buildingId", ""));
            if (building == null) {
                return Backend.fail("10001", "楼盘不存在", "");
            }
            boolean now = "0".equals(building.get("concern"));
            building.put("concern", now ? "1" : "0");
            return Backend.ok(now ? "关注成功" : "取消关注", "");
        });
        b.route("buildingbase/buildingroom", p -> field(store, p, "buildingRoom"));
        b.route("buildingbase/buildingimg", p -> field(store, p, "albums"));
        b.route("buildingbase/getcitybuild", p -> {
            if (store.session(p.get("sid")) == null) {
                return Backend.invalid();
            }
            List<Map<String, Object>> buildList = new ArrayList<>();
            Map<String, Map<String, Object>> areas = new LinkedHashMap<>();
            for (Map<String, Object> building : store.buildings) {
                if (!building.get("city").equals(p.get("city"))) {
                    continue;
                }
                Map<String, Object> item = Store.pick(building, "id", "title", "houseNum", "priceAvg", "icon", "address", "houseArea", "type");
                item.put("maplat", building.get("lat"));
                item.put("maplng", building.get("lng"));
                item.put("sortKey", buildList.size());
                buildList.add(item);
                Map<String, Object> area = areas.computeIfAbsent((String) building.get("county"), county -> Backend.map("name", county,
                        "buildCount", "0", "maplat", building.get("lat"), "maplng", building.get("lng"),
                        "buildMaplat", building.get("lat"), "buildMaplng", building.get("lng")));
                area.put("buildCount", String.valueOf(Integer.parseInt((String) area.get("buildCount")) + 1));
            }
            return Backend.ok("", Backend.map("buildList", buildList, "cityList", new ArrayList<>(areas.values())));
        });
        b.route("buildingbase/getbuildlist", p -> {
            if (store.session(p.get("sid")) == null) {
                return Backend.invalid();
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> building : store.buildings) {
                if (((String) building.get("title")).contains(p.getOrDefault("keywords", ""))) {
                    Map<String, Object> item = Store.pick(building, "id", "title", "city", "houseNum", "county", "priceAvg");
                    item.put("maplat", Double.valueOf((String) building.get("lat")));
                    item.put("maplng", Double.valueOf((String) building.get("lng")));
                    found.add(item);
                }
            }
            Map<String, Object> reply = Backend.ok("", found);
            reply.put("counts", String.valueOf(found.size()));
            return reply;
        });
        b.route("news/getnewshouselist", p -> store.session(p.get("sid")) == null ? Backend.invalid()
                : Backend.ok("", page(store.news, p, 10)));
    }

    /** the house types or the albums of the building asked for */
    private static Map<String, Object> field(Store store, Map<String, String> p, String key) {
        if (store.session(p.get("sid")) == null) {
            return Backend.invalid();
        }
        Map<String, Object> building = store.building(p.getOrDefault("buildingId", ""));
        return building == null ? Backend.fail("10001", "楼盘不存在", "") : Backend.ok("", building.get(key));
    }

    /** Whether a building passes every filter the list sends (an empty one passes all). */
    private static boolean matches(Map<String, Object> building, Map<String, String> p) {
        String keywords = p.getOrDefault("keywords", "");
        String city = p.getOrDefault("city", "");
        String province = p.getOrDefault("province", "");
        String price = p.getOrDefault("priceAvg", "");
        String status = p.getOrDefault("saleStatus", "");
        String tab = p.getOrDefault("tab", "");
        @SuppressWarnings("unchecked")
        Map<String, Object> statuses = (Map<String, Object>) Store.CONFIGS.get("sale_status");
        return ((String) building.get("title")).contains(keywords)
                // the home sends the city's name, the list's own area menu its code (Login/getCity)
                && (city.isEmpty() || city.equals(building.get("city")) || city.equals(building.get("cityCode")))
                && (province.isEmpty() || province.equals(building.get("province")))
                && (price.isEmpty() || inBand(Integer.parseInt((String) building.get("priceAvg")), price))
                && (status.isEmpty() || status.equals(statuses.get(building.get("saleStatus"))))
                && (tab.isEmpty() || Arrays.asList(tab.split(",")).contains(building.get("cooperateType")));
    }

    /** a price band of Catesearch/configs: "min-max", either end may be empty */
    private static boolean inBand(int price, String band) {
        String[] ends = band.split("-", -1);
        return (ends[0].isEmpty() || price >= Integer.parseInt(ends[0])) && (ends[1].isEmpty() || price < Integer.parseInt(ends[1]));
    }

    /** page p (0-based) of listRows items */
    private static List<Map<String, Object>> page(List<Map<String, Object>> all, Map<String, String> p, int rows) {
        int size = Integer.parseInt(p.getOrDefault("listRows", String.valueOf(rows)));
        int from = Math.min(all.size(), Integer.parseInt(p.getOrDefault("p", "0")) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Adds what the detail (BuildingBase/info), its albums, house types and the map read of a building. */
    private static void detail(Store store, String id, String province, String cityCode, String cooperateType, String saleStatus,
                               double lat, double lng, List<String> type, String firstPrice, String lastPrice,
                               String room, String startTime, String joinTime, String theme) {
        Map<String, Object> b = store.building(id);
        String title = (String) b.get("title");
        List<Map<String, Object>> effect = new ArrayList<>(), real = new ArrayList<>(), rooms = new ArrayList<>();
        effect.add(Backend.map("id", 1, "name", title + "鸟瞰图", "path", Backend.IMG + "b" + id + "-1.png"));
        effect.add(Backend.map("id", 2, "name", title + "园林", "path", Backend.IMG + "b" + id + "-2.png"));
        real.add(Backend.map("id", 3, "name", title + "样板间", "path", Backend.IMG + "b" + id + "-3.png"));
        rooms.add(Backend.map("id", 1, "name", "A户型", "image", Backend.IMG + "b" + id + "-a.png", "construction", "三室两厅两卫 约120㎡",
                "introduction", "南北通透"));
        rooms.add(Backend.map("id", 2, "name", "B户型", "image", Backend.IMG + "b" + id + "-b.png", "construction", "两室两厅一卫 约89㎡",
                "introduction", "全明户型"));
        List<Object> images = new ArrayList<>(effect);
        images.addAll(real);
        int first = Integer.parseInt(firstPrice), last = Integer.parseInt(lastPrice);
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            prices.add((first + (last - first) * i / 5) + "元/㎡");
        }
        b.putAll(Backend.map("province", province, "cityCode", cityCode, "cooperateType", cooperateType, "saleStatus", saleStatus,
                "lat", String.valueOf(lat), "lng", String.valueOf(lng), "mapLat", lat, "mapLng", lng, "type", type,
                "recommendRoom", room, "reason", title + "位于" + b.get("region") + "核心地段，配套成熟。",
                "purposecount", "128", "agentcount", "56", "startTime", startTime, "joinTime", joinTime, "themeType", theme,
                "sellerTel", "13700000000", "avatar", Backend.IMG + "seller.png", "name", "王渠道", "position", "渠道经理",
                "concern", "0", "buildingNum", "12", "houseNum", "860", "parkingNum", "900", "rebate", b.get("agentRebate"),
                "rebateNote", "网签后结佣", "seeAward", "1", "seeAwardNote", "带看奖励200元/组", "dealAward", "0",
                "dealAwardNote", "", "remark", "置业贵宾享98折", "developersNotes", "报备后3日内带看有效", "reportType", "1", "protectDate", "30",
                "youhuiDesc", "一万抵三万", "buildingArea", "120000㎡", "houseArea", "89-120㎡", "greeningRate", "35%", "FAR", "2.5",
                "propertyFee", "2.8元/㎡·月", "propertyName", "房盟物业", "developer", "房盟置业有限公司",
                "buildingMessage", title + "本周末开放样板间", "buildingMessageId", "1" + id,
                "buildingMessageUrl", "http://api.example/news/b" + id + ".html",
                "buildingUrl", "http://m.store.example/index.php?g=union&m=buildingbase&a=info&id=" + id,
                "bId", "", "bMessage", "", "buildingImg", images, "buildingRoom", rooms,
                "albums", Arrays.asList(Backend.map("typeName", "效果图", "info", effect), Backend.map("typeName", "实景图", "info", real)),
                "buildingPrice", Backend.map("updatedAt", Arrays.asList("2026-07", "2026-08", "2026-09", "2026-10", "2026-11", "2026-12"),
                        "price", prices)));
    }
}
