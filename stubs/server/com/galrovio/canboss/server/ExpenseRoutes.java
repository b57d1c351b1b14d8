package com.galrovio.canboss.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Stand-in for ExpenseService (test class path only): expense/index and expense/details, computed
 * per request from stubs/server/seed-expense.json (expense records and daily turnover per store) for
 * the asked stores and period. A seed date is yyyy-MM-dd, or "today" / "today-N" (N days before the
 * day the server runs), so that the app's default period, today, has data too.
 */
class ExpenseRoutes implements CanBossServer.Routes {

    static final int BAD_PERIOD = 3001001;

    private final CanBossServer server;
    private final ExpenseSeed seed;

    ExpenseRoutes(CanBossServer server) throws IOException {
        this.server = server;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/seed-expense.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, ExpenseSeed.class);
        }
    }

    @Override
    public JsonObject answer(CanBossServer.User user, String method, String path, Map<String, String> params,
                             String body) {
        if (!path.equals("/expense/index") && !path.equals("/expense/details")) {
            return null;
        }
        LocalDate[] period = period(params.get("date"), params.get("group"));
        if (period == null) {
            return CanBossServer.error(BAD_PERIOD, "日期或统计方式有误");
        }
        Map<Long, String> stores = stores(user, params.get("storeId"), params.get("areaId"));
        List<Record> records = seed.records.stream()
                .filter(r -> stores.containsKey(r.storeId) && within(r.date, period))
                .collect(Collectors.toList());
        return path.equals("/expense/index") ? index(records, stores.keySet(), period)
                : details(records, params.get("accountItemId"), stores);
    }

    /** Spending per account item, biggest first, with its share of the same stores' turnover. */
    private JsonObject index(List<Record> records, Set<Long> storeIds, LocalDate[] period) {
        BigDecimal turnover = seed.turnover.stream()
                .filter(t -> storeIds.contains(t.storeId) && within(t.date, period))
                .map(t -> t.amount).reduce(BigDecimal.ZERO, BigDecimal::add);
        Map<Long, BigDecimal> costs = new LinkedHashMap<>();
        Map<Long, String> types = new LinkedHashMap<>();
        for (Record r : records) {
            costs.merge(r.accountItemId, r.amount, BigDecimal::add);
            types.put(r.accountItemId, r.type);
        }
        JsonArray list = new JsonArray();
        costs.entrySet().stream().sorted(Map.Entry.<Long, BigDecimal>comparingByValue().reversed()).forEach(e -> {
            JsonObject item = new JsonObject();
            item.addProperty("accountItemId", e.getKey());
            item.addProperty("type", types.get(e.getKey()));
            item.addProperty("costAmount", e.getValue());
            item.addProperty("turnoverRate", turnover.signum() == 0 ? BigDecimal.ZERO
                    : e.getValue().divide(turnover, 4, RoundingMode.HALF_UP));
            list.add(item);
        });
        return CanBossServer.ok(list);
    }

    /** The records of one account item, newest first. */
    private JsonObject details(List<Record> records, String accountItemId, Map<Long, String> stores) {
        JsonArray list = new JsonArray();
        records.stream().filter(r -> String.valueOf(r.accountItemId).equals(accountItemId))
                .sorted(Comparator.comparing((Record r) -> day(r.date)).reversed()).forEach(r -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", r.name);
                    item.addProperty("storeName", stores.get(r.storeId));
                    item.addProperty("date", day(r.date).toString());
                    item.addProperty("amount", r.amount);
                    list.add(item);
                });
        return CanBossServer.ok(list);
    }

    /**
     * The user's stores asked for, id to name: one store (storeId), all of them (storeId "0", or
     * neither storeId nor areaId), or those of an area (areaId with an empty storeId).
     */
    private Map<Long, String> stores(CanBossServer.User user, String storeId, String areaId) {
        boolean all = "0".equals(storeId) || (isEmpty(storeId) && isEmpty(areaId));
        Map<Long, String> result = new LinkedHashMap<>();
        for (CanBossServer.Store store : server.storesOf(user)) {
            if (all || (isEmpty(storeId) ? store.areaId.equals(areaId) : String.valueOf(store.storeId).equals(storeId))) {
                result.put(store.storeId, store.storeName);
            }
        }
        return result;
    }

    /** First and last day of the period: group 1 the day, 2 its ten-day block (21 to month end), 3 its month. */
    private static LocalDate[] period(String date, String group) {
        LocalDate d;
        try {
            d = LocalDate.parse(date == null ? "" : date);
        } catch (DateTimeParseException e) {
            return null;
        }
        switch (group == null ? "" : group) {
            case "1":
                return new LocalDate[]{d, d};
            case "2":
                int start = d.getDayOfMonth() <= 10 ? 1 : d.getDayOfMonth() <= 20 ? 11 : 21;
                return new LocalDate[]{d.withDayOfMonth(start),
                        start == 21 ? d.withDayOfMonth(d.lengthOfMonth()) : d.withDayOfMonth(start + 9)};
            case "3":
                return new LocalDate[]{d.withDayOfMonth(1), d.withDayOfMonth(d.lengthOfMonth())};
            default:
                return null;
        }
    }

    private static boolean within(String seedDate, LocalDate[] period) {
        LocalDate d = day(seedDate);
        return !d.isBefore(period[0]) && !d.isAfter(period[1]);
    }

    /** A seed date: yyyy-MM-dd, "today" or "today-N". */
    private static LocalDate day(String seedDate) {
        if (seedDate.startsWith("today")) {
            return LocalDate.now().minusDays(seedDate.length() > 5 ? Long.parseLong(seedDate.substring(6)) : 0);
        }
        return LocalDate.parse(seedDate);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The seed file's shape. */
    static class ExpenseSeed {
        List<Record> records = new ArrayList<>();
        List<Turnover> turnover = new ArrayList<>();
    }

    static class Record {
        long storeId, accountItemId;
        String date, name, type;
        BigDecimal amount;
    }

    static class Turnover {
        long storeId;
        String date;
        BigDecimal amount;
    }
}
