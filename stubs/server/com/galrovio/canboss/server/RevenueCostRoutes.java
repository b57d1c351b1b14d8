package com.galrovio.canboss.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

/**
 * Stand-in for RevenueService and CostService (test class path only): the revenue/* and cost/*
 * endpoints, computed per request from stubs/server/seed-revenue.json (menu, materials, and per
 * store and day the orders, returned dishes, recharges, expenses, purchases, stock and material use)
 * for the asked stores and period. Period: date and group 1 day, 2 ten-day block, 3 month, 4 week.
 * Stores: storeId (not "0"), else the stores of areaId (not "0"), else all the user's stores.
 * Money: undiscounted = price x count, paid = undiscounted - discount, cost = dish cost x count.
 */
class RevenueCostRoutes implements CanBossServer.Routes {

    static final int BAD_PERIOD = 3002001;
    static final int NO_ORDER = 3002002;

    private final CanBossServer server;
    private final Seed seed;

    RevenueCostRoutes(CanBossServer server) throws IOException {
        this.server = server;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/seed-revenue.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        }
    }

    @Override
    public JsonObject answer(CanBossServer.User user, String method, String path, Map<String, String> params, String body) {
        if (!path.startsWith("/revenue/") && !path.startsWith("/cost/")) {
            return null;
        }
        Map<Long, String> stores = stores(user, params.get("storeId"), params.get("areaId"));
        if (path.equals("/revenue/order")) {
            return order(stores, params.get("mealId"));
        }
        LocalDate[] p = period(params.get("date"), params.get("group"));
        if (p == null) {
            return CanBossServer.error(BAD_PERIOD, "日期或统计方式有误");
        }
        Data d = new Data(stores, p);
        switch (path) {
            case "/revenue/detail": return CanBossServer.ok(detail(d, false));
            case "/revenue/period": return CanBossServer.ok(detail(d, true));
            case "/revenue/turnover": return CanBossServer.ok(turnover(d));
            case "/revenue/discount": return CanBossServer.ok(discount(d));
            case "/revenue/discount/orders": return CanBossServer.ok(discountOrders(d, params));
            case "/revenue/sellRank": return CanBossServer.ok(sellRank(d, params.get("classId")));
            case "/revenue/recharge": return CanBossServer.ok(recharge(d));
            case "/cost/index/grossRate": return CanBossServer.ok(rate(d.grossRate()));
            case "/cost/index/returnRate": return CanBossServer.ok(rate(d.returnRate()));
            case "/cost/index/profitLostRate": return CanBossServer.ok(rate(d.lossRate(null)));
            case "/cost/index/purchaseRate": return CanBossServer.ok(rate(d.purchaseRate()));
            case "/cost/index": {
                JsonObject o = new JsonObject();
                o.addProperty("grossMarginRate", pct(d.grossRate()));
                o.addProperty("returnRate", pct(d.returnRate()));
                o.addProperty("profitLostRate", pct(d.lossRate(null)));
                o.addProperty("purchaseSaleProportion", pct(d.purchaseRate()));
                return CanBossServer.ok(o);
            }
            case "/cost/grossMargin/stores": return CanBossServer.ok(perStore(d, "storeList", "cost", "grossMarginRate"));
            case "/cost/returnDish/stores": return CanBossServer.ok(perStore(d, "returnRateList", "returnCount", "returnRate"));
            case "/cost/grossMargin/categories": return CanBossServer.ok(categories(d));
            case "/cost/grossMargin/dishes": return CanBossServer.ok(dishMargins(d, params.get("depId")));
            case "/cost/returnDish/dishes": return CanBossServer.ok(returnedDishes(d, params));
            case "/cost/profitLoss/stores": return CanBossServer.ok(lossPerStore(d));
            case "/cost/profitLoss/materials": return CanBossServer.ok(lossPerMaterial(d));
            case "/cost/profitLoss/material": return CanBossServer.ok(materialUse(d, Long.parseLong(params.get("materialId"))));
            case "/cost/purchaseRate/stores": return CanBossServer.ok(purchasePerStore(d));
            case "/cost/purchaseRate/days": return CanBossServer.ok(purchasePerDay(d, params.get("group")));
            default: return null;
        }
    }

    // ---- revenue ----

    /**
     * Day figures (RevenueDetailBean) or period figures with a chart point per day (RevenueOldDataBean);
     * the rate the revenue page shows as 折前毛利率 is before discounts, as the cost tab's gross margin rate.
     */
    private JsonObject detail(Data d, boolean period) {
        JsonObject o = new JsonObject();
        List<Order> dine = d.orders.stream().filter(x -> !"takeout".equals(x.type)).collect(Collectors.toList());
        List<Order> take = d.orders.stream().filter(x -> "takeout".equals(x.type)).collect(Collectors.toList());
        double paid = sum(d.orders, this::paid), guests = sum(dine, x -> x.guests), dinePaid = sum(dine, this::paid);
        double expenses = sum(d.of(seed.expenses), x -> x.amount);
        double recharge = sum(d.of(seed.recharges), x -> x.amount);
        if (period) {
            o.addProperty("discountTurnoverAfter", round(paid));
            o.addProperty("passengerFlow", (int) guests);
            o.addProperty("consumptionPerPerson", round(div(dinePaid, guests)));
            o.addProperty("grossMargin", d.grossRate());
            o.addProperty("memberRecharge", round(recharge));
            o.addProperty("excellentFreeAmount", round(sum(d.orders, x -> x.discount)));
            JsonArray chart = new JsonArray();
            for (LocalDate day = d.period[0]; !day.isAfter(d.period[1]) && !day.isAfter(LocalDate.now()); day = day.plusDays(1)) {
                Data one = new Data(d.stores, new LocalDate[]{day, day});
                double dayPaid = sum(one.orders, this::paid), dayCost = sum(one.orders, this::cost);
                double dayExpenses = sum(one.of(seed.expenses), x -> x.amount);
                JsonObject point = new JsonObject();
                point.addProperty("date", day.toString());
                point.addProperty("discountTurnover", money(dayPaid));
                point.addProperty("actualCost", money(dayCost));
                point.addProperty("cost", money(dayExpenses));
                point.addProperty("profit", money(dayPaid - dayCost - dayExpenses));
                chart.add(point);
            }
            o.add("chartList", chart);
        } else {
            double cost = sum(d.orders, this::cost);
            o.addProperty("undiscountTurnover", money(sum(d.orders, this::undiscounted)));
            o.addProperty("discountTurnover", money(paid));
            o.addProperty("discountAmount", money(sum(d.orders, x -> x.discount)));
            o.addProperty("actualCost", money(cost));
            o.addProperty("cost", money(expenses));
            o.addProperty("profit", money(paid - cost - expenses));
            o.addProperty("rechargeAmount", money(recharge));
            o.addProperty("customerFlow", (int) guests);
            o.addProperty("consumptionPerPerson", money(div(dinePaid, guests)));
            o.addProperty("discountGrossMarginRate", d.grossRate());
            o.addProperty("returnDishRate", d.returnRate());
            o.addProperty("returnDishAmountRate", div(sum(d.returns, r -> dish(r.dishId).price * r.count), sum(d.orders, this::undiscounted)));
        }
        o.addProperty("tableCount", String.valueOf(dine.size()));
        o.addProperty("serviceRate", d.orders.size());
        o.addProperty("dineInUndiscountTurnover", round(sum(dine, this::undiscounted)));
        o.addProperty("dineInDiscountTurnover", round(dinePaid));
        o.addProperty("dineInDiscountGrossMarginRate", div(dinePaid - sum(dine, this::cost), dinePaid));
        double takeUndiscounted = sum(take, this::undiscounted), takePaid = sum(take, this::paid);
        o.addProperty("takeoutUndiscountTurnover", round(takeUndiscounted));
        o.addProperty("takeoutDiscountTurnover", round(takePaid));
        o.addProperty("takeoutTableCount", take.size());
        o.addProperty("takeoutConsumptionPerTable", round(div(takePaid, take.size())));
        o.addProperty("takeoutUndiscountGrossMarginRate", div(takeUndiscounted - sum(take, this::cost), takeUndiscounted));
        o.addProperty("takeoutDiscountGrossMarginRate", div(takePaid - sum(take, this::cost), takePaid));
        return o;
    }

    /** Paid turnover by payment method and dish sales by category. */
    private JsonObject turnover(Data d) {
        double paid = sum(d.orders, this::paid);
        JsonArray payments = new JsonArray();
        group(d.orders, x -> x.payment).forEach((name, list) -> {
            JsonObject p = new JsonObject();
            p.addProperty("paymentName", name);
            p.addProperty("amount", round(sum(list, this::paid)));
            p.addProperty("rate", String.valueOf(div(sum(list, this::paid), paid)));
            payments.add(p);
        });
        JsonArray classes = new JsonArray();
        for (Category c : seed.classes) {
            List<Item> items = d.items().stream().filter(i -> dish(i.dishId).classId.equals(c.classId)).collect(Collectors.toList());
            if (!items.isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("classId", c.classId);
                o.addProperty("className", c.className);
                o.addProperty("saleCount", (int) sum(items, i -> i.count));
                o.addProperty("saleAmount", round(sum(items, i -> dish(i.dishId).price * i.count)));
                classes.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("discountTurnoverAfter", round(paid));
        o.add("paymentAmountResultList", payments);
        o.add("dishSaleResultList", classes);
        return o;
    }

    /** Discounts per method, with the total discount as a percentage of the undiscounted turnover. */
    private JsonObject discount(Data d) {
        List<Order> discounted = d.orders.stream().filter(x -> x.discount > 0).collect(Collectors.toList());
        double total = sum(discounted, x -> x.discount);
        JsonArray list = new JsonArray();
        group(discounted, x -> x.discountMethodId).forEach((id, orders) -> {
            JsonObject o = new JsonObject();
            o.addProperty("discountMethodId", id);
            o.addProperty("discountMethodName", seed.discountMethods.stream().filter(m -> m.id == id).map(m -> m.name).findFirst().orElse("其他"));
            o.addProperty("discountAmount", round(sum(orders, x -> x.discount)));
            o.addProperty("tableNum", orders.size());
            o.addProperty("discountRate", String.valueOf(div(sum(orders, x -> x.discount), total)));
            list.add(o);
        });
        JsonObject o = new JsonObject();
        o.add("discountResultList", list);
        o.addProperty("totalDiscountRate", round(div(total, sum(d.orders, this::undiscounted)) * 100));
        return o;
    }

    /** One page of the orders of a discount method, newest first. */
    private JsonObject discountOrders(Data d, Map<String, String> params) {
        int methodId = Integer.parseInt(params.get("discountMethodId"));
        List<Order> orders = d.orders.stream().filter(x -> x.discountMethodId == methodId && x.discount > 0)
                .sorted(Comparator.comparing((Order x) -> day(x.date) + " " + x.time).reversed()).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        page(orders, params).forEach(x -> {
            JsonObject o = new JsonObject();
            o.addProperty("mealId", x.mealId);
            o.addProperty("tableName", x.table);
            o.addProperty("payTime", day(x.date) + " " + x.time);
            o.addProperty("discountMoney", x.discount);
            o.addProperty("operationName", x.operator);
            list.add(o);
        });
        JsonObject result = new JsonObject();
        result.addProperty("tableNum", orders.size());
        result.addProperty("discountMoney", round(sum(orders, x -> x.discount)));
        result.add("discountTypeDetailList", list);
        return paged(orders.size(), params, result);
    }

    /** The dishes of a category by quantity sold, most first. */
    private JsonArray sellRank(Data d, String classId) {
        JsonArray list = new JsonArray();
        group(d.items().stream().filter(i -> dish(i.dishId).classId.equals(classId)).collect(Collectors.toList()), i -> i.dishId)
                .entrySet().stream().sorted(Comparator.comparingDouble(e -> -sum(e.getValue(), i -> i.count))).forEach(e -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("dishName", dish(e.getKey()).name);
                    o.addProperty("saleCount", (int) sum(e.getValue(), i -> i.count));
                    o.addProperty("saleAmount", round(sum(e.getValue(), i -> dish(i.dishId).price * i.count)));
                    list.add(o);
                });
        return list;
    }

    /** Member recharges: totals and each, newest first. */
    private JsonObject recharge(Data d) {
        List<Recharge> list = d.of(seed.recharges);
        JsonArray rows = new JsonArray();
        list.stream().sorted(Comparator.comparing((Recharge r) -> day(r.date) + " " + r.time).reversed()).forEach(r -> {
            JsonObject o = new JsonObject();
            o.addProperty("memberName", r.member);
            o.addProperty("cardNo", r.cardNo);
            o.addProperty("amount", r.amount);
            o.addProperty("giftAmount", r.gift);
            o.addProperty("time", day(r.date) + " " + r.time);
            rows.add(o);
        });
        JsonObject o = new JsonObject();
        o.addProperty("rechargeAmount", round(sum(list, r -> r.amount)));
        o.addProperty("giftAmount", round(sum(list, r -> r.gift)));
        o.addProperty("rechargeCount", list.size());
        o.add("rechargeList", rows);
        return o;
    }

    /** One order of the user's stores with its dishes. */
    private JsonObject order(Map<Long, String> stores, String mealId) {
        Order x = seed.orders.stream().filter(o -> String.valueOf(o.mealId).equals(mealId) && stores.containsKey(o.storeId))
                .findFirst().orElse(null);
        if (x == null) {
            return CanBossServer.error(NO_ORDER, "订单不存在");
        }
        JsonArray dishes = new JsonArray();
        for (Item i : x.items) {
            JsonObject o = new JsonObject();
            o.addProperty("dishName", dish(i.dishId).name);
            o.addProperty("count", i.count);
            o.addProperty("amount", round(dish(i.dishId).price * i.count));
            dishes.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("tableName", x.table);
        o.addProperty("payTime", day(x.date) + " " + x.time);
        o.addProperty("undiscountAmount", round(undiscounted(x)));
        o.addProperty("discountAmount", x.discount);
        o.addProperty("paidAmount", round(paid(x)));
        o.add("dishList", dishes);
        return CanBossServer.ok(o);
    }

    // ---- cost ----

    private static JsonObject rate(double rate) {
        JsonObject o = new JsonObject();
        o.addProperty("rate", pct(rate));
        return o;
    }

    /** Per store cost and gross margin rate, or returned dishes and return rate; with the totals. */
    private JsonObject perStore(Data d, String listName, String amountName, String rateName) {
        boolean margin = listName.equals("storeList");
        JsonArray list = new JsonArray();
        d.stores.forEach((id, name) -> {
            Data one = d.store(id);
            if (one.orders.isEmpty()) {
                return;
            }
            JsonObject o = new JsonObject();
            o.addProperty("storeId", String.valueOf(id));
            o.addProperty("storeName", name);
            o.addProperty(amountName, margin ? (Number) round(sum(one.orders, this::cost)) : (Number) (int) sum(one.returns, r -> r.count));
            o.addProperty(rateName, margin ? one.grossRate() : one.returnRate());
            list.add(o);
        });
        JsonObject o = new JsonObject();
        o.add(listName, list);
        o.addProperty(amountName, margin ? (Number) round(sum(d.orders, this::cost)) : (Number) (int) sum(d.returns, r -> r.count));
        o.addProperty(rateName, margin ? d.grossRate() : d.returnRate());
        return o;
    }

    /** Cost and gross margin rate (before discounts) per dish category. */
    private JsonObject categories(Data d) {
        JsonArray list = new JsonArray();
        for (Category c : seed.classes) {
            List<Item> items = d.items().stream().filter(i -> dish(i.dishId).classId.equals(c.classId)).collect(Collectors.toList());
            if (!items.isEmpty()) {
                double sales = sum(items, i -> dish(i.dishId).price * i.count), cost = sum(items, i -> dish(i.dishId).cost * i.count);
                JsonObject o = new JsonObject();
                o.addProperty("id", c.classId);
                o.addProperty("name", c.className);
                o.addProperty("cost", round(cost));
                o.addProperty("grossMarginRate", div(sales - cost, sales));
                list.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("dishesTypeList", list);
        o.addProperty("cost", round(sum(d.orders, this::cost)));
        o.addProperty("grossMarginRate", d.grossRate());
        return o;
    }

    /** Gross margin per dish of a category and its share of the category's margin. */
    private JsonArray dishMargins(Data d, String classId) {
        Map<Long, List<Item>> byDish = group(d.items().stream().filter(i -> dish(i.dishId).classId.equals(classId)).collect(Collectors.toList()), i -> i.dishId);
        double total = byDish.keySet().stream().mapToDouble(id -> margin(byDish.get(id))).sum();
        JsonArray list = new JsonArray();
        byDish.forEach((id, items) -> {
            JsonObject o = new JsonObject();
            o.addProperty("dish", dish(id).name);
            o.addProperty("grossMargin", round(margin(items)));
            o.addProperty("contribution", div(margin(items), total));
            list.add(o);
        });
        return list;
    }

    /** One page of the returned dishes, most returned first, with the totals. */
    private JsonObject returnedDishes(Data d, Map<String, String> params) {
        List<Map.Entry<Long, List<Return>>> dishes = group(d.returns, r -> r.dishId).entrySet().stream()
                .sorted(Comparator.comparingDouble(e -> -sum(e.getValue(), r -> r.count))).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        page(dishes, params).forEach(e -> {
            JsonObject o = new JsonObject();
            o.addProperty("dishName", dish(e.getKey()).name);
            o.addProperty("returnCount", (int) sum(e.getValue(), r -> r.count));
            o.addProperty("returnAmount", round(sum(e.getValue(), r -> dish(r.dishId).price * r.count)));
            o.addProperty("reason", e.getValue().stream().map(r -> r.reason).distinct().collect(Collectors.joining("、")));
            list.add(o);
        });
        JsonObject result = new JsonObject();
        result.addProperty("returnCount", (int) sum(d.returns, r -> r.count));
        result.addProperty("returnRate", d.returnRate());
        result.add("returnDishList", list);
        return paged(dishes.size(), params, result);
    }

    /** Material profit/loss (standard minus actual use, at material price) per store, with totals. */
    private JsonObject lossPerStore(Data d) {
        JsonArray list = new JsonArray();
        d.stores.forEach((id, name) -> {
            Data one = d.store(id);
            JsonObject o = new JsonObject();
            o.addProperty("storeId", id);
            o.addProperty("storeName", name);
            o.addProperty("profitLostAmount", money(one.lossAmount(null)));
            o.addProperty("profitLostRate", pct(one.lossRate(null)));
            list.add(o);
        });
        JsonObject o = new JsonObject();
        o.addProperty("tenantProfitLostAmount", money(d.lossAmount(null)));
        o.addProperty("tenantProfitLostRate", pct(d.lossRate(null)));
        o.add("tenantProfitLostDetailResponseList", list);
        return o;
    }

    /** Profit/loss of one store per material used in the period. */
    private JsonObject lossPerMaterial(Data d) {
        JsonArray list = new JsonArray();
        for (Material m : seed.materials) {
            double standard = d.standardUse(m.materialId), actual = d.actualUse(m.materialId);
            if (standard == 0 && actual == 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("materialId", m.materialId);
            o.addProperty("materialName", m.name);
            o.addProperty("materialUnit", m.unit);
            o.addProperty("profitLostQuantity", money(standard - actual));
            o.addProperty("profitLostRate", pct(d.lossRate(m.materialId)));
            o.addProperty("profitLostAmount", money(d.lossAmount(m.materialId)));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("storeProfitLostAmount", money(d.lossAmount(null)));
        o.addProperty("storeProfitLostRate", pct(d.lossRate(null)));
        o.add("storeProfitLostDetailListResponseList", list);
        return o;
    }

    /** Standard and actual use of one material, and the dishes sold that use it. */
    private JsonObject materialUse(Data d, long materialId) {
        JsonArray list = new JsonArray();
        group(d.items(), i -> i.dishId).forEach((id, items) -> dish(id).materials.stream().filter(u -> u.materialId == materialId).forEach(u -> {
            JsonObject o = new JsonObject();
            o.addProperty("dishName", dish(id).name);
            o.addProperty("saleQuantity", String.valueOf((int) sum(items, i -> i.count)));
            o.addProperty("standardQuantity", money(u.qty * sum(items, i -> i.count)));
            list.add(o);
        }));
        JsonObject o = new JsonObject();
        o.addProperty("standardQuantity", money(d.standardUse(materialId)));
        o.addProperty("actualQuantity", money(d.actualUse(materialId)));
        o.add("storeMaterialProfitLostDetailListResponseList", list);
        return o;
    }

    /** Purchases and closing stock as percentages of the paid turnover, per store. */
    private JsonArray purchasePerStore(Data d) {
        JsonArray list = new JsonArray();
        d.stores.forEach((id, name) -> {
            Data one = d.store(id);
            JsonObject o = new JsonObject();
            o.addProperty("storeId", id);
            o.addProperty("storeName", name);
            o.addProperty("purchaseSaleProportion", pct(one.purchaseRate()));
            o.addProperty("stockSaleProportion", pct(div(one.closingStock(), sum(one.orders, this::paid))));
            list.add(o);
        });
        return list;
    }

    /** The same per day for one store, oldest first: the period's days up to today (group 1: the week up to the day). */
    private JsonArray purchasePerDay(Data d, String group) {
        LocalDate from = "1".equals(group) ? d.period[0].minusDays(6) : d.period[0];
        JsonArray list = new JsonArray();
        for (LocalDate day = from; !day.isAfter(d.period[1]) && !day.isAfter(LocalDate.now()); day = day.plusDays(1)) {
            Data one = new Data(d.stores, new LocalDate[]{day, day});
            double purchases = sum(one.of(seed.purchases), x -> x.amount), stock = one.closingStock(), paid = sum(one.orders, this::paid);
            JsonObject o = new JsonObject();
            o.addProperty("date", day.toString());
            o.addProperty("purchaseAmount", money(purchases));
            o.addProperty("stockAmount", money(stock));
            o.addProperty("purchaseSaleProportion", pct(div(purchases, paid)));
            o.addProperty("stockSaleProportion", pct(div(stock, paid)));
            o.addProperty("chartPurchaseAmount", money(purchases));
            o.addProperty("chartStockAmount", money(stock));
            list.add(o);
        }
        return list;
    }

    // ---- selection and sums ----

    /** The seed records of the asked stores and period. */
    private class Data {
        final Map<Long, String> stores;
        final LocalDate[] period;
        final List<Order> orders;
        final List<Return> returns;

        Data(Map<Long, String> stores, LocalDate[] period) {
            this.stores = stores;
            this.period = period;
            orders = of(seed.orders);
            returns = of(seed.returns);
        }

        <T extends Record> List<T> of(List<T> records) {
            return records.stream().filter(r -> stores.containsKey(r.storeId) && !day(r.date).isBefore(period[0])
                    && !day(r.date).isAfter(period[1])).collect(Collectors.toList());
        }

        Data store(long storeId) {
            Map<Long, String> one = new LinkedHashMap<>();
            one.put(storeId, stores.get(storeId));
            return new Data(one, period);
        }

        List<Item> items() {
            return orders.stream().flatMap(o -> o.items.stream()).collect(Collectors.toList());
        }

        double grossRate() {
            double sales = sum(orders, RevenueCostRoutes.this::undiscounted);
            return div(sales - sum(orders, RevenueCostRoutes.this::cost), sales);
        }

        double returnRate() {
            return div(sum(returns, r -> r.count), sum(items(), i -> i.count));
        }

        double purchaseRate() {
            return div(sum(of(seed.purchases), x -> x.amount), sum(orders, RevenueCostRoutes.this::paid));
        }

        /** The stock of each store on its last stock day of the period, added up. */
        double closingStock() {
            return group(of(seed.stock), x -> x.storeId).values().stream()
                    .mapToDouble(l -> l.stream().max(Comparator.comparing(x -> day(x.date))).get().amount).sum();
        }

        double standardUse(long materialId) {
            return sum(items(), i -> dish(i.dishId).materials.stream().filter(u -> u.materialId == materialId).mapToDouble(u -> u.qty * i.count).sum());
        }

        double actualUse(long materialId) {
            return sum(of(seed.usage).stream().filter(u -> u.materialId == materialId).collect(Collectors.toList()), u -> u.qty);
        }

        /** (standard - actual) x price, of one material or (null) all. */
        double lossAmount(Long materialId) {
            return seed.materials.stream().filter(m -> materialId == null || m.materialId == materialId)
                    .mapToDouble(m -> (standardUse(m.materialId) - actualUse(m.materialId)) * m.price).sum();
        }

        double lossRate(Long materialId) {
            double standard = seed.materials.stream().filter(m -> materialId == null || m.materialId == materialId)
                    .mapToDouble(m -> standardUse(m.materialId) * m.price).sum();
            return div(lossAmount(materialId), standard);
        }
    }

    private Map<Long, String> stores(CanBossServer.User user, String storeId, String areaId) {
        boolean one = storeId != null && !storeId.isEmpty() && !"0".equals(storeId);
        boolean area = !one && areaId != null && !areaId.isEmpty() && !"0".equals(areaId);
        Map<Long, String> result = new LinkedHashMap<>();
        for (CanBossServer.Store s : server.storesOf(user)) {
            if (one ? String.valueOf(s.storeId).equals(storeId) : !area || s.areaId.equals(areaId)) {
                result.put(s.storeId, s.storeName);
            }
        }
        return result;
    }

    /** First and last day: group 1 the day, 2 its ten-day block (21 to month end), 3 its month, 4 its week. */
    private static LocalDate[] period(String date, String group) {
        LocalDate d;
        try {
            d = LocalDate.parse(date == null ? "" : date);
        } catch (DateTimeParseException e) {
            return null;
        }
        switch (group == null ? "" : group) {
            case "1": return new LocalDate[]{d, d};
            case "2": {
                int start = d.getDayOfMonth() <= 10 ? 1 : d.getDayOfMonth() <= 20 ? 11 : 21;
                return new LocalDate[]{d.withDayOfMonth(start), start == 21 ? d.withDayOfMonth(d.lengthOfMonth()) : d.withDayOfMonth(start + 9)};
            }
            case "3": return new LocalDate[]{d.withDayOfMonth(1), d.withDayOfMonth(d.lengthOfMonth())};
            case "4": {
                LocalDate monday = d.with(DayOfWeek.MONDAY);
                return new LocalDate[]{monday, monday.plusDays(6)};
            }
            default: return null;
        }
    }

    /** A seed date: yyyy-MM-dd, "today" or "today-N". */
    private static LocalDate day(String seedDate) {
        if (seedDate.startsWith("today")) {
            return LocalDate.now().minusDays(seedDate.length() > 5 ? Long.parseLong(seedDate.substring(6)) : 0);
        }
        return LocalDate.parse(seedDate);
    }

    private Dish dish(long dishId) {
        return seed.dishes.stream().filter(x -> x.dishId == dishId).findFirst().get();
    }

    private double undiscounted(Order o) {
        return sum(o.items, i -> dish(i.dishId).price * i.count);
    }

    private double paid(Order o) {
        return undiscounted(o) - o.discount;
    }

    private double cost(Order o) {
        return sum(o.items, i -> dish(i.dishId).cost * i.count);
    }

    private double margin(List<Item> items) {
        return sum(items, i -> (dish(i.dishId).price - dish(i.dishId).cost) * i.count);
    }

    private static <T> double sum(List<T> list, ToDoubleFunction<T> f) {
        return list.stream().mapToDouble(f).sum();
    }

    private static <T, K> Map<K, List<T>> group(List<T> list, Function<T, K> key) {
        return list.stream().collect(Collectors.groupingBy(key, LinkedHashMap::new, Collectors.toList()));
    }

    private static double div(double a, double b) {
        return b == 0 ? 0 : BigDecimal.valueOf(a / b).setScale(4, RoundingMode.HALF_UP).doubleValue();
    }

    private static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A fraction as a percentage text: 0.1234 gives "12.34". */
    private static String pct(double fraction) {
        return money(fraction * 100);
    }

    private static <T> List<T> page(List<T> list, Map<String, String> params) {
        int page = Integer.parseInt(params.get("page")), size = Integer.parseInt(params.get("pageSize"));
        return list.subList(Math.min(list.size(), page * size), Math.min(list.size(), (page + 1) * size));
    }

    private static JsonObject paged(int count, Map<String, String> params, JsonElement result) {
        int size = Integer.parseInt(params.get("pageSize"));
        JsonObject o = new JsonObject();
        o.addProperty("pages", (count + size - 1) / size);
        o.add("result", result);
        return o;
    }

    /** The seed file's shape. */
    static class Seed {
        List<Category> classes = new ArrayList<>();
        List<Dish> dishes = new ArrayList<>();
        List<Material> materials = new ArrayList<>();
        List<Method> discountMethods = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Return> returns = new ArrayList<>();
        List<Recharge> recharges = new ArrayList<>();
        List<Amount> expenses = new ArrayList<>(), purchases = new ArrayList<>(), stock = new ArrayList<>();
        List<Usage> usage = new ArrayList<>();
    }

    static class Category {
        String classId, className;
    }

    static class Dish {
        long dishId;
        String name, classId;
        double price, cost;
        List<Usage> materials = new ArrayList<>();
    }

    static class Material {
        long materialId;
        String name, unit;
        double price;
    }

    static class Method {
        int id;
        String name;
    }

    /** A record of one store and day. */
    static class Record {
        long storeId;
        String date;
    }

    static class Order extends Record {
        long mealId;
        int guests, discountMethodId;
        String time, table, type, payment, operator;
        double discount;
        List<Item> items = new ArrayList<>();
    }

    static class Item {
        long dishId;
        int count;
    }

    static class Return extends Record {
        long dishId;
        int count;
        String reason;
    }

    static class Recharge extends Record {
        String time, member, cardNo;
        double amount, gift;
    }

    static class Amount extends Record {
        double amount;
    }

    /** Material use: in a dish (per portion) or of a store and day (actual). */
    static class Usage extends Record {
        long materialId;
        double qty;
    }
}
