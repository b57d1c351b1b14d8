package com.galrovio.canboss.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The stock-taking, supervision and transfer endpoints for CanBossServer (test class path only),
 * computed from stubs/server/seed-inventory.json (departments, materials, must-count lists, book
 * stock, transfers) and from the stock counts MsgRoutes holds (seed-msg.json), which counts saved
 * here join. Counts: statusId 1 saved for later, 2 submitted (waiting for the supervisor), 3
 * confirmed. Transfers: state 1 waiting for the sending side, 2 sent, 3 refused, 5 returned; sending
 * and returning move the book stock.
 */
class InventoryRoutes implements CanBossServer.Routes {

    static final int UNKNOWN_DEPARTMENT = 1005001;
    static final int UNKNOWN_COUNT = 1005002;
    static final int COUNT_CLOSED = 1005003;
    static final int COUNT_CONFIRMED = 3;
    static final int UNKNOWN_TRANSFER = 1005004;
    static final int TRANSFER_STATE = 1005005;
    static final int BAD_QUANTITY = 1005006;
    private static final String[] CATEGORY_PATHS = {"", "/inventory/raw", "/inventory/easy", "/inventory/fixed"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter PERIOD = DateTimeFormatter.ofPattern("MM-dd");

    private final Gson gson = new Gson();
    private final CanBossServer server;
    private final Seed seed;

    InventoryRoutes(CanBossServer server) throws IOException {
        this.server = server;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/seed-inventory.json"), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, Seed.class);
        }
    }

    @Override
    public JsonObject answer(CanBossServer.User user, String method, String path, Map<String, String> params, String body) {
        if (!path.startsWith("/inventory/") && !path.startsWith("/allocation/") && !path.equals("/allocation")) {
            return null;
        }
        long storeId = params.containsKey("storeId") ? Long.parseLong(params.get("storeId")) : -1;
        int category = Arrays.asList(CATEGORY_PATHS).indexOf(path);
        if (category > 0) {
            return method.equals("POST") ? saveCount(user, storeId, category, JsonParser.parseString(body).getAsJsonObject())
                    : currentCount(user, storeId, Long.parseLong(params.get("departmentId")), category, params.get("countId"));
        }
        switch (path) {
            case "/inventory/stalls":
                return CanBossServer.ok(stalls(user, storeId));
            case "/inventory/must": {
                // Each must-count material carries the department's book stock, which the count
                // screen compares the counted quantity with.
                long departmentId = Long.parseLong(params.get("departmentId"));
                JsonArray list = materialList(must(departmentId, Integer.parseInt(params.get("typeId")),
                        params.get("materialTypeId"), params.get("keyword"), ""));
                list.forEach(e -> e.getAsJsonObject().addProperty("inventoryQuantity",
                        stock(departmentId, e.getAsJsonObject().get("materialId").getAsLong())));
                return CanBossServer.ok(list);
            }
            case "/inventory/must/types":
                return CanBossServer.ok(classesOf(must(Long.parseLong(params.get("departmentId")),
                        Integer.parseInt(params.get("categoryId")), "", "", params.get("excludeMaterialIds"))));
            case "/inventory/materials": {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                String ids = request.has("notInMaterialIds") ? request.get("notInMaterialIds").toString() : "";
                String classId = request.has("classId") && !request.get("classId").isJsonNull() ? request.get("classId").getAsString() : "";
                List<Material> list = seed.materials.stream().filter(m -> categoryOf(m) == request.get("categoryId").getAsInt())
                        .collect(Collectors.toList());
                return CanBossServer.ok(materialList(filter(list, classId, str(request, "words"), ids.replaceAll("[\\[\\]]", ""))));
            }
            case "/inventory/materialTypes": {
                int categoryId = Integer.parseInt(params.get("categoryId"));
                return CanBossServer.ok(classesOf(seed.materials.stream().filter(m -> categoryOf(m) == categoryId).collect(Collectors.toList())));
            }
            case "/inventory/history":
                return history(user, storeId, params);
            case "/inventory/monitor/list":
                return monitorList(user, storeId, params);
            case "/inventory/monitor/material":
                return monitorMaterial(user, method, storeId, params);
            case "/inventory/monitor/confirm":
                return confirm(user, Long.parseLong(params.get("countId")), JsonParser.parseString(body).getAsJsonArray());
            default:
                return path.startsWith("/allocation") ? allocation(user, method, path, storeId, params, body) : null;
        }
    }

    // ---- stock counts ----

    private JsonArray stalls(CanBossServer.User user, long storeId) {
        JsonArray list = new JsonArray();
        if (!user.stores.contains(storeId)) {
            return list;
        }
        String today = LocalDate.now().toString();
        for (Dept dept : seed.departments) {
            if (dept.storeId == storeId) {
                JsonObject item = new JsonObject();
                item.addProperty("departmentId", dept.departmentId);
                item.addProperty("departmentName", dept.departmentName);
                item.addProperty("today", counts().stream().anyMatch(c -> deptOf(c) == dept.departmentId
                        && c.get("countDate").getAsString().equals(today)) ? today : "");
                item.addProperty("isWarehouse", dept.warehouse);
                item.addProperty("isSelected", dept.departmentId == user.departmentId);
                list.add(item);
            }
        }
        return list;
    }

    /** The must-count materials of a department and category, by class ("" all), keyword and exclusions. */
    private List<Material> must(long departmentId, int category, String classId, String keyword, String excluded) {
        List<Material> list = new ArrayList<>();
        for (Must must : seed.must) {
            if (must.departmentId == departmentId) {
                for (long id : must.materialIds) {
                    Material m = material(id);
                    if (categoryOf(m) == category) {
                        list.add(m);
                    }
                }
            }
        }
        return filter(list, classId, keyword, excluded);
    }

    private List<Material> filter(List<Material> list, String classId, String keyword, String excluded) {
        List<String> out = Arrays.asList((excluded == null ? "" : excluded).split("\\s*,\\s*"));
        return list.stream().filter(m -> (classId == null || classId.isEmpty() || String.valueOf(m.classId).equals(classId))
                && (keyword == null || keyword.isEmpty() || m.materialName.contains(keyword) || m.pinyin.contains(keyword.toLowerCase()))
                && !out.contains(String.valueOf(m.materialId))).collect(Collectors.toList());
    }

    private JsonArray classesOf(List<Material> materials) {
        JsonArray list = new JsonArray();
        for (Cls cls : seed.classes) {
            if (materials.stream().anyMatch(m -> m.classId == cls.key)) {
                JsonObject item = new JsonObject();
                item.addProperty("key", cls.key);
                item.addProperty("value", cls.value);
                list.add(item);
            }
        }
        return list;
    }

    private JsonArray materialList(List<Material> materials) {
        JsonArray list = new JsonArray();
        materials.forEach(m -> list.add(countMaterial(m, null, 0)));
        return list;
    }

    /** A material as the count screens read it (InventoryRawBean.MaterialListBean). */
    private JsonObject countMaterial(Material m, Double quantity, int isNetWeight) {
        JsonObject item = new JsonObject();
        item.addProperty("materialId", m.materialId);
        item.addProperty("materialName", m.materialName);
        item.addProperty("unitName", m.unitName);
        item.addProperty("classId", m.classId);
        item.addProperty("materialClassId", m.classId);
        item.addProperty("pinyin", m.pinyin);
        item.addProperty("quantity", quantity);
        item.addProperty("isNetWeight", isNetWeight);
        return item;
    }

    /** The count asked for, or today's count of the department and category, or an empty new one. */
    private JsonObject currentCount(CanBossServer.User user, long storeId, long departmentId, int category, String countId) {
        if (!user.stores.contains(storeId)) {
            return CanBossServer.error(UNKNOWN_DEPARTMENT, "部门不存在");
        }
        String today = LocalDate.now().toString();
        JsonObject count = countId != null ? count(Long.parseLong(countId), storeId)
                : counts().stream().filter(c -> c.get("storeId").getAsLong() == storeId && deptOf(c) == departmentId
                && c.get("categoryId").getAsInt() == category && c.get("countDate").getAsString().equals(today))
                .max(Comparator.comparingLong(c -> c.get("countId").getAsLong())).orElse(null);
        JsonObject bean = new JsonObject();
        bean.addProperty("categoryId", category);
        bean.add("dishList", new JsonArray());
        JsonArray materials = new JsonArray();
        if (count == null) {
            bean.add("countId", JsonNull.INSTANCE);
            bean.addProperty("statusId", 0);
        } else {
            bean.addProperty("countId", count.get("countId").getAsLong());
            bean.addProperty("statusId", count.get("statusId").getAsInt());
            for (JsonElement e : count.getAsJsonArray("materialList")) {
                JsonObject m = e.getAsJsonObject();
                materials.add(countMaterial(material(m.get("materialId").getAsLong()), m.get("quantity").getAsDouble(),
                        m.has("isNetWeight") ? m.get("isNetWeight").getAsInt() : 0));
            }
        }
        bean.add("materialList", materials);
        return CanBossServer.ok(bean);
    }

    /** Saves (statusId 1) or submits (2) a count; a confirmed or unknown count cannot change. */
    private JsonObject saveCount(CanBossServer.User user, long storeId, int category, JsonObject request) {
        Dept dept = dept(request.get("departmentId").getAsLong());
        if (dept == null || dept.storeId != storeId || !user.stores.contains(storeId)) {
            return CanBossServer.error(UNKNOWN_DEPARTMENT, "部门不存在");
        }
        JsonObject count;
        String today = LocalDate.now().toString();
        // Without an id, today's unconfirmed count of the department and category is the one saved.
        JsonObject open = counts().stream().filter(c -> c.get("storeId").getAsLong() == storeId && deptOf(c) == dept.departmentId
                && c.get("categoryId").getAsInt() == category && c.get("countDate").getAsString().equals(today)
                && c.get("statusId").getAsInt() != 3).max(Comparator.comparingLong(c -> c.get("countId").getAsLong())).orElse(null);
        if (request.has("countId") && !request.get("countId").isJsonNull()) {
            count = count(request.get("countId").getAsLong(), storeId);
            if (count == null) {
                return CanBossServer.error(UNKNOWN_COUNT, "盘点单不存在");
            }
            if (count.get("statusId").getAsInt() == 3) {
                return CanBossServer.error(COUNT_CLOSED, "盘点单已监盘");
            }
        } else if (open != null) {
            count = open;
        } else {
            count = new JsonObject();
            count.addProperty("countId", counts().stream().mapToLong(c -> c.get("countId").getAsLong()).max().orElse(8000) + 1);
            count.addProperty("storeId", storeId);
            count.addProperty("departmentId", dept.departmentId);
            count.addProperty("categoryId", category);
            count.addProperty("departmentName", dept.departmentName);
            count.addProperty("countDate", today);
            count.addProperty("supervisionName", "");
            count.addProperty("confirmDate", "");
            counts().add(count);
        }
        count.addProperty("statusId", request.get("statusId").getAsInt());
        count.addProperty("inventoryName", user.userName);
        count.addProperty("createdDate", LocalDateTime.now().format(TIME));
        JsonArray materials = new JsonArray();
        for (JsonElement e : request.getAsJsonArray("materialList")) {
            JsonObject in = e.getAsJsonObject();
            Material m = material(in.get("materialId").getAsLong());
            double quantity = in.has("quantity") && !in.get("quantity").isJsonNull() ? in.get("quantity").getAsDouble() : 0;
            double book = stock(dept.departmentId, m.materialId);
            double used = used(dept.departmentId, m.materialId);
            JsonObject out = new JsonObject();
            out.addProperty("materialId", m.materialId);
            out.addProperty("materialName", m.materialName);
            out.addProperty("unitName", m.unitName);
            out.addProperty("price", m.price);
            out.addProperty("quantity", quantity);
            out.addProperty("isNetWeight", in.has("isNetWeight") ? in.get("isNetWeight").getAsInt() : 0);
            // Over the last seven days the recipes used `used` (standard usage), leaving the book
            // stock; the stock the period began with (book + used) less the count is the actual
            // usage, and profit or loss (count - book) is standard less actual usage.
            out.addProperty("standardUsageQuantity", used);
            out.addProperty("actualUsageQuantity", Math.round((book + used - quantity) * 1000) / 1000.0);
            out.addProperty("profitlostQuantity", Math.round((quantity - book) * 1000) / 1000.0);
            out.addProperty("periodDate", LocalDate.now().minusDays(7).format(PERIOD) + "至" + LocalDate.now().format(PERIOD));
            out.addProperty("remarks", "");
            materials.add(out);
        }
        count.add("materialList", materials);
        JsonObject result = new JsonObject();
        result.addProperty("countId", count.get("countId").getAsLong());
        return CanBossServer.ok(result);
    }

    /** Submitted counts of the store, newest first, by department, state and date range, one page from 0. */
    private JsonObject history(CanBossServer.User user, long storeId, Map<String, String> params) {
        long departmentId = Long.parseLong(params.get("departmentId"));
        int state = Integer.parseInt(params.get("statusId"));
        LocalDate today = LocalDate.now();
        int dateId = Integer.parseInt(params.get("dateId"));
        LocalDate from = new LocalDate[]{LocalDate.MIN, today, today.minusDays(1), today.minusDays(2), today.minusDays(6), today.minusMonths(1)}[dateId];
        LocalDate to = dateId == 2 ? from : today;
        List<JsonObject> list = counts().stream().filter(c -> c.get("storeId").getAsLong() == storeId && user.stores.contains(storeId)
                && c.get("statusId").getAsInt() >= 2 && (state == 0 || c.get("statusId").getAsInt() == state + 1)
                && (departmentId == 0 || deptOf(c) == departmentId)
                && (dateId == 0 || !LocalDate.parse(c.get("countDate").getAsString()).isBefore(from)
                && !LocalDate.parse(c.get("countDate").getAsString()).isAfter(to)))
                .sorted(Comparator.comparing((JsonObject c) -> c.get("countDate").getAsString())
                        .thenComparingLong(c -> c.get("countId").getAsLong()).reversed())
                .collect(Collectors.toList());
        return page(list, params, "statusId");
    }

    /** Counts for the supervisor: statusId 1 those waiting (status 2), 2 those confirmed (status 3). */
    private JsonObject monitorList(CanBossServer.User user, long storeId, Map<String, String> params) {
        int status = Integer.parseInt(params.get("statusId")) + 1;
        long departmentId = Long.parseLong(params.get("departmentId"));
        List<JsonObject> list = counts().stream().filter(c -> c.get("storeId").getAsLong() == storeId && user.stores.contains(storeId)
                && c.get("statusId").getAsInt() == status && (departmentId == 0 || deptOf(c) == departmentId))
                .sorted(Comparator.comparing((JsonObject c) -> c.get("countDate").getAsString())
                        .thenComparingLong(c -> c.get("countId").getAsLong()).reversed())
                .collect(Collectors.toList());
        return page(list, params, "supervisionName", "confirmDate");
    }

    private JsonObject page(List<JsonObject> all, Map<String, String> params, String... extra) {
        int page = Integer.parseInt(params.get("page"));
        int size = Integer.parseInt(params.get("size"));
        JsonArray result = new JsonArray();
        for (JsonObject c : all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size))) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"countId", "departmentName", "categoryId", "countDate", "inventoryName"}) {
                item.add(key, c.get(key));
            }
            for (String key : extra) {
                item.add(key, c.get(key));
            }
            result.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("pages", (all.size() + size - 1) / size);
        bean.add("result", result);
        return CanBossServer.ok(bean);
    }

    /** GET: one material of a count; POST: the supervisor corrects its quantity while the count waits. */
    private JsonObject monitorMaterial(CanBossServer.User user, String method, long storeId, Map<String, String> params) {
        long countId = Long.parseLong(params.get("countId"));
        JsonObject count = method.equals("POST") ? counts().stream().filter(c -> c.get("countId").getAsLong() == countId
                && user.stores.contains(c.get("storeId").getAsLong())).findFirst().orElse(null) : count(countId, storeId);
        if (count == null) {
            return CanBossServer.error(UNKNOWN_COUNT, "盘点单不存在");
        }
        JsonObject m = countLine(count, Long.parseLong(params.get("materialId")));
        if (m == null) {
            return CanBossServer.error(UNKNOWN_COUNT, "物料不在盘点单中");
        }
        if (method.equals("GET")) {
            return CanBossServer.ok(m);
        }
        if (count.get("statusId").getAsInt() != 2) {
            return CanBossServer.error(COUNT_CONFIRMED, "盘点单已监盘");
        }
        setQuantity(m, Double.parseDouble(params.get("quantity")));
        return CanBossServer.success();
    }

    /** The supervisor confirms a waiting count with the quantities and notes given. */
    private JsonObject confirm(CanBossServer.User user, long countId, JsonArray materials) {
        JsonObject count = counts().stream().filter(c -> c.get("countId").getAsLong() == countId
                && user.stores.contains(c.get("storeId").getAsLong())).findFirst().orElse(null);
        if (count == null) {
            return CanBossServer.error(UNKNOWN_COUNT, "盘点单不存在");
        }
        if (count.get("statusId").getAsInt() != 2) {
            return count.get("statusId").getAsInt() == 3 ? CanBossServer.error(COUNT_CONFIRMED, "该盘点单已监盘")
                    : CanBossServer.error(COUNT_CLOSED, "盘点单尚未提交");
        }
        for (JsonElement e : materials) {
            JsonObject in = e.getAsJsonObject();
            JsonObject m = countLine(count, in.get("materialId").getAsLong());
            if (m != null) {
                setQuantity(m, in.get("quantity").getAsDouble());
                m.addProperty("remarks", str(in, "note"));
            }
        }
        count.addProperty("statusId", 3);
        count.addProperty("supervisionName", user.userName);
        count.addProperty("confirmDate", LocalDateTime.now().format(TIME));
        return CanBossServer.ok(new JsonObject());
    }

    private static JsonObject countLine(JsonObject count, long materialId) {
        for (JsonElement e : count.getAsJsonArray("materialList")) {
            if (e.getAsJsonObject().get("materialId").getAsLong() == materialId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new counted quantity moves the profit or loss by the same amount. */
    private static void setQuantity(JsonObject line, double quantity) {
        double delta = quantity - line.get("quantity").getAsDouble();
        line.addProperty("quantity", quantity);
        line.addProperty("profitlostQuantity", Math.round((line.get("profitlostQuantity").getAsDouble() + delta) * 1000) / 1000.0);
    }

    // ---- transfers ----

    private JsonObject allocation(CanBossServer.User user, String method, String path, long storeId,
                                  Map<String, String> params, String body) {
        if (!user.stores.contains(storeId)) {
            return CanBossServer.error(UNKNOWN_DEPARTMENT, "门店不存在");
        }
        switch (path) {
            case "/allocation/stalls": {
                // type 1: the departments that can ask (not the warehouse), 2: any that can send
                boolean in = params.get("type").equals("1");
                JsonArray list = new JsonArray();
                seed.departments.stream().filter(d -> d.storeId == storeId && !(in && d.warehouse)).forEach(d -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", d.departmentName);
                    item.addProperty("toProductLineId", d.departmentId);
                    item.addProperty("warehouse", d.warehouse);
                    list.add(item);
                });
                return CanBossServer.ok(list);
            }
            case "/allocation/outStores": {
                JsonArray list = new JsonArray();
                for (CanBossServer.Store store : server.storesOf(user)) {
                    if (store.storeId != storeId) {
                        JsonObject item = new JsonObject();
                        item.addProperty("storeId", store.storeId);
                        item.addProperty("storeName", store.storeName);
                        JsonArray depts = new JsonArray();
                        seed.departments.stream().filter(d -> d.storeId == store.storeId).forEach(d -> {
                            JsonObject dept = new JsonObject();
                            dept.addProperty("departmentId", d.departmentId);
                            dept.addProperty("departmentName", d.departmentName);
                            depts.add(dept);
                        });
                        item.add("departmentList", depts);
                        list.add(item);
                    }
                }
                return CanBossServer.ok(list);
            }
            case "/allocation/materialTypes":
            case "/allocation/materials": {
                long outDept = Long.parseLong(params.get("outDepartmentId"));
                List<Material> held = filter(seed.stock.stream().filter(s -> s.departmentId == outDept && s.quantity > 0)
                        .map(s -> material(s.materialId)).collect(Collectors.toList()), "", "", params.get("notInMaterialIds"));
                JsonArray list = new JsonArray();
                if (path.endsWith("Types")) {
                    seed.classes.stream().filter(c -> held.stream().anyMatch(m -> m.classId == c.key)).forEach(c -> {
                        JsonObject item = new JsonObject();
                        item.addProperty("materialClassId", c.key);
                        item.addProperty("materialClassName", c.value);
                        list.add(item);
                    });
                } else {
                    held.forEach(m -> {
                        JsonObject item = new JsonObject();
                        item.addProperty("materialId", m.materialId);
                        item.addProperty("name", m.materialName);
                        item.addProperty("unit", m.unitName);
                        item.addProperty("unitDesc", "");
                        item.addProperty("materialClassId", m.classId);
                        item.addProperty("pinyin", m.pinyin);
                        list.add(item);
                    });
                }
                return CanBossServer.ok(list);
            }
            case "/allocation":
                return apply(user, storeId, Long.parseLong(params.get("outStoreId")), JsonParser.parseString(body).getAsJsonObject());
            case "/allocation/waiting": {
                JsonArray list = new JsonArray();
                seed.transfers.stream().filter(t -> t.outStoreId == storeId && t.state == 1).forEach(t -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("transferId", t.transferId);
                    item.addProperty("inDeptId", t.inDeptId);
                    item.addProperty("storeName", storeName(t.storeId));
                    item.addProperty("inDeptName", dept(t.inDeptId).departmentName);
                    item.addProperty("toStoreName", storeName(t.outStoreId));
                    item.addProperty("outDeptName", dept(t.outDeptId).departmentName);
                    item.addProperty("countDate", t.applyDate);
                    item.addProperty("applicant", t.applyMan);
                    list.add(item);
                });
                return CanBossServer.ok(list);
            }
            case "/allocation/history": {
                JsonArray list = new JsonArray();
                seed.transfers.stream().filter(t -> t.storeId == storeId || t.outStoreId == storeId)
                        .sorted(Comparator.comparing((Transfer t) -> t.applyDate).reversed())
                        .forEach(t -> list.add(detail(t, storeId, -1, false)));
                return CanBossServer.ok(list);
            }
            case "/allocation/detail": {
                Transfer t = transfer(Long.parseLong(params.get("transferId")), storeId);
                return t == null ? CanBossServer.error(UNKNOWN_TRANSFER, "调拨单不存在")
                        : CanBossServer.ok(detail(t, storeId, Long.parseLong(params.get("inDeptId")), true));
            }
            case "/allocation/review":
                return review(user, storeId, JsonParser.parseString(body).getAsJsonObject());
            case "/allocation/return":
                return giveBack(storeId, Long.parseLong(params.get("transferId")), JsonParser.parseString(body).getAsJsonArray());
            default:
                return null;
        }
    }

    /** Files a transfer into department from (of storeId) out of department to (of outStoreId). */
    private JsonObject apply(CanBossServer.User user, long storeId, long outStoreId, JsonObject request) {
        Dept in = dept(request.get("fromProductLineId").getAsLong());
        Dept out = dept(request.get("toProductLineId").getAsLong());
        if (in == null || out == null || in.storeId != storeId || out.storeId != outStoreId
                || !user.stores.contains(outStoreId) || in == out) {
            return CanBossServer.error(UNKNOWN_DEPARTMENT, "部门不存在");
        }
        Transfer t = new Transfer();
        t.transferId = seed.transfers.stream().mapToLong(x -> x.transferId).max().orElse(7000) + 1;
        t.storeId = storeId;
        t.outStoreId = outStoreId;
        t.inDeptId = in.departmentId;
        t.outDeptId = out.departmentId;
        t.state = 1;
        t.applyDate = LocalDateTime.now().format(TIME);
        t.applyMan = user.userName;
        t.sendDate = "";
        t.sendMan = "";
        t.materials = new ArrayList<>();
        for (JsonElement e : request.getAsJsonArray("materialList")) {
            JsonObject m = e.getAsJsonObject();
            TMat line = new TMat();
            line.materialId = m.get("materialId").getAsLong();
            line.applyQuantity = m.has("num") && !m.get("num").isJsonNull() ? m.get("num").getAsDouble() : 0;
            if (material(line.materialId) == null || line.applyQuantity <= 0) {
                return CanBossServer.error(BAD_QUANTITY, "请填写调拨数量");
            }
            t.materials.add(line);
        }
        if (t.materials.isEmpty()) {
            return CanBossServer.error(BAD_QUANTITY, "请至少添加一种物料");
        }
        seed.transfers.add(t);
        // The sending store's people are asked to decide (a sourceType 2 message).
        for (CanBossServer.User other : server.seed.users) {
            if (other.stores.contains(outStoreId)) {
                CanBossServer.Message msg = new CanBossServer.Message();
                msg.id = server.seed.messages.stream().mapToLong(x -> x.id).max().orElse(0) + 1;
                msg.userId = other.userId;
                msg.kind = "handler";
                msg.sourceType = 2;
                msg.sourceObjectId = t.inDeptId;
                msg.storeId = outStoreId;
                msg.title = String.valueOf(t.transferId);
                msg.content = storeName(outStoreId) + "有一张调拨单待确认";
                msg.createdDate = t.applyDate.substring(0, 16);
                server.seed.messages.add(msg);
            }
        }
        return CanBossServer.ok(detail(t, storeId, t.inDeptId, true));
    }

    /** The sending store confirms (sending the num given, else the quantity asked) or refuses. */
    private JsonObject review(CanBossServer.User user, long storeId, JsonObject request) {
        Transfer t = transfer(request.get("transferId").getAsLong(), storeId);
        if (t == null || t.outStoreId != storeId) {
            return CanBossServer.error(UNKNOWN_TRANSFER, "调拨单不存在");
        }
        if (t.state != 1) {
            return CanBossServer.error(TRANSFER_STATE, "调拨单已处理");
        }
        if (request.get("isOper").getAsBoolean()) {
            JsonArray lines = request.has("materialList") && request.get("materialList").isJsonArray()
                    ? request.getAsJsonArray("materialList") : new JsonArray();
            for (TMat line : t.materials) {
                line.sendQuantity = line.applyQuantity;
                for (JsonElement e : lines) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.get("materialId").getAsLong() == line.materialId && m.has("num") && !m.get("num").isJsonNull()) {
                        line.sendQuantity = m.get("num").getAsDouble();
                    }
                }
                if (line.sendQuantity < 0 || line.sendQuantity > stock(t.outDeptId, line.materialId)) {
                    return CanBossServer.error(BAD_QUANTITY, "调拨数量超出库存");
                }
            }
            for (TMat line : t.materials) {
                move(t.outDeptId, t.inDeptId, line.materialId, line.sendQuantity);
            }
            t.state = 2;
        } else {
            t.state = 3;
        }
        t.sendMan = user.userName;
        t.sendDate = LocalDateTime.now().format(TIME);
        return CanBossServer.success();
    }

    /** Returns part of a sent warehouse transfer (each num at most what was sent and not yet returned). */
    private JsonObject giveBack(long storeId, long transferId, JsonArray lines) {
        Transfer t = transfer(transferId, storeId);
        if (t == null) {
            return CanBossServer.error(UNKNOWN_TRANSFER, "调拨单不存在");
        }
        if (t.state != 2 || !dept(t.outDeptId).warehouse) {
            return CanBossServer.error(TRANSFER_STATE, "该调拨单不能退货");
        }
        if (lines.size() == 0) {
            return CanBossServer.error(BAD_QUANTITY, "请填写退货数量");
        }
        for (JsonElement e : lines) {
            JsonObject m = e.getAsJsonObject();
            TMat line = t.materials.stream().filter(x -> x.materialId == m.get("materialId").getAsLong()).findFirst().orElse(null);
            double num = m.has("num") && !m.get("num").isJsonNull() ? m.get("num").getAsDouble() : 0;
            if (line == null || num <= 0 || num > line.sendQuantity - line.returnQuantity) {
                return CanBossServer.error(BAD_QUANTITY, "退货数量有误");
            }
        }
        for (JsonElement e : lines) {
            JsonObject m = e.getAsJsonObject();
            TMat line = t.materials.stream().filter(x -> x.materialId == m.get("materialId").getAsLong()).findFirst().get();
            line.returnQuantity += m.get("num").getAsDouble();
            move(t.inDeptId, t.outDeptId, line.materialId, m.get("num").getAsDouble());
        }
        t.state = 5;
        return CanBossServer.ok(new JsonObject());
    }

    /**
     * A transfer as InventoryAllocationOrderDetailBean: type 1 when the viewer (storeId, and not the
     * applying department inDeptId) is the sending side, else 2.
     */
    private JsonObject detail(Transfer t, long storeId, long inDeptId, boolean withMaterials) {
        JsonObject bean = new JsonObject();
        bean.addProperty("transferId", t.transferId);
        bean.addProperty("applyDeptId", t.inDeptId);
        bean.addProperty("state", t.state);
        bean.addProperty("type", storeId == t.outStoreId && inDeptId != t.inDeptId ? 1 : 2);
        bean.addProperty("warehouse", dept(t.outDeptId).warehouse);
        bean.addProperty("storeName", storeName(t.storeId));
        bean.addProperty("toStoreName", storeName(t.outStoreId));
        bean.addProperty("inDeptName", dept(t.inDeptId).departmentName);
        bean.addProperty("fromDeptName", dept(t.inDeptId).departmentName);
        bean.addProperty("outDeptName", dept(t.outDeptId).departmentName);
        bean.addProperty("applyDate", t.applyDate);
        bean.addProperty("applyMan", t.applyMan);
        bean.addProperty("sendDate", t.sendDate);
        bean.addProperty("sendMan", t.sendMan);
        if (withMaterials) {
            JsonArray list = new JsonArray();
            for (TMat line : t.materials) {
                Material m = material(line.materialId);
                JsonObject item = new JsonObject();
                item.addProperty("materialId", m.materialId);
                item.addProperty("name", m.materialName);
                item.addProperty("unit", m.unitName);
                item.addProperty("applyQuantity", line.applyQuantity);
                item.addProperty("sendQuantity", line.sendQuantity);
                item.addProperty("returnQuantity", line.returnQuantity);
                item.addProperty("currentInventory", stock(t.outDeptId, m.materialId));
                list.add(item);
            }
            bean.add("materialList", list);
        }
        return bean;
    }

    private void move(long fromDept, long toDept, long materialId, double quantity) {
        stockLine(fromDept, materialId).quantity -= quantity;
        stockLine(toDept, materialId).quantity += quantity;
    }

    // ---- lookups ----

    /** The counts shared with MsgRoutes (seed-msg.json), to which saved counts are added. */
    private List<JsonObject> counts() {
        return MsgRoutes.COUNTS.get(server);
    }

    private JsonObject count(long countId, long storeId) {
        return counts().stream().filter(c -> c.get("countId").getAsLong() == countId && c.get("storeId").getAsLong() == storeId)
                .findFirst().orElse(null);
    }

    /** A count's department: its departmentId, or for the seeded counts the store's department of that name. */
    private long deptOf(JsonObject count) {
        if (count.has("departmentId")) {
            return count.get("departmentId").getAsLong();
        }
        return seed.departments.stream().filter(d -> d.storeId == count.get("storeId").getAsLong()
                && d.departmentName.equals(count.get("departmentName").getAsString())).mapToLong(d -> d.departmentId).findFirst().orElse(-1);
    }

    private Transfer transfer(long transferId, long storeId) {
        return seed.transfers.stream().filter(t -> t.transferId == transferId && (t.storeId == storeId || t.outStoreId == storeId))
                .findFirst().orElse(null);
    }

    private Dept dept(long departmentId) {
        return seed.departments.stream().filter(d -> d.departmentId == departmentId).findFirst().orElse(null);
    }

    private Material material(long materialId) {
        return seed.materials.stream().filter(m -> m.materialId == materialId).findFirst().orElse(null);
    }

    private int categoryOf(Material m) {
        return seed.classes.stream().filter(c -> c.key == m.classId).findFirst().get().categoryId;
    }

    private double stock(long departmentId, long materialId) {
        return seed.stock.stream().filter(s -> s.departmentId == departmentId && s.materialId == materialId)
                .mapToDouble(s -> s.quantity).sum();
    }

    /** The standard (recipe) usage of a material in a department over the last seven days. */
    private double used(long departmentId, long materialId) {
        return seed.stock.stream().filter(s -> s.departmentId == departmentId && s.materialId == materialId)
                .mapToDouble(s -> s.used).sum();
    }

    private Stock stockLine(long departmentId, long materialId) {
        Stock line = seed.stock.stream().filter(s -> s.departmentId == departmentId && s.materialId == materialId).findFirst().orElse(null);
        if (line == null) {
            line = new Stock();
            line.departmentId = departmentId;
            line.materialId = materialId;
            seed.stock.add(line);
        }
        return line;
    }

    private String storeName(long storeId) {
        return server.seed.stores.stream().filter(s -> s.storeId == storeId).map(s -> s.storeName).findFirst().orElse("");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The shape of seed-inventory.json. */
    static class Seed {
        List<Dept> departments;
        List<Cls> classes;
        List<Material> materials;
        List<Must> must;
        List<Stock> stock;
        List<Transfer> transfers;
    }

    static class Dept {
        long departmentId, storeId;
        String departmentName;
        boolean warehouse;
    }

    static class Cls {
        long key;
        String value;
        int categoryId;
    }

    static class Material {
        long materialId, classId;
        String materialName, unitName, pinyin;
        double price;
    }

    static class Must {
        long departmentId;
        List<Long> materialIds;
    }

    static class Stock {
        long departmentId, materialId;
        double quantity, used;
    }

    static class Transfer {
        long transferId, storeId, outStoreId, inDeptId, outDeptId;
        int state;
        String applyDate, applyMan, sendDate, sendMan;
        List<TMat> materials;
    }

    static class TMat {
        long materialId;
        double applyQuantity, sendQuantity, returnQuantity;
    }
}
