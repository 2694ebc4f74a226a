// Part of the stand-in for the app's GraphQL backend, which can't be had here.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend on 127.0.0.1: GraphQL at {@code /prod/}, a Cognito-like sign-in at
 * {@code /prod/auth/signin} and {@code /prod/auth/refresh}, product content zips at
 * {@code /prod/content/<productId>.zip} (HTTPS listener; also on HTTP), plus small pages and images.
 * See README.md beside the pom.
 */
public final class ApiServer implements AutoCloseable {
  public static final String KEYSTORE_RESOURCE = "/stub-server.p12";
  public static final String TRUST_STORE_PASSWORD = "changeit";
  private static final String LOOPBACK = "127.0.0.1";
  private static volatile String trustStoreCopy;

  private final HttpServer http;
  private final HttpsServer https;
  private final ExecutorService executor;
  private final Store store;
  private final Tokens tokens = new Tokens();
  private final GraphQlApi api;

  private ApiServer(int port) throws Exception {
    InetAddress lo = InetAddress.getByName(LOOPBACK);
    http = HttpServer.create(new InetSocketAddress(lo, port), 50);
    HttpsServer s;
    try {
      s = HttpsServer.create(new InetSocketAddress(lo, port == 0 ? 0 : port + 1), 50);
    } catch (BindException e) {
      s = HttpsServer.create(new InetSocketAddress(lo, 0), 50);
    }
    https = s;
    https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
    store = Store.loadDefault(baseUrl(), contentBaseUrl());
    api = new GraphQlApi(store, id -> contentBaseUrl() + "/content/" + id + ".zip");
    executor = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "stub-api-server");
      t.setDaemon(true);
      return t;
    });
    http.setExecutor(executor);
    https.setExecutor(executor);
    http.createContext("/prod", this::handle);
    https.createContext("/prod", this::handle);
    http.start();
    https.start();
  }

  /** Starts HTTP on {@code port} (0 = any free port) and HTTPS on port+1 (or any free port), both on 127.0.0.1. */
  public static ApiServer start(int port) throws Exception {
    return new ApiServer(port);
  }

  /** The GraphQL endpoint the app posts to: {@code http://127.0.0.1:<port>/prod/}. */
  public String apiUrl() {
    return baseUrl() + "/";
  }

  public int port() {
    return http.getAddress().getPort();
  }

  public int httpsPort() {
    return https.getAddress().getPort();
  }

  /** {@code https://127.0.0.1:<httpsPort>/prod/content/<productId>.zip}. */
  public String contentUrl(int productId) {
    return contentBaseUrl() + "/content/" + productId + ".zip";
  }

  public Store store() {
    return store;
  }

  /** Token issuing and checking (tests may shorten lifetimes or expire all tokens to force a refresh). */
  public Tokens tokens() {
    return tokens;
  }

  private String baseUrl() {
    return "http://" + LOOPBACK + ":" + port() + "/prod";
  }

  private String contentBaseUrl() {
    return "https://" + LOOPBACK + ":" + httpsPort() + "/prod";
  }

  @Override
  public void close() {
    http.stop(0);
    https.stop(0);
    executor.shutdownNow();
  }

  /**
   * A file path of the shipped PKCS12 key store (self-signed CN=localhost, SAN DNS:localhost, IP:127.0.0.1),
   * which also serves as the trust store for clients: {@code -Djavax.net.ssl.trustStore=<path>
   * -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12}.
   */
  public static String trustStorePath() {
    String p = trustStoreCopy;
    if (p != null && new File(p).isFile()) return p;
    synchronized (ApiServer.class) {
      try (InputStream in = ApiServer.class.getResourceAsStream(KEYSTORE_RESOURCE)) {
        if (in == null) throw new IllegalStateException("stub-server.p12 not on the class path");
        File f = File.createTempFile("stub-server", ".p12");
        f.deleteOnExit();
        Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        trustStoreCopy = f.getAbsolutePath();
        return trustStoreCopy;
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  public static String trustStorePassword() {
    return TRUST_STORE_PASSWORD;
  }

  private static SSLContext sslContext() throws Exception {
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = ApiServer.class.getResourceAsStream(KEYSTORE_RESOURCE)) {
      ks.load(in, TRUST_STORE_PASSWORD.toCharArray());
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, TRUST_STORE_PASSWORD.toCharArray());
    SSLContext ctx = SSLContext.getInstance("TLS");
    ctx.init(kmf.getKeyManagers(), null, null);
    return ctx;
  }

  // ---------------------------------------------------------------- routing

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      String method = ex.getRequestMethod();
      if (path.equals("/prod") || path.equals("/prod/") || path.equals("/prod/graphql")) {
        if (!method.equals("POST")) {
          send(ex, 405, "application/json", "{\"message\":\"Use POST\"}");
        } else {
          graphql(ex);
        }
      } else if (path.equals("/prod/auth/signin") && method.equals("POST")) {
        signIn(ex);
      } else if (path.equals("/prod/auth/refresh") && method.equals("POST")) {
        refresh(ex);
      } else if (path.startsWith("/prod/content/") && path.endsWith(".zip") && method.equals("GET")) {
        content(ex, path.substring("/prod/content/".length(), path.length() - 4));
      } else if (path.startsWith("/prod/pages/") && method.equals("GET")) {
        page(ex, path.substring("/prod/pages/".length()));
      } else if (path.startsWith("/prod/images/") && path.endsWith(".png") && method.equals("GET")) {
        image(ex, path.substring("/prod/images/".length()));
      } else {
        send(ex, 404, "application/json", "{\"message\":\"Not found\"}");
      }
    } catch (RuntimeException e) {
      send(ex, 500, "application/json", Store.GSON.toJson(Map.of("message", String.valueOf(e))));
    } finally {
      ex.close();
    }
  }

  private static String body(HttpExchange ex) throws IOException {
    try (InputStream in = ex.getRequestBody()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
    send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    if (body.length > 0) {
      try (OutputStream os = ex.getResponseBody()) {
        os.write(body);
      }
    }
  }

  private static final String JSON = "application/json; charset=utf-8";

  private void graphql(HttpExchange ex) throws IOException {
    String auth = ex.getRequestHeaders().getFirst("Authorization");
    String token = auth == null ? null : auth.trim();
    if (token != null && token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
    Integer userId = tokens.verify(token);
    Map<String, Object> user = userId == null ? null : store.user(userId);
    if (user == null || Boolean.TRUE.equals(user.get("disabled"))) {
      ex.getResponseHeaders().set("WWW-Authenticate", "Bearer");
      send(ex, 401, JSON, "{\"errors\":[{\"errorType\":\"UnauthorizedException\",\"message\":\"Valid authorization header not provided.\"}]}");
      return;
    }
    Map<String, Object> req;
    try {
      req = Store.GSON.fromJson(body(ex), new TypeToken<Map<String, Object>>() {}.getType());
    } catch (RuntimeException e) {
      req = null;
    }
    if (req == null) {
      send(ex, 400, JSON, "{\"errors\":[{\"errorType\":\"MalformedHttpRequestException\",\"message\":\"Invalid JSON body\"}]}");
      return;
    }
    @SuppressWarnings("unchecked")
    Map<String, Object> vars = req.get("variables") instanceof Map ? (Map<String, Object>) req.get("variables") : null;
    Object op = req.get("operationName");
    Map<String, Object> result = api.execute((String) req.get("query"), op == null ? null : op.toString(), vars, userId);
    send(ex, 200, JSON, Store.GSON.toJson(result));
  }

  private static JsonObject jsonBody(HttpExchange ex) throws IOException {
    try {
      return JsonParser.parseString(body(ex)).getAsJsonObject();
    } catch (RuntimeException e) {
      return new JsonObject();
    }
  }

  private static String str(JsonObject o, String key) {
    return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
  }

  private static void authError(HttpExchange ex, String message) throws IOException {
    send(ex, 400, JSON, Store.GSON.toJson(Map.of("code", "NotAuthorizedException", "message", message)));
  }

  /** POST /prod/auth/signin {"username","password"} -> {"idToken","accessToken","refreshToken"}. */
  private void signIn(HttpExchange ex) throws IOException {
    JsonObject b = jsonBody(ex);
    Map<String, Object> user = store.userByEmail(str(b, "username"));
    String password = str(b, "password");
    if (user == null || password == null || !password.equals(user.get("password"))) {
      authError(ex, "Incorrect username or password.");
      return;
    }
    if (Boolean.TRUE.equals(user.get("disabled"))) {
      authError(ex, "User is disabled.");
      return;
    }
    store.touchLogin(Store.intOf(user.get("id")));
    send(ex, 200, JSON, Store.GSON.toJson(tokens.issue(user)));
  }

  /** POST /prod/auth/refresh {"refreshToken"} -> new tokens (same refresh token scheme). */
  private void refresh(HttpExchange ex) throws IOException {
    Integer userId = tokens.userForRefreshToken(str(jsonBody(ex), "refreshToken"));
    Map<String, Object> user = userId == null ? null : store.user(userId);
    if (user == null) {
      authError(ex, "Invalid Refresh Token");
      return;
    }
    if (Boolean.TRUE.equals(user.get("disabled"))) {
      authError(ex, "User is disabled.");
      return;
    }
    send(ex, 200, JSON, Store.GSON.toJson(tokens.issue(user)));
  }

  private void content(HttpExchange ex, String id) throws IOException {
    Store.Content c;
    try {
      c = store.content(Integer.parseInt(id));
    } catch (NumberFormatException e) {
      c = null;
    }
    if (c == null) {
      send(ex, 404, JSON, "{\"message\":\"No such content\"}");
      return;
    }
    ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + c.fileName + "\"");
    ex.getResponseHeaders().set("Content-MD5-Hex", c.md5);
    send(ex, 200, "application/zip", c.zip);
  }

  private static void page(HttpExchange ex, String name) throws IOException {
    String safe = name.replaceAll("[^A-Za-z0-9_-]", "");
    String title = safe.isEmpty() ? "Page" : Character.toUpperCase(safe.charAt(0)) + safe.substring(1).replace('-', ' ');
    String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
        + title + "</h1><p>Local stand-in page (" + safe + ").</p></body></html>";
    send(ex, 200, "text/html; charset=utf-8", html);
  }

  private static void image(HttpExchange ex, String name) throws IOException {
    BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
    Color color = new Color(0x40_40_40 | (name.hashCode() & 0xBF_BF_BF));
    for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, color.getRGB());
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    ImageIO.write(img, "png", bos);
    send(ex, 200, "image/png", bos.toByteArray());
  }

  /** Starts on args[0] (default 8765), prints the API URL and runs until killed. */
  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
    ApiServer server = start(port);
    System.out.println("API URL:       " + server.apiUrl());
    System.out.println("HTTPS port:    " + server.httpsPort() + " (content: " + server.contentUrl(1) + ")");
    System.out.println("Trust store:   " + trustStorePath() + " (PKCS12, password " + TRUST_STORE_PASSWORD + ")");
    Runtime.getRuntime().addShutdownHook(new Thread(server::close));
    Thread.currentThread().join();
  }
}
