// Part of the backend stand-in (see Backend): the poster endpoints (拓客海报). The buildings to make a poster of
// (News/getHotBuildList), a building's poster details (BuildingBase/getReportedDetails) and its album for the
// picture picker (BuildingBase/buildingImg), computed from the Store's buildings and the session's agent.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Posters {

    static void register(Backend b) {
        b.route("news/gethotbuildlist", p -> {
            if (b.store.session(p.get("sid")) == null) {
                return Backend.invalid();
            }
            String keywords = p.getOrDefault("keywords", "");
            int rows = Integer.parseInt(p.getOrDefault("listRows", "20"));
            int from = Integer.parseInt(p.getOrDefault("p", "0")) * rows;
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> building : b.store.buildings) {
                if (((String) building.get("title")).contains(keywords)) {
                    found.add(Store.pick(building, "id", "title", "icon", "priceAvg", "city", "county"));
                }
            }
            return Backend.ok("", found.subList(Math.min(from, found.size()), Math.min(from + rows, found.size())));
        });
        b.route("buildingbase/getreporteddetails", p -> {
            Store.Agent agent = b.store.session(p.get("sid"));
            if (agent == null) {
                return Backend.invalid();
            }
            Map<String, Object> building = b.store.building(p.getOrDefault("buildingId", ""));
            if (building == null) {
                return Backend.fail("10001", "楼盘不存在", "");
            }
            Map<String, Object> details = Store.pick(building, "title", "address", "priceAvg", "icon", "recommendRoom", "joinTime",
                    "startTime", "themeType");
            details.putAll(Backend.map("type", String.join("、", (List<String>) building.get("type")), "name", agent.name, "tel", agent.tel));
            return Backend.ok("", details);
        });
    }
}
