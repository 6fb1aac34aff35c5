// Part of the stand-in server (see StandInServer): one method per call the app makes, each named
// as its path. Accounts, profiles, likes, blocks, wallets, media and requests live in memory.
package standin.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

@SuppressWarnings({"unused", "unchecked"})
class Api {
    private static final String[] PROFILE_KEYS = {"user_id", "first_name", "last_name", "email", "username", "mobile",
            "gender", "dob", "looking_for", "relationship_status", "sexuality", "smoking", "drinking", "music", "movie",
            "interest_in", "work_as", "body_type", "children", "eyes", "education", "about_you", "uid", "user_code"};
    private static final int PAGE = 10;
    private static final double NEAR_KM = 100;

    private final Map<?, ?> seed;
    private final StandInServer server;
    private final Map<Integer, Map<String, String>> users = new LinkedHashMap<>();
    private final Set<String> likes = new HashSet<>();   // "from>to"
    private final Set<String> blocks = new HashSet<>();  // "by>whom"
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final List<Map<String, String>> requests = new ArrayList<>();
    private final Map<Integer, Media> media = new LinkedHashMap<>();
    private final List<Map<String, String>> transactions = new ArrayList<>();
    private final List<Map<String, String>> points = new ArrayList<>();
    private final List<Map<String, String>> notices = new ArrayList<>();
    private final List<Map<String, String>> calls = new ArrayList<>();
    private final Map<String, String[]> resets = new HashMap<>();      // user_id -> {code, expiry, state}
    private final Map<String, String[]> otpSessions = new HashMap<>(); // session -> {mobile, code}
    private final Random random = new Random();
    private int nextUserId = 1, nextMediaId = 1, nextRowId = 1;

    private static class Media {
        int id, userId;
        String fileType;
        byte[] bytes;
    }

    Api(Map<?, ?> seed, StandInServer server) {
        this.seed = seed;
        this.server = server;
        for (Map<String, Object> u : (List<Map<String, Object>>) seed.get("users")) {
            Map<String, String> user = new HashMap<>();
            u.forEach((k, v) -> user.put(k, v instanceof Double && (Double) v % 1 == 0
                    ? String.valueOf(((Double) v).longValue()) : String.valueOf(v)));
            create(user);
        }
        for (Map<String, String> p : (List<Map<String, String>>) seed.get("points")) {
            Map<String, String> entry = row();
            entry.putAll(p);
            points.add(entry);
        }
        for (Map<String, Object> m : (List<Map<String, Object>>) seed.get("media")) {
            Media item = new Media();
            item.id = nextMediaId++;
            item.userId = ((Number) m.get("user_id")).intValue();
            item.fileType = (String) m.get("file_type");
            item.bytes = new byte[0];
            media.put(item.id, item);
        }
    }

    // ---------- helpers ----------

    private Map<String, String> create(Map<String, String> user) {
        int id = nextUserId++;
        user.put("user_id", String.valueOf(id));
        user.putIfAbsent("balance", "0");
        user.putIfAbsent("current_package", "NO");
        user.putIfAbsent("user_code", "BR" + (1000 + id));
        users.put(id, user);
        return user;
    }

    private static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", false);
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static Map<String, Object> fail(String code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", true);
        m.put("error_code", code);
        return m;
    }

    private Map<String, String> user(String id) {
        try {
            return users.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Map<String, String> find(String nameOrEmail) {
        for (Map<String, String> u : users.values()) {
            if (nameOrEmail.equalsIgnoreCase(u.get("username")) || nameOrEmail.equalsIgnoreCase(u.get("email"))) return u;
        }
        return null;
    }

    private Map<String, String> byField(String key, String value) {
        for (Map<String, String> u : users.values()) if (value.equalsIgnoreCase(u.get(key))) return u;
        return null;
    }

    private String mediaUrl(Object id) {
        return server.url() + "media/" + id;
    }

    /** The full URL of the user's profile picture, or "" without one. */
    private String pictureUrl(Map<String, String> u) {
        String picture = u.getOrDefault("profile_picture_id", "");
        return picture.isEmpty() ? "" : mediaUrl(picture);
    }

    private Map<String, Object> userJson(Map<String, String> u, String me) {
        Map<String, Object> json = new LinkedHashMap<>();
        for (String k : PROFILE_KEYS) json.put(k, u.getOrDefault(k, ""));
        String picture = u.getOrDefault("profile_picture_id", "");
        json.put("original_image", picture.isEmpty() ? "" : "media/" + picture);
        json.put("thumb_image", pictureUrl(u));
        json.put("friend_status", likes.contains(me + ">" + u.get("user_id")) ? "1" : "0");
        return json;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private Map<String, String> row(String... keyValues) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(nextRowId++));
        for (int i = 0; i < keyValues.length; i += 2) m.put(keyValues[i], keyValues[i + 1]);
        return m;
    }

    private String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean validEmail(String s) {
        return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static boolean validMobile(String s) {
        return s.matches("\\+?[0-9]{7,15}");
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void credit(Map<String, String> u, int amount) {
        u.put("balance", String.valueOf(toInt(u.get("balance")) + amount));
    }

    private void ledger(Map<String, String> u, String other, int amount, String description, String creditDebit) {
        transactions.add(row("user_id", u.get("user_id"), "sender_name", other, "amount", String.valueOf(amount),
                "created_datetime", now(), "description", description, "credit_debit", creditDebit));
    }

    private void notice(String userId, String description) {
        notices.add(row("user_id", userId, "description", description, "seen", "0"));
    }

    // ---------- accounts ----------

    Object postSignIn(Http r) {
        if (blank(r.get("username"))) return fail("1003");
        if (blank(r.get("password"))) return fail("1004");
        Map<String, String> u = find(r.get("username"));
        if (u == null || !r.get("password").equals(u.get("password"))) return fail("1005");
        return ok("user", userJson(u, ""), "current_package", u.get("current_package"));
    }

    Object checkingUserEmail(Http r) {
        Map<String, String> u = blank(r.get("email")) ? null : byField("email", r.get("email"));
        if (u == null) return fail("1020");
        u.put("token", r.get("device_id"));
        return ok("user", userJson(u, ""));
    }

    private Object newAccount(Http r, boolean social) {
        if (blank(r.get("first_name"))) return fail("1001");
        if (!social && blank(r.get("username"))) return fail("1003");
        if (!social && blank(r.get("password"))) return fail("1004");
        if (blank(r.get("mobile"))) return fail("1011");
        if (!validMobile(r.get("mobile"))) return fail("1012");
        if (byField("mobile", r.get("mobile")) != null) return fail("1013");
        if (blank(r.get("email"))) return fail("1008");
        if (!validEmail(r.get("email"))) return fail("1009");
        if (byField("email", r.get("email")) != null) return fail("1014");
        String username = social ? r.get("email").replaceAll("@.*", "").replaceAll("\\W", "_") : r.get("username");
        if (byField("username", username) != null) {
            if (!social) return fail("1015");
            username = username + "_" + nextUserId;
        }
        Map<String, String> u = new HashMap<>();
        for (String k : new String[]{"first_name", "last_name", "email", "mobile", "dob", "password", "user_type", "login_type"}) {
            u.put(k, r.get(k));
        }
        u.put("username", username);
        u.put("token", r.get("device_id"));
        create(u);
        return ok("user", userJson(u, ""), "current_package", u.get("current_package"));
    }

    Object userSocialLogin(Http r) {
        return newAccount(r, true);
    }

    Object userSignUp(Http r) {
        return newAccount(r, false);
    }

    Object updateUid(Http r) {
        Map<String, String> u = user(r.get("user_id"));
        if (u == null) return fail("1022");
        u.put("uid", r.get("uid"));
        u.put("token", r.get("token_id"));
        List<Map<String, String>> all = new ArrayList<>();
        for (Map<String, String> o : users.values()) {
            Map<String, String> a = new LinkedHashMap<>();
            a.put("user_id", o.get("user_id"));
            a.put("first_name", o.get("first_name"));
            a.put("profile_picture", pictureUrl(o));
            all.add(a);
        }
        Map<String, Object> rates = (Map<String, Object>) seed.get("rates");
        return ok("all_users", all, "balance", u.get("balance"), "add_amount_audio", rates.get("add_amount_audio"),
                "add_amount_video", rates.get("add_amount_video"), "app_version", seed.get("app_version"),
                "getCurrent_package", u.get("current_package"));
    }

    Object forgetPassword(Http r) {
        if (blank(r.get("username"))) return fail("1019");
        Map<String, String> u = find(r.get("username"));
        if (u == null) return fail("1020");
        String code = code();
        resets.put(u.get("user_id"), new String[]{code, String.valueOf(System.currentTimeMillis() + 600_000), "sent"});
        server.logCode(u.get("username"), code);
        return ok("user_id", u.get("user_id"), "message", "A code was sent to you");
    }

    Object matchOtp(Http r) {
        if (blank(r.get("user_id")) || user(r.get("user_id")) == null) return fail("1022");
        if (blank(r.get("otp"))) return fail("1023");
        String[] reset = resets.get(r.get("user_id"));
        if (reset == null || !reset[0].equals(r.get("otp"))) return fail("1024");
        if (!"sent".equals(reset[2])) return fail("1026");
        if (System.currentTimeMillis() > Long.parseLong(reset[1])) return fail("1025");
        reset[2] = "verified";
        return ok("user_id", r.get("user_id"), "message", "Code verified. Choose a new password.");
    }

    Object updatePassword(Http r) {
        String[] reset = resets.get(r.get("user_id"));
        if (reset == null || !"verified".equals(reset[2])) return fail("1023");
        if (blank(r.get("password"))) return fail("1004");
        user(r.get("user_id")).put("password", r.get("password"));
        resets.remove(r.get("user_id"));
        return ok("success_message", "Password updated");
    }

    Object otp_send(Http r) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (!validMobile(r.get("mobile"))) {
            m.put("status", "Error");
            m.put("details", "Invalid mobile number");
            return m;
        }
        String session = UUID.randomUUID().toString();
        String code = code();
        otpSessions.put(session, new String[]{r.get("mobile"), code});
        server.logCode(r.get("mobile"), code);
        m.put("status", "Success");
        m.put("details", session);
        return m;
    }

    Object otp_verify(Http r) {
        String[] session = otpSessions.get(r.get("session_id"));
        boolean match = session != null && session[1].equals(r.get("otp"));
        if (match) otpSessions.remove(r.get("session_id"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", match ? "Success" : "Error");
        m.put("details", match ? "OTP Matched" : "OTP Mismatch");
        return m;
    }

    // ---------- users near you ----------

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static int age(String dob) {
        for (String pattern : new String[]{"MM/dd/yyyy", "yyyy-MM-dd", "dd-MM-yyyy"}) {
            try {
                return Period.between(LocalDate.parse(dob, DateTimeFormatter.ofPattern(pattern)), LocalDate.now()).getYears();
            } catch (RuntimeException ignored) {
            }
        }
        return -1;
    }

    /** Other users near the given point, closest first; the requester's own position is kept. */
    private List<Map<String, String>> near(Http r, double radiusKm) {
        Map<String, String> me = user(r.get("user_id"));
        double lat, lon;
        try {
            lat = Double.parseDouble(r.get("latitude"));
            lon = Double.parseDouble(r.get("longitude"));
        } catch (NumberFormatException e) {
            return new ArrayList<>();
        }
        if (me != null) {
            me.put("latitude", String.valueOf(lat));
            me.put("longitude", String.valueOf(lon));
        }
        List<Map<String, String>> found = new ArrayList<>();
        Map<Map<String, String>, Double> distance = new HashMap<>();
        for (Map<String, String> u : users.values()) {
            if (u == me || blank(u.get("latitude"))) continue;
            double d = km(lat, lon, Double.parseDouble(u.get("latitude")), Double.parseDouble(u.get("longitude")));
            if (d <= radiusKm) {
                found.add(u);
                distance.put(u, d);
            }
        }
        found.sort(Comparator.comparingDouble(distance::get));
        return found;
    }

    private Map<String, Object> page(Http r, List<Map<String, String>> list, boolean intCursor) {
        int from = Math.max(0, toInt(r.get("last_id")));
        List<Object> rows = new ArrayList<>();
        for (int i = from; i < Math.min(list.size(), from + PAGE); i++) rows.add(userJson(list.get(i), r.get("user_id")));
        int next = from + PAGE < list.size() ? from + PAGE : 0;
        return ok("user", rows, "last_id", intCursor ? (Object) next : String.valueOf(next));
    }

    Object getNearByUsers(Http r) {
        return page(r, near(r, NEAR_KM), false);
    }

    /** "gender" is a gender label from the filter panel or a name typed in the search. */
    Object getNearByUsersFilter(Http r) {
        String word = r.get("gender").toLowerCase();
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> u : near(r, NEAR_KM)) {
            String name = (u.get("first_name") + " " + u.getOrDefault("last_name", "") + " " + u.get("username")).toLowerCase();
            if (word.equalsIgnoreCase(u.getOrDefault("gender", "")) || name.contains(word)) list.add(u);
        }
        return page(r, list, false);
    }

    Object getNearByUsersWithAgeFilter(Http r) {
        int from = toInt(r.get("from_age")), to = toInt(r.get("to_age"));
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> u : near(r, NEAR_KM)) {
            int age = age(u.getOrDefault("dob", ""));
            if (age >= from && age <= to) list.add(u);
        }
        return page(r, list, true);
    }

    Object searchNearByUsers(Http r) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> u : near(r, Double.MAX_VALUE)) rows.add(userJson(u, r.get("user_id")));
        return ok("user", rows, "last_id", "0");
    }

    Object appUsers(Http r) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> u : users.values()) {
            if (!u.get("user_id").equals(r.get("user_id"))) rows.add(userJson(u, r.get("user_id")));
        }
        return ok("user", rows, "last_id", "0");
    }

    Object getNotification(Http r) {
        List<Map<String, String>> mine = new ArrayList<>();
        int unseen = 0;
        for (Map<String, String> n : notices) {
            if (!n.get("user_id").equals(r.get("user_id"))) continue;
            mine.add(0, n);
            if ("0".equals(n.get("seen"))) unseen++;
        }
        return ok("unseen", unseen, "last_id", 0, "notifications", mine);
    }

    Object seenNotification(Http r) {
        for (Map<String, String> n : notices) if (n.get("user_id").equals(r.get("user_id"))) n.put("seen", "1");
        return ok();
    }

    // ---------- another user ----------

    private List<Map<String, String>> gallery(String userId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Media m : media.values()) {
            if (String.valueOf(m.userId).equals(userId)) {
                Map<String, String> g = new LinkedHashMap<>();
                g.put("id", String.valueOf(m.id));
                g.put("file_type", m.fileType);
                g.put("image_url", mediaUrl(m.id));
                list.add(g);
            }
        }
        return list;
    }

    Object getOtherUserProfileDetails(Http r) {
        Map<String, String> u = user(r.get("profile_user_id"));
        if (u == null) return fail("1022");
        String me = r.get("loggedin_user_id"), them = u.get("user_id");
        int count = 0;
        for (String l : likes) if (l.endsWith(">" + them)) count++;
        boolean blocked = blocks.contains(me + ">" + them) || blocks.contains(them + ">" + me);
        return ok("user", userJson(u, me), "galary", gallery(them), "profile_like", likes.contains(me + ">" + them) ? "1" : "0",
                "is_block", blocked ? 1 : 0, "total_likes", String.valueOf(count));
    }

    Object userLike(Http r) {
        String value = r.get("like_dislike");
        Map<String, String> target = user(r.get("user_id")), by = user(r.get("liked_by"));
        if (!value.equals("1") && !value.equals("0")) return fail("1031");
        if (target == null || by == null) return fail("1022");
        String key = by.get("user_id") + ">" + target.get("user_id");
        if (value.equals("1") && likes.add(key)) notice(target.get("user_id"), by.get("first_name") + " liked your profile");
        if (value.equals("0")) likes.remove(key);
        return ok("user", userJson(target, by.get("user_id")));
    }

    Object userReport(Http r) {
        if (user(r.get("reported_by")) == null || user(r.get("report_id")) == null) return fail("1022");
        reports.add(row("reported_by", r.get("reported_by"), "report_id", r.get("report_id"), "message", r.get("message")));
        return ok("success_message", "Report sent");
    }

    Object blockUnblockUser(Http r) {
        if (user(r.get("user_id")) == null || user(r.get("block_id")) == null) return fail("1022");
        String key = r.get("user_id") + ">" + r.get("block_id");
        if (r.get("block_status").equals("1")) blocks.add(key);
        else blocks.remove(key);
        return ok("success_message", "Saved");
    }

    private Object people(Http r, Set<String> relation, String listKey) {
        if (user(r.get("user_id")) == null) return fail("2021");
        List<Map<String, String>> list = new ArrayList<>();
        for (String pair : relation) {
            String[] ids = pair.split(">");
            Map<String, String> u = users.get(Integer.parseInt(ids[1]));
            if (!ids[0].equals(r.get("user_id")) || u == null) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("user_id", u.get("user_id"));
            row.put("first_name", u.get("first_name"));
            row.put("last_name", u.getOrDefault("last_name", ""));
            row.put("profile_picture", pictureUrl(u));
            list.add(row);
        }
        return ok(listKey, list);
    }

    Object blockUserList(Http r) {
        return people(r, blocks, "block_list");
    }

    Object favouriteUserList(Http r) {
        return people(r, likes, "favourite_list");
    }

    // ---------- gifts, wallet, points ----------

    Object giftIconList(Http r) {
        return ok("gift_list", seed.get("gifts"));
    }

    Object getUserBalance(Http r) {
        Map<String, String> u = user(r.get("user_id"));
        return u == null ? fail("1022") : ok("balance", u.get("balance"));
    }

    Object giftSend(Http r) {
        Map<String, String> from = user(r.get("sender_id")), to = user(r.get("receiver_id"));
        int amount = toInt(r.get("amount"));
        if (from == null || to == null || amount <= 0) return fail("1022");
        if (toInt(from.get("balance")) < amount) return fail("1059");
        credit(from, -amount);
        credit(to, amount);
        ledger(from, to.get("first_name"), amount, "Gift sent", "debit");
        ledger(to, from.get("first_name"), amount, "Gift received", "credit");
        points.add(row("user_id", to.get("user_id"), "credit_type", "3", "amount", String.valueOf(amount), "created_datetime", now()));
        notice(to.get("user_id"), from.get("first_name") + " sent you a gift");
        return ok("balance", from.get("balance"), "success_message", "Gift sent");
    }

    Object amountTransaction(Http r) {
        Map<String, String> u = user(r.get("user_id"));
        int amount = toInt(r.get("amount"));
        if (u == null) return fail("1022");
        if (amount <= 0) return fail("2023");
        credit(u, amount);
        ledger(u, u.get("first_name"), amount, "Wallet top-up " + r.get("transaction_id"), "credit");
        return ok("balance", u.get("balance"), "success_message", "Transaction successful");
    }

    Object transactionHistory(Http r) {
        if (user(r.get("user_id")) == null) return fail("1022");
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> t : transactions) if (t.get("user_id").equals(r.get("user_id"))) list.add(t);
        return ok("transactions", list);
    }

    private int pointSum(String userId, String type) {
        int sum = 0;
        for (Map<String, String> p : points) {
            if (p.get("user_id").equals(userId) && (type == null || p.get("credit_type").equals(type))) sum += toInt(p.get("amount"));
        }
        return sum;
    }

    /** Credit types: 6 referral, 5 video call, 4 incoming call, 3 gift, 1 bonus. */
    Object allPoints(Http r) {
        String id = r.get("user_id");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", id);
        m.put("current_point", String.valueOf(pointSum(id, null)));
        m.put("withdraw_pending_credit_point", "0");
        m.put("reffer_credit_point", String.valueOf(pointSum(id, "6")));
        m.put("video_call_credit_point", String.valueOf(pointSum(id, "5")));
        m.put("audio_call_credit_point", String.valueOf(pointSum(id, "4")));
        m.put("gift_credit_point", String.valueOf(pointSum(id, "3")));
        m.put("bonus_credit_point", String.valueOf(pointSum(id, "1")));
        return m;
    }

    Object pointHistory(Http r) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> p : points) {
            if (p.get("user_id").equals(r.get("user_id")) && p.get("credit_type").equals(r.get("credit_type"))) list.add(p);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("point_list", list);
        return m;
    }

    Object getCouponHistory(Http r) {
        if (user(r.get("used_by")) == null) return fail("1022");
        String me = r.get("used_by");
        int in = 0, out = 0;
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> call : calls) {
            boolean outgoing = call.get("used_by").equals(me);
            if (!outgoing && !call.get("connect_with").equals(me)) continue;
            Map<String, String> other = user(outgoing ? call.get("connect_with") : call.get("used_by"));
            Map<String, String> row = new LinkedHashMap<>(call);
            row.put("calling_name", other.get("first_name"));
            row.put("calling_image", pictureUrl(other));
            list.add(row);
            if (outgoing) out++;
            else in++;
        }
        return ok("incoming_call", String.valueOf(in), "outgoing_call", String.valueOf(out), "coupon_history", list);
    }

    /** The calling service's report of an answered call: who called whom, and for how long. */
    Object callReport(Http r) {
        if (user(r.get("used_by")) == null || user(r.get("connect_with")) == null) return fail("1022");
        calls.add(row("used_by", r.get("used_by"), "connect_with", r.get("connect_with"), "duration", r.get("duration"),
                "created_at", now()));
        return ok();
    }

    // ---------- own profile and media ----------

    Object getProfile(Http r) {
        Map<String, String> u = user(r.get("user_id"));
        if (u == null) return fail("1022");
        Map<String, Object> profile = userJson(u, "");
        profile.put("profile_picture_id", u.getOrDefault("profile_picture_id", ""));
        return ok("user", profile, "user_details", seed.get("options"));
    }

    private static final String[][] REQUIRED = {{"first_name", "1006"}, {"email", "1008"}, {"gender", "1017"},
            {"mobile", "1011"}, {"work_as", "2100"}, {"eyes", "2101"}, {"education", "2102"}, {"children", "2103"},
            {"body_type", "2104"}, {"looking_for", "1042"}, {"relationship_status", "1043"}, {"sexuality", "1044"},
            {"drinking", "1045"}, {"music", "1046"}, {"movie", "1047"}, {"smoking", "1048"}};

    Object updateProfile(Http r) {
        Map<String, String> u = user(r.get("user_id"));
        if (u == null) return fail("1022");
        for (String[] required : REQUIRED) if (blank(r.get(required[0]))) return fail(required[1]);
        if (!validEmail(r.get("email"))) return fail("1009");
        Map<String, String> other = byField("mobile", r.get("mobile"));
        if (other != null && other != u) return fail("1012");
        for (String k : PROFILE_KEYS) {
            if (!k.equals("user_id") && !k.equals("uid") && !k.equals("user_code") && r.form.containsKey(k)) u.put(k, r.get(k));
        }
        return ok("user", userJson(u, ""));
    }

    Object deleteMedia(Http r) {
        Media m = media.remove(toInt(r.get("media_id")));
        if (m == null) return fail("1022");
        Map<String, String> owner = users.get(m.userId);
        if (owner != null && r.get("media_id").equals(owner.get("profile_picture_id"))) owner.remove("profile_picture_id");
        return ok("success_message", "Deleted");
    }

    /** The image upload: parts user_id, position and img_url (the JPEG). */
    Object UpdateImage(Http r) {
        Map<String, String> u = user(r.get("user_id"));
        byte[] bytes = r.files.get("img_url");
        Map<String, Object> m = new LinkedHashMap<>();
        if (u == null || bytes == null || bytes.length == 0) {
            m.put("error", true);
            m.put("error_message", u == null ? "Unknown user" : "No image was sent");
            return m;
        }
        Media item = new Media();
        item.id = nextMediaId++;
        item.userId = toInt(u.get("user_id"));
        item.fileType = "1";
        item.bytes = bytes;
        media.put(item.id, item);
        if ("1".equals(r.get("position"))) u.put("profile_picture_id", String.valueOf(item.id));
        List<Map<String, String>> list = gallery(u.get("user_id"));
        m.put("error", false);
        m.put("profile_list", list);
        return m;
    }

    Object userGallery(Http r) {
        return user(r.get("user_id")) == null ? fail("1022") : ok("user_galary", gallery(r.get("user_id")));
    }

    byte[] mediaBytes(String id) {
        synchronized (this) {
            Media m = media.get(toInt(id));
            return m == null ? null : m.bytes;
        }
    }

    // ---------- pages, help, plans, packages ----------

    Object staticPages(Http r) {
        for (Map<String, Object> p : (List<Map<String, Object>>) seed.get("pages")) {
            if (p.get("slug").equals(r.get("slug"))) return ok("page", p);
        }
        return fail("1022");
    }

    Object helpRequest(Http r) {
        if (user(r.get("user_id")) == null) return fail("1022");
        if (blank(r.get("subject"))) return fail("2021");
        if (blank(r.get("message"))) return fail("2022");
        requests.add(row("kind", "help", "user_id", r.get("user_id"), "subject", r.get("subject"), "message", r.get("message")));
        return ok("success_message", "Thank you, we will get back to you");
    }

    private Map<String, Object> plan(String id) {
        for (Map<String, Object> p : (List<Map<String, Object>>) seed.get("packages")) if (p.get("id").equals(id)) return p;
        return null;
    }

    Object Plandetail(Http r) {
        return ok("package_list", seed.get("packages"));
    }

    Object sendMembershipRequest(Http r) {
        if (user(r.get("user_id")) == null || plan(r.get("package_id")) == null) return fail("1022");
        requests.add(row("kind", "membership", "user_id", r.get("user_id"), "package_id", r.get("package_id")));
        return ok("success_message", "Membership request sent");
    }

    Object primeMemberRequest(Http r) {
        if (user(r.get("user_id")) == null) return fail("1022");
        requests.add(row("kind", "prime", "user_id", r.get("user_id")));
        return ok("success_message", "Prime Membership request sent");
    }

    Object getPackageList(Http r) {
        return ok("package_list", seed.get("packages"));
    }

    Object getPackageDetails(Http r) {
        return ok("package_detail", plan(r.get("package_id")));
    }

    Object getOfferPackages(Http r) {
        return seed.get("offers");
    }
}
