package com.galrovio.canboss.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

/**
 * The message centre's endpoints for CanBossServer (test class path only): the handler and remind
 * lists of the user's messages (seed.json "messages"), marking a notice read, the stock-count detail
 * the type 4 messages lead to, and the reimbursement documents with their approval (both from
 * stubs/server/seed-msg.json). Read marks and approvals are kept in memory.
 */
class MsgRoutes implements CanBossServer.Routes {

    static final int UNKNOWN_COUNT = 1002002;
    static final int UNKNOWN_DOC = 1002003;
    static final int DOC_REVIEWED = 1002004;
    /** Each server's stock counts, which InventoryRoutes reads, confirms and adds to. */
    static final Map<CanBossServer, List<JsonObject>> COUNTS = Collections.synchronizedMap(new WeakHashMap<>());

    private final Gson gson = new Gson();
    private final CanBossServer server;
    private final MsgSeed seed;

    MsgRoutes(CanBossServer server) throws IOException {
        this.server = server;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/seed-msg.json"), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, MsgSeed.class);
        }
        COUNTS.put(server, seed.inventoryCounts);
    }

    @Override
    public JsonObject answer(CanBossServer.User user, String method, String path, Map<String, String> params,
                             String body) {
        if (path.equals("/message/handlerList") || path.equals("/message/remindList")) {
            return messagePage(user, path.equals("/message/handlerList") ? "handler" : "remind",
                    Integer.parseInt(params.get("page")), Integer.parseInt(params.get("size")));
        } else if (path.matches("/message/\\d+/read") && method.equals("PUT")) {
            long msgId = Long.parseLong(path.split("/")[2]);
            for (CanBossServer.Message message : server.seed.messages) {
                if (message.id == msgId && message.userId.equals(user.userId)) {
                    message.processed = true;
                    return CanBossServer.success();
                }
            }
            return CanBossServer.error(CanBossServer.UNKNOWN_MESSAGE, "消息不存在");
        } else if (path.equals("/inventory/monitor/detail")) {
            return countDetail(user, Long.parseLong(params.get("countId")), Long.parseLong(params.get("storeId")));
        } else if (path.equals("/reimbursement/list")) {
            String docId = params.get("docId");
            JsonArray list = new JsonArray();
            seed.reimbursements.stream()
                    .filter(doc -> ownStore(user, doc.storeId) && (docId == null || doc.docId == Long.parseLong(docId)))
                    .sorted(Comparator.comparing((Doc doc) -> doc.createdDate).reversed())
                    .forEach(doc -> {
                        JsonObject item = gson.toJsonTree(doc).getAsJsonObject();
                        item.addProperty("storeName", storeName(doc.storeId));
                        list.add(item);
                    });
            return CanBossServer.ok(list);
        } else if (path.matches("/reimbursement/\\d+/review") && method.equals("PUT")) {
            long docId = Long.parseLong(path.split("/")[2]);
            for (Doc doc : seed.reimbursements) {
                if (doc.docId == docId && ownStore(user, doc.storeId)) {
                    if (doc.status != 1) {
                        return CanBossServer.error(DOC_REVIEWED, "该报销单已审批");
                    }
                    doc.status = Boolean.parseBoolean(params.get("pass")) ? 2 : 3;
                    return CanBossServer.success();
                }
            }
            return CanBossServer.error(UNKNOWN_DOC, "报销单不存在");
        }
        return null;
    }

    /** One page (counted from 1) of the user's messages of one kind, newest first. */
    private JsonObject messagePage(CanBossServer.User user, String kind, int page, int size) {
        List<CanBossServer.Message> all = server.seed.messages.stream()
                .filter(m -> m.userId.equals(user.userId) && kind.equals(m.kind))
                .sorted(Comparator.comparing((CanBossServer.Message m) -> m.createdDate)
                        .thenComparingLong(m -> m.id).reversed())
                .collect(Collectors.toList());
        JsonArray result = new JsonArray();
        for (CanBossServer.Message m : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", m.id);
            item.addProperty("sourceType", m.sourceType);
            item.addProperty("sourceObjectId", m.sourceObjectId);
            item.addProperty("title", m.title);
            item.addProperty("content", m.content);
            item.addProperty("storeId", m.storeId);
            item.addProperty("storeName", storeName(m.storeId));
            item.addProperty("createdDate", m.createdDate);
            item.addProperty("processed", m.processed);
            result.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("pages", (all.size() + size - 1) / size);
        bean.add("result", result);
        return CanBossServer.ok(bean);
    }

    /** The count with its materials; amount and profitLostAmount are summed at the materials' prices. */
    private JsonObject countDetail(CanBossServer.User user, long countId, long storeId) {
        for (JsonObject count : seed.inventoryCounts) {
            if (count.get("countId").getAsLong() == countId && count.get("storeId").getAsLong() == storeId
                    && ownStore(user, storeId)) {
                JsonObject bean = count.deepCopy();
                double amount = 0;
                double profitLost = 0;
                for (JsonElement material : bean.getAsJsonArray("materialList")) {
                    double price = material.getAsJsonObject().get("price").getAsDouble();
                    amount += price * material.getAsJsonObject().get("quantity").getAsDouble();
                    profitLost += price * material.getAsJsonObject().get("profitlostQuantity").getAsDouble();
                }
                bean.addProperty("amount", Math.round(amount * 100) / 100.0);
                bean.addProperty("profitLostAmount", Math.round(profitLost * 100) / 100.0);
                return CanBossServer.ok(bean);
            }
        }
        return CanBossServer.error(UNKNOWN_COUNT, "盘点单不存在");
    }

    private boolean ownStore(CanBossServer.User user, long storeId) {
        return user.stores.contains(storeId);
    }

    private String storeName(long storeId) {
        for (CanBossServer.Store store : server.seed.stores) {
            if (store.storeId == storeId) {
                return store.storeName;
            }
        }
        return "";
    }

    /** The shape of seed-msg.json. */
    static class MsgSeed {
        List<JsonObject> inventoryCounts;
        List<Doc> reimbursements;
    }

    static class Doc {
        long docId, storeId;
        String docNo, applicant, reason, createdDate;
        double amount;
        int status;
    }
}
