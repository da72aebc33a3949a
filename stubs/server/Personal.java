// Stand-in for the e-library's server endpoint `mobile.a`, which can't be had here.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Library.Res;
import server.Library.User;

/** A user's own data: favourite folders and items, notes, reading and search history. */
final class Personal {
    private final Library lib;

    Personal(Library lib) {
        this.lib = lib;
    }

    private User who(Req q) {
        String uid = q.s("UID");
        return uid.isEmpty() ? lib.user(q.s("UserName")) : lib.byUid(uid);
    }

    private static Map<String, Object> pick(Map<String, String> m, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            out.put(k, m.getOrDefault(k, ""));
        }
        return out;
    }

    private static List<Map<String, String>> where(List<Map<String, String>> list, String key, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : list) {
            if (value.equals(m.get(key))) {
                out.add(m);
            }
        }
        return out;
    }

    private static Map<String, String> find(List<Map<String, String>> list, String id, String key, String owner) {
        for (Map<String, String> m : list) {
            if (m.get("id").equals(id) && (key == null || m.get(key).equals(owner))) {
                return m;
            }
        }
        return null;
    }

    private static void inc(Map<String, String> m, String key) {
        m.put(key, String.valueOf(Integer.parseInt(m.get(key)) + 1));
    }

    // ---------------------------------------------------------------- favourites

    Object tagList(Req q) {
        User u = who(q);
        List<Object> out = new ArrayList<>();
        for (Map<String, String> t : u == null ? new ArrayList<Map<String, String>>() : where(lib.tags, "uid", u.uid)) {
            int n = where(lib.favs, "tagid", t.get("id")).size();
            out.add(Req.rec("id", t.get("id"), "name", t.get("name"), "totalcount", String.valueOf(n)));
        }
        return out.isEmpty() ? "{}" : Req.ok(out);
    }

    private Map<String, String> tagNamed(User u, String name) {
        for (Map<String, String> t : where(lib.tags, "uid", u.uid)) {
            if (t.get("name").equals(name)) {
                return t;
            }
        }
        return null;
    }

    Object tag(Req q) {
        User u = who(q);
        if (u == null) {
            return Req.fail("请先登录");
        }
        String action = q.s("Action");
        String name = q.s("TagName");
        if (action.equals("Add")) {
            name = name.isEmpty() ? Library.DEFAULT_TAG : name;
            if (tagNamed(u, name) != null) {
                return Req.okMsg("收藏夹已存在");
            }
            Map<String, String> t = new LinkedHashMap<>();
            t.put("id", lib.nextId());
            t.put("uid", u.uid);
            t.put("name", name);
            lib.tags.add(t);
            return Req.okMsg("新建收藏夹成功");
        }
        Map<String, String> t = find(lib.tags, q.s("TagID"), "uid", u.uid);
        if (t == null) {
            return Req.fail("收藏夹不存在");
        }
        if (action.equals("Edit")) {
            if (name.isEmpty() || tagNamed(u, name) != null) {
                return Req.fail(name.isEmpty() ? "收藏夹名称不能为空" : "收藏夹已存在");
            }
            t.put("name", name);
            return Req.okMsg("修改成功");
        }
        if (action.equals("Del")) {
            lib.tags.remove(t);
            lib.favs.removeIf(f -> f.get("tagid").equals(t.get("id")));
            return Req.okMsg("删除成功");
        }
        return Req.fail("未知操作：" + action);
    }

    Object favorites(Req q) {
        User u = who(q);
        if (u == null) {
            return Req.fail("请先登录");
        }
        String action = q.s("Action");
        if (action.equals("Add")) {
            Map<String, String> t = find(lib.tags, q.s("TagID"), "uid", u.uid);
            Res r = lib.get(q.s("ResourceID"));
            if (t == null || r == null) {
                return Req.fail(t == null ? "收藏夹不存在" : "资源不存在");
            }
            for (Map<String, String> f : where(lib.favs, "tagid", t.get("id"))) {
                if (f.get("resourceid").equals(r.id)) {
                    return Req.fail("该资源已在此收藏夹中");
                }
            }
            Res o = lib.owner(r);
            Map<String, String> f = new LinkedHashMap<>();
            f.put("id", lib.nextId());
            f.put("uid", u.uid);
            f.put("tagid", t.get("id"));
            f.put("resourceid", r.id);
            f.put("resourcetype", lib.typeOf(r));
            f.put("resourcetitle", q.s("ResourceTitle").isEmpty() ? r.title : q.s("ResourceTitle"));
            f.put("prop4alias", o == r && !q.s("MainTitle").isEmpty() ? q.s("MainTitle") : o.title);
            lib.favs.add(0, f);
            return Req.okMsg("收藏成功");
        }
        Map<String, String> f = find(lib.favs, q.s("FavoritesID"), "uid", u.uid);
        if (f == null) {
            return Req.fail("收藏不存在");
        }
        if (action.equals("Del")) {
            lib.favs.remove(f);
            return Req.okMsg("删除成功");
        }
        if (action.equals("Edit")) {
            if (!q.s("TagID").isEmpty()) {
                if (find(lib.tags, q.s("TagID"), "uid", u.uid) == null) {
                    return Req.fail("收藏夹不存在");
                }
                f.put("tagid", q.s("TagID"));
            }
            if (!q.s("ResourceTitle").isEmpty()) {
                f.put("resourcetitle", q.s("ResourceTitle"));
            }
            return Req.okMsg("修改成功");
        }
        return Req.fail("未知操作：" + action);
    }

    Object myFavorites(Req q) {
        User u = who(q);
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> f : u == null ? mine : where(lib.favs, "uid", u.uid)) {
            if (f.get("tagid").equals(q.s("TagID"))) {
                mine.add(f);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, String> f : q.page(mine, 5)) {
            out.add(pick(f, "id", "resourceid", "resourcetype", "resourcetitle", "prop4alias"));
        }
        return Req.ok(out.isEmpty() ? "" : out);
    }

    // ---------------------------------------------------------------- notes

    private List<Object> noteRows(List<Map<String, String>> notes) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> n : notes) {
            Map<String, Object> rec = pick(n, "id", "state", "publishdate", "username", "castcount", "informcount",
                "quotecount", "resourceid", "resourcetype", "resourcetitle", "bookid", "imagenumber");
            rec.put("content", n.get("quote") + n.get("content"));
            out.add(rec);
        }
        return out;
    }

    Object noteList(Req q) {
        if (q.s("ArticleID").isEmpty()) {
            return Req.with(Req.fail("缺少资源编号"), "Message", "缺少资源编号");
        }
        List<Map<String, String>> shown = new ArrayList<>();
        for (Map<String, String> n : where(lib.notes, "resourceid", q.s("ArticleID"))) {
            if (n.get("state").equals("1") || n.get("username").equals(q.s("UserName"))) {
                shown.add(n);
            }
        }
        return Req.ok(noteRows(q.page(shown, 10)));
    }

    Object myNote(Req q) {
        User u = lib.user(q.s("UserName"));
        if (u == null) {
            return Req.fail("请先登录");
        }
        return Req.ok(noteRows(q.page(where(lib.notes, "username", u.name), 10)));
    }

    private void describe(Map<String, String> n, Req q) {
        Res r = lib.get(q.s("ResourceID"));
        Res o = r == null ? null : lib.owner(r);
        n.put("resourceid", q.s("ResourceID"));
        n.put("resourcetype", !q.s("ResourceType").isEmpty() ? q.s("ResourceType") : r == null ? "" : lib.typeOf(r));
        n.put("resourcetitle", !q.s("ResourceTitle").isEmpty() ? q.s("ResourceTitle") : r == null ? "" : r.title);
        n.put("bookid", o == null ? "" : o.id);
        n.put("imagenumber", r == null ? "" : r.kind.equals(Library.IMAGE) ? r.number : "");
    }

    Object note(Req q) {
        User u = who(q);
        if (u == null || !q.s("UserName").isEmpty() && !q.s("UserName").equals(u.name)) {
            return Req.fail("请先登录");
        }
        String action = q.s("Action");
        if (action.equals("Add")) {
            if (q.s("ResourceID").isEmpty() || q.s("Content").isEmpty() && q.s("QuoteContent").isEmpty()) {
                return Req.fail("笔记内容不能为空");
            }
            Map<String, String> n = new LinkedHashMap<>();
            n.put("id", lib.nextId());
            n.put("username", u.name);
            n.put("state", q.s("NoteState").equals("1") ? "1" : "0");
            n.put("type", q.s("Type"));
            describe(n, q);
            n.put("quote", q.s("QuoteContent"));
            n.put("content", q.s("Content"));
            n.put("publishdate", Library.now());
            n.put("castcount", "0");
            n.put("informcount", "0");
            n.put("quotecount", "0");
            n.put("voters", ",");
            n.put("reports", "");
            lib.notes.add(0, n);
            return Req.okMsg(n.get("state").equals("1") ? "发表成功" : "保存成功");
        }
        Map<String, String> n = find(lib.notes, q.s("NoteID"), null, null);
        if (n == null) {
            return Req.fail("笔记不存在");
        }
        boolean mine = n.get("username").equals(u.name);
        switch (action) {
        case "Edit":
            if (!mine) {
                return Req.fail("只能修改自己的笔记");
            }
            if (!q.s("Content").isEmpty()) {
                n.put("content", q.s("Content"));
            }
            if (!q.s("ResourceID").isEmpty()) {
                describe(n, q);
            }
            n.put("state", q.s("NoteState").equals("1") ? "1" : "0");
            n.put("publishdate", Library.now());
            return Req.okMsg(n.get("state").equals("1") ? "发表成功" : "保存成功");
        case "Del":
            if (!mine) {
                return Req.fail("只能删除自己的笔记");
            }
            lib.notes.remove(n);
            return Req.okMsg("删除成功");
        case "Vote":
            if (n.get("voters").contains("," + u.name + ",")) {
                return Req.fail("您已经投过票了");
            }
            n.put("voters", n.get("voters") + u.name + ",");
            inc(n, "castcount");
            return Req.okMsg("投票成功");
        case "Report":
            n.put("reports", n.get("reports") + u.name + ":" + q.s("Memo") + "\n");
            inc(n, "informcount");
            return Req.okMsg("举报成功，我们会尽快处理");
        case "Quote":
            inc(n, "quotecount");
            return Req.okMsg("引用成功");
        default:
            return Req.fail("未知操作：" + action);
        }
    }

    // ---------------------------------------------------------------- history

    Object browHistory(Req q) {
        User u = lib.user(q.s("UserName"));
        if (u == null) {
            return Req.fail("请先登录");
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, String> h : q.page(where(lib.browsed, "user", u.name), 10)) {
            out.add(pick(h, "browsetime", "resourcetitle", "bookname", "resourcetype", "resourceid", "bookid"));
        }
        return Req.ok(!out.isEmpty() ? out : q.firstPage() ? new LinkedHashMap<>() : "");
    }

    Object mySearchHistory(Req q) {
        User u = lib.user(q.s("UserName"));
        if (u == null) {
            return Req.fail("请先登录");
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, String> h : q.page(where(lib.searched, "user", u.name), 10)) {
            out.add(pick(h, "parametermap", "searchtime", "searchresultnum", "searchtypes", "searchtypename",
                "resourcetypename", "searchcontent"));
        }
        return Req.ok(out.isEmpty() ? "" : out);
    }
}
