/*
 * Part of the stand-in backend (watchserver, not part of the app): the message/* paths (the
 * system notices: newest id, list, one notice) and feedback/add.
 */
package watchserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MessageApi {

    private final Store s;

    MessageApi(Store s) {
        this.s = s;
    }

    void register(Map<String, WatchServer.Api> m) {
        m.put("message/newmessage", r -> Json.obj("id", s.notices.get(s.notices.size() - 1)[0]));
        m.put("message/list", this::list);
        m.put("message/info", r -> {
            for (String[] n : s.notices) {
                if (n[0].equals(r.get("id"))) {
                    return notice(r, n);
                }
            }
            throw Store.fail(r.t("通知不存在", "No such notice"));
        });
        m.put("feedback/add", r -> {
            Store.User u = s.me(r);
            if (r.get("content").isEmpty()) {
                throw Store.fail(r.t("请输入内容", "Enter your feedback"));
            }
            s.feedback.add(u.username + ": " + r.get("content"));
            System.out.println("[watchserver] feedback from " + u.username + " (watch " + r.get("device_id") + "): " + r.get("content"));
            r.message = r.t("感谢您的反馈", "Thank you for your feedback");
            return Json.obj();
        });
    }

    /** Newest first, ten a page. */
    private Object list(Req r) {
        int page = Math.max(1, AppUserApi.num(r.get("page")));
        List<Object> out = new ArrayList<>();
        for (int i = s.notices.size() - 1 - (page - 1) * 10; i >= 0 && out.size() < 10; i--) {
            out.add(notice(r, s.notices.get(i)));
        }
        return Json.obj("total", String.valueOf(s.notices.size()), "data", out);
    }

    private Map<String, Object> notice(Req r, String[] n) {
        long t = s.started - Long.parseLong(n[5]) * 86400000L;
        return Json.obj("id", n[0], "title", r.t(n[1], n[2]), "desc", r.t(n[3], n[4]), "content", r.t(n[3], n[4]), "releasetime", Store.secs(t));
    }
}
