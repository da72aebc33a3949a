// Stand-in for the e-library's server endpoint `mobile.a`, which can't be had here.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import server.Library.Res;
import server.Library.User;

/** Commands that browse, search and open the catalogue. */
final class Catalog {
    private static final String NO_RIGHT = "您没有该资源的使用权限，请申请试用或购买";
    private static final String NO_LOGIN = "请登录后查看全文";
    private static final String END = "没有更多数据了";
    private final Library lib;

    Catalog(Library lib) {
        this.lib = lib;
    }

    // ---------------------------------------------------------------- records

    private Map<String, Object> bookRow(Res b) {
        return Req.rec("id", b.id, "bookid", b.id, "PKValue", b.type, "booktype", b.type, "contenttype", b.type,
            "maintitle", b.title, "MainTitle", b.title, "Creator", b.creator, "creator", b.creator,
            "PublishDate", b.date, "publishdate", b.date, "Introduction", b.intro, "introduction", b.intro,
            "LogoFile", b.logo, "isbncode", b.isbn, "isrc", b.isrc, "addtime", b.addTime, "publishyear", b.year());
    }

    private Map<String, Object> articleRow(Res a) {
        Res o = lib.owner(a);
        return Req.rec("id", a.id, "basicdata", o.type.equals("BasicData") ? "" : "none", "bookid", o.id,
            "contenttypename", a.label.isEmpty() ? "" : "【" + a.label + "】", "Title", a.title, "MainTitle", o.title,
            "Creator", o.creator, "publishdate", o.date, "hitcount", String.valueOf(a.hits), "contenttype", o.type,
            "classtype", a.classType, "addtime", o.addTime, "publishyear", o.year());
    }

    private Map<String, Object> imageRow(Res i) {
        Res o = lib.owner(i);
        return Req.rec("id", i.id, "bookid", o.id, "literaturetype", o.type, "maintitle", o.title,
            "imagenumber", i.number, "title", i.title, "logofile", i.file, "Creator", o.creator,
            "PublishDate", o.date, "Pages", "1", "Edition", o.edition, "Formattype", "JPG",
            "Hitcount", String.valueOf(i.hits), "contenttype", "ImageBook", "addtime", o.addTime,
            "publishyear", o.year());
    }

    private Map<String, Object> clipRow(Res c) {
        Res o = lib.owner(c);
        return Req.rec("id", c.id, "title", c.title, "creator", o.creator, "filesize", c.fileSize,
            "duration", c.duration, "publishdate", o.date, "maintitle", o.title, "LogoFile", o.logo,
            "contenttype", o.type, "addtime", o.addTime, "publishyear", o.year());
    }

    private Map<String, Object> searchRow(Res r, int total, List<String> terms) {
        Res o = lib.owner(r);
        boolean image = r.kind.equals(Library.IMAGE);
        return Req.rec("contenttype", lib.typeOf(r), "id", r.id, "bookid", o.id, "BookId", o.id,
            "resourcetype", o.type, "imagenumber", image ? r.number : "", "Creator", o.creator,
            "Title", highlight(r.title, terms), "ShowContributor", o.contributor, "logofile", image ? r.file : o.logo,
            "TotalName", o.title, "TotalResult", String.valueOf(total), "isbncode", o.isbn,
            "thumbnail", r.kind.equals(Library.CLIP) ? r.number : "", "isrc", o.isrc, "classtype", r.classType,
            "addtime", o.addTime, "publishyear", o.year());
    }

    private List<Object> rows(List<Res> list, String kind) {
        List<Object> out = new ArrayList<>();
        for (Res r : list) {
            out.add(kind.equals("book") ? bookRow(r) : kind.equals("article") ? articleRow(r)
                : kind.equals("image") ? imageRow(r) : clipRow(r));
        }
        return out;
    }

    // ---------------------------------------------------------------- shared filters

    private boolean inClass(Res r, String code) {
        if (code.isEmpty()) {
            return true;
        }
        for (String c : lib.owner(r).codes.split(" ")) {
            if (!c.isEmpty() && c.startsWith(code)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasLabel(Res r, String label) {
        if (label.isEmpty()) {
            return true;
        }
        for (String part : label.split("&")) {
            if (r.label.equals(part.trim())) {
                return true;
            }
        }
        return false;
    }

    private boolean chinese(Res r) {
        String t = lib.owner(r).type;
        return t.equals("ChinaMedBook") || t.equals("BasicData");
    }

    /** Sorts by OrderColunm (default, pDate, hitCount) and OrderFlag (DESC, else ascending, as the first page sends none). */
    private List<Res> sorted(List<Res> list, Req q) {
        String col = q.s("OrderColunm");
        Comparator<Res> c = col.equals("pDate") ? Comparator.comparing(r -> lib.owner(r).date)
            : col.equals("hitCount") ? Comparator.comparingInt(r -> r.hits)
            : Comparator.comparingLong(r -> Long.parseLong(r.id));
        list.sort("DESC".equalsIgnoreCase(q.s("OrderFlag")) ? c.reversed() : c);
        return list;
    }

    private List<Res> containers(String type) {
        List<Res> out = new ArrayList<>();
        for (Res r : lib.res.values()) {
            boolean box = r.kind.equals(Library.BOOK) || r.kind.equals(Library.VIDEO);
            if (box && (type.isEmpty() ? r.kind.equals(Library.BOOK) : r.type.equals(type))) {
                out.add(r);
            }
        }
        return out;
    }

    private User caller(Req q) {
        User u = lib.user(q.s("UserName"));
        String uid = q.s("UID");
        if (u == null && !uid.isEmpty()) {
            return lib.byUid(uid);
        }
        return u == null || !uid.isEmpty() && !uid.equals(u.uid) || !lib.onSite(u, q.ip) ? null : u;
    }

    // ---------------------------------------------------------------- lists

    Object indexList() {
        List<Res> books = containers("");
        books.removeIf(b -> b.type.equals("BasicData"));
        books.sort(Comparator.comparing((Res r) -> r.addTime).reversed());
        return Req.ok(rows(books.subList(0, Math.min(10, books.size())), "book"));
    }

    Object hotWord(Req q) {
        List<Object> out = new ArrayList<>();
        String w = q.s("SearchWord").toLowerCase();
        for (String h : lib.hotWords) {
            if (h.toLowerCase().contains(w)) {
                out.add(Req.rec("Name", h));
            }
        }
        return Req.ok(out);
    }

    Object resourceList(Req q) {
        List<Res> list = new ArrayList<>();
        for (Res r : containers(q.s("ResourceType"))) {
            if (inClass(r, q.s("ClassCode"))) {
                list.add(r);
            }
        }
        List<Res> page = q.page(sorted(list, q), 10);
        if (page.isEmpty()) {
            return Req.with(Req.okMsg(END), "_FENVOZA_RESULT", new ArrayList<>());
        }
        return Req.ok(rows(page, "book"));
    }

    Object literatureList(Req q) {
        String type = q.s("ResourceType");
        List<Res> list = new ArrayList<>();
        for (Res r : lib.all(Library.NODE)) {
            boolean typeOk = type.equals("ChinaMedBook") ? chinese(r) : type.isEmpty() || lib.owner(r).type.equals(type);
            if (!r.text.isEmpty() && typeOk && (q.s("ClassType").isEmpty() || q.s("ClassType").equals(r.classType))
                    && hasLabel(r, q.s("ContentType")) && inClass(r, q.s("ClassCode"))) {
                list.add(r);
            }
        }
        List<Res> page = q.page(sorted(list, q), 10);
        return page.isEmpty() ? Req.okMsg(END) : Req.ok(rows(page, "article"));
    }

    Object imageList(Req q) {
        List<Res> list = new ArrayList<>();
        for (Res r : lib.all(Library.IMAGE)) {
            String type = q.s("ResourceType");
            if ((type.isEmpty() || lib.typeOf(r).equals(type) || lib.owner(r).type.equals(type))
                    && hasLabel(r, q.s("ContentType")) && inClass(r, q.s("ClassCode"))) {
                list.add(r);
            }
        }
        return Req.ok(rows(q.page(sorted(list, q), 10), "image"));
    }

    Object videoList(Req q, String type) {
        List<Res> list = new ArrayList<>();
        for (Res r : containers(type)) {
            if (inClass(r, q.s("ClassCode"))) {
                list.add(r);
            }
        }
        List<Res> page = q.page(sorted(list, q), 10);
        return page.isEmpty() ? "{}" : Req.ok(rows(page, "book"));
    }

    Object clipsList(Req q, String type) {
        List<Res> list = new ArrayList<>();
        for (Res r : lib.all(Library.CLIP)) {
            if (r.type.equals(type) && inClass(r, q.s("ClassCode")) && hasLabel(r, q.s("ContentType"))) {
                list.add(r);
            }
        }
        List<Res> page = q.page(sorted(list, q), 10);
        return page.isEmpty() ? Req.okMsg(END) : Req.ok(rows(page, "clip"));
    }

    /**
     * Whether a class code is in a tree the app asks for by ClassType: 6 is the book classification
     * (the "R" codes and the Chinese-medicine tree 7), n the knowledge tree n and its Chinese twin nn.
     */
    private static boolean inTree(String code, String tree) {
        String head = code.startsWith("R") ? "6" : code.split("\\.")[0];
        return head.equals(tree) || head.equals(tree + tree) || tree.equals("6") && head.equals("7");
    }

    /** The codes of the trees ClassType names, with their parent codes, that hold content of a type. */
    Object classCount(Req q) {
        String type = q.s("ResourceType").equals("LectureList") ? "LectureBook" : q.s("ResourceType");
        TreeSet<String> codes = new TreeSet<>();
        List<Res> items = new ArrayList<>(containers(type));
        if (type.equals("ImageBook")) {
            items.addAll(lib.all(Library.IMAGE));
        }
        for (Res r : items) {
            for (String c : lib.owner(r).codes.split(" ")) {
                if (c.isEmpty() || !inTree(c, q.s("ClassType"))) {
                    continue;
                }
                boolean clc = c.startsWith("R");
                for (int k = c.length(); k > (clc ? 1 : c.indexOf('.')); k = clc ? k - 1 : c.lastIndexOf('.', k - 1)) {
                    codes.add(c.substring(0, k));
                }
            }
        }
        return Req.ok(String.join("_zv_", codes));
    }

    // ---------------------------------------------------------------- search

    private static String norm(String s, boolean exact) {
        return exact ? s : s.toLowerCase().replace(" ", "");
    }

    private static boolean has(String hay, String term, boolean exact) {
        return norm(hay, exact).contains(norm(term, exact));
    }

    private static String plain(String html) {
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ");
    }

    private static List<String> split(String s, String sep) {
        List<String> out = new ArrayList<>();
        for (String p : s.split(sep, -1)) {
            out.add(p.trim());
        }
        return out;
    }

    private static String highlight(String title, List<String> terms) {
        for (String t : terms) {
            if (!t.isEmpty() && !t.contains("<")) {
                title = title.replace(t, "<font color='red'>" + t + "</font>");
            }
        }
        return title;
    }

    private String field(Res r, String part) {
        Res o = lib.owner(r);
        switch (part) {
        case "Title": return r.title;
        case "keyWords": return r.label + " " + r.title;
        case "MainTitle": return o.title;
        case "ContentText": return plain(r.text);
        case "Creator": return o.creator;
        case "Contributor": return o.contributor;
        default: return r.title + " " + plain(r.text) + " " + o.creator;
        }
    }

    private static String day(String ymd) {
        String[] p = ymd.split("[- ]");
        if (p.length < 3) {
            return ymd;
        }
        return p[0] + "-" + (p[1].length() < 2 ? "0" : "") + p[1] + "-" + (p[2].length() < 2 ? "0" : "") + p[2];
    }

    private boolean scoped(Res r, Req q) {
        boolean searchable = r.kind.equals(Library.IMAGE) || r.kind.equals(Library.CLIP)
            || r.kind.equals(Library.NODE) && !r.text.isEmpty();
        if (!searchable) {
            return false;
        }
        String cm = q.s("ChinaOrMedical");
        String type = q.s("ResourceType");
        if (cm.equals("ChinaMedBook") && !chinese(r) || cm.equals("WestMedBook") && chinese(r)) {
            return false;
        }
        if (q.s("ChinMedBookImage").equals("Ima") && !r.kind.equals(Library.IMAGE)) {
            return false;
        }
        if (type.equals("ChinaMedBook")) {
            if (!chinese(r) || !q.s("ChinMedBookAll").equals("All") && !r.kind.equals(Library.NODE)) {
                return false;
            }
        } else if (!type.isEmpty() && !type.equals(lib.typeOf(r))) {
            return false;
        }
        if (!q.s("MedicineClassType").isEmpty() && !q.s("MedicineClassType").equals(r.classType)) {
            return false;
        }
        if (q.s("IsShowTogether").equals("YES") && !lib.owner(r).id.equals(q.s("BookID"))) {
            return false;
        }
        return hasLabel(r, q.s("ArticleType"));
    }

    private boolean simpleMatch(Res r, List<String> terms, List<String> accure) {
        String hay = field(r, "");
        for (int k = 0; k < terms.size(); k++) {
            boolean exact = k < accure.size() && accure.get(k).equals("accure");
            if (!terms.get(k).isEmpty() && !has(hay, terms.get(k), exact)) {
                return false;
            }
        }
        return true;
    }

    private boolean advMatch(Res r, Req q, List<String> terms) {
        List<String> parts = split(q.s("SearchPart"), ",");
        List<String> logic = split(q.s("LogicCause"), ",");
        boolean exact = q.s("AccureType").equals("accure");
        Boolean result = null;
        for (int k = 0; k < terms.size(); k++) {
            if (terms.get(k).isEmpty()) {
                continue;
            }
            boolean m = has(field(r, k < parts.size() ? parts.get(k) : ""), terms.get(k), exact);
            String op = k > 0 && k - 1 < logic.size() ? logic.get(k - 1) : "0";
            result = result == null ? m : op.equals("1") ? result || m : op.equals("2") ? result && !m : result && m;
        }
        String d = day(lib.owner(r).date);
        String begin = q.s("BeginTime");
        String end = q.s("EndTime");
        return (result == null || result) && (begin.isEmpty() || d.compareTo(day(begin)) >= 0)
            && (end.isEmpty() || d.compareTo(day(end)) <= 0);
    }

    Object search(Req q) {
        boolean adv = !q.s("SearchType").equals("SimpleSearch");
        List<String> terms = split(adv ? q.s("SearchValue") : q.s("SearchWord"), "@_@");
        List<String> accure = split(q.s("AccureType"), ",");
        List<Res> hits = new ArrayList<>();
        for (Res r : lib.res.values()) {
            if (scoped(r, q) && (adv ? advMatch(r, q, terms) : simpleMatch(r, terms, accure))) {
                hits.add(r);
            }
        }
        if (adv && q.s("OrderByType").equals("time")) {
            Comparator<Res> c = Comparator.comparing(r -> lib.owner(r).date);
            String dir = q.s("OrderBy");
            hits.sort(dir.equals("up") ? c : c.reversed());
        }
        Map<String, Integer> perBook = new LinkedHashMap<>();
        List<Res> shown = new ArrayList<>();
        for (Res r : hits) {
            String b = lib.owner(r).id;
            if (!perBook.containsKey(b) || !q.s("Together").equals("together")) {
                shown.add(r);
            }
            perBook.merge(b, 1, Integer::sum);
        }
        List<Object> out = new ArrayList<>();
        for (Res r : q.page(shown, 10)) {
            out.add(searchRow(r, perBook.get(lib.owner(r).id), terms));
        }
        User u = caller(q);
        if (u != null && q.firstPage()) {
            recordSearch(u, q, adv ? "AdvSearch" : "SimpleSearch", shown.size());
        }
        return Req.ok(out);
    }

    Object bookSearch(Req q) {
        String type = q.s("ResourceType");
        type = type.endsWith("Name") ? type.substring(0, type.length() - 4) : type;
        type = type.equals("null") ? "" : type;
        List<String> terms = split(q.s("SearchWord"), "@_@");
        List<String> accure = split(q.s("AccureType"), ",");
        List<Res> hits = new ArrayList<>();
        for (Res r : lib.res.values()) {
            boolean box = r.kind.equals(Library.BOOK) || r.kind.equals(Library.VIDEO);
            if (!box || !type.isEmpty() && !r.type.equals(type)) {
                continue;
            }
            boolean all = true;
            for (int k = 0; k < terms.size(); k++) {
                boolean exact = k < accure.size() && accure.get(k).equals("accure");
                all &= terms.get(k).isEmpty() || has(r.title, terms.get(k), exact);
            }
            if (all) {
                hits.add(r);
            }
        }
        User u = caller(q);
        if (u != null && q.firstPage()) {
            recordSearch(u, q, "BookSearch", hits.size());
        }
        return Req.ok(rows(q.page(hits, 10), "book"));
    }

    /** Stores a search in the user's history, with the parametermap the history screen re-runs. */
    private void recordSearch(User u, Req q, String kind, int count) {
        String type = q.s("ResourceType").replaceAll("Name$", "");
        boolean cm = q.s("ChinaOrMedical").equals("ChinaMedBook") || type.equals("ChinaMedBook");
        String retype = cm ? "ChinaMedBook" : type.isEmpty() || type.equals("null") ? "Total" : type;
        String content;
        StringBuilder p = new StringBuilder();
        if (kind.equals("AdvSearch")) {
            content = q.s("SearchValue");
            p.append("searchType=AllSearch,querys=,searchRetype=").append(retype)
                .append(",searchValue=").append(content)
                .append(",searchPart=").append(q.s("SearchPart").replace(",", "@_@"))
                .append(",logicCause=").append(q.s("LogicCause").replace(",", "@_@"))
                .append(",accurateTypeRadio=").append(q.s("AccureType").equals("accure") ? "accurate" : "normal")
                .append(",orderByType=").append(q.s("OrderByType"))
                .append(",begingTime=").append(q.s("BeginTime")).append(",endTime=").append(q.s("EndTime"))
                .append(",orderBy=").append(q.s("OrderBy").equals("up") ? "minMax" : "maxMin");
        } else {
            content = q.s("SearchWord");
            boolean inBook = q.s("IsShowTogether").equals("YES");
            String st = kind.equals("BookSearch") ? "BookSearch" : inBook ? "ReBookSearch" : "AllSearch";
            p.append("searchType=").append(st).append(",querys=").append(content)
                .append(",searchRetype=").append(retype).append(",BookId=").append(inBook ? q.s("BookID") : "");
        }
        Map<String, String> h = new LinkedHashMap<>();
        h.put("user", u.name);
        h.put("searchtime", Library.now());
        h.put("parametermap", p.toString());
        h.put("searchresultnum", String.valueOf(count));
        h.put("searchtypes", kind.equals("BookSearch") ? "书名检索" : "全文检索");
        h.put("searchtypename", kind.equals("AdvSearch") ? "高级检索" : "简单检索");
        h.put("resourcetypename", retype.equals("Total") ? "全部" : Library.label(retype));
        h.put("searchcontent", content);
        lib.searched.add(0, h);
    }

    // ---------------------------------------------------------------- books, chapters, images, videos

    Object resource(Req q) {
        Res b = lib.get(q.s("BookID"));
        if (b == null || !(b.kind.equals(Library.BOOK) || b.kind.equals(Library.VIDEO))) {
            return Req.fail("未找到该资源");
        }
        List<Object> related = new ArrayList<>();
        for (Res o : containers("")) {
            boolean sameField = !b.codes.isEmpty() && o.codes.startsWith(b.codes.substring(0, Math.min(2, b.codes.length())));
            if (o != b && (o.type.equals(b.type) || sameField)) {
                related.add(Req.rec("resourcename", o.title, "resourceid", o.id, "resourcetype", o.type));
            }
        }
        List<Res> arts = lib.articles(b);
        return Req.with(Req.ok(), "Introduction", b.intro, "MainTitle", b.title, "Creator", b.creator,
            "Edition", b.edition, "Publisher", b.publisher, "PublishDate", b.date, "ISBNCode", b.isbn,
            "ResourceName", b.title, "DirectoryID", arts.isEmpty() ? "" : arts.get(0).id, "LogoFile", b.logo,
            "RelatedList", related);
    }

    private List<Object> tree(List<Res> nodes, String pid) {
        List<Object> out = new ArrayList<>();
        for (Res n : nodes) {
            if (n.pid.equals(pid)) {
                Map<String, Object> rec = Req.rec("id", n.id, "pid", n.pid, "name", n.title,
                    "level", String.valueOf(n.level), "code", n.id);
                List<Object> kids = tree(nodes, n.id);
                if (!kids.isEmpty()) {
                    rec.put("children", kids);
                }
                out.add(rec);
            }
        }
        return out;
    }

    Object directory(Req q) {
        Res b = lib.get(q.s("BookID"));
        if (b == null || !b.kind.equals(Library.BOOK)) {
            return Req.fail("未找到该书");
        }
        return Req.ok(tree(lib.children(b, Library.NODE), "0"));
    }

    /** The chapter a directory node stands for: itself, or its first readable descendant. */
    private Res chapterAt(String id) {
        Res n = lib.get(id);
        if (n == null || !n.kind.equals(Library.NODE)) {
            return null;
        }
        for (Res a : lib.articles(lib.owner(n))) {
            for (Res up = a; up != null; up = lib.get(up.pid)) {
                if (up == n) {
                    return a;
                }
            }
        }
        return null;
    }

    private String belongTitles(Res a) {
        String path = a.title;
        for (Res up = lib.get(a.pid); up != null; up = lib.get(up.pid)) {
            path = up.title + " > " + path;
        }
        return path;
    }

    private static String abstractOf(Res a) {
        String t = plain(a.text);
        int end = t.indexOf('。');
        return end < 0 ? t : t.substring(0, end + 1);
    }

    private String isFavor(User u, Res r) {
        for (Map<String, String> f : lib.favs) {
            if (f.get("uid").equals(u.uid) && f.get("resourceid").equals(r.id)) {
                return "YES";
            }
        }
        return "NO";
    }

    private void recordBrowse(User u, Res r) {
        Res o = lib.owner(r);
        lib.browsed.removeIf(h -> h.get("user").equals(u.name) && h.get("resourceid").equals(r.id));
        Map<String, String> h = new LinkedHashMap<>();
        h.put("user", u.name);
        h.put("browsetime", Library.now());
        h.put("resourcetitle", r.title);
        h.put("bookname", o.title);
        h.put("resourcetype", lib.typeOf(r));
        h.put("resourceid", r.id);
        h.put("bookid", o.id);
        lib.browsed.add(0, h);
    }

    Object literature(Req q) {
        User u = caller(q);
        Res a = !q.s("ArticleID").isEmpty() ? chapterAt(q.s("ArticleID")) : chapterAt(q.s("DirectoryID"));
        if (a == null) {
            return Req.fail("未找到该文章");
        }
        Res o = lib.owner(a);
        List<Res> arts = lib.articles(o);
        int k = arts.indexOf(a);
        Map<String, Object> m = Req.with(Req.ok(), "bookID", o.id, "MainTitle", o.title,
            "LastId", k > 0 ? arts.get(k - 1).id : "0", "NextId", k < arts.size() - 1 ? arts.get(k + 1).id : "0",
            "ID", a.id, "subTitle", a.title, "BelongTitles", belongTitles(a), "ResourceType", o.type,
            "ISBNCode", o.isbn);
        if (u != null) {
            m.put("IsFavor", isFavor(u, a));
            recordBrowse(u, a);
        }
        if (lib.canOpen(u, a)) {
            m.put("ContentText", a.text);
            a.hits++;
        } else {
            m.put("Abstract", abstractOf(a));
            m.put("_FENVOZA_MESSAGE", u == null ? NO_LOGIN : NO_RIGHT);
        }
        return m;
    }

    Object image(Req q) {
        User u = caller(q);
        Res i = lib.get(q.s("ImageID"));
        if (i == null || !i.kind.equals(Library.IMAGE)) {
            return Req.fail("未找到该图片");
        }
        Res o = lib.owner(i);
        Res src = lib.get(i.source);
        Map<String, Object> m = Req.with(Req.ok(), "BOOKID", o.id, "SourceType", o.type, "LITERATURETYPE", o.type,
            "SourceTitle", o.title + ">" + (src == null ? "" : src.title + ">") + i.title);
        if (u != null) {
            recordBrowse(u, i);
        }
        if (!lib.canOpen(u, i)) {
            m.put("_FENVOZA_MESSAGE", u == null ? NO_LOGIN : NO_RIGHT);
            return m;
        }
        i.hits++;
        return Req.with(m, "IsFavor", isFavor(u, i), "CONTENTTYPE", "ImageBook", "IMAGENUMBER", i.number,
            "TITLE", i.title, "BookTitle", o.title, "SOURCETITLES", o.id + "@" + i.source, "LogoFile", i.file);
    }

    /** ImageDir: the book's images grouped under the chapters that cite them. */
    Object imageDir(Req q) {
        Res b = lib.get(q.s("BookID").isEmpty() ? q.s("ImageID") : q.s("BookID"));
        if (b == null) {
            return Req.fail("未找到该书");
        }
        b = lib.owner(b);
        List<Object> out = new ArrayList<>();
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Res i : lib.children(b, Library.IMAGE)) {
            Res top = lib.get(i.source);
            while (top != null && lib.get(top.pid) != null) {
                top = lib.get(top.pid);
            }
            String head = top == null ? b.id : top.id;
            groups.computeIfAbsent(head, x -> new ArrayList<>())
                .add(Req.rec("id", i.id, "pid", head, "name", i.title, "level", "1"));
        }
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            Map<String, Object> rec = Req.rec("id", g.getKey(), "pid", "0", "name", lib.get(g.getKey()).title, "level", "0");
            rec.put("children", g.getValue());
            out.add(rec);
        }
        if (out.isEmpty()) {
            out.add(Req.rec("name", "该书暂无图表"));
        }
        return Req.ok(out);
    }

    Object video(Req q, String key) {
        Res v = lib.get(q.s(key));
        if (v == null || !v.kind.equals(Library.VIDEO)) {
            return Req.fail("未找到该视频");
        }
        List<Res> clips = lib.children(v, Library.CLIP);
        return Req.ok(Req.rec("Introduction", v.intro, "MainTitle", v.title, "Creator", v.creator,
            "Publisher", v.publisher, "PublishDate", v.date, "ISRC", v.isrc, "FormatType", v.format,
            "ArticleID", clips.isEmpty() ? "" : clips.get(0).id, "LogoFile", v.logo));
    }

    Object videoDir(Req q) {
        Res v = lib.get(q.s("VideoID"));
        List<Object> out = new ArrayList<>();
        if (v != null && v.kind.equals(Library.VIDEO)) {
            for (Res c : lib.children(v, Library.CLIP)) {
                out.add(Req.rec("id", c.id, "name", c.title));
            }
        }
        return Req.ok(out);
    }

    Object lectureDir(Req q) {
        Res v = lib.get(q.s("LectureID"));
        if (v == null || !v.kind.equals(Library.VIDEO)) {
            return Req.fail("未找到该讲座");
        }
        List<Object> kids = new ArrayList<>();
        for (Res c : lib.children(v, Library.CLIP)) {
            kids.add(Req.rec("id", c.id, "name", c.title, "level", "1"));
        }
        Map<String, Object> root = Req.rec("id", v.id, "name", v.title);
        root.put("children", kids);
        List<Object> out = new ArrayList<>();
        out.add(root);
        return Req.ok(out);
    }

    Object videoClips(Req q) {
        User u = caller(q);
        Res c = lib.get(q.s("ArticleID"));
        if (c != null && c.kind.equals(Library.VIDEO) && !lib.children(c, Library.CLIP).isEmpty()) {
            c = lib.children(c, Library.CLIP).get(0); // LectureDir's root row plays from the first clip
        }
        if (c == null || !c.kind.equals(Library.CLIP)) {
            return Req.with(Req.fail("未找到该视频"), "FORMATTITLE", "", "MAINTITLE", "", "CONTENTTYPE", "");
        }
        Res v = lib.owner(c);
        Map<String, Object> m = Req.with(Req.ok(), "subTitle", c.title, "FORMATTITLE", c.title, "MAINTITLE", v.title,
            "CONTENTTYPE", v.type, "ID", c.id);
        if (u != null) {
            recordBrowse(u, c);
        }
        if (!lib.canOpen(u, c)) {
            m.put("_FENVOZA_MESSAGE", u == null ? NO_LOGIN : NO_RIGHT);
            return m;
        }
        c.hits++;
        List<Object> others = new ArrayList<>();
        for (Res o : lib.children(v, Library.CLIP)) {
            if (o != c) {
                others.add(Req.rec("id", o.id, "title", o.title));
            }
        }
        return Req.with(m, "_FENVOZA_RESULT", others.isEmpty() ? "" : others, "IsFavor", isFavor(u, c),
            "VideoFile", c.file);
    }
}
