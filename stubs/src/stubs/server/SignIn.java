/*
 * Stand-in for the bank's sign-in service (login, payment-signing and PSD2 consent pages) and the
 * app backend's token endpoints, for local runs and tests: part of the in-memory StubServer.
 */
package stubs.server;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Call;

/**
 * The authorize page signs the customer named by login_hint (else DEFAULT_CUSTOMER) in at once and
 * redirects to redirect_uri with a one-time code; codes, tokens, device bindings and nonces are
 * checked against what this service issued.
 */
final class SignIn {
    /** Every scope a bank sign-in grants; a mock token gets the scopes it asks for. */
    static final List<String> ALL_SCOPES = List.of("openid", "accounts", "npay", "npay_access", "enrol", "lvp",
            "npay_agreement", "agreement", "device_biding", "ndf", "profile");
    static final String DEFAULT_CUSTOMER = "demo";
    private static final Duration CODE_LIFETIME = Duration.ofMinutes(5);
    private static final Duration NONCE_LIFETIME = Duration.ofMinutes(5);

    Duration tokenLifetime = Duration.ofHours(1);
    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Binding> bindings = new HashMap<>();

    record Code(String userId, String state, String challenge, String signingOrderId, Instant expires) {
    }

    private record Token(String userId, Set<String> scopes, Instant expires) {
    }

    private static final class Binding {
        final String id, userId, nickname, publicKeyText;
        final PublicKey publicKey;
        final Instant created = now();
        String nonce;
        Instant nonceExpires;

        Binding(String id, String userId, String nickname, String publicKeyText, PublicKey publicKey) {
            this.id = id;
            this.userId = userId;
            this.nickname = nickname;
            this.publicKeyText = publicKeyText;
            this.publicKey = publicKey;
        }
    }

    SignIn(StubServer server) {
        this.server = server;
    }

    void routes(StubServer s) {
        s.page("GET", "oauth/authorize", this::authorizePage);
        s.on("POST", "authentication/mock-token", this::mockToken);
        s.on("POST", "authentication/nasa/token", this::exchangeCode);
        s.on("POST", "authentication/nasa/device", this::bindDevice);
        s.on("DELETE", "authentication/nasa/device/([^/]+)", this::unbindDevice);
        s.on("POST", "authentication/nasa/nonce/([^/]+)", this::nonce);
        s.on("POST", "authentication/nasa/token/device/([^/]+)", this::deviceToken);
    }

    static Instant now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS);
    }

    String randomToken() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    // ---- the sign-in pages ----

    private Object authorizePage(Call c) {
        String redirectUri = c.query("redirect_uri");
        if (redirectUri == null || redirectUri.isBlank()) {
            throw ApiError.of(400, "invalid_request").with("message", "missing redirect_uri");
        }
        String state = c.query("state");
        String responseType = c.query("response_type");
        String method = c.query("code_challenge_method");
        String challenge = c.query("code_challenge");
        // A missing response_type is let through and treated as a code request, whereas OAuth 2.0
        // requires the parameter on an authorization request.
        if (responseType != null && !responseType.equals("code")) {
            return back(redirectUri, "error", "unsupported_response_type", state);
        }
        // A challenge that comes without code_challenge_method is stored and later checked as S256
        // at the token exchange, whereas the PKCE standard treats an absent method as plain.
        if (challenge != null && method != null && !method.equals("S256")) {
            return back(redirectUri, "error", "invalid_request", state);
        }
        String hint = c.query("login_hint");
        String userId = hint == null || hint.isBlank() ? DEFAULT_CUSTOMER : hint;
        server.ledger.customer(userId);
        String orderId = c.query("signing_order_id") != null ? c.query("signing_order_id") : c.query("signingOrderId");
        String code = randomToken();
        codes.put(code, new Code(userId, state, challenge, orderId, now().plus(CODE_LIFETIME)));
        return back(redirectUri, "code", code, state);
    }

    private static StubServer.Redirect back(String redirectUri, String key, String value, String state) {
        String location = redirectUri + (redirectUri.contains("?") ? "&" : "?") + key + "=" + encode(value)
                + (state == null ? "" : "&state=" + encode(state));
        return new StubServer.Redirect(location);
    }

    /** Takes a code this service issued, once; null when it is unknown, used or expired. */
    Code redeem(String code) {
        Code issued = code == null ? null : codes.remove(code);
        return issued == null || issued.expires.isBefore(now()) ? null : issued;
    }

    static String s256(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- tokens ----

    private Map<String, Object> issue(String userId, List<String> scopes) {
        String value = randomToken();
        tokens.put(value, new Token(userId, Set.copyOf(scopes), now().plus(tokenLifetime)));
        Ledger.Customer customer = server.ledger.customer(userId);
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("access_token", value);
        token.put("token_type", "Bearer");
        token.put("expires_in", tokenLifetime.getSeconds());
        token.put("user_id", userId);
        token.put("scope", scopes);
        token.put("agreement_acceptance_needed", !customer.termsAccepted);
        token.put("netbank_agreement_found", !customer.accounts.isEmpty());
        return token;
    }

    /** username in the query; scope in a JSON or form body, its scopes joined by (encoded) spaces. */
    private Object mockToken(Call c) {
        String username = c.query("username");
        if (username == null || username.isBlank()) {
            throw ApiError.of(400, "invalid_request").with("message", "missing username");
        }
        String scope = c.field("scope") == null ? "" : c.field("scope");
        if (scope.contains("%")) {
            scope = URLDecoder.decode(scope, StandardCharsets.UTF_8);
        }
        List<String> scopes = List.of(scope.trim().split("[\\s+]+"));
        return issue(username, scopes.get(0).isEmpty() ? List.of() : scopes);
    }

    /** The app's token exchange: a code from the authorize page and its PKCE verifier. */
    private Object exchangeCode(Call c) {
        Code code = redeem(c.required("code"));
        String verifier = c.field("codeVerifier");
        if (code == null || code.challenge != null && (verifier == null || !code.challenge.equals(s256(verifier)))) {
            throw ApiError.of(400, "invalid_grant");
        }
        return issue(code.userId, ALL_SCOPES);
    }

    private static String normalScope(String scope) {
        return scope.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    /**
     * The customer whose bearer token the call carries: 401 invalid_token when it is missing,
     * unknown or expired; 403 insufficient_scope when scope is not null and the token lacks it.
     */
    Ledger.Customer caller(Call c, String scope) {
        String header = c.header("Authorization");
        String value = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
        Token token = value == null ? null : tokens.get(value);
        if (token == null || !token.expires.isAfter(now())) {
            if (token != null) {
                tokens.remove(value);
            }
            throw ApiError.of(401, "invalid_token");
        }
        if (scope != null && token.scopes.stream().map(SignIn::normalScope).noneMatch(normalScope(scope)::equals)) {
            throw ApiError.of(403, "insufficient_scope");
        }
        return server.ledger.customer(token.userId);
    }

    // ---- device binding ----

    private Object bindDevice(Call c) {
        Ledger.Customer customer = caller(c, "device_biding");
        String keyText = c.required("publicKey");
        PublicKey key;
        try {
            byte[] der = Base64.getMimeDecoder().decode(keyText.replace('-', '+').replace('_', '/'));
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (Exception e) {
            throw ApiError.of(400, "invalid_public_key");
        }
        Binding binding = new Binding(UUID.randomUUID().toString(), customer.id, c.field("nickname"), keyText, key);
        bindings.put(binding.id, binding);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", binding.id);
        answer.put("nickname", binding.nickname);
        answer.put("key", Map.of("id", binding.id, "content", binding.publicKeyText));
        answer.put("details", Map.of("createdAt", binding.created.toString()));
        return answer;
    }

    private Object unbindDevice(Call c) {
        Ledger.Customer customer = caller(c, "device_biding");
        Binding binding = bindings.get(c.param(1));
        if (binding == null || !binding.userId.equals(customer.id)) {
            throw ApiError.of(404, "not_found");
        }
        bindings.remove(binding.id);
        return null;
    }

    private Binding binding(Call c) {
        Binding binding = bindings.get(c.param(1));
        if (binding == null) {
            throw ApiError.of(404, "not_found");
        }
        return binding;
    }

    private Object nonce(Call c) {
        Binding binding = binding(c);
        binding.nonce = randomToken();
        binding.nonceExpires = now().plus(NONCE_LIFETIME);
        return Map.of("nonce", binding.nonce);
    }

    /**
     * A token for the bound device: signature is the device key's SHA256withRSA signature, in
     * Base64, of the server nonce followed by clientNonce. Each nonce serves once.
     */
    private Object deviceToken(Call c) {
        Binding binding = binding(c);
        String nonce = binding.nonce;
        boolean fresh = nonce != null && binding.nonceExpires.isAfter(now());
        binding.nonce = null;
        boolean valid = false;
        if (fresh) {
            try {
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initVerify(binding.publicKey);
                signature.update((nonce + c.required("clientNonce")).getBytes(StandardCharsets.UTF_8));
                valid = signature.verify(Base64.getMimeDecoder().decode(c.required("signature")));
            } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
                valid = false;
            }
        }
        if (!valid) {
            throw ApiError.of(400, "invalid_grant");
        }
        return issue(binding.userId, ALL_SCOPES);
    }
}
