// Stand-in for the e-library's server endpoint `mobile.a`, which can't be had here.
package server;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Library.Branch;
import server.Library.Card;
import server.Library.Res;
import server.Library.Right;
import server.Library.User;

/** Accounts, rights, trial and institution applications, cards, shop and feedback. */
final class Accounts {
    private final Library lib;

    Accounts(Library lib) {
        this.lib = lib;
    }

    private static Map<String, Object> loginReply(User u) {
        return Req.with(Req.ok(), "UserName", u.name, "UID", u.uid, "RealName", u.realName, "Email", u.email,
            "Mobile", u.mobile, "BranchInnercode", u.branch, "branchPirv", u.priv());
    }

    private User create(String name, String password) {
        User u = new User();
        u.uid = "U" + lib.nextId();
        u.name = name;
        u.password = password;
        u.realName = name;
        lib.users.put(name, u);
        return u;
    }

    private static boolean passwordOk(User u, String password) {
        return u != null && u.password != null && u.password.equals(password);
    }

    Object register(Req q) {
        String name = q.s("UserName");
        String password = q.s("Password");
        if (name.isEmpty() || password.length() < 6 || password.length() > 16) {
            return Req.fail(name.isEmpty() ? "用户名不能为空" : "密码长度应为6-16位");
        }
        if (lib.users.containsKey(name)) {
            return Req.fail("用户名已存在");
        }
        User u = create(name, password);
        u.email = q.s("Email");
        u.mobile = q.s("Mobile");
        u.job = q.s("Job");
        return Req.okMsg("注册成功");
    }

    Object login(Req q) {
        User u = lib.user(q.s("UserName"));
        if (!passwordOk(u, q.s("Password"))) {
            return Req.fail("用户名或密码错误");
        }
        if (!q.s("UUID").isEmpty()) {
            u.devices.add(q.s("UUID"));
        }
        return loginReply(u);
    }

    Object ipLogin(Req q) {
        try {
            long ip = Library.ip(q.ip);
            for (Branch b : lib.branches) {
                if (ip >= b.ipFrom && ip <= b.ipTo) {
                    return loginReply(b.account);
                }
            }
        } catch (NumberFormatException e) {
            // not an IPv4 address: no institution range can hold it
        }
        return Req.fail("您的IP地址（" + q.ip + "）不在机构授权范围内");
    }

    Object bindSsoAndLogin(Req q) {
        String plat = q.s("PlatCode");
        String key = plat + ":" + q.s("PlatUID");
        if (plat.isEmpty() || q.s("PlatUID").isEmpty()) {
            return Req.fail("缺少第三方账号信息");
        }
        User u = lib.user(lib.binds.get(key));
        if (u == null) {
            String tactics = q.s("NoBindTactics");
            if (tactics.equals("BindExistUser")) {
                Map<String, Object> info = q.obj("BindUserInfo");
                u = lib.user(info.get("LoginID") == null ? "" : info.get("LoginID").toString());
                if (!passwordOk(u, info.get("Password") == null ? "" : info.get("Password").toString())) {
                    return Req.fail("用户名或密码错误");
                }
            } else if (tactics.equals("AutoCreate")) {
                String name = plat.toLowerCase() + "_" + q.s("PlatUID");
                u = create(lib.users.containsKey(name) ? name + lib.nextId() : name, null);
            } else {
                return Req.fail("该第三方账号尚未绑定");
            }
            lib.binds.put(key, u.name);
        }
        return loginReply(u);
    }

    Object delBind(Req q) {
        User u = lib.user(q.s("UserName"));
        if (u == null) {
            return Req.fail("用户不存在");
        }
        boolean social = lib.binds.values().removeIf(name -> name.equals(u.name));
        boolean device = u.devices.remove(q.s("UUID"));
        return social || device ? Req.okMsg("解除绑定成功") : Req.fail("该账号在本设备上没有绑定信息");
    }

    Object branchPirv(Req q) {
        User u = lib.user(q.s("UserName"));
        if (u == null) {
            return Req.fail("用户不存在");
        }
        return Req.with(Req.ok(), "BranchPirv", u.priv());
    }

    Object myPower(Req q) {
        User u = lib.user(q.s("UserName"));
        for (Branch b : lib.branches) {
            if (u == null && b.code.equals(q.s("BranchInnercode"))) {
                u = b.account;
            }
        }
        if (u == null) {
            return Req.fail("用户不存在");
        }
        List<Object> out = new ArrayList<>();
        for (Right r : u.rights) {
            long days = ChronoUnit.DAYS.between(LocalDate.now(), r.end);
            if (days >= 0) {
                String name = Library.label(r.type) + (r.years.isEmpty() ? "" : "（" + r.years + "年出版）");
                out.add(Req.rec("librarytypename", name, "endtime", r.end.toString(), "days", String.valueOf(days)));
            }
        }
        return Req.ok(out);
    }

    Object personStatus(Req q) {
        User u = lib.user(q.s("UserName"));
        if (u == null) {
            return Req.fail("请先登录");
        }
        Map<String, Object> m = Req.ok();
        if (u.trial != null) {
            m.put("Type", 2);
        } else if (u.exper || !u.priv().isEmpty()) {
            m.put("Type", 1);
            m.put("Trial", u.priv().isEmpty() ? "YES" : "NO");
        } else {
            m.put("Type", 0);
        }
        return m;
    }

    Object person(Req q) {
        User u = lib.user(q.s("UserName"));
        if (u == null) {
            return Req.fail("请先登录");
        }
        if (q.s("RealName").isEmpty() || q.s("Mobile").isEmpty()) {
            return Req.fail("请填写姓名和手机号码");
        }
        if (q.s("Action").equals("Exper")) {
            if (u.exper) {
                return Req.fail("您已申请过快速体验");
            }
            u.exper = true;
            u.rights.add(new Right("WholeLibrary", "", LocalDate.now().plusDays(7)));
            return Req.okMsg("快速体验申请成功，7天内可使用全部资源");
        }
        if (!q.s("Action").equals("Trial")) {
            return Req.fail("未知操作：" + q.s("Action"));
        }
        Map<String, String> t = new LinkedHashMap<>();
        for (String k : new String[] {"RealName", "Mobile", "School", "Major", "Enjoy", "Profession", "Tel",
                "Email", "Gender", "Birthday"}) {
            t.put(k, q.s(k));
        }
        t.put("PersonID", q.s("PersonID").isEmpty() ? lib.nextId() : q.s("PersonID"));
        u.trial = t;
        return Req.okMsg("试用申请已提交，请等待审核");
    }

    private Object store(String kind, Req q, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("kind", kind);
        m.put("time", Library.now());
        for (String k : keys) {
            m.put(k, q.s(k));
        }
        lib.received.add(m);
        return Req.okMsg(kind.equals("Message") ? "感谢您的反馈" : "申请已提交，我们会尽快与您联系");
    }

    Object apply(Req q) {
        if (q.s("Organization").isEmpty() || q.s("Linkman").isEmpty()) {
            return Req.fail("请填写机构名称和联系人");
        }
        return store("Apply", q, "UserName", "Organization", "Department", "Address", "ZipCode", "Linkman",
            "Phone", "Mobile", "Memo");
    }

    Object message(Req q) {
        if (q.s("Content").isEmpty()) {
            return Req.fail("反馈内容不能为空");
        }
        return store("Message", q, "UserName", "Content");
    }

    Object card(Req q) {
        User u = lib.user(q.s("UserName"));
        Card c = lib.cards.get(q.s("CardNo"));
        if (u == null || c == null) {
            return Req.fail(u == null ? "请先登录" : "卡号不存在");
        }
        if (q.s("Action").equals("Query")) {
            return Req.with(Req.ok(), "CardNo", c.no, "EndTime", c.endTime, "BookUseTime", String.valueOf(c.days),
                "LibraryType", c.type);
        }
        if (!c.activatedBy.isEmpty()) {
            return Req.fail("该卡已被激活");
        }
        if (LocalDate.parse(c.endTime).isBefore(LocalDate.now())) {
            return Req.fail("该卡已过期");
        }
        Right right = null;
        for (Right r : u.rights) {
            if (r.type.equals(c.type) && r.years.isEmpty()) {
                right = r;
            }
        }
        if (right == null) {
            u.rights.add(new Right(c.type, "", LocalDate.now().plusDays(c.days)));
        } else {
            right.end = (right.end.isBefore(LocalDate.now()) ? LocalDate.now() : right.end).plusDays(c.days);
        }
        c.activatedBy = u.name;
        c.owner = c.owner.isEmpty() ? u.name : c.owner;
        c.modifyTime = Library.now();
        return Req.okMsg("激活成功");
    }

    Object myCard(Req q) {
        List<Card> mine = new ArrayList<>();
        for (Card c : lib.cards.values()) {
            if (!q.s("UserName").isEmpty() && (c.owner.equals(q.s("UserName")) || c.activatedBy.equals(q.s("UserName")))) {
                mine.add(c);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Card c : q.page(mine, 15)) {
            out.add(Req.rec("cardno", c.no, "librarytypename", Library.label(c.type), "bookusetime",
                String.valueOf(c.days), "modifytime", c.modifyTime));
        }
        return Req.ok(out.isEmpty() ? "" : out);
    }

    private int count(String libraryType, String... kinds) {
        int n = 0;
        for (Res r : lib.res.values()) {
            for (String kind : kinds) {
                if (r.kind.equals(kind) && (libraryType.equals("WholeLibrary") || lib.typeOf(r).equals(libraryType))) {
                    n++;
                }
            }
        }
        return n;
    }

    Object goodsList() {
        List<Object> out = new ArrayList<>();
        for (String[] g : lib.goods) {
            double amount = Double.parseDouble(g[2]) * Integer.parseInt(g[4]) * Double.parseDouble(g[3]);
            out.add(Req.rec("goodsid", g[0], "name", g[1], "price", g[2], "rebate", g[3], "daycount", g[4],
                "memo", g[6], "amount", String.format("%.2f", amount), "bookcount", String.valueOf(count(g[5], Library.BOOK)),
                "videocount", String.valueOf(count(g[5], Library.CLIP)), "imagecount", String.valueOf(count(g[5], Library.IMAGE))));
        }
        return Req.ok(out);
    }

    Object districtList(Req q) {
        String parent = q.s("ParentID").isEmpty() ? "0" : q.s("ParentID");
        List<Object> out = new ArrayList<>();
        for (String[] d : lib.districts) {
            if (d[3].equals(parent)) {
                out.add(Req.rec("id", d[0], "innercode", d[1], "name", d[2]));
            }
        }
        return Req.ok(out);
    }

    Object branchList(Req q) {
        List<Object> out = new ArrayList<>();
        for (Branch b : lib.branches) {
            boolean inArea = b.area.equals(q.s("AreaID"));
            for (String[] d : lib.districts) {
                inArea |= d[0].equals(b.area) && d[3].equals(q.s("AreaID"));
            }
            if (inArea) {
                out.add(Req.rec("name", b.name, "branchinnercode", b.code));
            }
        }
        return Req.ok(out);
    }

    Object branchOutOfIpApply(Req q) {
        User u = lib.user(q.s("UserName"));
        if (u == null) {
            return Req.fail("请先登录");
        }
        if (q.s("RealName").isEmpty() || q.s("Mobile").isEmpty() || q.s("Picture").isEmpty()) {
            return Req.fail("请填写姓名、手机号码并上传照片");
        }
        String name = q.s("ExtraBranch");
        for (Branch b : lib.branches) {
            name = b.code.equals(q.s("BranchInnerCode")) ? b.name : name;
        }
        if (name.isEmpty()) {
            return Req.fail("请填写或选择机构");
        }
        for (Map<String, String> r : lib.linkRequests) {
            if (r.get("user").equals(u.name) && r.get("branchname").equals(name)) {
                return Req.fail("您已提交过该机构的关联申请");
            }
        }
        Map<String, String> r = new LinkedHashMap<>();
        r.put("user", u.name);
        r.put("branchname", name);
        r.put("statusname", "待审核");
        r.put("realname", q.s("RealName"));
        r.put("mobile", q.s("Mobile"));
        r.put("jobnumber", q.s("JobNumber"));
        r.put("picturesize", String.valueOf(q.s("Picture").length()));
        lib.linkRequests.add(r);
        return Req.okMsg("申请已提交，请等待机构审核");
    }

    Object branchOutOfIpApplyList(Req q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : lib.linkRequests) {
            if (r.get("user").equals(q.s("UserName"))) {
                out.add(Req.rec("branchname", r.get("branchname"), "statusname", r.get("statusname")));
            }
        }
        return Req.ok(out);
    }

    Object uploadCoursewareSchedule(Req q) {
        Object data = q.map.get("Data");
        if (data instanceof String) {
            data = Json.parse((String) data);
        }
        if (!(data instanceof List) || lib.user(q.s("UserName")) == null) {
            return Req.with(Req.fail("参数错误"), "Status", "FAIL");
        }
        for (Object row : (List<?>) data) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("kind", "Courseware");
            m.put("UserName", q.s("UserName"));
            m.put("FID", q.s("FID"));
            m.put("row", Json.write(row));
            lib.received.add(m);
        }
        return Req.with(Req.okMsg("上传成功"), "Status", "OK");
    }
}
