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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Stand-in for MoreService (test class path only): more/feedback (stored), user/modifyPassword (checks
 * and changes the seed user's password, so later logins need the new one), more/mealTimeAccount and
 * more/receivables, both computed per request from stubs/server/seed-more.json (pay methods and
 * payments per store) for the asked stores and days. A seed date is yyyy-MM-dd, or "today" /
 * "today-N" (N days before the day the server runs), so that the app's default day, today, has data.
 */
class MoreRoutes implements CanBossServer.Routes {

    static final int UNKNOWN_STORE = 4001001;
    static final int BAD_DATE = 4001002;
    static final int EMPTY_FEEDBACK = 4001003;
    static final int WRONG_OLD_PWD = 4001004;
    static final int SHORT_PWD = 4001005;

    private final CanBossServer server;
    private final MoreSeed seed;
    /** The feedback sent so far, in order. */
    private final List<Feedback> feedbacks = new ArrayList<>();

    MoreRoutes(CanBossServer server) throws IOException {
        this.server = server;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/seed-more.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, MoreSeed.class);
        }
    }

    @Override
    public JsonObject answer(CanBossServer.User user, String method, String path, Map<String, String> params,
                             String body) {
        switch (path) {
            case "/more/feedback":
                return feedback(user, params.get("content"));
            case "/user/modifyPassword":
                return modifyPassword(user, params.get("oldPwd"), params.get("newPwd"));
            case "/more/mealTimeAccount":
            case "/more/receivables":
                break;
            default:
                return null;
        }
        Set<Long> stores = stores(user, params.get("storeId"));
        if (stores.isEmpty()) {
            return CanBossServer.error(UNKNOWN_STORE, "门店不存在");
        }
        if (path.equals("/more/mealTimeAccount")) {
            LocalDate today = LocalDate.now();
            return mealTimeAccount(payments(stores, today, today));
        }
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(params.getOrDefault("startTime", ""));
            end = LocalDate.parse(params.getOrDefault("endTime", ""));
        } catch (DateTimeParseException e) {
            return CanBossServer.error(BAD_DATE, "日期有误");
        }
        return receivables(payments(stores, start, end), params.get("payMethod"),
                parse(params.get("page"), 0), parse(params.get("size"), 20));
    }

    private synchronized JsonObject feedback(CanBossServer.User user, String content) {
        if (content == null || content.trim().isEmpty()) {
            return CanBossServer.error(EMPTY_FEEDBACK, "请输入您的意见");
        }
        Feedback feedback = new Feedback();
        feedback.userId = user.userId;
        feedback.content = content.trim();
        feedbacks.add(feedback);
        JsonObject result = new JsonObject();
        result.addProperty("feedbackId", feedbacks.size());
        return CanBossServer.ok(result);
    }

    synchronized List<String> feedbacks() {
        return feedbacks.stream().map(f -> f.content).collect(Collectors.toList());
    }

    /** Both passwords come in plain text; the user's seed password is changed in place. */
    private JsonObject modifyPassword(CanBossServer.User user, String oldPwd, String newPwd) {
        if (oldPwd == null || !oldPwd.equals(user.password)) {
            return CanBossServer.error(WRONG_OLD_PWD, "原密码错误");
        }
        if (newPwd == null || newPwd.length() < 6) {
            return CanBossServer.error(SHORT_PWD, "新密码长度不能小于6位");
        }
        user.password = newPwd;
        return CanBossServer.success();
    }

    /** Today's total and the total of every pay method (0 when nothing was paid that way). */
    private JsonObject mealTimeAccount(List<Payment> today) {
        JsonArray perMethod = new JsonArray();
        for (PayMethod payMethod : seed.payMethods) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(payMethod.id));
            item.addProperty("name", payMethod.name);
            item.addProperty("number", sum(today, payMethod.id));
            perMethod.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("todayAmount", sum(today, null).toPlainString());
        result.add("payTodayAmount", perMethod);
        return CanBossServer.ok(result);
    }

    /**
     * Page `page` (from 0) of the payments made by payMethod, newest first, `size` to a page; pages
     * is the page count, and payAmount holds the range's total of every pay method.
     */
    private JsonObject receivables(List<Payment> payments, String payMethod, int page, int size) {
        List<Payment> ofMethod = payments.stream()
                .filter(p -> String.valueOf(p.payMethod).equals(payMethod))
                .sorted(Comparator.comparing((Payment p) -> day(p.date)).thenComparing(p -> p.time).reversed())
                .collect(Collectors.toList());
        JsonArray payList = new JsonArray();
        for (int i = page * size; i >= 0 && i < ofMethod.size() && i < (page + 1) * size; i++) {
            Payment p = ofMethod.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("orderNo", p.orderNo);
            item.addProperty("payTime", day(p.date) + " " + p.time);
            item.addProperty("amount", p.amount);
            payList.add(item);
        }
        JsonArray payAmount = new JsonArray();
        for (PayMethod method : seed.payMethods) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(method.id));
            item.addProperty("number", sum(payments, method.id));
            payAmount.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("payList", payList);
        result.add("payAmount", payAmount);
        JsonObject data = new JsonObject();
        data.addProperty("pages", size <= 0 ? 0 : (ofMethod.size() + size - 1) / size);
        data.add("result", result);
        return CanBossServer.ok(data);
    }

    /** The payments of the stores between the days, both included. */
    private List<Payment> payments(Set<Long> stores, LocalDate start, LocalDate end) {
        return seed.payments.stream()
                .filter(p -> stores.contains(p.storeId) && !day(p.date).isBefore(start) && !day(p.date).isAfter(end))
                .collect(Collectors.toList());
    }

    /** The total of one pay method, or of all when payMethod is null, to two decimals. */
    private static BigDecimal sum(List<Payment> payments, Integer payMethod) {
        return payments.stream().filter(p -> payMethod == null || p.payMethod == payMethod)
                .map(p -> p.amount).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.HALF_UP);
    }

    /** The user's stores asked for: all of them for storeId "0" or none given, else that one store if it is the user's. */
    private Set<Long> stores(CanBossServer.User user, String storeId) {
        boolean all = storeId == null || storeId.isEmpty() || "0".equals(storeId);
        return server.storesOf(user).stream()
                .filter(s -> all || String.valueOf(s.storeId).equals(storeId))
                .map(s -> s.storeId).collect(Collectors.toSet());
    }

    /** A seed date: yyyy-MM-dd, "today" or "today-N". */
    private static LocalDate day(String seedDate) {
        if (seedDate.startsWith("today")) {
            return LocalDate.now().minusDays(seedDate.length() > 5 ? Long.parseLong(seedDate.substring(6)) : 0);
        }
        return LocalDate.parse(seedDate);
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The seed file's shape. */
    static class MoreSeed {
        List<PayMethod> payMethods = new ArrayList<>();
        List<Payment> payments = new ArrayList<>();
    }

    static class PayMethod {
        int id;
        String name;
    }

    static class Payment {
        String orderNo, date, time;
        long storeId;
        int payMethod;
        BigDecimal amount;
    }

    static class Feedback {
        String userId, content;
    }
}
