/*
 * Part of the stand-in backend (watchserver, not part of the app): the appuser/* paths: codes,
 * accounts, sessions, profile, cities, the user's wearers, FAQ, version check and health reports.
 */
package watchserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AppUserApi {

    private final Store s;

    AppUserApi(Store s) {
        this.s = s;
    }

    void register(Map<String, WatchServer.Api> m) {
        m.put("appuser/sendcode", this::sendcode);
        m.put("appuser/register", this::register);
        m.put("appuser/resetpwd", this::resetpwd);
        m.put("appuser/login", this::login);
        m.put("appuser/userinfo", this::userinfo);
        m.put("appuser/saveuserinfo", this::saveuserinfo);
        m.put("appuser/citys", r -> cities(r, ""));
        m.put("appuser/userlist", this::userlist);
        m.put("appuser/userdetail", this::userdetail);
        m.put("appuser/faqlist", this::faqlist);
        m.put("appuser/faqdetail", this::faqdetail);
        m.put("appuser/modifypwd", this::modifypwd);
        m.put("appuser/destroy", this::destroy);
        m.put("appuser/versioncheck", this::versioncheck);
        m.put("appuser/healthreportlist", this::reportlist);
        m.put("appuser/healthreportdetail", this::reportdetail);
        m.put("appuser/healthreportsave", this::reportsave);
        m.put("appuser/healthreportdel", this::reportdel);
        m.put("appuser/healthreportimgupload", this::imgupload);
        m.put("appuser/healthreportimgdel", this::imgdel);
    }

    private void checkCaptcha(Req r, String code) {
        List<String> codes = s.captchas.get(r.get("username").toLowerCase());
        if (code.isEmpty() || codes == null || !codes.contains(code.toUpperCase())) {
            throw Store.fail(r.t("图片验证码错误", "Wrong picture code"));
        }
    }

    private void checkCode(Req r, String type) {
        Object[] sent = s.codes.get(r.get("username").toLowerCase() + "|" + type);
        if (sent == null || (long) sent[1] < System.currentTimeMillis() || !sent[0].equals(r.get("code"))) {
            throw Store.fail(r.t("验证码错误或已过期", "Wrong or expired verification code"));
        }
        s.codes.remove(r.get("username").toLowerCase() + "|" + type);
    }

    private Object sendcode(Req r) {
        String name = r.get("username"), type = r.get("type");
        checkCaptcha(r, r.get("imgcode", "img_code", "piccode"));
        if (name.isEmpty() || !type.equals("1") && !type.equals("2")) {
            throw Store.fail(r.t("参数错误", "Invalid request"));
        }
        if (type.equals("1") == (s.byName(name) != null)) {
            throw Store.fail(type.equals("1") ? r.t("该账号已注册", "This account is already registered") : r.t("该账号未注册", "No such account"));
        }
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.codes.put(name.toLowerCase() + "|" + type, new Object[]{code, System.currentTimeMillis() + 10 * 60000});
        System.out.println("[watchserver] " + (name.contains("@") ? "e-mail" : "sms") + " code for " + name
                + (type.equals("1") ? " (register): " : " (reset password): ") + code);
        r.message = r.t("验证码已发送", "The code has been sent");
        return Json.obj();
    }

    private Object register(Req r) {
        String name = r.get("username"), pwd = r.get("password");
        if (name.isEmpty() || pwd.isEmpty()) {
            throw Store.fail(r.t("请填写账号和密码", "Enter an account and a password"));
        }
        if (s.byName(name) != null) {
            throw Store.fail(r.t("该账号已注册", "This account is already registered"));
        }
        checkCode(r, "1");
        Store.User u = new Store.User();
        u.id = String.valueOf(s.next());
        u.username = name;
        u.area = r.get("area");
        u.pwd = Store.hash(pwd);
        u.email = name.contains("@") ? name : "";
        u.nickname = name;
        s.users.put(u.id, u);
        r.message = r.t("注册成功", "Registered");
        return Json.obj();
    }

    private Object resetpwd(Req r) {
        Store.User u = s.byName(r.get("username"));
        if (u == null || r.get("password").isEmpty()) {
            throw Store.fail(r.t("该账号未注册", "No such account"));
        }
        checkCode(r, "2");
        u.pwd = Store.hash(r.get("password"));
        r.message = r.t("密码已重置", "Your password has been reset");
        return Json.obj();
    }

    private Object login(Req r) {
        checkCaptcha(r, r.get("code"));
        Store.User u = s.byName(r.get("username"));
        if (u == null || !u.pwd.equals(Store.hash(r.get("password")))) {
            throw Store.fail(r.t("账号或密码错误", "Wrong account or password"));
        }
        String sid = s.token();
        s.sessions.put(sid, u);
        u.userkey = s.token();
        u.gtkey = r.get("gtkey");
        r.message = r.t("登录成功", "Logged in");
        return Json.obj("sid", sid, "userkey", u.userkey);
    }

    private Object userinfo(Req r) {
        Store.User u = s.me(r);
        return Json.obj("id", u.id, "username", u.username, "area", u.area, "nickname", u.nickname, "avatar", s.avatar(u.avatar),
                "sex", u.sex, "birthday", u.birthday, "wechat", u.wechat, "email", u.email, "city", cityName(r, u.cityid),
                "cityid", u.cityid, "address", u.address);
    }

    private Object saveuserinfo(Req r) {
        Store.User u = s.me(r);
        u.nickname = r.get("nickname");
        u.sex = r.get("sex").equals("1") ? "1" : "0";
        u.birthday = r.get("birthday", "age");
        u.wechat = r.get("wechat");
        u.email = r.get("email");
        u.cityid = r.get("city", "cityid");
        u.address = r.get("address");
        String avatar = s.upload(r, "avatar");
        if (avatar != null) {
            u.avatar = avatar;
        }
        r.message = r.t("保存成功", "Saved");
        return Json.obj();
    }

    /** The region tree below a parent id; every level but the last has a children list. */
    private List<Object> cities(Req r, String parent) {
        List<Object> out = new ArrayList<>();
        for (String[] c : Store.CITIES) {
            if (c[0].length() == parent.length() + 2 && c[0].startsWith(parent)) {
                Map<String, Object> o = Json.obj("id", c[0], "title", r.t(c[1], c[2]));
                if (c[0].length() < 8) {
                    o.put("children", cities(r, c[0]));
                }
                out.add(o);
            }
        }
        return out;
    }

    private String cityName(Req r, String id) {
        String name = "";
        for (String[] c : Store.CITIES) {
            if (id.startsWith(c[0])) {
                name += (name.isEmpty() ? "" : " ") + r.t(c[1], c[2]);
            }
        }
        return name;
    }

    private Object userlist(Req r) {
        Store.User u = s.me(r);
        List<Object> out = new ArrayList<>();
        for (Store.Dev d : s.devs) {
            if (d.users.contains(u.id)) {
                Object[] f = Store.lastFix(d);
                out.add(Json.obj("id", d.wid, "deviceid", d.id, "truename", d.truename, "avatar", s.avatar(d.avatar),
                        "current_master", u.id.equals(d.master) ? "1" : "0", "is_click", d.id.equals(u.monitored) ? "1" : "0",
                        "lastlnglat", f == null ? "" : f[2] + "," + f[1]));
            }
        }
        return out;
    }

    private Object userdetail(Req r) {
        Store.Dev d = s.dev(r, s.me(r), "deviceuser", "deviceuser_id", "id");
        return Json.obj("id", d.wid, "truename", d.truename, "avatar", s.avatar(d.avatar), "sex", d.sex, "birthday", d.birthday);
    }

    private Object faqlist(Req r) {
        int page = Math.max(1, num(r.get("page")));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * 10; i < Math.min(Store.FAQ.length, page * 10); i++) {
            out.add(Json.obj("id", String.valueOf(i + 1), "title", r.t(Store.FAQ[i][0], Store.FAQ[i][1])));
        }
        return Json.obj("total", String.valueOf(Store.FAQ.length), "data", out);
    }

    private Object faqdetail(Req r) {
        int i = num(r.get("id")) - 1;
        if (i < 0 || i >= Store.FAQ.length) {
            throw Store.fail(r.t("参数错误", "No such question"));
        }
        return Json.obj("id", String.valueOf(i + 1), "title", r.t(Store.FAQ[i][0], Store.FAQ[i][1]), "content", r.t(Store.FAQ[i][2], Store.FAQ[i][3]));
    }

    private Object modifypwd(Req r) {
        Store.User u = s.me(r);
        String pwd = r.get("newpwd");
        if (!u.pwd.equals(Store.hash(r.get("oldpwd")))) {
            throw Store.fail(r.t("原密码错误", "The old password is wrong"));
        }
        if (pwd.isEmpty() || !pwd.equals(r.get("repwd"))) {
            throw Store.fail(r.t("两次输入的新密码不一致", "The new passwords do not match"));
        }
        u.pwd = Store.hash(pwd);
        r.message = r.t("密码已修改", "Your password has been changed");
        return Json.obj();
    }

    private Object destroy(Req r) {
        Store.User u = s.me(r);
        for (Store.Dev d : s.devs) {
            s.unbind(d, u);
        }
        s.sessions.values().removeIf(x -> x == u);
        s.users.remove(u.id);
        r.message = r.t("账号已注销", "Your account has been deleted");
        return Json.obj();
    }

    /** data.result "1" when a newer version than the app's exists, else "0". */
    private Object versioncheck(Req r) {
        String[] a = r.get("version").split("\\."), b = s.version.split("\\.");
        int cmp = 0;
        for (int i = 0; i < Math.max(a.length, b.length) && cmp == 0; i++) {
            cmp = Integer.compare(i < b.length ? num(b[i]) : 0, i < a.length ? num(a[i]) : 0);
        }
        return Json.obj("result", cmp > 0 ? "1" : "0", "version", s.version, "url", s.base + "/api.php/download?sharetype=app");
    }

    private Object reportlist(Req r) {
        Store.Dev d = s.dev(r, s.me(r), "deviceuser", "deviceuser_id", "id");
        int page = Math.max(1, num(r.get("page")));
        List<Object> out = new ArrayList<>();
        int n = 0;
        for (int i = s.reports.size() - 1; i >= 0; i--) {
            Object[] p = s.reports.get(i);
            if (p[1].equals(d.wid) && Store.fmt((long) p[5], "yyyy-MM").startsWith(r.get("month")) && n++ >= (page - 1) * 10 && out.size() < 10) {
                out.add(Json.obj("id", p[0], "title", p[2], "createtime", Store.fmt((long) p[5], "yyyy-MM-dd HH:mm")));
            }
        }
        return Json.obj("total", String.valueOf(n), "data", out);
    }

    private Object[] report(Req r) {
        Store.User u = s.me(r);
        for (Object[] p : s.reports) {
            for (Store.Dev d : s.devs) {
                if (p[0].equals(r.get("id")) && d.wid.equals(p[1]) && d.users.contains(u.id)) {
                    return p;
                }
            }
        }
        throw Store.fail(r.t("报告不存在", "No such report"));
    }

    private Object reportdetail(Req r) {
        Object[] p = report(r);
        return Json.obj("id", p[0], "title", p[2], "content", p[3], "imgs", p[4], "createtime", Store.fmt((long) p[5], "yyyy-MM-dd HH:mm"));
    }

    private Object reportsave(Req r) {
        Store.Dev d = s.dev(r, s.me(r), "deviceuser", "deviceuser_id", "id");
        if (r.get("title").isEmpty()) {
            throw Store.fail(r.t("请输入标题", "Enter a title"));
        }
        s.reports.add(new Object[]{String.valueOf(s.next()), d.wid, r.get("title"), r.get("content"), r.get("imgs"), System.currentTimeMillis()});
        r.message = r.t("保存成功", "Saved");
        return Json.obj();
    }

    private Object reportdel(Req r) {
        Object[] p = report(r);
        for (String img : p[4].toString().split(",")) {
            s.files.remove(img.substring(img.lastIndexOf('/') + 1));
        }
        s.reports.remove(p);
        r.message = r.t("已删除", "Deleted");
        return Json.obj();
    }

    private Object imgupload(Req r) {
        s.dev(r, s.me(r), "deviceuser", "deviceuser_id", "id");
        String url = s.upload(r, "img");
        if (url == null) {
            throw Store.fail(r.t("请选择图片", "No image was sent"));
        }
        return Json.obj("imgpath", url);
    }

    private Object imgdel(Req r) {
        s.dev(r, s.me(r), "deviceuser", "deviceuser_id", "id");
        String path = r.get("imgpath");
        s.files.remove(path.substring(path.lastIndexOf('/') + 1));
        r.message = r.t("已删除", "Deleted");
        return Json.obj();
    }

    static int num(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
