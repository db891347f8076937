/*
 * Stand-in for the app's backend REST API (and the bank's accounts behind it) for local runs and
 * tests: the in-memory customers, accounts, enrolments, payments and requests of the StubServer.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Bytes;
import stubs.server.StubServer.Call;
import stubs.server.StubServer.Html;

/**
 * Payments from accounts of banks other than the two the app knows need PSD2 consent; from those
 * two, payments above SIGNING_LIMIT or made without screen lock need bank signing. A new bank
 * customer opens with one account holding OPENING_BALANCE.
 */
final class Ledger {
    static final BigDecimal OPENING_BALANCE = new BigDecimal("1000.00");
    static final BigDecimal SIGNING_LIMIT = new BigDecimal("500.00");
    static final BigDecimal DAY_LIMIT = new BigDecimal("2000.00");
    static final int MINIMUM_CLIENT_BUILD = 300;
    static final String LATEST_CLIENT_VERSION = "3.7.7";
    static final String PSD2_REDIRECT = "p2pstub://psd2-callback";
    /** The app's home zone (its DateFormats.helsinkiZone): times are sent, and days counted, in it. */
    static final ZoneId HOME = ZoneId.of("Europe/Helsinki");
    private static final Duration REQUEST_LIFETIME = Duration.ofDays(7);
    private static final Duration SIGNING_LIFETIME = Duration.ofMinutes(15);
    private static final Duration SMS_LIFETIME = Duration.ofMinutes(10);
    private static final Duration CONSENT_LIFETIME = Duration.ofDays(90);
    private static final Set<String> OWN_BANKS = Set.of("NDEAFIHH", "OKOYFIHH");
    /** Finnish bank codes (first digits of the BBAN) and their BICs, longest prefixes first. */
    private static final String[][] BICS = {{"405", "HELSFIHH"}, {"497", "HELSFIHH"}, {"31", "HANDFIHH"},
            {"33", "ESSEFIHX"}, {"34", "DABAFIHX"}, {"36", "SBANFIHH"}, {"37", "DNBAFIHX"}, {"38", "SWEDFIHH"},
            {"39", "SBANFIHH"}, {"1", "NDEAFIHH"}, {"2", "NDEAFIHH"}, {"4", "ITELFIHH"}, {"5", "OKOYFIHH"},
            {"6", "AABAFI22"}, {"7", "POPFFI22"}, {"8", "DABAFIHH"}};
    private static final String PAYMENT = "transaction", REQUEST = "paymentRequest";
    private static final String PENDING = "pending", SUCCESS = "success";

    private final StubServer server;
    private final Map<String, Customer> customers = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Customer> enrolled = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final List<Record> records = new ArrayList<>();
    private final Map<String, Record> recordsById = new HashMap<>();
    private final Map<String, Customer> consentStates = new HashMap<>();
    private final Map<String, Map<String, Object>> templates = new HashMap<>();
    private final Map<String, String> thirdPartyLinks = new HashMap<>();
    private final Map<String, Bytes> files = new HashMap<>();
    private String newsImage;
    private long nextAccount = 1, nextArchive = 1, nextReference = 1;
    int clientMinimumVersion = MINIMUM_CLIENT_BUILD;

    static final class Customer {
        final String id, givenName, familyName;
        final List<Account> accounts = new ArrayList<>();
        final Set<String> pushChannels = new LinkedHashSet<>();
        final Map<String, Instant> seen = new HashMap<>(), hidden = new HashMap<>();
        boolean termsAccepted, termsUpdated, newsDismissed;
        String phone;
        Account registered;
        Instant consentUntil = Instant.EPOCH;

        Customer(String id, String givenName, String familyName) {
            this.id = id;
            this.givenName = givenName;
            this.familyName = familyName;
        }
    }

    private static final class Account {
        final String id = UUID.randomUUID().toString(), iban, bic;
        final Customer owner;
        final boolean manual;
        BigDecimal balance;

        Account(String iban, Customer owner, boolean manual, BigDecimal balance) {
            this.iban = iban;
            this.bic = bic(iban);
            this.owner = owner;
            this.manual = manual;
            this.balance = balance;
        }
    }

    private record Sms(String code, String userId, Instant expires) {
    }

    /** A payment (kind transaction) or a payment request; payer and payee by phone number. */
    private static final class Record {
        final String id, kind, payerPhone, payeePhone;
        final Map<String, Object> payerContact, payeeContact;
        final BigDecimal amount;
        final Instant created = SignIn.now();
        final Map<String, Object> extra = new LinkedHashMap<>();
        String status = PENDING, error, archiveReference, signingOrderId, psd2State, updatedBy, reference;
        Instant paid, expires, signingDeadline, updated = created;
        Account from, to;
        boolean awaitingSignature;

        Record(String id, String kind, String payerPhone, String payeePhone, Map<String, Object> payerContact,
               Map<String, Object> payeeContact, BigDecimal amount) {
            this.id = id;
            this.kind = kind;
            this.payerPhone = payerPhone;
            this.payeePhone = payeePhone;
            this.payerContact = payerContact;
            this.payeeContact = payeeContact;
            this.amount = amount;
        }

        String peerOf(String phone) {
            return phone.equals(payerPhone) ? payeePhone : phone.equals(payeePhone) ? payerPhone : null;
        }
    }

    Ledger(StubServer server) {
        this.server = server;
    }

    void routes(StubServer s) {
        s.on("GET", "configuration/android", c -> map("clientMinimumVersion", clientMinimumVersion,
                "clientLatestVersion", LATEST_CLIENT_VERSION, "apiVersion", 1.1));
        s.on("GET", "metadata/feedback", c -> signedIn(c, map("feedback-url", server.baseUrl() + "metadata/feedback.html")));
        s.page("GET", "metadata/feedback.html", c -> new Html(Texts.FEEDBACK_FORM));
        s.page("POST", "metadata/feedback.html", this::feedback);
        s.on("GET", "metadata/faq.html", c -> signedIn(c, new Html(Texts.FAQ)));
        s.on("GET", "metadata/privacy-policy", c -> signedIn(c, map("privacy-policy", Texts.PRIVACY)));
        s.on("GET", "metadata/terms-and-conditions", c -> signedIn(c, map("terms-and-conditions", Texts.TERMS)));
        s.on("GET", "p2p/accounts", this::accounts);
        s.on("GET", "accounts/balance", c -> map("balance", member(c, "accounts").registered.balance));
        s.on("POST", "p2p/open-banking/accounts-oauth-callbacks", this::accountsConsent);
        s.on("GET", "p2p-registry/nn-validate-account", this::validateAccount);
        s.on("GET", "p2p/user-profile", c -> profile(caller(c, "profile")));
        s.on("POST", "authentication/nasa/enroll", this::acceptTerms);
        s.on("POST", "p2p-registry", this::enrol);
        s.on("DELETE", "p2p-registry", this::unenrol);
        s.on("POST", "p2p-registry/update-bank-account/([^/]+)", this::updateAccount);
        s.on("POST", "sms/start-verify", this::startVerification);
        s.on("POST", "sms/verify", this::verifyCode);
        s.on("GET", "p2p/news/top", this::news);
        s.on("PATCH", "p2p/news/top", this::newsStatus);
        s.on("GET", "p2p/main", this::main);
        s.on("GET", "p2p/([^/]+)/transactions", this::transactions);
        s.on("POST", "p2p/peers/hide/([^/]+)", this::hidePeer);
        s.on("POST", "p2p/peers/validation", this::validatePeers);
        s.on("POST", "p2p/push-notifications/device", c -> pushDevice(c, true));
        s.on("DELETE", "p2p/push-notifications/device", c -> pushDevice(c, false));
        s.on("POST", "p2p/pay", this::sendPayment);
        s.on("GET", "p2p/pay/([^/]+)/(status|signaturestatus)", this::paymentStatus);
        s.on("POST", "p2p/pay/authorize/([^/]+)", this::signPayment);
        s.on("POST", "p2p/open-banking/oauth-callbacks", this::paymentConsent);
        s.on("POST", "p2p/payment-request", this::requestPayment);
        s.on("GET", "p2p/payment-request/([^/]+)", this::requestDetails);
        s.on("POST", "p2p/payment-request/([^/]+)", this::acceptRequest);
        s.on("DELETE", "p2p/payment-request/([^/]+)", this::rejectRequest);
        s.on("GET", "p2p/payment-template/([^/]+)", this::template);
        s.page("GET", "attachments/([^/]+)", this::file);
        // the third party's template links; last, as it takes any one-segment path
        s.page("GET", "([^/]+)", this::thirdPartyLink);
    }

    // ---- helpers ----

    /** A map of the key-value pairs whose value is not null. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                map.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return map;
    }

    private Customer caller(Call c, String scope) {
        return server.signIn.caller(c, scope);
    }

    /** The answer, for a caller with any valid token. */
    private Object signedIn(Call c, Object answer) {
        caller(c, null);
        return answer;
    }

    /** The caller, who must be enrolled (403 registration_missing otherwise). */
    private Customer member(Call c, String scope) {
        Customer customer = caller(c, scope);
        if (customer.phone == null) {
            throw ApiError.of(403, "registration_missing");
        }
        return customer;
    }

    static String phone(String raw) {
        String s = raw == null ? "" : raw.replaceAll("[\\s()-]", "");
        if (s.startsWith("00")) {
            s = "+" + s.substring(2);
        } else if (s.startsWith("0")) {
            s = "+358" + s.substring(1);
        }
        if (!s.matches("\\+?\\d{5,15}")) {
            throw ApiError.of(400, "invalid_phone_number");
        }
        return s;
    }

    static String iban(String raw) {
        String iban = raw == null ? "" : raw.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
        if (!iban.matches("[A-Z]{2}\\d{2}[A-Z0-9]{10,30}") || mod97(iban.substring(4) + iban.substring(0, 4)) != 1) {
            throw ApiError.of(400, "invalid_iban");
        }
        return iban;
    }

    private static int mod97(String alphanumeric) {
        int mod = 0;
        for (char ch : alphanumeric.toCharArray()) {
            String digits = Character.isDigit(ch) ? String.valueOf(ch) : String.valueOf(ch - 'A' + 10);
            for (char d : digits.toCharArray()) {
                mod = (mod * 10 + d - '0') % 97;
            }
        }
        return mod;
    }

    private static String bic(String iban) {
        if (iban.startsWith("FI")) {
            for (String[] bank : BICS) {
                if (iban.startsWith(bank[0], 4)) {
                    return bank[1];
                }
            }
        }
        return "UNKNOWN";
    }

    private static boolean psd2(Account account) {
        return !OWN_BANKS.contains(account.bic);
    }

    private static BigDecimal amount(String cents) {
        try {
            BigDecimal amount = new BigDecimal(cents).movePointLeft(2);
            if (amount.signum() > 0 && amount.scale() <= 2) {
                return amount.setScale(2);
            }
        } catch (NumberFormatException ignored) {
            // falls through to the error below
        }
        throw ApiError.of(400, "other").with("message", "invalid amount");
    }

    private static String iso(Instant instant) {
        return instant == null ? null : DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(instant.atZone(HOME));
    }

    private void checkOwnPhone(Customer customer, Call c) {
        if (!phone(c.required("ownPhoneNumber")).equals(customer.phone)) {
            throw ApiError.of(400, "other").with("message", "ownPhoneNumber is not the caller's");
        }
    }

    private Map<String, Object> contact(Customer customer) {
        return map("phoneNumber", customer.phone, "givenName", customer.givenName, "familyName", customer.familyName,
                "accountNumber", customer.registered.iban, "bankId", customer.registered.bic);
    }

    // ---- customers and accounts ----

    /** The bank customer with this id; one not seen before opens with one account. */
    Customer customer(String id) {
        Customer customer = customers.get(id);
        if (customer == null) {
            customer = newCustomer(id);
            String iban;
            do {
                String bban = String.format("1%013d", nextAccount++);
                iban = String.format("FI%02d%s", 98 - mod97(bban + "FI00"), bban);
            } while (accounts.containsKey(iban));
            openAccount(customer, iban, OPENING_BALANCE, false);
        }
        return customer;
    }

    private Customer newCustomer(String id) {
        String[] names = id.split("[._ ]", 2);
        Customer customer = new Customer(id, capitalize(names[0]), names.length > 1 ? capitalize(names[1]) : null);
        customers.put(id, customer);
        return customer;
    }

    private static String capitalize(String s) {
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
    }

    private Account openAccount(Customer owner, String iban, BigDecimal balance, boolean manual) {
        if (accounts.containsKey(iban)) {
            throw ApiError.of(409, "account_exists");
        }
        Account account = new Account(iban, owner, manual, balance);
        accounts.put(iban, account);
        owner.accounts.add(account);
        return account;
    }

    /** The caller's account with this IBAN; a valid IBAN the bank does not hold is added as typed in. */
    private Account ownAccount(Customer customer, String rawIban) {
        String iban = iban(rawIban);
        Account account = accounts.get(iban);
        if (account == null) {
            return openAccount(customer, iban, BigDecimal.ZERO.setScale(2), true);
        }
        if (account.owner != customer) {
            throw ApiError.of(400, "account_not_owned");
        }
        return account;
    }

    void seed(String userId, String phone, String iban, BigDecimal balance) {
        Customer customer = customers.containsKey(userId) ? customers.get(userId) : newCustomer(userId);
        customer.termsAccepted = true;
        Account account = openAccount(customer, iban(iban), balance.setScale(2), false);
        if (phone != null) {
            enrol(customer, phone(phone), account);
        }
    }

    BigDecimal balance(String iban) {
        Account account = accounts.get(iban(iban));
        return account == null ? null : account.balance;
    }

    String lastSmsCode(String phoneNumber) {
        Sms last = sms.get(phone(phoneNumber));
        return last == null ? null : last.code;
    }

    private Map<String, Object> account(Account a) {
        return map("id", a.id, "bankId", a.bic, "iban", a.iban, "title", a.manual ? "Account " + a.iban : "Current account",
                "balance", a.balance, "availableBalance", a.balance, "registeredToSiirto", a.owner.registered == a,
                "manuallyEntered", a.manual);
    }

    private Map<String, Object> accountList(Customer customer) {
        return map("accounts", customer.accounts.stream().map(this::account).toList(),
                "registeredAccount", customer.registered == null ? null : account(customer.registered));
    }

    /** A URL of the sign-in service's consent page that comes back to the app with state. */
    private String consentUrl(Customer customer, String state, String scope) {
        // The consent page here is this server's own sign-in service at baseUrl rather than a
        // bank's page. The app is sent back through PSD2_REDIRECT carrying the same state, and the
        // code is later redeemed against that state.
        return server.baseUrl() + "oauth/authorize?response_type=code&client_id=p2p-backend&scope=" + scope
                + "&login_hint=" + SignIn.encode(customer.id) + "&state=" + SignIn.encode(state)
                + "&redirect_uri=" + SignIn.encode(PSD2_REDIRECT);
    }

    private Object accounts(Call c) {
        Customer customer = caller(c, "accounts");
        boolean psd2 = customer.accounts.stream().anyMatch(a -> !a.manual && psd2(a));
        if (psd2 && customer.consentUntil.isBefore(SignIn.now())) {
            String state = server.signIn.randomToken();
            consentStates.put(state, customer);
            throw ApiError.of(400, "ob_signing_required").with("signingRedirectUrl", consentUrl(customer, state, "accounts"));
        }
        return accountList(customer);
    }

    /** A code of the sign-in service issued to this customer for this state, else 400 invalid_grant. */
    private void redeem(Customer customer, String code, String state) {
        SignIn.Code issued = server.signIn.redeem(code);
        if (issued == null || !issued.userId().equals(customer.id) || state != null && !state.equals(issued.state())) {
            throw ApiError.of(400, "invalid_grant");
        }
    }

    private Object accountsConsent(Call c) {
        Customer customer = caller(c, "accounts");
        String state = c.required("state");
        if (consentStates.get(state) != customer) {
            throw ApiError.of(400, "invalid_state");
        }
        redeem(customer, c.required("code"), state);
        consentStates.remove(state);
        customer.consentUntil = SignIn.now().plus(CONSENT_LIFETIME);
        return accountList(customer);
    }

    /** Valid when the IBAN checks out and, if the bank holds it, the names are its owner's. */
    private Object validateAccount(Call c) {
        caller(c, "accounts");
        String iban;
        try {
            iban = iban(c.query("iban"));
        } catch (ApiError e) {
            return map("accountIsValid", false);
        }
        Account account = accounts.get(iban);
        String lastName = c.query("lastName"), firstNames = c.query("firstNames");
        boolean valid = account == null
                || (lastName == null || lastName.equalsIgnoreCase(account.owner.familyName))
                && (firstNames == null || account.owner.givenName != null
                && firstNames.toLowerCase(Locale.ROOT).contains(account.owner.givenName.toLowerCase(Locale.ROOT)));
        return map("accountIsValid", valid, "bic", valid ? bic(iban) : null);
    }

    private Object profile(Customer customer) {
        return map("userId", customer.id, "givenName", customer.givenName, "familyName", customer.familyName,
                "termsUpdated", customer.termsUpdated, "enrollments", customer.phone == null ? null
                        : List.of(map("phoneNumber", customer.phone, "bankAccount", account(customer.registered))));
    }

    private Object acceptTerms(Call c) {
        Customer customer = caller(c, "agreement");
        c.required("clientPlatform");
        customer.termsAccepted = true;
        customer.termsUpdated = false;
        return null;
    }

    // ---- enrolment ----

    private Object startVerification(Call c) {
        Customer customer = caller(c, "enrol");
        String phone = phone(c.required("phoneNumber"));
        String code = String.format("%04d", new java.security.SecureRandom().nextInt(10_000));
        sms.put(phone, new Sms(code, customer.id, SignIn.now().plus(SMS_LIFETIME)));
        // No SMS is sent here, unlike a real verification service. The code is only printed to
        // standard output, and tests read it back through lastSmsCode.
        System.out.println("[stub-server] SMS to " + phone + ": verification code " + code);
        return null;
    }

    private boolean codeMatches(Customer customer, String phone, String code) {
        Sms sent = sms.get(phone);
        return sent != null && sent.userId.equals(customer.id) && sent.expires.isAfter(SignIn.now()) && sent.code.equals(code);
    }

    private Object verifyCode(Call c) {
        Customer customer = caller(c, "enrol");
        return map("verified", codeMatches(customer, phone(c.required("phoneNumber")), c.field("code")));
    }

    private void enrol(Customer customer, String phone, Account account) {
        if (customer.phone != null) {
            enrolled.remove(customer.phone);
        }
        customer.phone = phone;
        customer.registered = account;
        enrolled.put(phone, customer);
    }

    private Object enrol(Call c) {
        Customer customer = caller(c, "enrol");
        String phone = phone(c.required("phoneNumber"));
        if (!codeMatches(customer, phone, c.field("verificationCode"))) {
            throw ApiError.of(400, "invalid_verification_code");
        }
        Customer holder = enrolled.get(phone);
        if (holder != null && holder != customer) {
            throw ApiError.of(409, "phone_number_in_use");
        }
        Account account = ownAccount(customer, c.required("iban"));
        sms.remove(phone);
        enrol(customer, phone, account);
        return map("registrations", List.of(map("iban", account.iban, "phoneNumber", phone, "user", customer.id)));
    }

    /** Removes the enrolment; the customer's pending requests are cancelled. */
    private Object unenrol(Call c) {
        Customer customer = member(c, "enrol");
        for (Record r : records) {
            if (r.kind.equals(REQUEST) && r.status.equals(PENDING) && r.peerOf(customer.phone) != null) {
                r.status = "cancelled";
                touch(r, customer.phone);
            }
        }
        enrolled.remove(customer.phone);
        customer.phone = null;
        customer.registered = null;
        return null;
    }

    private Object updateAccount(Call c) {
        Customer customer = member(c, "enrol");
        customer.registered = ownAccount(customer, c.param(1));
        return null;
    }

    // ---- news, push, feedback ----

    private Object news(Call c) {
        if (caller(c, "npay_access").newsDismissed) {
            throw ApiError.of(404, "not_found");
        }
        return map("title", Texts.NEWS_TITLE, "content", Texts.NEWS_CONTENT,
                "link", server.baseUrl() + "metadata/faq.html?country=FI", "mediaUrl", newsImage);
    }

    void setNewsImage(byte[] image, String mimeType) {
        newsImage = serve(new Bytes(mimeType, image));
    }

    private Object newsStatus(Call c) {
        caller(c, "npay_access").newsDismissed = Boolean.parseBoolean(c.required("dismissed"));
        return null;
    }

    private Object pushDevice(Call c, boolean register) {
        Customer customer = caller(c, "npay_access");
        c.required("buildType");
        String channel = c.required("channelId");
        if (register) {
            customer.pushChannels.add(channel);
        } else if (!customer.pushChannels.remove(channel)) {
            throw ApiError.of(404, "not_found");
        }
        return null;
    }

    private Object feedback(Call c) {
        // Feedback is only printed to standard output. Nothing is stored or forwarded.
        System.out.println("[stub-server] feedback: " + c.field("message"));
        return new Html(Texts.FEEDBACK_THANKS);
    }

    // ---- conversations ----

    private void touch(Record r, String byPhone) {
        r.updated = SignIn.now();
        r.updatedBy = byPhone;
    }

    /** Expires an unpaid request and drops a signing nobody finished in time. */
    private void refresh(Record r) {
        Instant now = SignIn.now();
        if (r.awaitingSignature && r.signingDeadline.isBefore(now)) {
            r.awaitingSignature = false;
            if (r.kind.equals(PAYMENT)) {
                r.status = "cancelled";
            }
            touch(r, null);
        }
        if (r.kind.equals(REQUEST) && r.status.equals(PENDING) && !r.awaitingSignature && r.expires.isBefore(now)) {
            r.status = "expired";
            touch(r, null);
        }
    }

    /** The record as the app's Transaction, seen by the holder of phone. */
    private Map<String, Object> transaction(Record r, String phone) {
        refresh(r);
        boolean request = r.kind.equals(REQUEST);
        Map<String, Object> t = map("amount", r.amount, "currencyCode", "EUR", "debitTransaction", phone.equals(r.payerPhone),
                "requestedDate", iso(r.created), "paidDate", iso(r.paid), "bookedDate", iso(r.paid), "expires", iso(r.expires),
                "creditor", r.payeeContact, "debtor", r.payerContact, "status", r.status, "type", r.kind,
                "archiveReference", r.archiveReference, "paymentUuId", request ? null : r.id,
                "transactionReference", request ? null : r.reference, "paymentRequestId", request ? r.reference : null);
        t.putAll(r.extra);
        return t;
    }

    /** The caller's records with each peer, newest first. */
    private Map<String, List<Record>> byPeer(String phone) {
        Map<String, List<Record>> byPeer = new LinkedHashMap<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            String peer = r.peerOf(phone);
            if (peer != null) {
                refresh(r);
                byPeer.computeIfAbsent(peer, k -> new ArrayList<>()).add(r);
            }
        }
        return byPeer;
    }

    private Object main(Call c) {
        Customer customer = member(c, "npay_access");
        String me = customer.phone;
        record Summary(Instant at, Map<String, Object> json) {
        }
        List<Summary> peers = new ArrayList<>();
        byPeer(me).forEach((peer, list) -> {
            Record latest = list.stream().max(Comparator.comparing((Record r) -> r.updated)).orElseThrow();
            Instant hidden = customer.hidden.get(peer);
            if (hidden != null && !latest.updated.isAfter(hidden)) {
                return;
            }
            Instant seen = customer.seen.getOrDefault(peer, Instant.EPOCH);
            boolean incoming = list.stream().anyMatch(r -> r.kind.equals(REQUEST) && r.status.equals(PENDING) && me.equals(r.payerPhone));
            boolean unsigned = list.stream().anyMatch(r -> r.kind.equals(PAYMENT) && r.status.equals(PENDING));
            List<String> pending = new ArrayList<>();
            if (unsigned) {
                pending.add("transaction");
            }
            if (incoming) {
                pending.add("paymentRequest");
            }
            Map<String, Object> summary = map("phoneNumber", peer, "pendingPaymentsRequests", incoming,
                    "newTransactions", list.stream().anyMatch(r -> r.updated.isAfter(seen) && !me.equals(r.updatedBy)),
                    "latestTransaction", transaction(latest, me), "pending", pending);
            peers.add(new Summary(latest.updated, summary));
        });
        peers.sort(Comparator.comparing(Summary::at).reversed());
        return map("peers", peers.stream().map(Summary::json).toList());
    }

    private static int intQuery(Call c, String name, int fallback) {
        String value = c.query(name);
        try {
            return value == null ? fallback : Math.max(0, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            throw ApiError.of(400, "bad_request");
        }
    }

    private Object transactions(Call c) {
        Customer customer = member(c, "npay_access");
        String peer = phone(c.param(1));
        List<Record> list = byPeer(customer.phone).getOrDefault(peer, List.of());
        int offset = intQuery(c, "offset", 0);
        int limit = intQuery(c, "limit", Integer.MAX_VALUE);
        if (offset == 0) {
            customer.seen.put(peer, SignIn.now());
        }
        return map("transactions", list.stream().skip(offset).limit(limit).map(r -> transaction(r, customer.phone)).toList());
    }

    private Object hidePeer(Call c) {
        member(c, "npay_access").hidden.put(phone(c.param(1)), SignIn.now());
        return null;
    }

    private Object validatePeers(Call c) {
        member(c, "npay_access");
        JsonElement numbers = c.json().get("numbers");
        if (numbers == null || !numbers.isJsonArray()) {
            throw ApiError.of(400, "bad_request");
        }
        List<Map<String, Object>> peers = new ArrayList<>();
        for (JsonElement number : (JsonArray) numbers) {
            Customer peer;
            try {
                peer = enrolled.get(phone(number.getAsString()));
            } catch (ApiError e) {
                continue;
            }
            if (peer != null) {
                Map<String, Object> contact = contact(peer);
                contact.put("phoneNumber", number.getAsString());
                peers.add(contact);
            }
        }
        return map("peers", peers);
    }

    // ---- payments ----

    private Object sendPayment(Call c) {
        Customer payer = member(c, "npay");
        String id = c.required("paymentUUID");
        if (recordsById.containsKey(id)) {
            throw ApiError.of(409, "other").with("message", "duplicate paymentUUID");
        }
        checkOwnPhone(payer, c);
        Customer payee = enrolled.get(phone(c.required("benePhoneNumber")));
        if (payee == null) {
            throw ApiError.of(400, "bene_registration_missing");
        }
        Account from = c.field("origAccountNumber") == null ? payer.registered : accounts.get(iban(c.field("origAccountNumber")));
        if (from == null || from.owner != payer || from == payee.registered) {
            throw ApiError.of(400, "other").with("message", "invalid origAccountNumber");
        }
        Record r = new Record(id, PAYMENT, payer.phone, payee.phone, contact(payer), contact(payee), amount(c.required("amountInCents")));
        r.extra.putAll(map("message", c.field("message"), "referenceNumber", c.field("referenceNumber"),
                "ultimateBeneRefId", c.field("ultimateBeneRefId"), "ultimateBeneRefName", c.field("ultimateBeneRefName"),
                "ultimateBeneRefIndClassCode", c.field("ultimateBeneRefIndClassCode")));
        return pay(r, payer, from, payee.registered, Boolean.parseBoolean(c.field("screenLockEnabled")));
    }

    private BigDecimal paidToday(Customer payer) {
        var today = SignIn.now().atZone(HOME).toLocalDate();
        return records.stream().filter(r -> r.status.equals(SUCCESS) && r.from.owner == payer
                        && r.paid.atZone(HOME).toLocalDate().equals(today))
                .map(r -> r.amount).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Pays the record from one account to the other at once, or leaves it waiting for a signature
     * and answers with the signing error that tells the app how to get one.
     */
    private Object pay(Record r, Customer payer, Account from, Account to, boolean screenLockEnabled) {
        if (from.balance.compareTo(r.amount) < 0) {
            throw ApiError.of(400, "insufficient_funds");
        }
        if (paidToday(payer).add(r.amount).compareTo(DAY_LIMIT) > 0) {
            throw ApiError.of(400, "day_limit_exceeded");
        }
        if (!recordsById.containsKey(r.id)) {
            add(r);
            touch(r, payer.phone);
        }
        r.from = from;
        r.to = to;
        r.error = null;
        if (psd2(from)) {
            r.psd2State = server.signIn.randomToken();
            awaitSignature(r);
            throw ApiError.of(400, "ob_signing_required").with("signingRedirectUrl", consentUrl(payer, r.psd2State, "payment"));
        }
        if (!screenLockEnabled || r.amount.compareTo(SIGNING_LIMIT) > 0) {
            r.signingOrderId = UUID.randomUUID().toString();
            awaitSignature(r);
            throw ApiError.of(400, from.bic.equals("OKOYFIHH") ? "tupas_signing_required" : "signing_required")
                    .with("signingOrderId", r.signingOrderId);
        }
        settle(r, payer.phone);
        return paymentResponse(r);
    }

    /** Keeps the record, under the app's id and a reference issued in creation order. */
    private void add(Record r) {
        r.reference = String.format("%012d", nextReference++);
        records.add(r);
        recordsById.put(r.id, r);
        recordsById.put(r.reference, r);
    }

    private void awaitSignature(Record r) {
        r.awaitingSignature = true;
        r.signingDeadline = SignIn.now().plus(SIGNING_LIFETIME);
    }

    /** Moves the money; a payment the balance no longer covers fails, a request stays open. */
    private void settle(Record r, String byPhone) {
        r.awaitingSignature = false;
        touch(r, byPhone);
        if (r.from.balance.compareTo(r.amount) < 0) {
            r.error = "insufficient_funds";
            if (r.kind.equals(PAYMENT)) {
                r.status = "failure";
            }
            throw ApiError.of(400, "insufficient_funds");
        }
        r.from.balance = r.from.balance.subtract(r.amount);
        r.to.balance = r.to.balance.add(r.amount);
        r.status = SUCCESS;
        r.paid = r.updated;
        r.archiveReference = String.format("%tY%<tm%<td%08d", r.paid.atZone(HOME), nextArchive++);
    }

    private Map<String, Object> paymentResponse(Record r) {
        return map("paymentId", r.id, "archiveReference", r.archiveReference, "paymentTime", iso(r.paid));
    }

    private Map<String, Object> statusResponse(Record r) {
        refresh(r);
        String status = r.status.equals(SUCCESS) ? "DONE"
                : r.awaitingSignature ? "NOTSIGNED"
                : r.error != null || r.status.equals("failure") ? "FAILED"
                : r.status.equals(PENDING) ? "PROCESSING" : "CANCELLED";
        Map<String, Object> response = paymentResponse(r);
        response.putAll(map("status", status, "error", r.error, "code", r.error));
        return response;
    }

    private Object paymentStatus(Call c) {
        Customer customer = member(c, "npay");
        Record r = recordsById.get(c.param(1));
        return r == null || r.peerOf(customer.phone) == null ? map("status", "NOTFOUND") : statusResponse(r);
    }

    /** Bank signing: the code comes from the sign-in service's signing page. */
    private Object signPayment(Call c) {
        Customer payer = member(c, "npay");
        String orderId = c.param(1);
        Record r = records.stream().filter(x -> orderId.equals(x.signingOrderId) && x.from.owner == payer).findFirst()
                .orElseThrow(() -> ApiError.of(404, "not_found"));
        refresh(r);
        if (!r.awaitingSignature) {
            throw ApiError.of(404, "not_found");
        }
        SignIn.Code code = server.signIn.redeem(c.query("authorizationCode"));
        if (code == null || !code.userId().equals(payer.id) || code.signingOrderId() != null && !code.signingOrderId().equals(orderId)) {
            throw ApiError.of(400, "invalid_grant");
        }
        settle(r, payer.phone);
        return null;
    }

    /** PSD2 signing: state and code from the consent page's redirect. */
    private Object paymentConsent(Call c) {
        Customer payer = member(c, "npay");
        String state = c.required("state");
        Record r = records.stream().filter(x -> state.equals(x.psd2State) && x.from.owner == payer).findFirst()
                .orElseThrow(() -> ApiError.of(400, "invalid_state"));
        refresh(r);
        if (!r.awaitingSignature) {
            throw ApiError.of(400, "invalid_state");
        }
        redeem(payer, c.required("code"), state);
        try {
            settle(r, payer.phone);
        } catch (ApiError e) {
            // the status answer below carries the error
        }
        return statusResponse(r);
    }

    // ---- payment requests ----

    private Object requestPayment(Call c) {
        Customer payee = member(c, "npay");
        String id = c.required("paymentRequestId");
        if (recordsById.containsKey(id)) {
            throw ApiError.of(409, "other").with("message", "duplicate paymentRequestId");
        }
        checkOwnPhone(payee, c);
        Customer payer = enrolled.get(phone(c.required("payerPhoneNumber")));
        if (payer == null) {
            throw ApiError.of(400, "bene_registration_missing");
        }
        if (payer == payee) {
            throw ApiError.of(400, "other").with("message", "cannot request from oneself");
        }
        Record r = new Record(id, REQUEST, payer.phone, payee.phone, contact(payer), contact(payee), amount(c.required("amountInCents")));
        r.extra.putAll(map("message", c.field("message"), "referenceNumber", c.field("reference")));
        r.expires = r.created.plus(REQUEST_LIFETIME);
        add(r);
        touch(r, payee.phone);
        return null;
    }

    private Record request(Call c, Customer customer, boolean asPayer) {
        Record r = recordsById.get(c.param(1));
        if (r == null || !r.kind.equals(REQUEST) || r.peerOf(customer.phone) == null || asPayer && !customer.phone.equals(r.payerPhone)) {
            throw ApiError.of(404, "no_pending_pr_found");
        }
        refresh(r);
        return r;
    }

    private Object requestDetails(Call c) {
        Customer customer = member(c, "npay_access");
        return transaction(request(c, customer, false), customer.phone);
    }

    private Object acceptRequest(Call c) {
        Customer payer = member(c, "npay");
        Record r = request(c, payer, true);
        if (!r.status.equals(PENDING)) {
            throw ApiError.of(404, "no_pending_pr_found");
        }
        Customer payee = enrolled.get(r.payeePhone);
        if (payee == null) {
            throw ApiError.of(400, "bene_registration_missing");
        }
        return pay(r, payer, payer.registered, payee.registered, Boolean.parseBoolean(c.query("screenLockEnabled")));
    }

    /** The payer declines, the requester cancels. */
    private Object rejectRequest(Call c) {
        Customer customer = member(c, "npay");
        Record r = request(c, customer, false);
        if (!r.status.equals(PENDING)) {
            throw ApiError.of(404, "no_pending_pr_found");
        }
        r.status = customer.phone.equals(r.payerPhone) ? "declined" : "cancelled";
        r.awaitingSignature = false;
        touch(r, customer.phone);
        return null;
    }

    // ---- templates, third-party links, attachments ----

    void addTemplate(String id, String payeePhone, BigDecimal amount, String message, String reference) {
        templates.put(id, template(payeePhone, amount, message, reference));
    }

    private static Map<String, Object> template(String payeePhone, BigDecimal amount, String message, String reference) {
        return map("siirtoIdentifier", phone(payeePhone), "amount", amount.setScale(2), "currency", "EUR",
                "personalMessage", "", "message", message == null ? "" : message,
                "reference", reference == null ? "" : reference, "redirectUrl", "", "type", "payment");
    }

    /** The third party's link for a template: the server's own address with each field of it in the query. */
    void addThirdPartyLink(String id, String payeePhone, BigDecimal amount, String message, String reference) {
        StringBuilder url = new StringBuilder(server.baseUrl()).append("third-party/").append(id);
        char separator = '?';
        for (Map.Entry<String, Object> field : template(payeePhone, amount, message, reference).entrySet()) {
            url.append(separator).append(field.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(field.getValue()), StandardCharsets.UTF_8));
            separator = '&';
        }
        thirdPartyLinks.put(id, url.toString());
    }

    private Object template(Call c) {
        member(c, "npay_access");
        Map<String, Object> template = templates.get(c.param(1));
        if (template == null) {
            throw ApiError.of(404, "not_found");
        }
        return template;
    }

    private Object thirdPartyLink(Call c) {
        String url = thirdPartyLinks.get(c.param(1));
        if (url == null) {
            throw ApiError.of(404, "not_found");
        }
        return new StubServer.Redirect(url, 307);
    }

    String pay(String payerPhone, String payeePhone, BigDecimal amount, String message) {
        Customer payer = enrolled.get(phone(payerPhone)), payee = enrolled.get(phone(payeePhone));
        if (payer == null || payee == null || payer == payee) {
            throw new IllegalArgumentException("payer and payee must be two enrolled customers");
        }
        Record r = new Record(UUID.randomUUID().toString(), PAYMENT, payer.phone, payee.phone, contact(payer),
                contact(payee), amount.setScale(2));
        r.extra.putAll(map("message", message));
        pay(r, payer, payer.registered, payee.registered, true);
        return r.id;
    }

    void attach(String recordId, byte[] data, String mimeType) {
        Record r = recordsById.get(recordId);
        if (r == null) {
            throw new IllegalArgumentException("no payment " + recordId);
        }
        SecureRandom random = new SecureRandom();
        byte[] key = new byte[16], iv = new byte[16];
        random.nextBytes(key);
        random.nextBytes(iv);
        Bytes file;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            file = new Bytes(mimeType, cipher.doFinal(Arrays.copyOf(data, (data.length + 15) / 16 * 16)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        r.extra.putAll(map("mediaURL", serve(file),
                "mediaKey", HexFormat.of().formatHex(key), "mediaIV", HexFormat.of().formatHex(iv)));
        if (mimeType.startsWith("image/")) {
            // the stand-in does not scale images: an image is its own thumbnail
            r.extra.put("thumbnailURL", serve(file));
        }
    }

    /** Serves the file under a new name from the server's own address; returns its URL. */
    private String serve(Bytes file) {
        String name = server.signIn.randomToken();
        files.put(name, file);
        return server.baseUrl() + "attachments/" + name;
    }

    private Object file(Call c) {
        Bytes file = files.get(c.param(1));
        if (file == null) {
            throw ApiError.of(404, "not_found");
        }
        return file;
    }

    /** The texts the metadata endpoints serve. */
    private static final class Texts {
        static final String TERMS = "<h1>Terms and conditions</h1><p>Terms of the local stand-in service. Payments move"
                + " money between the stand-in bank's accounts only.</p>";
        static final String PRIVACY = "<h1>Privacy policy</h1><p>The stand-in service keeps all data in memory and"
                + " forgets it when it stops.</p>";
        static final String FAQ = "<html><body><h1>Questions and answers</h1><h2>How do I pay?</h2><p>Pick a contact,"
                + " enter the amount and confirm.</p></body></html>";
        static final String NEWS_TITLE = "Welcome";
        static final String NEWS_CONTENT = "Send and request money with a phone number.";
        static final String FEEDBACK_FORM = "<html><body><h1>Feedback</h1><form method=\"post\">"
                + "<textarea name=\"message\"></textarea><button type=\"submit\">Send</button></form></body></html>";
        static final String FEEDBACK_THANKS = "<html><body><h1>Thank you for your feedback</h1></body></html>";
    }
}
