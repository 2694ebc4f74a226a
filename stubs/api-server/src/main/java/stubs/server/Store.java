// Part of the stand-in for the app's GraphQL backend, which can't be had here.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The stand-in's in-memory data: loaded from {@code stub-data.json}, queried and changed by the GraphQL
 * resolvers. Records are plain maps (field name to value) whose JSON-typed fields (metadata, data,
 * productPreferences) hold JSON text. All public methods are synchronized and hand out copies.
 *
 * <p>At load, each product's content zip is built from generated silent MP3s (see {@link SilentMp3}), and the
 * product's metadata gets {@code md5} (lowercase hex MD5 of the zip) and
 * {@code systemRequirements.android.{zipSizeBytes, contentSizeBytes, minimumDiskSpaceBytes}}.
 */
public final class Store {
  /** Date format used by the app for every date-time field. */
  public static final DateTimeFormatter DATE_TIME =
      DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).withZone(ZoneOffset.UTC);
  /** Length of the volume-test clip the app expects. */
  public static final int VOLUME_TEST_SECONDS = 15;
  private static final long ZIP_ENTRY_TIME = 1_609_459_200_000L; // fixed entry time: stable zip bytes
  static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
      .serializeNulls().disableHtmlEscaping().create();

  /** A product's downloadable content. */
  public static final class Content {
    public final String fileName;
    public final byte[] zip;
    public final String md5;
    public final long contentSizeBytes;
    public final List<String> entries;

    Content(String fileName, byte[] zip, String md5, long contentSizeBytes, List<String> entries) {
      this.fileName = fileName;
      this.zip = zip;
      this.md5 = md5;
      this.contentSizeBytes = contentSizeBytes;
      this.entries = entries;
    }
  }

  private final List<Map<String, Object>> organizations;
  private final List<Map<String, Object>> users;
  private final List<Map<String, Object>> products;
  private final List<Map<String, Object>> productEvents;
  private final List<Map<String, Object>> licenses;
  private final List<Map<String, Object>> seats;
  private final List<Map<String, Object>> sessions;
  private final Map<Integer, Content> contents = new HashMap<>();
  private int nextSessionId;

  /**
   * Loads the data. {@code apiBase} (e.g. http://127.0.0.1:8765/prod) replaces "{api}" and
   * {@code contentBase} (e.g. https://127.0.0.1:8766/prod) replaces "{content}" in JSON fields.
   */
  public Store(InputStream json, String apiBase, String contentBase) throws IOException {
    Map<String, Object> root;
    try (InputStreamReader r = new InputStreamReader(json, StandardCharsets.UTF_8)) {
      root = GSON.fromJson(r, new TypeToken<Map<String, Object>>() {}.getType());
    }
    organizations = records(root, "organizations", apiBase, contentBase);
    users = records(root, "users", apiBase, contentBase);
    products = records(root, "products", apiBase, contentBase);
    productEvents = records(root, "productEvents", apiBase, contentBase);
    licenses = records(root, "licenses", apiBase, contentBase);
    seats = records(root, "seats", apiBase, contentBase);
    sessions = records(root, "sessions", apiBase, contentBase);
    nextSessionId = sessions.stream().mapToInt(s -> intOf(s.get("id"))).max().orElse(0) + 1;
    for (Map<String, Object> p : products) buildContent(p);
  }

  /** Loads the shipped {@code stub-data.json}. */
  public static Store loadDefault(String apiBase, String contentBase) throws IOException {
    try (InputStream in = Store.class.getResourceAsStream("/stub-data.json")) {
      if (in == null) throw new IOException("stub-data.json not on the class path");
      return new Store(in, apiBase, contentBase);
    }
  }

  // ---------------------------------------------------------------- loading helpers

  @SuppressWarnings("unchecked")
  private static List<Map<String, Object>> records(Map<String, Object> root, String key, String api, String content) {
    List<Map<String, Object>> out = new ArrayList<>();
    Object list = root.get(key);
    if (list == null) return out;
    for (Object o : (List<Object>) list) {
      Map<String, Object> rec = new LinkedHashMap<>();
      for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
        Object v = e.getValue();
        if (v instanceof Long l && l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) v = l.intValue();
        if (v instanceof Map && isJsonField(e.getKey())) {
          v = GSON.toJson(v).replace("{api}", api).replace("{content}", content);
        }
        rec.put(e.getKey(), v);
      }
      out.add(rec);
    }
    return out;
  }

  private static boolean isJsonField(String name) {
    return name.equals("metadata") || name.equals("data") || name.equals("productPreferences");
  }

  private void buildContent(Map<String, Object> product) throws IOException {
    int productId = intOf(product.get("id"));
    JsonObject meta = product.get("metadata") == null ? new JsonObject()
        : JsonParser.parseString((String) product.get("metadata")).getAsJsonObject();
    String module = meta.has("localVolumeTestFileName") ? meta.get("localVolumeTestFileName").getAsString()
        : "product" + productId;
    boolean folderLayout = "folder".equals(System.getProperty("stubs.zipLayout"));
    String prefix = folderLayout ? module + "/" : "";
    Map<String, byte[]> files = new LinkedHashMap<>();
    files.put(prefix + module + "_vlt.mp3", SilentMp3.ofSeconds(VOLUME_TEST_SECONDS));
    for (Map<String, Object> ev : productEvents) {
      if (intOf(ev.get("productId")) != productId || ev.get("metadata") == null) continue;
      JsonObject em = JsonParser.parseString((String) ev.get("metadata")).getAsJsonObject();
      if (!em.has("localFileName")) continue;
      double secs = em.has("requiredInteractionTime") ? em.get("requiredInteractionTime").getAsDouble() : 10;
      files.put(prefix + em.get("localFileName").getAsString() + ".mp3", SilentMp3.ofSeconds(secs));
    }
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    long contentSize = 0;
    try (ZipOutputStream zos = new ZipOutputStream(bos)) {
      if (folderLayout) {
        ZipEntry dir = new ZipEntry(prefix);
        dir.setTime(ZIP_ENTRY_TIME);
        zos.putNextEntry(dir);
        zos.closeEntry();
      }
      for (Map.Entry<String, byte[]> f : files.entrySet()) {
        ZipEntry ze = new ZipEntry(f.getKey());
        ze.setTime(ZIP_ENTRY_TIME);
        zos.putNextEntry(ze);
        zos.write(f.getValue());
        zos.closeEntry();
        contentSize += f.getValue().length;
      }
    }
    byte[] zip = bos.toByteArray();
    String md5;
    try {
      md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(zip));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    contents.put(productId, new Content(productId + ".zip", zip, md5, contentSize, List.copyOf(files.keySet())));
    meta.addProperty("md5", md5);
    JsonObject android = new JsonObject();
    android.addProperty("zipSizeBytes", (long) zip.length);
    android.addProperty("contentSizeBytes", contentSize);
    android.addProperty("minimumDiskSpaceBytes", zip.length + contentSize);
    JsonObject req = new JsonObject();
    req.add("android", android);
    meta.add("systemRequirements", req);
    product.put("metadata", GSON.toJson(meta));
  }

  // ---------------------------------------------------------------- value helpers

  static int intOf(Object o) {
    return o == null ? 0 : ((Number) o).intValue();
  }

  static String now() {
    return DATE_TIME.format(Instant.now());
  }

  private static Map<String, Object> copy(Map<String, Object> m) {
    if (m == null) return null;
    Map<String, Object> c = new LinkedHashMap<>(m);
    if (c.get("roles") instanceof List<?> l) c.put("roles", new ArrayList<>(l));
    return c;
  }

  private static List<Map<String, Object>> copies(Collection<Map<String, Object>> list) {
    List<Map<String, Object>> out = new ArrayList<>();
    for (Map<String, Object> m : list) out.add(copy(m));
    return out;
  }

  private static Map<String, Object> byId(List<Map<String, Object>> list, Object id) {
    if (id == null) return null;
    int want = intOf(id);
    for (Map<String, Object> m : list) if (intOf(m.get("id")) == want) return m;
    return null;
  }

  private static boolean idIn(Object ids, Object value) {
    if (value == null) return false;
    for (Object o : (List<?>) ids) if (o != null && ((Number) o).intValue() == intOf(value)) return true;
    return false;
  }

  private static boolean containsCi(Object haystack, Object needle) {
    return haystack != null && haystack.toString().toLowerCase(Locale.ROOT)
        .contains(needle.toString().toLowerCase(Locale.ROOT));
  }

  /** Compares two date-time strings as instants when both parse, else as text. */
  private static int compareDates(String a, String b) {
    try {
      return Instant.parse(a).compareTo(Instant.parse(b));
    } catch (RuntimeException e) {
      return a.compareTo(b);
    }
  }

  /** True when the record's date field is >= the filter's gtEq (absent gtEq: true; absent date: false). */
  @SuppressWarnings("unchecked")
  private static boolean dateRange(Map<String, Object> rec, String field, Object range) {
    if (range == null) return true;
    Map<String, Object> r = (Map<String, Object>) range;
    Object v = rec.get(field);
    if (r.get("gtEq") != null && (v == null || compareDates(v.toString(), r.get("gtEq").toString()) < 0)) return false;
    if (r.get("ltEq") != null && (v == null || compareDates(v.toString(), r.get("ltEq").toString()) > 0)) return false;
    return true;
  }

  private static int compareValues(Object a, Object b) {
    if (a instanceof Number x && b instanceof Number y) return Double.compare(x.doubleValue(), y.doubleValue());
    if (a instanceof Boolean x && b instanceof Boolean y) return x.compareTo(y);
    int c = a.toString().compareToIgnoreCase(b.toString());
    return c != 0 ? c : a.toString().compareTo(b.toString());
  }

  /**
   * Sorts by {@code [[field, "asc"|"desc"], ...]}; nulls last; ties keep the id order. Unknown fields are
   * ignored.
   */
  private static void sort(List<Map<String, Object>> list, List<?> sort, Comparator<Map<String, Object>> dflt) {
    Comparator<Map<String, Object>> cmp = null;
    if (sort != null) {
      for (Object o : sort) {
        if (!(o instanceof List<?> pair) || pair.isEmpty() || pair.get(0) == null) continue;
        String field = pair.get(0).toString();
        boolean desc = pair.size() > 1 && pair.get(1) != null && pair.get(1).toString().equalsIgnoreCase("desc");
        Comparator<Map<String, Object>> c = (x, y) -> {
          Object a = x.get(field);
          Object b = y.get(field);
          if (a == null || b == null) return a == b ? 0 : (a == null ? 1 : -1);
          return desc ? -compareValues(a, b) : compareValues(a, b);
        };
        cmp = cmp == null ? c : cmp.thenComparing(c);
      }
    }
    Comparator<Map<String, Object>> byId = Comparator.comparingInt(m -> intOf(m.get("id")));
    list.sort(cmp == null ? (dflt == null ? byId : dflt.thenComparing(byId)) : cmp.thenComparing(byId));
  }

  private static List<Map<String, Object>> page(List<Map<String, Object>> list, Integer offset, Integer limit) {
    int from = Math.min(list.size(), Math.max(0, offset == null ? 0 : offset));
    int to = limit == null || limit < 0 ? list.size() : Math.min(list.size(), from + limit);
    return new ArrayList<>(list.subList(from, to));
  }

  private static List<Map<String, Object>> select(List<Map<String, Object>> list, Predicate<Map<String, Object>> p) {
    List<Map<String, Object>> out = new ArrayList<>();
    for (Map<String, Object> m : list) if (p.test(m)) out.add(copy(m));
    return out;
  }

  private static Map<String, Object> orEmpty(Map<String, Object> filter) {
    return filter == null ? Map.of() : filter;
  }

  // ---------------------------------------------------------------- users and sign-in

  public synchronized Map<String, Object> user(int id) {
    return copy(byId(users, id));
  }

  public synchronized Map<String, Object> userByEmail(String email) {
    if (email == null) return null;
    for (Map<String, Object> u : users) {
      if (email.trim().equalsIgnoreCase(String.valueOf(u.get("email")))) return copy(u);
    }
    return null;
  }

  public synchronized List<Map<String, Object>> allUsers() {
    return copies(users);
  }

  /** Records a successful sign-in. */
  public synchronized void touchLogin(int userId) {
    Map<String, Object> u = byId(users, userId);
    if (u != null) u.put("lastLoginAt", now());
  }

  /** getUsers: filter (see schema.graphqls for each field's meaning), sort, offset/limit. */
  @SuppressWarnings("unchecked")
  public synchronized List<Map<String, Object>> users(Map<String, Object> filter, List<?> sort, Integer offset,
      Integer limit) {
    Map<String, Object> f = orEmpty(filter);
    List<Map<String, Object>> out = select(users, u -> {
      List<Object> roles = u.get("roles") == null ? List.of() : (List<Object>) u.get("roles");
      String fullName = u.get("firstName") + " " + u.get("lastName");
      if (f.get("any") != null && !(containsCi(u.get("firstName"), f.get("any"))
          || containsCi(u.get("lastName"), f.get("any")) || containsCi(fullName, f.get("any"))
          || containsCi(u.get("email"), f.get("any")))) return false;
      if (f.get("anyRoles") != null && ((List<Object>) f.get("anyRoles")).stream().noneMatch(roles::contains)) return false;
      if (f.get("roles") != null && !roles.containsAll(((List<Object>) f.get("roles")).stream()
          .filter(r -> r != null).toList())) return false;
      if (f.get("email") != null && !f.get("email").toString().equalsIgnoreCase(String.valueOf(u.get("email")))) return false;
      if (f.get("firstName") != null && !containsCi(u.get("firstName"), f.get("firstName"))) return false;
      if (f.get("lastName") != null && !containsCi(u.get("lastName"), f.get("lastName"))) return false;
      if (f.get("fullName") != null && !containsCi(fullName, f.get("fullName"))) return false;
      if (f.get("ids") != null && !idIn(f.get("ids"), u.get("id"))) return false;
      if (f.get("userIds") != null && !idIn(f.get("userIds"), u.get("id"))) return false;
      if (f.get("isArchived") != null && !f.get("isArchived").equals(Boolean.TRUE.equals(u.get("isArchived")))) return false;
      if (f.get("isSuspended") != null && !f.get("isSuspended").equals(Boolean.TRUE.equals(u.get("isSuspended")))) return false;
      if (f.get("providerId") != null && intOf(f.get("providerId")) != intOf(u.get("providerId"))) return false;
      return dateRange(u, "updatedAt", f.get("updatedAt"));
    });
    sort(out, sort, null);
    return page(out, offset, limit);
  }

  public synchronized Map<String, Object> organization(Object id) {
    return copy(byId(organizations, id));
  }

  // ---------------------------------------------------------------- products, events, content

  public synchronized Map<String, Object> product(Object id) {
    return copy(byId(products, id));
  }

  @SuppressWarnings("unchecked")
  public synchronized List<Map<String, Object>> products(Map<String, Object> filter, List<?> sort) {
    Map<String, Object> f = orEmpty(filter);
    List<Map<String, Object>> out = select(products, p ->
        (f.get("category") == null || f.get("category").equals(p.get("category")))
            && (f.get("ids") == null || idIn(f.get("ids"), p.get("id")))
            && dateRange(p, "updatedAt", f.get("updatedAt")));
    sort(out, sort, Comparator.comparingInt(m -> intOf(m.get("order"))));
    return out;
  }

  public synchronized Map<String, Object> productEvent(Object id) {
    return copy(byId(productEvents, id));
  }

  /** getProductEvents: order.gt, productIds, types, updatedAt.gtEq; sorted by product, then order. */
  @SuppressWarnings("unchecked")
  public synchronized List<Map<String, Object>> productEvents(Map<String, Object> filter) {
    Map<String, Object> f = orEmpty(filter);
    Map<String, Object> order = (Map<String, Object>) f.get("order");
    List<Map<String, Object>> out = select(productEvents, e ->
        (order == null || order.get("gt") == null || intOf(e.get("order")) > intOf(order.get("gt")))
            && (f.get("productIds") == null || idIn(f.get("productIds"), e.get("productId")))
            && (f.get("types") == null || ((List<Object>) f.get("types")).contains(e.get("type")))
            && dateRange(e, "updatedAt", f.get("updatedAt")));
    sort(out, null, Comparator.<Map<String, Object>>comparingInt(m -> intOf(m.get("productId")))
        .thenComparingInt(m -> intOf(m.get("order"))));
    return out;
  }

  /** The product's content zip, or null. */
  public synchronized Content content(int productId) {
    return contents.get(productId);
  }

  // ---------------------------------------------------------------- licences and seats

  /** getLicenses: isActive, productIds, updatedAt.gtEq; only the caller's organization's (all if it has none). */
  public synchronized List<Map<String, Object>> licenses(Map<String, Object> filter, Integer organizationId) {
    Map<String, Object> f = orEmpty(filter);
    List<Map<String, Object>> out = select(licenses, l ->
        (organizationId == null || intOf(l.get("organizationId")) == organizationId)
            && (f.get("isActive") == null || f.get("isActive").equals(l.get("isActive")))
            && (f.get("productIds") == null || idIn(f.get("productIds"), l.get("productId")))
            && dateRange(l, "updatedAt", f.get("updatedAt")));
    sort(out, null, null);
    return out;
  }

  /** getSeats: licenseIds, status, userIds, updatedAt.gtEq. */
  public synchronized List<Map<String, Object>> seats(Map<String, Object> filter) {
    Map<String, Object> f = orEmpty(filter);
    List<Map<String, Object>> out = select(seats, s ->
        (f.get("licenseIds") == null || idIn(f.get("licenseIds"), s.get("licenseId")))
            && (f.get("status") == null || f.get("status").equals(s.get("status")))
            && (f.get("userIds") == null || idIn(f.get("userIds"), s.get("userId")))
            && dateRange(s, "updatedAt", f.get("updatedAt")));
    sort(out, null, null);
    return out;
  }

  // ---------------------------------------------------------------- sessions

  /** getSessions: userIds, productIds, productEventIds, types, startedAt.{gtEq,ltEq}; sort; offset/limit. */
  @SuppressWarnings("unchecked")
  public synchronized List<Map<String, Object>> sessions(Map<String, Object> filter, List<?> sort, Integer offset,
      Integer limit) {
    Map<String, Object> f = orEmpty(filter);
    List<Map<String, Object>> out = select(sessions, s ->
        (f.get("userIds") == null || idIn(f.get("userIds"), s.get("userId")))
            && (f.get("productIds") == null || idIn(f.get("productIds"), s.get("productId")))
            && (f.get("productEventIds") == null || idIn(f.get("productEventIds"), s.get("productEventId")))
            && (f.get("types") == null || ((List<Object>) f.get("types")).contains(s.get("type")))
            && dateRange(s, "startedAt", f.get("startedAt")));
    sort(out, sort, null);
    return page(out, offset, limit);
  }

  /**
   * createSession: stores the session with a new id (data defaults to {} and startedAt to now, type to "ssp")
   * and sets the user's productPreferences[productId].lastSessionAt. Unknown user/product/event is an error.
   */
  public synchronized Map<String, Object> createSession(Map<String, Object> in) {
    Map<String, Object> user = byId(users, in.get("userId"));
    Map<String, Object> event = byId(productEvents, in.get("productEventId"));
    if (user == null) throw new IllegalArgumentException("User " + in.get("userId") + " not found");
    if (byId(products, in.get("productId")) == null) throw new IllegalArgumentException("Product " + in.get("productId") + " not found");
    if (event == null) throw new IllegalArgumentException("Product event " + in.get("productEventId") + " not found");
    String now = now();
    Map<String, Object> s = new LinkedHashMap<>();
    s.put("id", nextSessionId++);
    s.put("userId", intOf(in.get("userId")));
    s.put("productId", intOf(in.get("productId")));
    s.put("productEventId", intOf(in.get("productEventId")));
    s.put("type", in.get("type") == null ? "ssp" : in.get("type"));
    s.put("startedAt", in.get("startedAt") == null ? now : in.get("startedAt"));
    s.put("createdAt", now);
    s.put("updatedAt", now);
    s.put("totalTime", in.get("totalTime"));
    s.put("totalInteractionTime", in.get("totalInteractionTime"));
    s.put("data", in.get("data") == null ? "{}" : in.get("data"));
    s.put("metadata", in.get("metadata"));
    sessions.add(s);

    JsonObject prefs = user.get("productPreferences") == null ? new JsonObject()
        : JsonParser.parseString((String) user.get("productPreferences")).getAsJsonObject();
    String key = String.valueOf(s.get("productId"));
    JsonElement pp = prefs.get(key);
    JsonObject p = pp != null && pp.isJsonObject() ? pp.getAsJsonObject() : new JsonObject();
    p.addProperty("lastSessionAt", (String) s.get("startedAt"));
    prefs.add(key, p);
    user.put("productPreferences", GSON.toJson(prefs));
    user.put("updatedAt", now);
    return copy(s);
  }
}
