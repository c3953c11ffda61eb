package host.stub.api;

import com.google.gson.JsonObject;

import host.stub.ApiStub;

import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Cipher;

/**
 * Stand-in for the login server (LoginModel.BASE_URL, passport.fleet.example) and for the fleet
 * server's driver check before a login (POST /motorcadeApp/driver/check/phone).
 * <p>
 * Login server: it keeps the users (uid, role, token, status) and issues one 6-digit code per
 * cell (sendCode); signInByCode takes that code once and signs the cell in, registering a cell it
 * does not know (usertype 1 in gateKeeper until then). A user's status asks for a further step
 * instead: "identity" (errno 41015) or "email" (errno 41012, the code then stays valid for the
 * email and new-password steps of forgetPassword). A signed-in user (ticket) may change their
 * password (resetPassword: 40005 wrong old one, 40006 invalid new one), set one, cancel the account
 * and confirm a QR login. Identity login checks the name and ID number on record
 * (checkUserIdentity, then signInByIdentity once); setCell moves an account to a new cell with the
 * code sent to it (see its comment for the steps it asks for). Envelope {"errno","error",...}.
 * Encrypted fields are read with the private key of RsaEncryptUtil's public key.
 * <p>
 * Driver check: the phone comes RSA-encrypted with the fleet server's public key, whose private
 * key is not here, so the stand-in cannot tell which driver asks. It checks that the field is one
 * 1024-bit RSA block (else code 400) and answers from the drivers it holds: none held refuses
 * (status 1), else the phone may go on (status 0). Envelope {"code","data":{"status","errorMsg"}}.
 */
public final class LoginRoutes {

    /** The instance the running ApiStub registered (tests read codes and set users through it). */
    public static LoginRoutes current;

    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMvYmFMkO1RgRdyDgVeeJMANuRzsmgM4YNYQdc5HMheZrO0YRbWSanwXEUvkee5OOLJ5pNicK3pHunzRaHYpbHyA1006+UeLfLoDC/baFm+rZ58LZtpk0SkKQ7Jaeh8HXcoI3hM1rqBxCn8sW1TBTdRtSjMFtr3E6U7ZFeXaZFGzAgMBAAECgYBnOLyZjUVFyqJVsXmzhm8RmWFdVin+63ONsjQVSlQBQ14fiSTzdrrZL00g4wcjNxTau2JQFXSmrN+wCNIe04cM9LiJ9v1yuRymCxtRgg9DznNPK+E/d5FCafs9H6E026o0RsxH4Fi97wutDC9HOqy1TLyt5OMwVgnsQZ18xNBocQJBAPVJvQARiMhyBmix5qAg2feUoRd3qIdqDeTLfRgUP0A3mlVl+DjMdqowURpLLJ1wG11/++XNebV5fPFYZcPSjYcCQQDUv4ui2XnusWji1qA490hswNnzIPyR0H8E13QDueB7HF/cMf6YWTxej4mjUSkJCXZG/fzLQ4ba2wNDem5X6gV1AkA35dj7ZgOM4mdRfpE3FqV1hVp8tZkjWujVpgXY8exEHye9pGI/12CHgkFJQ65kJoMl+J+YDA5ba9csTN/ME3SLAkEApKLGUHOzpD+uRzyIKQ1UArUK9NcmHUEXyotgwDFrwlmm5SPbPdJwoUy62qPH+bJU0YNjyXisN1kdIW7xTR9QsQJAJKJn2hXaNhnvEW7PIvDBaPPVHSLEJPF/KqubDjKYkKRr0TYubflCy48G0/IqIgmPncd4XYieXG1bwYZK2zIJyg==";

    /** A user of the login server. */
    public static final class User {
        public final long uid;
        public String cell;
        public int role = 1;
        public String roleText = "司机";
        public String token;
        /** null: signs in; "identity" / "email": the server asks for that step first. */
        public String status;
        /** null until one is set. */
        public String password;
        /** The account's email, real name and ID number; null when the account has none. */
        public String email;
        public String name;
        public String idNo;

        User(long uid, String cell) {
            this.uid = uid;
            this.cell = cell;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> drivers = new TreeSet<>();
    /** Cells whose owner has just proved their name and ID number (checkUserIdentity). */
    private final Set<String> verified = new TreeSet<>();
    /** QR codes confirmed for a login elsewhere: code_sign -> uid. */
    public final Map<String, Long> confirmedCodes = new HashMap<>();
    private final List<JsonObject> stats = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    public LoginRoutes() {
        drivers.add("13800138000");
    }

    public void register(ApiStub api) {
        current = this;
        api.route("POST", "/login/gateKeeper", this::gateKeeper);
        api.route("POST", "/login/sendCode", this::sendCode);
        api.route("POST", "/login/signInByCode", this::signInByCode);
        api.route("POST", "/login/getLoginType", call -> reply(0, null, "login_type_list", Arrays.asList("phone"),
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        api.route("POST", "/login/loginStat", this::loginStat);
        api.route("POST", "/login/resetPassword", this::resetPassword);
        api.route("POST", "/login/cancelAccount", this::cancelAccount);
        api.route("POST", "/login/forgetPassword", this::forgetPassword);
        api.route("POST", "/login/setPassword", this::setPassword);
        api.route("POST", "/login/getIdentity", this::getIdentity);
        api.route("POST", "/login/checkUserIdentity", this::checkUserIdentity);
        api.route("POST", "/login/signInByIdentity", this::signInByIdentity);
        api.route("POST", "/login/setCell", this::setCell);
        api.route("POST", "/login/confirmQRCodeLogin", this::confirmQRCodeLogin);
        api.route("POST", "/motorcadeApp/driver/check/phone", this::checkDriver);
    }

    /** The code last sent to a cell and not used yet, or null. */
    public synchronized String codeFor(String cell) {
        return codes.get(cell);
    }

    public synchronized User user(String cell) {
        return users.get(cell);
    }

    /** Adds (or returns) the user of a cell, as if it had registered before. */
    public synchronized User addUser(String cell) {
        return users.computeIfAbsent(cell, c -> new User(100000L + users.size() + 1, c));
    }

    /** The user a token was issued to, or null. */
    public synchronized User userByToken(String token) {
        for (User user : users.values()) {
            if (token != null && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    public synchronized Set<String> drivers() {
        return drivers;
    }

    private synchronized Object gateKeeper(ApiStub.Call call) throws Exception {
        String cell = cell(call);
        if (!isCell(cell)) {
            return reply(40001, "手机号格式错误");
        }
        User user = users.get(cell);
        Map<String, Object> role = new LinkedHashMap<>();
        role.put("id", user == null ? 1 : user.role);
        role.put("text", user == null ? "司机" : user.roleText);
        role.put("login_type", 1);
        return reply(0, null, "usertype", user == null ? 1 : 0, "roles", Arrays.asList(role));
    }

    private synchronized Object sendCode(ApiStub.Call call) throws Exception {
        String cell = cell(call);
        if (!isCell(cell)) {
            return reply(40001, "手机号格式错误");
        }
        codes.put(cell, String.format("%06d", random.nextInt(1000000)));
        return reply(0, null);
    }

    private synchronized Object signInByCode(ApiStub.Call call) throws Exception {
        String cell = cell(call);
        String code = call.param("code");
        if (!isCell(cell)) {
            return reply(40001, "手机号格式错误");
        }
        if (code == null || !code.equals(codes.get(cell))) {
            return reply(41002, "验证码错误，请重新输入");
        }
        User user = addUser(cell);
        if ("identity".equals(user.status)) {
            return reply(41015, "请先进行身份验证");
        }
        if ("email".equals(user.status)) {
            // the code stays valid for the email step (forgetPassword)
            return reply(41012, "请验证邮箱", "verify_email_texts", Arrays.asList("请输入账号绑定的邮箱"));
        }
        codes.remove(cell);
        return signIn(user);
    }

    private Map<String, Object> signIn(User user) {
        byte[] token = new byte[16];
        random.nextBytes(token);
        user.token = Base64.getUrlEncoder().withoutPadding().encodeToString(token);
        return reply(0, null, "ticket", user.token, "uid", user.uid);
    }

    /** The signed-in user's password change: the old one must match, the new one be valid and new. */
    private synchronized Object resetPassword(ApiStub.Call call) throws Exception {
        User user = userByToken(call.param("ticket"));
        if (user == null) {
            return reply(40003, "登录已失效，请重新登录");
        }
        String cell = cell(call);
        if (cell != null && !cell.isEmpty() && !cell.equals(user.cell)) {
            return reply(40001, "手机号与账号不符");
        }
        String old = password(call, "password");
        String fresh = password(call, "new_password");
        if (user.password == null || !user.password.equals(old)) {
            return reply(40005, "原密码错误");
        }
        if (!isPassword(fresh) || fresh.equals(old)) {
            return reply(40006, "新密码需为6-20位字母和数字的组合，且与原密码不同");
        }
        user.password = fresh;
        return reply(0, null);
    }

    /** Removes the ticket's user: its cell may register anew. */
    private synchronized Object cancelAccount(ApiStub.Call call) {
        User user = userByToken(call.param("ticket"));
        if (user == null) {
            return reply(40003, "登录已失效，请重新登录");
        }
        users.remove(user.cell);
        return reply(0, null);
    }

    /**
     * A password set with the code sent to the cell: each step checks the code and what it is
     * given (email, ID number) against the account; without new_password the step passes (41004),
     * with one the password is set and the user signed in.
     */
    private synchronized Object forgetPassword(ApiStub.Call call) throws Exception {
        String cell = cell(call);
        User user = users.get(cell);
        if (user == null) {
            return reply(40002, "该手机号未注册");
        }
        if (call.param("code") == null || !call.param("code").equals(codes.get(cell))) {
            return reply(41002, "验证码错误，请重新输入");
        }
        if (call.param("email") != null && !call.param("email").equalsIgnoreCase(user.email)) {
            return reply(41011, "邮箱与账号不符");
        }
        String idNo = call.param("id_no_encrypted") != null ? decrypt(call.param("id_no_encrypted")) : call.param("id_num");
        if (idNo != null && !idNo.equalsIgnoreCase(user.idNo)) {
            return reply(41010, "姓名或身份证号不正确");
        }
        String fresh = password(call, "new_password");
        if (fresh == null) {
            return reply(41004, null);
        }
        if (!isPassword(fresh)) {
            return reply(40006, "密码需为6-20位字母和数字的组合");
        }
        codes.remove(cell);
        user.password = fresh;
        user.status = null;
        return signIn(user);
    }

    /** The signed-in user's first password. */
    private synchronized Object setPassword(ApiStub.Call call) throws Exception {
        User user = userByToken(call.param("ticket"));
        if (user == null) {
            return reply(40003, "登录已失效，请重新登录");
        }
        String fresh = password(call, "new_password");
        if (!isPassword(fresh)) {
            return reply(40006, "密码需为6-20位字母和数字的组合");
        }
        user.password = fresh;
        return reply(0, null);
    }

    /** Whether a cell belongs to an account (the first step of changing it). */
    private synchronized Object getIdentity(ApiStub.Call call) throws Exception {
        String cell = cell(call);
        if (!isCell(cell)) {
            return reply(40001, "手机号格式错误");
        }
        return users.containsKey(cell) ? reply(0, null) : reply(40002, "该手机号未注册");
    }

    /**
     * Identity login: with the cell alone, whether its account has a real name on record; with
     * the name and ID number, whether they match it (then signInByIdentity may sign it in once).
     */
    private synchronized Object checkUserIdentity(ApiStub.Call call) throws Exception {
        String cell = cell(call);
        if (!isCell(cell)) {
            return reply(40001, "手机号格式错误");
        }
        User user = users.get(cell);
        if (user == null) {
            return reply(40002, "该手机号未注册");
        }
        if (user.idNo == null) {
            return reply(40004, "该账号未实名认证，无法通过身份验证登录");
        }
        if (call.param("id_num") == null && call.param("name") == null) {
            return reply(0, null);
        }
        if (!user.idNo.equalsIgnoreCase(call.param("id_num")) || !String.valueOf(user.name).equals(call.param("name"))) {
            return reply(41010, "姓名或身份证号不正确");
        }
        verified.add(cell);
        return reply(0, null);
    }

    private synchronized Object signInByIdentity(ApiStub.Call call) throws Exception {
        String cell = cell(call);
        User user = users.get(cell);
        if (user == null || !verified.remove(cell)) {
            return reply(41010, "身份校验失败");
        }
        return signIn(user);
    }

    /**
     * Moves an account to a new cell: without new_code a code is sent to the new cell (41000).
     * With the right code: an account whose status is "certification" is sent to certify first
     * (41033); a cell held by another account asks to confirm taking it (41018, unless
     * check_snatchable is false), then for the four-element check (41003); else the owner proves
     * their real name (41076, then name and id_no; 41023 when the account has none, 41010 when
     * they do not match).
     */
    private synchronized Object setCell(ApiStub.Call call) throws Exception {
        String cell = cell(call);
        User user = users.get(cell);
        String ticket = call.param("ticket");
        if (user == null) {
            return reply(40002, "该手机号未注册");
        }
        if (ticket != null && !ticket.isEmpty() && user != userByToken(ticket)) {
            return reply(40003, "登录已失效，请重新登录");
        }
        String newCell = call.param("new_cell_encrypted") != null ? decrypt(call.param("new_cell_encrypted")) : call.param("new_cell");
        if (!isCell(newCell)) {
            return reply(40001, "手机号格式错误");
        }
        if (newCell.equals(cell)) {
            return reply(41021, "新手机号与原手机号相同");
        }
        String newCode = call.param("new_code");
        if (newCode == null || newCode.isEmpty()) {
            codes.put(newCell, String.format("%06d", random.nextInt(1000000)));
            return reply(41000, null);
        }
        if (!newCode.equals(codes.get(newCell))) {
            return reply(41002, "验证码错误，请重新输入");
        }
        if ("certification".equals(user.status)) {
            return reply(41033, "请先完成实名认证", "prompt", prompt("请先完成实名认证", "认证后即可更换手机号", "https://cert.fleet.example/realname"));
        }
        String idNo = call.param("id_no_encrypted") != null ? decrypt(call.param("id_no_encrypted")) : call.param("id_no");
        boolean withIdentity = idNo != null && !idNo.isEmpty();
        User other = users.get(newCell);
        if (other != null && !"false".equals(call.param("check_snatchable"))) {
            return reply(41018, null, "prompt", prompt("该手机号已注册其他账号", "继续更换将解除它与原账号的绑定", null));
        }
        if (other != null && !withIdentity) {
            // taking another account's cell needs the four-element check
            return reply(41003, "请完成身份验证");
        }
        if (user.idNo == null) {
            return reply(41023, null, "prompt", prompt("无法更换手机号", "账号未实名认证，请联系客服", null));
        }
        if (!withIdentity) {
            return reply(41076, "请验证身份");
        }
        if (!idNo.equalsIgnoreCase(user.idNo) || !String.valueOf(user.name).equals(call.param("name"))) {
            return reply(41010, "姓名或身份证号不正确");
        }
        codes.remove(newCell);
        if (other != null) {
            other.cell = null;
        }
        users.remove(cell);
        user.cell = newCell;
        users.put(newCell, user);
        return reply(0, null);
    }

    /** Another device's login by QR code, confirmed by the ticket's user. */
    private synchronized Object confirmQRCodeLogin(ApiStub.Call call) {
        User user = userByToken(call.param("ticket"));
        if (user == null) {
            return reply(40003, "登录已失效，请重新登录");
        }
        String codeSign = call.param("code_sign");
        if (codeSign == null || codeSign.isEmpty()) {
            return reply(40001, "二维码已失效");
        }
        confirmedCodes.put(codeSign, user.uid);
        return reply(0, null);
    }

    private static Map<String, Object> prompt(String title, String subTitle, String url) {
        Map<String, Object> prompt = new LinkedHashMap<>();
        prompt.put("title", title);
        prompt.put("subTitle", subTitle);
        prompt.put("url", url);
        return prompt;
    }

    private synchronized Object loginStat(ApiStub.Call call) {
        stats.add(call.json());
        return reply(0, null);
    }

    private synchronized Object checkDriver(ApiStub.Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> body = new LinkedHashMap<>();
        byte[] block;
        try {
            block = Base64.getMimeDecoder().decode(String.valueOf(call.param("phoneEncode")));
        } catch (IllegalArgumentException e) {
            block = new byte[0];
        }
        if (block.length != 128) {
            body.put("code", 400);
            return body;
        }
        data.put("status", drivers.isEmpty() ? 1 : 0);
        data.put("errorMsg", drivers.isEmpty() ? "该手机号不是车队司机，无法登录" : "");
        body.put("code", 200);
        body.put("data", data);
        return body;
    }

    /** The request's cell: cell, or cell_encrypted read with the server's private key. */
    private static String cell(ApiStub.Call call) throws Exception {
        String encrypted = call.param("cell_encrypted");
        if (encrypted == null || encrypted.isEmpty()) {
            return call.param("cell");
        }
        return decrypt(encrypted);
    }

    /** A password field, decrypted when password_encrypt is 1. */
    private static String password(ApiStub.Call call, String name) throws Exception {
        String value = call.param(name);
        return "1".equals(call.param("password_encrypt")) && value != null ? decrypt(value) : value;
    }

    private static boolean isPassword(String password) {
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,20}");
    }

    private static String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), "UTF-8");
    }

    private static boolean isCell(String cell) {
        return cell != null && cell.matches("1\\d{10}");
    }

    private static Map<String, Object> reply(int errno, String error, Object... fields) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errno", errno);
        body.put("error", error == null ? "" : error);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.put((String) fields[i], fields[i + 1]);
        }
        return body;
    }
}
