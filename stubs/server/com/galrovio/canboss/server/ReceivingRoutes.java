/*
 * Answers requests whose path has receiving, returns or deliver as its second segment. It returns
 * null for any other path or any unknown sub-route, and first rejects a storeId parameter that is
 * not among the user's stores. A Failure thrown anywhere below becomes an error envelope carrying
 * its code. All state is the seed loaded once in the constructor, whose lists later calls change
 * in place. The one counter nextId numbers the seeded receipt lines and every new receipt, line,
 * order, line of an order, upload and return. A receipt is created at status 0 by merge, which the
 * line operations require. Complete moves it to 1 or 2, and examine moves it from 1 to 2. An order
 * counts as received once any receipt past status 0 holds it, and that drops it from the waiting
 * list.
 */
package com.galrovio.canboss.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Stand-in for ReceivingService, ReturnService and DeliverService (test class path only), computed
 * from stubs/server/seed-receiving.json and from what earlier calls stored: a department's pending
 * purchase orders per supplier, receipts opened by merging orders (lines received, rejected, lacking,
 * split; a receipt is complete when its lines are, and its orders are then received), the received
 * list by supplier, time and state, uploaded photos (kept in memory under the returned path), returns
 * applied and their history, stall requests delivered, and stall returns confirmed. Seed dates are
 * "today" or "today-N" (days before the server's day), optionally followed by a time.
 */
class ReceivingRoutes implements CanBossServer.Routes {

    static final int UNKNOWN_STORE = 5001000;
    static final int NO_WAREHOUSE = 5001001;
    static final int NOT_FOUND = 5001002;
    static final int MERGE_REFUSED = 5001003;
    static final int BAD_STATE = 5001004;
    static final int BAD_INPUT = 5001005;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final CanBossServer server;
    private final Seed seed;
    private final Gson gson = new Gson();
    /** Uploaded files: path -> bytes. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Certificate paths recorded per supplier. */
    final Map<Long, List<String>> papers = new ConcurrentHashMap<>();
    /** Replenishments asked for (replenish true) or declined. */
    final List<JsonObject> replenishments = new ArrayList<>();
    private long nextId = 100000;

    ReceivingRoutes(CanBossServer server) throws IOException {
        this.server = server;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/seed-receiving.json"), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, Seed.class);
        }
        for (Receipt receipt : seed.receipts) {
            receipt.receiptDate = date(receipt.receiptDate);
            for (Line line : receipt.lines) {
                line.receiptDetailId = ++nextId;
            }
        }
        seed.purchases.forEach(p -> p.purchaseDate = date(p.purchaseDate));
        seed.returns.forEach(r -> r.applyDate = date(r.applyDate));
        seed.transfers.forEach(t -> { t.applyDate = date(t.applyDate); t.sendDate = date(t.sendDate); });
        seed.stallReturns.forEach(r -> r.applyDate = date(r.applyDate));
    }

    synchronized List<byte[]> papers(long supplierId) {
        return papers.getOrDefault(supplierId, new ArrayList<>()).stream().map(files::get).collect(Collectors.toList());
    }

    synchronized List<byte[]> returnPhotos(long materialId) {
        return seed.returns.stream().filter(r -> r.materialId == materialId).reduce((a, b) -> b)
                .map(r -> r.imgPaths.stream().map(files::get).collect(Collectors.toList())).orElse(new ArrayList<>());
    }

    /** "today-N[ time]" -> the date N days before today (keeping the time); other text unchanged. */
    private static String date(String text) {
        if (text == null || !text.startsWith("today")) {
            return text;
        }
        int space = text.indexOf(' ');
        String day = space < 0 ? text : text.substring(0, space);
        int minus = day.length() > 5 ? Integer.parseInt(day.substring(6)) : 0;
        return LocalDate.now().minusDays(minus) + (space < 0 ? "" : text.substring(space));
    }

    @Override
    public synchronized JsonObject answer(CanBossServer.User user, String method, String path, Map<String, String> params,
                                          String body) {
        String[] p = path.split("/");
        if (p.length < 3 || !(p[1].equals("receiving") || p[1].equals("returns") || p[1].equals("deliver"))) {
            return null;
        }
        String storeId = params.get("storeId");
        if (storeId != null && server.storesOf(user).stream().noneMatch(s -> String.valueOf(s.storeId).equals(storeId))) {
            return CanBossServer.error(UNKNOWN_STORE, "门店不存在");
        }
        long store = storeId == null ? 0 : Long.parseLong(storeId);
        try {
            switch (p[1]) {
                case "receiving":
                    return receiving(user, p, params, body, store);
                case "returns":
                    return returns(user, p, params, body, store);
                default:
                    return deliver(p, params, body, store);
            }
        } catch (Failure f) {
            return CanBossServer.error(f.code, f.getMessage());
        }
    }

    // ------------------------------------------------------------------ receiving

    private JsonObject receiving(CanBossServer.User user, String[] p, Map<String, String> params, String body, long store) {
        String what = p[2];
        if (what.matches("\\d+")) {
            Receipt receipt = receipt(Long.parseLong(what));
            String sub = p.length > 3 ? p[3] : "";
            switch (sub) {
                case "materials":
                    return p.length > 4 ? ok(lines(receipt, Long.parseLong(p[4]))) : ok(materials(user, receipt));
                case "achieve":
                    JsonObject achieve = new JsonObject();
                    achieve.addProperty("isAchieve", receipt.lines.stream().anyMatch(l -> l.status == 1) ? 1 : 0);
                    return CanBossServer.ok(achieve);
                case "abandon":
                    open(receipt);
                    seed.receipts.remove(receipt);
                    return CanBossServer.success();
                case "detail":
                    return CanBossServer.ok(detail(receipt));
                default:
                    return null;
            }
        }
        switch (what) {
            case "departments":
                return ok(departments(store));
            case "waiting":
                return ok(waiting(num(params, "departmentId")));
            case "purchases":
                return ok(purchases(num(params, "supplierId"), num(params, "departmentId")));
            case "merge":
                return merge(body);
            case "papers":
                if (p.length > 3) {
                    return upload("receiving", body);
                }
                JsonObject paper = JsonParser.parseString(body).getAsJsonObject();
                List<String> paths = new ArrayList<>();
                paper.getAsJsonArray("paperPath").forEach(e -> paths.add(e.getAsString()));
                if (paths.isEmpty() || !paths.stream().allMatch(files::containsKey)) {
                    throw new Failure(BAD_INPUT, "凭证图片未上传");
                }
                papers.computeIfAbsent(paper.get("supplierId").getAsLong(), k -> new ArrayList<>()).addAll(paths);
                return CanBossServer.success();
            case "received":
                return p.length > 3 ? ok(receivedSuppliers(num(params, "departmentId")))
                        : received(params);
            case "line":
                return line(p[3], JsonParser.parseString(body).getAsJsonObject());
            case "reasons":
                int type = Integer.parseInt(params.get("type"));
                return ok(seed.rejectReasons.stream().filter(r -> r.type == type).map(r -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("reasonId", r.reasonId);
                    o.addProperty("reason", r.reason);
                    return o;
                }).collect(Collectors.toList()));
            case "replenish":
            case "noReplenish":
                return replenish(what.equals("replenish"), JsonParser.parseString(body).getAsJsonObject());
            case "complete":
                return complete(user, JsonParser.parseString(body).getAsJsonObject());
            case "supplierBinding":
                Supplier supplier = supplier(num(params, "supplierId"));
                return CanBossServer.ok(new JsonPrimitive(supplier != null && supplier.materialIds.contains(num(params, "materialId"))));
            case "delivery":
                return delivery(JsonParser.parseString(body).getAsJsonObject());
            case "examine":
                return examine(user, JsonParser.parseString(body).getAsJsonObject());
            default:
                return null;
        }
    }

    private List<JsonObject> departments(long store) {
        List<JsonObject> list = new ArrayList<>();
        for (Department d : seed.departments) {
            if (d.storeId == store) {
                JsonObject o = gson.toJsonTree(d).getAsJsonObject();
                o.remove("warehouse");
                o.remove("storeId");
                o.addProperty("isSelected", list.isEmpty());
                list.add(o);
            }
        }
        return list;
    }

    /** The open (status 0) receipt holding the order, or null. */
    private Receipt openReceiptOf(long purchaseId) {
        return seed.receipts.stream().filter(r -> r.status == 0 && r.purchaseIds.contains(purchaseId)).findFirst().orElse(null);
    }

    private boolean received(long purchaseId) {
        return seed.receipts.stream().anyMatch(r -> r.status > 0 && r.purchaseIds.contains(purchaseId));
    }

    private List<JsonObject> waiting(long departmentId) {
        Map<Long, List<Purchase>> bySupplier = new LinkedHashMap<>();
        for (Purchase purchase : seed.purchases) {
            if (purchase.departmentId == departmentId && !received(purchase.purchaseId)) {
                bySupplier.computeIfAbsent(purchase.supplierId, k -> new ArrayList<>()).add(purchase);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        bySupplier.forEach((supplierId, purchases) -> {
            JsonObject o = new JsonObject();
            o.addProperty("receiptId", purchases.get(0).purchaseId);
            o.addProperty("supplierId", supplierId);
            o.addProperty("supplierName", supplier(supplierId).supplierName);
            o.addProperty("purchaseNum", purchases.size());
            list.add(o);
        });
        return list;
    }

    private List<JsonObject> purchases(long supplierId, long departmentId) {
        List<JsonObject> list = new ArrayList<>();
        for (Purchase purchase : seed.purchases) {
            if (purchase.supplierId == supplierId && purchase.departmentId == departmentId) {
                JsonObject o = new JsonObject();
                o.addProperty("purchaseId", purchase.purchaseId);
                o.addProperty("purchaseDate", purchase.purchaseDate);
                o.addProperty("departmentName", department(departmentId).departmentName);
                o.addProperty("materialNum", purchase.lines.size());
                o.addProperty("receiptStatus", openReceiptOf(purchase.purchaseId) != null);
                o.addProperty("status", received(purchase.purchaseId) ? 1 : 0);
                list.add(o);
            }
        }
        return list;
    }

    /** Opens a receipt for the orders, or hands back the open receipt holding exactly them. */
    private JsonObject merge(String body) {
        List<Long> ids = new ArrayList<>();
        JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("purchasesId").forEach(e -> ids.add(e.getAsLong()));
        if (ids.isEmpty()) {
            throw new Failure(BAD_INPUT, "请选择采购单");
        }
        List<Purchase> purchases = new ArrayList<>();
        for (long id : ids) {
            Purchase purchase = seed.purchases.stream().filter(x -> x.purchaseId == id).findFirst()
                    .orElseThrow(() -> new Failure(NOT_FOUND, "采购单不存在"));
            if (received(id)) {
                throw new Failure(MERGE_REFUSED, "采购单已收货，请刷新");
            }
            purchases.add(purchase);
        }
        Receipt open = openReceiptOf(ids.get(0));
        if (open != null && open.purchaseIds.size() == ids.size() && open.purchaseIds.containsAll(ids)) {
            return ok(receiptId(open));
        }
        if (ids.stream().anyMatch(id -> openReceiptOf(id) != null)) {
            throw new Failure(MERGE_REFUSED, "采购单已在其他收货单中，请刷新");
        }
        if (purchases.stream().map(x -> x.supplierId + "/" + x.departmentId).distinct().count() > 1) {
            throw new Failure(MERGE_REFUSED, "只能合并同一供应商同一部门的采购单");
        }
        Receipt receipt = new Receipt();
        receipt.receiptId = ++nextId;
        receipt.departmentId = purchases.get(0).departmentId;
        receipt.supplierId = purchases.get(0).supplierId;
        receipt.purchaseIds = ids;
        // one line per material; lines of several orders are merged and can be split again
        Map<Long, Line> byMaterial = new LinkedHashMap<>();
        for (Purchase purchase : purchases) {
            for (PurchaseLine pl : purchase.lines) {
                Line line = byMaterial.get(pl.materialId);
                if (line == null) {
                    line = new Line();
                    line.receiptDetailId = ++nextId;
                    line.materialId = pl.materialId;
                    line.price = material(pl.materialId).price;
                    line.departmentName = department(purchase.departmentId).departmentName;
                    line.purchaseDate = purchase.purchaseDate;
                    byMaterial.put(pl.materialId, line);
                } else {
                    line.departmentName = null;
                    line.purchaseDate = null;
                }
                line.purchaseDetailIds.add(pl.purchaseDetailId);
                line.purchaseNum += pl.num;
            }
        }
        receipt.lines.addAll(byMaterial.values());
        seed.receipts.add(receipt);
        return ok(receiptId(receipt));
    }

    private JsonObject receiptId(Receipt receipt) {
        JsonObject o = new JsonObject();
        o.addProperty("receiptId", receipt.receiptId);
        return o;
    }

    private JsonObject materials(CanBossServer.User user, Receipt receipt) {
        open(receipt);
        JsonObject o = new JsonObject();
        o.addProperty("examiner", seed.examiners.contains(user.userId));
        o.addProperty("exchangeRate", seed.exchangeRate);
        Map<Long, StringBuilder> states = new LinkedHashMap<>();
        receipt.lines.forEach(l -> states.computeIfAbsent(l.materialId, k -> new StringBuilder()).append(l.status));
        JsonArray list = new JsonArray();
        states.forEach((materialId, state) -> {
            JsonObject m = new JsonObject();
            m.addProperty("materialId", materialId);
            m.addProperty("materialName", material(materialId).materialName);
            m.addProperty("receiptStatus", state.toString());
            list.add(m);
        });
        o.add("receiptMaterialDetailResponse", list);
        return o;
    }

    private List<JsonObject> lines(Receipt receipt, long materialId) {
        List<JsonObject> list = new ArrayList<>();
        Material material = material(materialId);
        for (Line line : receipt.lines) {
            if (line.materialId == materialId) {
                JsonObject o = gson.toJsonTree(line).getAsJsonObject();
                o.remove("purchaseDetailIds");
                o.remove("split");
                o.add("purchaseDetailId", gson.toJsonTree(line.purchaseDetailIds));
                o.addProperty("purchaseUnitName", material.purchaseUnitName);
                o.addProperty("receiptUnitName", material.receiptUnitName);
                o.addProperty("changeRate", material.changeRate);
                o.addProperty("slipt", line.split);
                o.addProperty("replenishmentDate", LocalDate.now().plusDays(1).toString());
                list.add(o);
            }
        }
        return list;
    }

    /** receive, again, split or reject (receiptType 1 reject, 2 lack) a line; answers its material's lines. */
    private JsonObject line(String op, JsonObject request) {
        Receipt receipt = receipt(request.get("receiptId").getAsLong());
        open(receipt);
        List<Long> ids = new ArrayList<>();
        request.getAsJsonArray("purchaseDetailId").forEach(e -> ids.add(e.getAsLong()));
        Line line = receipt.lines.stream().filter(l -> l.purchaseDetailIds.equals(ids)).findFirst()
                .orElseThrow(() -> new Failure(NOT_FOUND, "收货明细不存在"));
        switch (op) {
            case "receive":
                pending(line);
                double quantity = request.get("quantity").getAsDouble();
                if (quantity <= 0) {
                    throw new Failure(BAD_INPUT, "实收数量必须大于0");
                }
                line.status = 1;
                line.receiptNum = quantity;
                line.price = request.get("price").getAsDouble();
                break;
            case "again":
                line.status = 0;
                line.receiptNum = 0;
                line.reason = null;
                break;
            case "split":
                pending(line);
                if (line.purchaseDetailIds.size() < 2) {
                    throw new Failure(BAD_STATE, "该明细不能拆分");
                }
                int at = receipt.lines.indexOf(line);
                receipt.lines.remove(at);
                for (long detailId : line.purchaseDetailIds) {
                    for (Purchase purchase : seed.purchases) {
                        for (PurchaseLine pl : purchase.lines) {
                            if (pl.purchaseDetailId == detailId) {
                                Line part = new Line();
                                part.receiptDetailId = ++nextId;
                                part.materialId = line.materialId;
                                part.price = line.price;
                                part.purchaseDetailIds.add(detailId);
                                part.purchaseNum = pl.num;
                                part.departmentName = department(purchase.departmentId).departmentName;
                                part.purchaseDate = purchase.purchaseDate;
                                part.split = true;
                                receipt.lines.add(at++, part);
                            }
                        }
                    }
                }
                break;
            case "reject":
                pending(line);
                String reason = request.has("reason") ? request.get("reason").getAsString() : "";
                if (reason.trim().isEmpty()) {
                    throw new Failure(BAD_INPUT, "请填写原因");
                }
                line.status = request.get("receiptType").getAsInt() == 1 ? 2 : 3;
                line.reason = reason;
                break;
            default:
                return null;
        }
        return ok(lines(receipt, line.materialId));
    }

    private void pending(Line line) {
        if (line.status != 0) {
            throw new Failure(BAD_STATE, "该明细已处理，请刷新");
        }
    }

    /** A replenishment becomes a new waiting order for the owed quantity, due on its delivery date. */
    private JsonObject replenish(boolean replenish, JsonObject request) {
        Receipt receipt = receipt(request.get("receiptId").getAsLong());
        replenishments.add(request);
        request.addProperty("replenish", replenish);
        if (replenish) {
            double quantity = request.get("quantity").getAsDouble();
            if (quantity <= 0) {
                throw new Failure(BAD_INPUT, "补货数量必须大于0");
            }
            Purchase purchase = new Purchase();
            purchase.purchaseId = ++nextId;
            purchase.storeId = department(receipt.departmentId).storeId;
            purchase.departmentId = receipt.departmentId;
            purchase.supplierId = receipt.supplierId;
            purchase.purchaseDate = request.has("deliveryDate") ? request.get("deliveryDate").getAsString() : LocalDate.now().toString();
            PurchaseLine pl = new PurchaseLine();
            pl.purchaseDetailId = ++nextId;
            pl.materialId = request.get("materialId").getAsLong();
            pl.num = quantity;
            purchase.lines.add(pl);
            seed.purchases.add(purchase);
        }
        return CanBossServer.success();
    }

    /** Lines still pending are closed as lacking; examine 1 leaves the receipt waiting for examination. */
    private JsonObject complete(CanBossServer.User user, JsonObject request) {
        Receipt receipt = receipt(request.get("receiptId").getAsLong());
        open(receipt);
        if (receipt.lines.stream().noneMatch(l -> l.status == 1)) {
            throw new Failure(BAD_STATE, "请至少收货一种物料");
        }
        for (Line line : receipt.lines) {
            if (line.status == 0) {
                line.status = 3;
                line.reason = "未收货";
            }
        }
        receipt.status = request.get("examine").getAsInt() == 1 ? 1 : 2;
        receipt.receiptDate = LocalDateTime.now().format(TIME);
        receipt.receiptName = user.userName;
        return ok(receiptId(receipt));
    }

    private List<JsonObject> receivedSuppliers(long departmentId) {
        return seed.receipts.stream().filter(r -> r.status > 0 && r.departmentId == departmentId).map(r -> r.supplierId)
                .distinct().map(id -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("supplierId", id);
                    o.addProperty("supplierName", supplier(id).supplierName);
                    return o;
                }).collect(Collectors.toList());
    }

    private JsonObject received(Map<String, String> params) {
        long departmentId = num(params, "departmentId");
        long supplierId = num(params, "supplierId");
        int status = (int) num(params, "status");
        int date = (int) num(params, "date");
        int page = Math.max(1, (int) num(params, "page"));
        int size = Math.max(1, (int) num(params, "size"));
        List<Receipt> found = seed.receipts.stream()
                .filter(r -> r.status > 0 && r.departmentId == departmentId)
                .filter(r -> supplierId == 0 || r.supplierId == supplierId)
                .filter(r -> status == 0 || r.status == status)
                .filter(r -> inRange(r.receiptDate, date))
                .sorted(Comparator.comparing((Receipt r) -> r.receiptDate).reversed())
                .collect(Collectors.toList());
        JsonArray result = new JsonArray();
        for (Receipt r : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            JsonObject o = new JsonObject();
            Supplier supplier = supplier(r.supplierId);
            o.addProperty("receiptId", r.receiptId);
            o.addProperty("supplierName", supplier.supplierName);
            o.addProperty("phone", supplier.phone);
            o.addProperty("receiptDate", r.receiptDate);
            o.addProperty("receiptName", r.receiptName);
            o.addProperty("examineName", r.examineName);
            o.addProperty("status", r.status);
            result.add(o);
        }
        return page(found.size(), size, result);
    }

    private static JsonObject page(int total, int size, JsonArray result) {
        JsonObject o = new JsonObject();
        o.addProperty("pages", (total + size - 1) / size);
        o.add("result", result);
        return CanBossServer.ok(o);
    }

    /** date: 0 all, 1 today, 2 yesterday, 3 the last three days, 4 seven days, 5 a month. */
    private static boolean inRange(String time, int date) {
        if (date == 0) {
            return true;
        }
        LocalDate day = LocalDate.parse(time.substring(0, 10));
        LocalDate today = LocalDate.now();
        switch (date) {
            case 1:
                return day.equals(today);
            case 2:
                return day.equals(today.minusDays(1));
            case 3:
                return !day.isBefore(today.minusDays(2));
            case 4:
                return !day.isBefore(today.minusDays(6));
            default:
                return !day.isBefore(today.minusMonths(1));
        }
    }

    private JsonObject detail(Receipt receipt) {
        if (receipt.status == 0) {
            throw new Failure(BAD_STATE, "收货单尚未完成");
        }
        Supplier supplier = supplier(receipt.supplierId);
        JsonObject o = new JsonObject();
        o.addProperty("receiptId", receipt.receiptId);
        o.addProperty("supplierId", receipt.supplierId);
        o.addProperty("supplierName", supplier.supplierName);
        o.addProperty("receiptDate", receipt.receiptDate);
        o.addProperty("status", receipt.status);
        o.addProperty("deliveryName", receipt.deliveryName);
        o.addProperty("examineName", receipt.examineName);
        o.addProperty("receiptName", receipt.receiptName);
        o.addProperty("note", receipt.note);
        JsonArray list = new JsonArray();
        for (Line line : receipt.lines) {
            Material material = material(line.materialId);
            JsonObject l = new JsonObject();
            l.addProperty("receiptDetailId", line.receiptDetailId);
            l.addProperty("materialId", line.materialId);
            l.addProperty("materialName", material.materialName);
            l.addProperty("unitName", material.receiptUnitName);
            l.addProperty("receiptNum", line.receiptNum);
            l.addProperty("price", line.price);
            l.addProperty("status", line.status);
            l.addProperty("reason", line.reason);
            list.add(l);
        }
        o.add("receiptMaterialList", list);
        return o;
    }

    private JsonObject delivery(JsonObject request) {
        Receipt receipt = receipt(request.get("receiptId").getAsLong());
        if (receipt.status != 1) {
            throw new Failure(BAD_STATE, "该收货单不能修改送货人");
        }
        receipt.deliveryName = request.has("deliveryName") ? request.get("deliveryName").getAsString() : null;
        return CanBossServer.success();
    }

    private JsonObject examine(CanBossServer.User user, JsonObject request) {
        Receipt receipt = receipt(request.get("receiptId").getAsLong());
        if (receipt.status != 1) {
            throw new Failure(BAD_STATE, "该收货单已验收");
        }
        if (request.has("receiptDetailList")) {
            for (JsonElement e : request.getAsJsonArray("receiptDetailList")) {
                JsonObject d = e.getAsJsonObject();
                receipt.lines.stream().filter(l -> l.receiptDetailId == d.get("receiptDetailId").getAsLong() && l.status == 1)
                        .forEach(l -> l.receiptNum = d.get("receiptNum").getAsDouble());
            }
        }
        if (request.has("deliveryName")) {
            receipt.deliveryName = request.get("deliveryName").getAsString();
        }
        if (request.has("note")) {
            receipt.note = request.get("note").getAsString();
        }
        receipt.examineName = user.userName;
        receipt.status = 2;
        return CanBossServer.success();
    }

    /** Keeps a multipart upload's first part in memory (the body holds one char per byte) and answers the path it is kept under. */
    private JsonObject upload(String area, String body) {
        int headerEnd = body.indexOf("\r\n\r\n");
        int end = body.lastIndexOf("\r\n--");
        if (headerEnd < 0 || end <= headerEnd) {
            throw new Failure(BAD_INPUT, "没有上传文件");
        }
        String header = new String(body.substring(0, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        int name = header.indexOf("filename=\"");
        String fileName = name < 0 ? "file" : header.substring(name + 10, header.indexOf('"', name + 10));
        String path = "/upload/" + area + "/" + (++nextId) + "_" + fileName;
        files.put(path, body.substring(headerEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        JsonObject o = new JsonObject();
        o.addProperty("path", path);
        return CanBossServer.ok(o);
    }

    // ------------------------------------------------------------------ returns

    private JsonObject returns(CanBossServer.User user, String[] p, Map<String, String> params, String body, long store) {
        switch (p[2]) {
            case "departments":
                return ok(departments(store));
            case "materialClasses":
                return ok(seed.materialClasses);
            case "materials":
                String keyword = p.length > 3 ? params.getOrDefault("keyword", "") : null;
                long classId = keyword == null ? num(params, "classId") : 0;
                return ok(seed.materials.stream()
                        .filter(m -> keyword == null ? m.materialClassId == classId : m.materialName.contains(keyword))
                        .map(this::returnMaterial).collect(Collectors.toList()));
            case "reasons":
                return ok(seed.returnReasons);
            case "upload":
                return upload("returns", body);
            case "apply":
                return apply(params);
            case "history":
                return history(params, store);
            default:
                if (p[2].matches("\\d+")) {
                    long id = Long.parseLong(p[2]);
                    return CanBossServer.ok(history(seed.returns.stream().filter(r -> r.returnDetailId == id).findFirst()
                            .orElseThrow(() -> new Failure(NOT_FOUND, "退货单不存在"))));
                }
                return null;
        }
    }

    private JsonObject returnMaterial(Material material) {
        JsonObject o = new JsonObject();
        o.addProperty("materialId", material.materialId);
        o.addProperty("materialName", material.materialName);
        o.addProperty("unitName", material.receiptUnitName);
        JsonArray suppliers = new JsonArray();
        for (Supplier supplier : seed.suppliers) {
            if (supplier.materialIds.contains(material.materialId)) {
                JsonObject s = new JsonObject();
                s.addProperty("isSelected", suppliers.size() == 0);
                s.addProperty("supplierId", supplier.supplierId);
                s.addProperty("supplierName", supplier.supplierName);
                suppliers.add(s);
            }
        }
        o.add("suppliers", suppliers);
        return o;
    }

    private JsonObject apply(Map<String, String> params) {
        Return r = new Return();
        r.storeId = num(params, "storeId");
        r.departmentId = num(params, "departmentId");
        r.materialId = num(params, "materialId");
        r.supplierId = num(params, "supplierId");
        try {
            r.returnNum = Double.parseDouble(params.getOrDefault("count", ""));
        } catch (NumberFormatException e) {
            r.returnNum = 0;
        }
        if (r.returnNum <= 0 || department(r.departmentId) == null || supplier(r.supplierId) == null) {
            throw new Failure(BAD_INPUT, "退货信息不完整");
        }
        material(r.materialId);
        long reasonId = num(params, "reasonId");
        r.reason = reasonId == 0 ? params.get("reason")
                : seed.returnReasons.stream().filter(x -> x.reasonId == reasonId).map(x -> x.reasonName).findFirst().orElse("");
        String imgs = params.getOrDefault("imgPaths", "");
        r.imgPaths = imgs.isEmpty() ? new ArrayList<>() : List.of(imgs.split(","));
        r.status = 1;
        r.applyDate = LocalDateTime.now().format(TIME);
        r.returnDetailId = ++nextId;
        seed.returns.add(r);
        return CanBossServer.ok(new JsonPrimitive(r.returnDetailId));
    }

    private JsonObject history(Map<String, String> params, long store) {
        long departmentId = num(params, "departmentId");
        int status = (int) num(params, "status");
        int date = (int) num(params, "date");
        int page = Math.max(0, (int) num(params, "page"));
        int size = Math.max(1, (int) num(params, "size"));
        List<Return> found = seed.returns.stream()
                .filter(r -> r.storeId == store && (departmentId == 0 || r.departmentId == departmentId))
                .filter(r -> status == 0 || r.status == status)
                .filter(r -> inRange(r.applyDate, date))
                .sorted(Comparator.comparing((Return r) -> r.applyDate).reversed())
                .collect(Collectors.toList());
        JsonArray result = new JsonArray();
        found.subList(Math.min(found.size(), page * size), Math.min(found.size(), (page + 1) * size))
                .forEach(r -> result.add(history(r)));
        return page(found.size(), size, result);
    }

    private JsonObject history(Return r) {
        Material material = material(r.materialId);
        JsonObject o = new JsonObject();
        o.addProperty("returnDetailId", r.returnDetailId);
        o.addProperty("status", r.status);
        o.addProperty("materialName", material.materialName);
        o.addProperty("supplierName", supplier(r.supplierId).supplierName);
        o.addProperty("departmentName", department(r.departmentId).departmentName);
        o.addProperty("returnNum", r.returnNum);
        o.addProperty("unitName", material.receiptUnitName);
        o.addProperty("returnReason", r.reason);
        o.addProperty("applyDate", r.applyDate);
        return o;
    }

    // ------------------------------------------------------------------ deliver

    private JsonObject deliver(String[] p, Map<String, String> params, String body, long store) {
        switch (p[2]) {
            case "waiting":
                if (p.length > 4) {
                    long classId = Long.parseLong(p[4]);
                    List<JsonObject> list = new ArrayList<>();
                    for (Transfer t : transfers(store, 1)) {
                        for (TransferLine line : t.lines) {
                            Material material = material(line.materialId);
                            if (material.materialClassId == classId) {
                                JsonObject o = new JsonObject();
                                o.addProperty("name", material.materialName);
                                o.addProperty("unit", material.receiptUnitName);
                                o.addProperty("deptName", department(t.fromDepartmentId).departmentName);
                                o.addProperty("applyQuantity", line.applyQuantity);
                                list.add(o);
                            }
                        }
                    }
                    return ok(list);
                }
                return waitingDeliveries(store);
            case "transfer":
                Transfer transfer = seed.transfers.stream().filter(t -> t.transferId == Long.parseLong(p[3])).findFirst()
                        .orElseThrow(() -> new Failure(NOT_FOUND, "调拨单不存在"));
                return p.length > 4 ? send(transfer, body) : CanBossServer.ok(transfer(transfer));
            case "sent":
                return ok(transfers(store, 2).stream().sorted(Comparator.comparing((Transfer t) -> t.sendDate).reversed()).map(t -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("transferId", t.transferId);
                    o.addProperty("fromDeptName", department(t.fromDepartmentId).departmentName);
                    o.addProperty("applyMan", t.applyMan);
                    o.addProperty("sendDate", t.sendDate);
                    return o;
                }).collect(Collectors.toList()));
            case "returns":
                if (p.length == 3) {
                    return ok(seed.stallReturns.stream().filter(r -> r.storeId == store).map(r -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("returnId", r.returnId);
                        o.addProperty("stateId", r.stateId);
                        o.addProperty("fromDeptName", department(r.fromDepartmentId).departmentName);
                        o.addProperty("applyMan", r.applyMan);
                        o.addProperty("applyDate", r.applyDate);
                        return o;
                    }).collect(Collectors.toList()));
                }
                StallReturn stallReturn = seed.stallReturns.stream().filter(r -> r.returnId == Long.parseLong(p[3])).findFirst()
                        .orElseThrow(() -> new Failure(NOT_FOUND, "退货单不存在"));
                return p.length > 4 ? confirm(stallReturn, body) : ok(stallReturnLines(stallReturn));
            default:
                return null;
        }
    }

    private List<Transfer> transfers(long store, int state) {
        return seed.transfers.stream().filter(t -> t.storeId == store && t.state == state).collect(Collectors.toList());
    }

    private JsonObject waitingDeliveries(long store) {
        if (seed.departments.stream().noneMatch(d -> d.storeId == store && d.warehouse)) {
            throw new Failure(NO_WAREHOUSE, "当前门店没有仓库");
        }
        JsonArray stalls = new JsonArray();
        Map<Long, Integer> linesPerClass = new LinkedHashMap<>();
        for (Transfer t : transfers(store, 1)) {
            JsonObject o = new JsonObject();
            o.addProperty("transferId", t.transferId);
            o.addProperty("fromDeptName", department(t.fromDepartmentId).departmentName);
            o.addProperty("applyMan", t.applyMan);
            o.addProperty("applyDate", t.applyDate);
            o.addProperty("materialNum", t.lines.size());
            stalls.add(o);
            t.lines.forEach(l -> linesPerClass.merge(material(l.materialId).materialClassId, 1, Integer::sum));
        }
        JsonArray materials = new JsonArray();
        linesPerClass.forEach((classId, count) -> {
            JsonObject o = new JsonObject();
            o.addProperty("materialClassId", classId);
            o.addProperty("name", seed.materialClasses.stream().filter(c -> c.materialClassId == classId)
                    .map(c -> c.materialClassName).findFirst().orElse(""));
            o.addProperty("quantity", count);
            materials.add(o);
        });
        JsonObject data = new JsonObject();
        data.add("stalls", stalls);
        data.add("materials", materials);
        return CanBossServer.ok(data);
    }

    private JsonObject transfer(Transfer t) {
        JsonObject o = new JsonObject();
        o.addProperty("transferId", t.transferId);
        o.addProperty("state", t.state);
        o.addProperty("applyDate", t.applyDate);
        o.addProperty("sendDate", t.sendDate);
        o.addProperty("fromDeptName", department(t.fromDepartmentId).departmentName);
        o.addProperty("applyMan", t.applyMan);
        JsonArray list = new JsonArray();
        for (TransferLine line : t.lines) {
            Material material = material(line.materialId);
            JsonObject l = new JsonObject();
            l.addProperty("materialId", line.materialId);
            l.addProperty("name", material.materialName);
            l.addProperty("unit", material.receiptUnitName);
            l.addProperty("applyQuantity", line.applyQuantity);
            l.addProperty("sendQuantity", line.sendQuantity);
            list.add(l);
        }
        o.add("materialList", list);
        return o;
    }

    /** Records each line's num as sent; the transfer moves to the delivered list. */
    private JsonObject send(Transfer t, String body) {
        if (t.state != 1) {
            throw new Failure(BAD_STATE, "调拨单状态已发生改变");
        }
        for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            JsonElement num = m.get("num");
            if (num == null || num.isJsonNull() || num.getAsDouble() < 0) {
                throw new Failure(BAD_INPUT, "请填写发货数量");
            }
            t.lines.stream().filter(l -> l.materialId == m.get("materialId").getAsLong()).forEach(l -> l.sendQuantity = num.getAsDouble());
        }
        t.state = 2;
        t.sendDate = LocalDateTime.now().format(TIME);
        return CanBossServer.ok(new JsonObject());
    }

    private List<JsonObject> stallReturnLines(StallReturn r) {
        List<JsonObject> list = new ArrayList<>();
        for (StallReturnLine line : r.lines) {
            Material material = material(line.materialId);
            JsonObject o = new JsonObject();
            o.addProperty("materialId", line.materialId);
            o.addProperty("materialClassId", material.materialClassId);
            o.addProperty("name", material.materialName);
            o.addProperty("unit", material.receiptUnitName);
            o.addProperty("quantity", line.quantity);
            o.addProperty("num", line.num);
            list.add(o);
        }
        return list;
    }

    private JsonObject confirm(StallReturn r, String body) {
        if (r.stateId != 1) {
            throw new Failure(BAD_STATE, "退货单已确认");
        }
        for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            JsonElement num = m.get("num");
            r.lines.stream().filter(l -> l.materialId == m.get("materialId").getAsLong())
                    .forEach(l -> l.num = num == null || num.isJsonNull() ? 0 : num.getAsDouble());
        }
        r.stateId = 2;
        return CanBossServer.success();
    }

    // ------------------------------------------------------------------ lookups

    private JsonObject ok(Object data) {
        return CanBossServer.ok(gson.toJsonTree(data));
    }

    private static long num(Map<String, String> params, String name) {
        String value = params.get(name);
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new Failure(BAD_INPUT, "参数有误: " + name);
        }
    }

    private Receipt receipt(long id) {
        return seed.receipts.stream().filter(r -> r.receiptId == id).findFirst()
                .orElseThrow(() -> new Failure(NOT_FOUND, "收货单不存在"));
    }

    private void open(Receipt receipt) {
        if (receipt.status != 0) {
            throw new Failure(BAD_STATE, "收货单已完成");
        }
    }

    private Material material(long id) {
        return seed.materials.stream().filter(m -> m.materialId == id).findFirst()
                .orElseThrow(() -> new Failure(NOT_FOUND, "物料不存在"));
    }

    private Supplier supplier(long id) {
        return seed.suppliers.stream().filter(s -> s.supplierId == id).findFirst().orElse(null);
    }

    private Department department(long id) {
        return seed.departments.stream().filter(d -> d.departmentId == id).findFirst().orElse(null);
    }

    /** An error answered in the envelope. */
    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The seed file's shape. */
    static class Seed {
        int exchangeRate;
        List<String> examiners;
        List<Department> departments;
        List<MaterialClass> materialClasses;
        List<Material> materials;
        List<Supplier> suppliers;
        List<Purchase> purchases;
        List<Receipt> receipts;
        List<RejectReason> rejectReasons;
        List<ReturnReason> returnReasons;
        List<Return> returns;
        List<Transfer> transfers;
        List<StallReturn> stallReturns;
    }

    static class Department {
        long departmentId, storeId, topDepartmentId;
        int topDepartmentType;
        String departmentName;
        boolean warehouse;
    }

    static class MaterialClass {
        long materialClassId;
        String materialClassName;
    }

    static class Material {
        long materialId, materialClassId;
        String materialName, purchaseUnitName, receiptUnitName, changeRate;
        double price;
    }

    static class Supplier {
        long supplierId;
        String supplierName, phone;
        List<Long> materialIds;
    }

    static class Purchase {
        long purchaseId, storeId, departmentId, supplierId;
        String purchaseDate;
        List<PurchaseLine> lines = new ArrayList<>();
    }

    static class PurchaseLine {
        long purchaseDetailId, materialId;
        double num;
    }

    /** status 0 receiving, 1 waiting for examination, 2 received. */
    static class Receipt {
        long receiptId, departmentId, supplierId;
        int status;
        String receiptDate, receiptName, examineName, deliveryName, note;
        List<Long> purchaseIds = new ArrayList<>();
        List<Line> lines = new ArrayList<>();
    }

    /** status 0 pending, 1 received, 2 rejected, 3 lacking. */
    static class Line {
        long receiptDetailId, materialId;
        List<Long> purchaseDetailIds = new ArrayList<>();
        double purchaseNum, receiptNum, price;
        int status;
        String reason, departmentName, purchaseDate;
        boolean split;
    }

    static class RejectReason {
        long reasonId;
        String reason;
        int type;
    }

    static class ReturnReason {
        long reasonId;
        String reasonName;
    }

    /** status 1 waiting, 2 returned, 3 refused. */
    static class Return {
        long returnDetailId, storeId, departmentId, materialId, supplierId;
        double returnNum;
        String reason, applyDate;
        int status;
        List<String> imgPaths = new ArrayList<>();
    }

    /** state 1 waiting for delivery, 2 delivered. */
    static class Transfer {
        long transferId, storeId, fromDepartmentId;
        String applyMan, applyDate, sendDate;
        int state;
        List<TransferLine> lines = new ArrayList<>();
    }

    static class TransferLine {
        long materialId;
        double applyQuantity;
        Double sendQuantity;
    }

    /** stateId 1 waiting for confirmation, 2 confirmed. */
    static class StallReturn {
        long returnId, storeId, fromDepartmentId;
        String applyMan, applyDate;
        int stateId;
        List<StallReturnLine> lines = new ArrayList<>();
    }

    static class StallReturnLine {
        long materialId;
        double quantity;
        Double num;
    }
}
