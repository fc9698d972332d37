// Stand-in for the app's server: the REST API of Controller, the identity and push endpoints, on loopback.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * State lives in memory, seeded from /server/seed.json; every answer is computed from it and the request.
 * JSON keys are the app's model field names.
 */
public final class StandInServer {
    /** A token's lifetime, given in seconds as expires_in (one hour). */
    static final long EXPIRES_IN = 3_600L;

    /** Test-only switch: the school-subscription check answers this for every email (expired by default). */
    public volatile boolean subscriptionExpired = true;
    /** Push registrations by installationId, each the body the app sent; unregister removes one. */
    public final Map<String, JsonObject> pushRegistrations = new ConcurrentHashMap<>();
    /** The bodies sent to /api/pushnotification/send, in order. */
    public final List<JsonObject> sentPushMessages = new CopyOnWriteArrayList<>();

    private final Gson gson = new Gson();
    private final JsonObject db;
    private final Map<String, JsonObject> parents, students, classes, teachers;
    private final Map<String, Object[]> tokens = new HashMap<>(); // token -> {parent or null, issued at}
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final HttpServer http;

    private StandInServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(StandInServer.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            db = gson.fromJson(r, JsonObject.class);
        }
        parents = index("parents");
        students = index("students");
        classes = index("classes");
        teachers = index("teachers");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with fresh state from the seed; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server listening at " + server.url());
        Thread.currentThread().join();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Forgets every token of the parent with this email, so its next request answers 401. */
    public synchronized void revokeTokens(String email) {
        JsonObject p = byEmail(email);
        tokens.values().removeIf(t -> t[0] != null && t[0] == p);
    }

    /** The privacy-policy status stored for the parent with this email (0 until saved). */
    public synchronized int policyStatus(String email) {
        return byEmail(email).get("policy").getAsInt();
    }

    // ---- HTTP plumbing

    private record Reply(int code, String type, byte[] body, String location) {
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String key = ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                r = route(key, form(ex.getRequestURI().getRawQuery()), body, ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = message(400, "The request is invalid: " + e);
        }
        if (r.location() != null) ex.getResponseHeaders().set("Location", r.location());
        if (r.body() == null) {
            ex.sendResponseHeaders(r.code(), -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", r.type());
            ex.sendResponseHeaders(r.code(), r.body().length);
            ex.getResponseBody().write(r.body());
        }
        ex.close();
    }

    private Reply json(int code, JsonElement e) {
        return new Reply(code, "application/json; charset=utf-8", gson.toJson(e).getBytes(StandardCharsets.UTF_8), null);
    }

    private Reply message(int code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return json(code, o);
    }

    private static String[] match(String key, String regex) {
        Matcher m = Pattern.compile(regex).matcher(key);
        if (!m.matches()) return null;
        String[] g = new String[m.groupCount()];
        for (int i = 0; i < g.length; i++) g[i] = m.group(i + 1) == null ? null : dec(m.group(i + 1));
        return g;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null && !raw.isEmpty()) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) m.put(dec(kv), "");
            else m.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        return m;
    }

    private JsonObject obj(String body) {
        JsonObject o = gson.fromJson(body, JsonObject.class);
        if (o == null) throw new IllegalArgumentException("a JSON body is required");
        return o;
    }

    // ---- routes

    private Reply route(String key, Map<String, String> q, String body, String auth) {
        String[] g;
        if (key.equals("POST /en/identity/connect/token")) return token(auth, form(body));
        if (key.equals("GET /en/identity/connect/authorize")) return authorize(q);
        if ((g = match(key, "GET /images/([\\w-]+)\\.png")) != null) return image(g[0]);
        if ((g = match(key, "POST /(\\w+)/identity/api/account/forgotpassword")) != null)
            return token(auth) == null ? message(401, "Authorization has been denied for this request.") : forgot(g[0], q.get("email"));
        if (key.equals("POST /api/account/registerWithQRCode")) return register(obj(body));
        if (key.equals("GET /api/account/userSchoolSubscriptionExpiration")) return json(200, new JsonPrimitive(subscriptionExpired));
        if ((g = match(key, "POST /api/parent/validate/([^/]+)")) != null) return json(200, new JsonPrimitive(byCode(g[0]) != null));
        if (key.equals("POST /api/pushnotification/parent/register")) {
            JsonObject o = obj(body);
            pushRegistrations.put(str(o.getAsJsonObject("installation"), "installationId"), o);
            return new Reply(200, null, null, null);
        }
        if (key.equals("POST /api/pushnotification/parent/unregister")) {
            if (q.get("installationId") != null) pushRegistrations.remove(q.get("installationId"));
            return new Reply(200, null, null, null);
        }
        if (key.equals("POST /api/pushnotification/send")) {
            sentPushMessages.add(obj(body));
            return new Reply(200, null, null, null);
        }
        if (!key.matches("\\w+ /(api/|en/identity/connect/userinfo).*")) return message(404, "No resource at " + key);
        Object[] t = token(auth);
        JsonObject p = t == null ? null : (JsonObject) t[0];
        if (p == null) return message(401, "Authorization has been denied for this request.");
        if (key.equals("GET /en/identity/connect/userinfo")) return userInfo(p);
        if (key.equals("GET /api/parent/students")) return studentList(p);
        if ((g = match(key, "POST /api/students/add/([^/]+)")) != null) return addStudent(p, g[0]);
        if ((g = match(key, "GET /api/parent/removeStudent/([^/]+)")) != null) {
            if (child(p, g[0]) == null) return message(404, "No such child.");
            p.getAsJsonArray("students").remove(new JsonPrimitive(g[0]));
            return json(200, new JsonPrimitive(g[0]));
        }
        if (key.equals("GET /api/parent/getpolicy")) return json(200, p.get("policy"));
        if ((g = match(key, "POST /api/parent/policy/(-?\\d+)")) != null) {
            int status = Integer.parseInt(g[0]);
            if (status < 0 || status > 2) return message(400, "Unknown policy status " + status);
            p.addProperty("policy", status);
            return json(200, new JsonPrimitive(true));
        }
        if (key.equals("POST /api/account/changeEmail")) return changeEmail(p, obj(body));
        if (key.equals("POST /api/student/announcements")) return announcements(p, obj(body));
        if ((g = match(key, "GET /api/student/GetCalendarByStudent/([^/]+)")) != null) return lessons(child(p, g[0]), null);
        if ((g = match(key, "GET /api/student/GetStudentCalendar/([^/]+)/([^/]+)")) != null) return lessons(child(p, g[0]), g[1]);
        if ((g = match(key, "GET /api/student/([^/]+)/classrooms")) != null) {
            JsonObject st = child(p, g[0]);
            if (st == null) return message(404, "No such child.");
            JsonArray a = new JsonArray();
            for (JsonElement c : st.getAsJsonArray("classes")) a.add(classItem(p, classes.get(c.getAsString())));
            return json(200, a);
        }
        if ((g = match(key, "GET /api/student/([^/]+)/classroom/([^/]+)(/grade|/behavior|/attendance)?")) != null) {
            JsonObject st = child(p, g[0]);
            if (st == null || !st.getAsJsonArray("classes").contains(new JsonPrimitive(g[1]))) return message(404, "No such class.");
            JsonObject cl = classes.get(g[1]);
            if (g[2] == null) return json(200, summary(st, cl));
            if (g[2].equals("/grade")) return json(200, grades(st, cl));
            return json(200, g[2].equals("/behavior") ? behavior(st, cl) : attendance(st, cl));
        }
        return message(404, "No resource at " + key);
    }

    // ---- identity

    private Object[] token(String auth) {
        if (auth == null) return null;
        String t = auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth.trim();
        Object[] v = tokens.get(t);
        if (v != null && System.currentTimeMillis() - (Long) v[1] > EXPIRES_IN * 1000) {
            tokens.remove(t);
            return null;
        }
        return v;
    }

    private String issue(JsonObject parent) {
        String t = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, new Object[]{parent, System.currentTimeMillis()});
        return t;
    }

    private Reply tokenReply(String token) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", EXPIRES_IN);
        return json(200, o);
    }

    private Reply error(int code, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return json(code, o);
    }

    private Reply token(String auth, Map<String, String> f) {
        // Only the "Basic " scheme is checked here. The client id and secret in the header are
        // never decoded or compared, so any value passes. An OAuth 2.0 token endpoint
        // authenticates the client before it issues a token.
        if (auth == null || !auth.startsWith("Basic ")) return error(401, "invalid_client", "Client authentication is required.");
        String grant = f.get("grant_type");
        if ("client_credentials".equals(grant)) return tokenReply(issue(null));
        if (!"password".equals(grant)) return error(400, "unsupported_grant_type", "Unsupported grant type: " + grant);
        JsonObject p = byEmail(f.get("username"));
        if (p == null || !str(p, "password").equals(f.get("password")))
            return error(400, "invalid_grant", "The user name or password is incorrect.");
        return tokenReply(issue(p));
    }

    private Reply authorize(Map<String, String> q) {
        String redirect = q.get("redirect_uri"), type = q.get("response_type");
        if (redirect == null || type == null || !type.contains("token")) return error(400, "invalid_request", "redirect_uri and a token response_type are required.");
        JsonObject p = null;
        // No sign-in takes place. The stub answers at once for the last parent in the seed whose
        // "facebook" flag is true, whoever asks. An OAuth 2.0 implicit-flow authorize endpoint
        // first has the user authenticate before it redirects with a token.
        for (JsonObject x : parents.values()) if (x.get("facebook").getAsBoolean()) p = x;
        if (p == null) return error(400, "access_denied", "No account is linked to this sign-in.");
        // The fragment always carries scope and state. A missing scope becomes "openid" and a
        // missing state is sent empty. OAuth 2.0 returns state only when the request carried one.
        String location = redirect + "#access_token=" + issue(p) + "&token_type=Bearer&expires_in=" + EXPIRES_IN
                + "&scope=" + enc(q.getOrDefault("scope", "openid")) + "&state=" + enc(q.getOrDefault("state", ""));
        return new Reply(302, null, null, location);
    }

    private Reply userInfo(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("sub", str(p, "id"));
        o.addProperty("email_verified", "true");
        o.addProperty("given_name", str(p, "firstName"));
        o.addProperty("family_name", str(p, "lastName"));
        o.addProperty("email", str(p, "email"));
        return json(200, o);
    }

    private Reply forgot(String language, String email) {
        JsonObject texts = db.getAsJsonObject("forgotPassword");
        JsonArray t = texts.getAsJsonArray(texts.has(language) ? language : "en");
        boolean known = byEmail(email) != null;
        JsonObject o = new JsonObject();
        o.addProperty("IsErrorOccured", !known);
        o.addProperty("Message", String.format(t.get(known ? 0 : 1).getAsString(), email));
        return json(200, o);
    }

    private Reply register(JsonObject b) {
        JsonObject st = byCode(str(b, "QRCode"));
        String email = str(b, "Email"), password = str(b, "Password");
        if (st == null) return error(200, "invalid_qr_code", "The student code is not valid.");
        if (email == null || email.isEmpty() || byEmail(email) != null) return error(200, "duplicate_email", "An account with this email already exists.");
        if (password == null || password.isEmpty() || !password.equals(str(b, "ConfirmPassword")))
            return error(200, "invalid_password", "The password and its confirmation do not match.");
        JsonObject p = new JsonObject();
        p.addProperty("id", "p" + (parents.size() + 1));
        p.addProperty("email", email);
        p.addProperty("password", password);
        p.addProperty("firstName", str(b, "FirstName"));
        p.addProperty("lastName", str(b, "LastName"));
        p.addProperty("schoolId", "");
        p.addProperty("facebook", false);
        p.addProperty("policy", 0);
        JsonArray kids = new JsonArray();
        kids.add(str(st, "id"));
        p.add("students", kids);
        db.getAsJsonArray("parents").add(p);
        parents.put(str(p, "id"), p);
        return tokenReply(issue(p));
    }

    private Reply changeEmail(JsonObject p, JsonObject b) {
        String old = str(b, "OldEmail"), neu = str(b, "NewEmail");
        int status;
        if (b.get("UserRole") == null || b.get("UserRole").getAsInt() != 1) status = 1;
        else if (byEmail(old) != p) status = 5;
        else if (neu == null || neu.equalsIgnoreCase(old)) status = 4;
        else if (byEmail(neu) != null) status = 2;
        else {
            p.addProperty("email", neu);
            status = 0;
        }
        return json(200, new JsonPrimitive(status));
    }

    // ---- parents and children

    private Reply studentList(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("SchoolId", str(p, "schoolId"));
        o.addProperty("FullName", str(p, "firstName") + " " + str(p, "lastName"));
        JsonArray a = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("students")) a.add(studentItem(p, students.get(id.getAsString())));
        o.add("Students", a);
        return json(200, o);
    }

    private Reply addStudent(JsonObject p, String code) {
        JsonObject st = byCode(code);
        if (st == null) return message(400, "Invalid student code.");
        JsonPrimitive id = new JsonPrimitive(str(st, "id"));
        if (!p.getAsJsonArray("students").contains(id)) p.getAsJsonArray("students").add(id);
        return json(200, studentItem(p, st));
    }

    private JsonObject studentItem(JsonObject p, JsonObject st) {
        JsonObject o = new JsonObject();
        JsonArray teacherItems = new JsonArray();
        List<String> seen = new ArrayList<>();
        boolean unread = false;
        for (JsonElement c : st.getAsJsonArray("classes")) {
            JsonObject cl = classes.get(c.getAsString());
            unread |= unread(p, str(cl, "id"));
            JsonObject t = teachers.get(str(cl, "teacher"));
            if (seen.contains(str(t, "id"))) continue;
            seen.add(str(t, "id"));
            JsonObject ti = new JsonObject();
            ti.addProperty("Id", str(t, "id"));
            ti.addProperty("FullName", str(t, "name"));
            ti.addProperty("Email", str(t, "email"));
            ti.addProperty("ImageUrl", img(str(t, "image")));
            ti.addProperty("StudentName", str(st, "name"));
            ti.addProperty("StudentImageUrl", img(str(st, "image")));
            teacherItems.add(ti);
        }
        o.addProperty("StudentId", str(st, "id"));
        o.addProperty("FullName", str(st, "name"));
        o.addProperty("ImageUrl", img(str(st, "image")));
        o.addProperty("NumberOfClassrooms", st.getAsJsonArray("classes").size());
        o.add("StudentCodes", st.getAsJsonArray("codes").deepCopy());
        o.add("Teachers", teacherItems);
        o.addProperty("hasUnReedAnnouncments", unread);
        return o;
    }

    private JsonObject classItem(JsonObject p, JsonObject cl) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", str(cl, "id"));
        o.addProperty("Name", str(cl, "name"));
        o.addProperty("Code", str(cl, "code"));
        o.addProperty("Color", str(cl, "color"));
        o.addProperty("ImageUrl", img(str(cl, "image")));
        if (p != null) o.addProperty("hasUnReedAnnouncments", unread(p, str(cl, "id")));
        return o;
    }

    // ---- class summary and details

    private JsonObject summary(JsonObject st, JsonObject cl) {
        JsonObject o = new JsonObject(), room = classItem(null, cl), t = teachers.get(str(cl, "teacher"));
        room.addProperty("TeacherName", str(t, "name"));
        room.addProperty("TeacherImageUrl", img(str(t, "image")));
        o.add("Classroom", room);
        JsonArray overall = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("attendanceTypes")) {
            JsonObject type = e.getAsJsonObject();
            long n = records("attendance", st, cl).stream().filter(r -> str(type, "Name").equals(str(r, "type"))).count();
            if (n == 0) continue;
            JsonObject a = type.deepCopy();
            a.add("AttendanceType", type.deepCopy());
            a.addProperty("Count", String.valueOf(n));
            overall.add(a);
        }
        if (overall.size() > 0) o.add("StudentOverallAttendance", overall);
        List<JsonObject> behaviors = records("behavior", st, cl);
        if (!behaviors.isEmpty()) {
            long positive = behaviors.stream().filter(r -> behaviorType(str(r, "type")).get("IsPositive").getAsBoolean()).count();
            JsonObject b = new JsonObject();
            b.addProperty("NumberOfPositiveBehaviors", String.valueOf(positive));
            b.addProperty("NumberOfNegativeBehaviors", String.valueOf(behaviors.size() - positive));
            o.add("StudentOverallBehavior", b);
        }
        JsonObject grade = grades(st, cl);
        if (grade.getAsJsonArray("StudentGradeCategories").size() > 0) {
            o.addProperty("GradePercent", str(grade, "StudentTotalGrade"));
            o.addProperty("GradeLevelName", str(grade, "StudentGradeLevel"));
            o.add("IsPointBased", grade.get("IsPointBased"));
            o.add("PointBasedPercent", grade.get("PointBasedPercent"));
        }
        return o;
    }

    /** Category grade: weighted item grades over weighted totals; the total weighs categories, or adds points when point-based. */
    private JsonObject grades(JsonObject st, JsonObject cl) {
        boolean pointBased = cl.get("pointBased").getAsBoolean();
        JsonArray cats = new JsonArray();
        double weights = 0, weighted = 0, points = 0, max = 0;
        for (JsonObject g : records("grades", st, cl)) for (JsonElement ce : g.getAsJsonArray("categories")) {
            JsonObject c = ce.getAsJsonObject();
            JsonArray items = new JsonArray();
            double got = 0, of = 0, catPoints = 0, catMax = 0;
            for (JsonElement ie : c.getAsJsonArray("items")) {
                JsonObject i = ie.getAsJsonObject();
                double w = num(i, "Weight");
                got += num(i, "Grade") * w;
                of += num(i, "Total") * w;
                catPoints += num(i, "Grade");
                catMax += num(i, "Total");
                JsonObject item = new JsonObject();
                item.addProperty("Title", str(i, "Title"));
                item.addProperty("Grade", fmt(num(i, "Grade")));
                item.addProperty("TotalGrade", fmt(num(i, "Total")));
                item.addProperty("Weight", fmt(w));
                items.add(item);
            }
            double percent = of > 0 ? got * 100 / of : 0;
            weights += num(c, "Weight");
            weighted += percent * num(c, "Weight");
            points += catPoints;
            max += catMax;
            JsonObject cat = new JsonObject();
            cat.addProperty("Title", str(c, "Title"));
            cat.addProperty("Weight", fmt(num(c, "Weight")));
            cat.addProperty("Grade", fmt(percent));
            cat.addProperty("CalculationMode", pointBased ? 1 : 0);
            cat.addProperty("IsAutoDistributedWeights", "false");
            cat.add("GradableItems", items);
            cats.add(cat);
        }
        double total = pointBased ? (max > 0 ? points * 100 / max : 0) : (weights > 0 ? weighted / weights : 0);
        String level = "";
        for (JsonElement e : db.getAsJsonArray("gradeLevels"))
            if (level.isEmpty() && cats.size() > 0 && total >= num(e.getAsJsonObject(), "Min")) level = str(e.getAsJsonObject(), "Name");
        JsonObject o = new JsonObject();
        o.add("StudentGradeCategories", cats);
        o.addProperty("IsPointBased", pointBased);
        o.addProperty("PointBasedPercent", fmt(total));
        o.addProperty("StudentTotalGrade", pointBased ? fmt(points) + "/" + fmt(max) : fmt(total));
        o.addProperty("StudentGradeLevel", level);
        return o;
    }

    private JsonArray attendance(JsonObject st, JsonObject cl) {
        JsonArray a = new JsonArray();
        List<JsonObject> rs = records("attendance", st, cl);
        rs.sort(Comparator.comparing((JsonObject r) -> str(r, "date") + str(r, "start")).reversed());
        for (JsonObject r : rs) {
            JsonObject o = new JsonObject();
            o.addProperty("LessonStartDate", str(r, "date"));
            o.addProperty("LessonStartTime", str(r, "start"));
            o.addProperty("LessonEndTime", str(r, "end"));
            o.addProperty("LessonTitle", str(r, "lesson"));
            for (JsonElement e : db.getAsJsonArray("attendanceTypes"))
                if (str(e.getAsJsonObject(), "Name").equals(str(r, "type"))) o.add("StudentAttendanceType", e.deepCopy());
            a.add(o);
        }
        return a;
    }

    private JsonArray behavior(JsonObject st, JsonObject cl) {
        JsonArray a = new JsonArray();
        List<JsonObject> rs = records("behavior", st, cl);
        rs.sort(Comparator.comparing((JsonObject r) -> str(r, "date")).reversed());
        for (JsonObject r : rs) {
            JsonObject type = behaviorType(str(r, "type")), o = new JsonObject();
            o.addProperty("Title", str(type, "Title"));
            o.add("IsPositive", type.get("IsPositive"));
            o.addProperty("IconPath", str(type, "IconPath"));
            o.addProperty("BehaviorDate", str(r, "date"));
            o.addProperty("Description", str(r, "description"));
            a.add(o);
        }
        return a;
    }

    /** Each weekly lesson of the timetable, dated in the weeks from two before to five after the current one. */
    private Reply lessons(JsonObject st, String classId) {
        if (st == null || (classId != null && !st.getAsJsonArray("classes").contains(new JsonPrimitive(classId))))
            return message(404, "No such class.");
        List<JsonObject> list = new ArrayList<>();
        LocalDate first = LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(2);
        for (JsonElement e : db.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            String cid = str(l, "class");
            if (classId != null ? !classId.equals(cid) : !st.getAsJsonArray("classes").contains(new JsonPrimitive(cid))) continue;
            DayOfWeek day = DayOfWeek.of(l.get("weekday").getAsInt());
            for (LocalDate d = first.with(day); d.isBefore(first.plusWeeks(8)); d = d.plusWeeks(1)) {
                JsonObject o = new JsonObject();
                o.addProperty("tkID", str(l, "id") + "-" + d);
                o.addProperty("recurrenceId", str(l, "id"));
                o.addProperty("recurrenceType", 1);
                o.addProperty("recurrenceDays", day.toString());
                o.addProperty("classroomId", cid);
                o.addProperty("lessonClassRoomName", str(classes.get(cid), "name"));
                o.addProperty("lessonTitle", str(l, "title"));
                o.addProperty("lessonDescription", str(l, "description"));
                o.addProperty("lessonStartDate", d + "T" + str(l, "start"));
                o.addProperty("lessonsStartTime", str(l, "start"));
                if (str(l, "end") != null) {
                    o.addProperty("lessonsEndDate", d + "T" + str(l, "end"));
                    o.addProperty("lessonsEndTime", str(l, "end"));
                }
                o.addProperty("isDeleted", false);
                o.addProperty("createdDate", str(l, "created"));
                o.addProperty("lastModifiedDate", str(l, "created"));
                list.add(o);
            }
        }
        list.sort(Comparator.comparing(o -> str(o, "lessonStartDate")));
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        JsonObject o = new JsonObject();
        o.add("lessons", a);
        return json(200, o);
    }

    /** Newest first, paged by limit and zero-based pageNumber; the page answered is then seen by this parent. */
    private Reply announcements(JsonObject p, JsonObject b) {
        JsonObject st = child(p, str(b, "studentId"));
        if (st == null) return message(404, "No such child.");
        String classId = str(b, "classId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("announcements")) {
            String cid = str(e.getAsJsonObject(), "class");
            if (classId != null ? classId.equals(cid) && st.getAsJsonArray("classes").contains(new JsonPrimitive(cid))
                    : st.getAsJsonArray("classes").contains(new JsonPrimitive(cid))) list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "time")).reversed());
        int limit = b.has("limit") && b.get("limit").getAsInt() > 0 ? b.get("limit").getAsInt() : 20;
        int page = b.has("pageNumber") ? b.get("pageNumber").getAsInt() : 0;
        JsonArray out = new JsonArray();
        JsonPrimitive me = new JsonPrimitive(str(p, "id"));
        for (int i = page * limit; i >= 0 && i < list.size() && i < (page + 1) * limit; i++) {
            JsonObject a = list.get(i), text = new JsonObject(), o = new JsonObject();
            text.addProperty("AnnouncmentText", str(a, "text"));
            o.add("Announcement", text);
            o.addProperty("IsSeen", a.getAsJsonArray("seenBy").contains(me));
            o.addProperty("AnnouncementTime", str(a, "time"));
            out.add(o);
            if (!a.getAsJsonArray("seenBy").contains(me)) a.getAsJsonArray("seenBy").add(me);
        }
        return json(200, out);
    }

    // ---- images: a solid square whose colour comes from the name

    private Reply image(String name) {
        byte[] png = images.computeIfAbsent(name, n -> {
            BufferedImage im = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((n.hashCode() & 0xff) / 256f, 0.45f, 0.85f);
            for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) im.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(im, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
        return new Reply(200, "image/png", png, null);
    }

    // ---- state helpers

    private Map<String, JsonObject> index(String name) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonElement e : db.getAsJsonArray(name)) m.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        return m;
    }

    private JsonObject byEmail(String email) {
        for (JsonObject p : parents.values()) if (str(p, "email").equalsIgnoreCase(email)) return p;
        return null;
    }

    private JsonObject byCode(String code) {
        for (JsonObject st : students.values())
            for (JsonElement c : st.getAsJsonArray("codes")) if (c.getAsString().equalsIgnoreCase(code)) return st;
        return null;
    }

    private JsonObject child(JsonObject p, String studentId) {
        return studentId != null && p.getAsJsonArray("students").contains(new JsonPrimitive(studentId)) ? students.get(studentId) : null;
    }

    private boolean unread(JsonObject p, String classId) {
        for (JsonElement e : db.getAsJsonArray("announcements")) {
            JsonObject a = e.getAsJsonObject();
            if (classId.equals(str(a, "class")) && !a.getAsJsonArray("seenBy").contains(new JsonPrimitive(str(p, "id")))) return true;
        }
        return false;
    }

    private List<JsonObject> records(String name, JsonObject st, JsonObject cl) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) {
            JsonObject r = e.getAsJsonObject();
            if (str(st, "id").equals(str(r, "student")) && str(cl, "id").equals(str(r, "class"))) list.add(r);
        }
        return list;
    }

    private JsonObject behaviorType(String title) {
        for (JsonElement e : db.getAsJsonArray("behaviorTypes"))
            if (str(e.getAsJsonObject(), "Title").equals(title)) return e.getAsJsonObject();
        throw new IllegalStateException("unknown behaviour type " + title);
    }

    /** A seed image path ("/images/...") becomes a URL of this server; other values stay as they are. */
    private String img(String path) {
        return path != null && path.startsWith("/") ? url() + path : path;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    private static String fmt(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
