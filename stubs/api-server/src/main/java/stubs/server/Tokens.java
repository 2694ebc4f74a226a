// Part of the stand-in for the app's GraphQL backend, which can't be had here.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cognito-like tokens for the stand-in. Id and access tokens are JWT-shaped ({@code header.payload.signature},
 * base64url, HS256 with a random key held in memory for this run). The payload names the user ("sub" = user
 * uuid, "email", "custom:userId") and carries "token_use" ("id" or "access"), "iat" and "exp" (seconds).
 * Refresh tokens are opaque random strings remembered in memory.
 */
public final class Tokens {
  private static final Base64.Encoder B64 = Base64.getUrlEncoder().withoutPadding();
  private static final Base64.Decoder B64D = Base64.getUrlDecoder();

  private final byte[] key = new byte[32];
  private final Map<String, Integer> refreshTokens = new ConcurrentHashMap<>();
  private volatile long ttlSeconds = Long.getLong("stubs.tokenTtlSeconds", 3600L);
  /** Tokens issued before this instant (ms) are refused: lets tests force the app's refresh path. */
  private volatile long notBeforeMillis = 0;

  public Tokens() {
    new SecureRandom().nextBytes(key);
  }

  /** Lifetime of new id/access tokens. */
  public void setTtlSeconds(long seconds) {
    this.ttlSeconds = seconds;
  }

  /** Refuses every id/access token issued so far (refresh tokens stay valid). */
  public void expireAllAccessTokens() {
    notBeforeMillis = System.currentTimeMillis() + 1;
  }

  /** Issues {idToken, accessToken, refreshToken} for the user. */
  public Map<String, String> issue(Map<String, Object> user) {
    int userId = ((Number) user.get("id")).intValue();
    String refresh = UUID.randomUUID() + "." + UUID.randomUUID();
    refreshTokens.put(refresh, userId);
    return Map.of(
        "idToken", sign(user, "id"),
        "accessToken", sign(user, "access"),
        "refreshToken", refresh);
  }

  /** The user id a refresh token was issued for, or null. */
  public Integer userForRefreshToken(String refreshToken) {
    return refreshToken == null ? null : refreshTokens.get(refreshToken);
  }

  private String sign(Map<String, Object> user, String use) {
    long nowMs = System.currentTimeMillis();
    JsonObject p = new JsonObject();
    p.addProperty("sub", String.valueOf(user.get("uuid")));
    // Cognito puts email only in the id token; here the access token carries it too, without
    // username, client_id or scope.
    p.addProperty("email", String.valueOf(user.get("email")));
    p.addProperty("custom:userId", ((Number) user.get("id")).intValue());
    p.addProperty("token_use", use);
    p.addProperty("iss", "stubs.server");
    p.addProperty("iat", nowMs / 1000);
    // iat_ms is not a Cognito claim; verify compares it with notBeforeMillis to the millisecond.
    p.addProperty("iat_ms", nowMs);
    p.addProperty("exp", nowMs / 1000 + ttlSeconds);
    p.addProperty("jti", UUID.randomUUID().toString());
    // Cognito user pools sign tokens with RS256 keys whose public halves they publish, so any
    // party can check them; here only this instance's verify can.
    String header = B64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
    String payload = B64.encodeToString(new Gson().toJson(p).getBytes(StandardCharsets.UTF_8));
    return header + "." + payload + "." + B64.encodeToString(hmac(header + "." + payload));
  }

  /**
   * Checks signature, expiry and revocation of an id or access token; answers the user id it names, or null.
   */
  public Integer verify(String token) {
    if (token == null) return null;
    String[] parts = token.trim().split("\\.");
    if (parts.length != 3) return null;
    try {
      byte[] expected = hmac(parts[0] + "." + parts[1]);
      if (!MessageDigest.isEqual(expected, B64D.decode(parts[2]))) return null;
      JsonObject p = JsonParser.parseString(new String(B64D.decode(parts[1]), StandardCharsets.UTF_8))
          .getAsJsonObject();
      long now = System.currentTimeMillis();
      if (p.get("exp").getAsLong() * 1000 <= now) return null;
      if (p.get("iat_ms").getAsLong() < notBeforeMillis) return null;
      String use = p.get("token_use").getAsString();
      if (!use.equals("id") && !use.equals("access")) return null;
      return p.get("custom:userId").getAsInt();
    } catch (RuntimeException e) {
      return null;
    }
  }

  private byte[] hmac(String data) {
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(key, "HmacSHA256"));
      return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
