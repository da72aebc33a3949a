// Stand-in for the e-library's server endpoint `mobile.a`, which can't be had here.
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The in-memory state of one server: the catalogue, the users and everything they store. */
final class Library {
    static final String BOOK = "BOOK", NODE = "NODE", IMAGE = "IMAGE", VIDEO = "VIDEO", CLIP = "CLIP";
    static final String DEFAULT_TAG = "默认收藏夹";
    static final Map<String, String> LABELS = new LinkedHashMap<>();

    static {
        String[] pairs = {"ReferenceBook", "参考书", "CaseBook", "病例书", "MedicalBook", "医学期刊",
            "GuideBook", "指南", "ImageBook", "图片库", "VideoBook", "视频", "LectureBook", "讲座",
            "ChinaMedBook", "中医药", "BasicData", "基础资料", "WholeLibrary", "全库"};
        for (int k = 0; k < pairs.length; k += 2) {
            LABELS.put(pairs[k], pairs[k + 1]);
        }
    }

    /** A book, chapter/article, image, video course or lecture, or clip. */
    static final class Res {
        final String id, kind;
        String type = "", title = "", parent = "", pid = "0", creator = "", contributor = "",
            publisher = "", edition = "", isbn = "", isrc = "", date = "", addTime = "", intro = "",
            codes = "", label = "", classType = "", text = "", file = "", duration = "",
            fileSize = "", number = "", source = "", logo = "", format = "";
        int level, hits;

        Res(String id, String kind) {
            this.id = id;
            this.kind = kind;
        }

        String year() {
            return date.length() >= 4 ? date.substring(0, 4) : "";
        }
    }

    static final class Right {
        final String type, years;
        LocalDate end;

        Right(String type, String years, LocalDate end) {
            this.type = type;
            this.years = years;
            this.end = end;
        }
    }

    static final class User {
        String uid, name, password, realName = "", email = "", mobile = "", job = "", branch = "";
        final List<Right> rights = new ArrayList<>();
        final Set<String> devices = new HashSet<>();
        boolean exper;
        Map<String, String> trial;

        /** The privilege string: active rights as "Type" or "Type:FROM-TO", comma-joined. */
        String priv() {
            List<String> out = new ArrayList<>();
            for (Right r : rights) {
                String p = r.years.isEmpty() ? r.type : r.type + ":" + r.years;
                if (!r.end.isBefore(LocalDate.now()) && !out.contains(p)) {
                    out.add(p);
                }
            }
            return String.join(",", out);
        }
    }

    static final class Branch {
        String code, name, area;
        long ipFrom, ipTo;
        User account;
    }

    static final class Card {
        String no, type, endTime, owner = "", activatedBy = "", modifyTime = "";
        int days;
    }

    final String base;
    final Map<String, Res> res = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> binds = new HashMap<>();
    final List<Branch> branches = new ArrayList<>();
    final List<String[]> districts = new ArrayList<>();
    final List<String[]> goods = new ArrayList<>();
    final Map<String, Card> cards = new LinkedHashMap<>();
    final List<String> hotWords = new ArrayList<>();
    final List<Map<String, String>> tags = new ArrayList<>();
    final List<Map<String, String>> favs = new ArrayList<>();
    final List<Map<String, String>> notes = new ArrayList<>();
    final List<Map<String, String>> browsed = new ArrayList<>();
    final List<Map<String, String>> searched = new ArrayList<>();
    final List<Map<String, String>> linkRequests = new ArrayList<>();
    final List<Map<String, String>> received = new ArrayList<>();
    private int seq = 10000;

    Library(String base) {
        this.base = base;
        seedCatalogue();
        seedPeople();
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String label(String type) {
        return LABELS.getOrDefault(type, type);
    }

    /** Whether a privilege string grants a library type for an item published in year. */
    static boolean hasPriv(String priv, String type, String year) {
        for (String entry : priv.split(",")) {
            String[] p = entry.trim().split(":");
            if (!p[0].equals("WholeLibrary") && !p[0].equals(type)) {
                continue;
            }
            if (p.length < 2) {
                return true;
            }
            String[] range = p[1].split("-");
            try {
                int y = Integer.parseInt(year);
                if (y >= Integer.parseInt(range[0].trim()) && y <= Integer.parseInt(range[range.length - 1].trim())) {
                    return true;
                }
            } catch (NumberFormatException e) {
                // an item without a year is outside every year range
            }
        }
        return false;
    }

    Res get(String id) {
        return res.get(id);
    }

    /** The book or course an item belongs to; a book or course is its own owner. */
    Res owner(Res r) {
        Res o = res.get(r.parent);
        return o == null ? r : o;
    }

    /** The content type of r: ImageBook for images, else the type of its book or course. */
    String typeOf(Res r) {
        return r.kind.equals(IMAGE) ? "ImageBook" : owner(r).type;
    }

    /** Whether a request from ip may act as u: an institution's account only from its IP range. */
    boolean onSite(User u, String ip) {
        for (Branch b : branches) {
            if (b.account == u) {
                try {
                    return ip(ip) >= b.ipFrom && ip(ip) <= b.ipTo;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The library type whose right is needed to open r. */
    String accessType(Res r) {
        String t = typeOf(r);
        if (t.equals("BasicData")) {
            return "2".equals(r.classType) ? "MedicalBook" : "ReferenceBook";
        }
        return t;
    }

    boolean canOpen(User u, Res r) {
        return u != null && hasPriv(u.priv(), accessType(r), owner(r).year());
    }

    List<Res> all(String kind) {
        List<Res> out = new ArrayList<>();
        for (Res r : res.values()) {
            if (r.kind.equals(kind)) {
                out.add(r);
            }
        }
        return out;
    }

    List<Res> children(Res owner, String kind) {
        List<Res> out = new ArrayList<>();
        for (Res r : all(kind)) {
            if (r.parent.equals(owner.id)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The readable chapters of a book, in reading order. */
    List<Res> articles(Res book) {
        List<Res> out = new ArrayList<>();
        for (Res r : children(book, NODE)) {
            if (!r.text.isEmpty()) {
                out.add(r);
            }
        }
        return out;
    }

    User user(String name) {
        return name == null || name.isEmpty() ? null : users.get(name);
    }

    User byUid(String uid) {
        for (User u : users.values()) {
            if (u.uid.equals(uid)) {
                return u;
            }
        }
        return null;
    }

    static long ip(String dotted) {
        long v = 0;
        for (String part : dotted.split("\\.")) {
            v = v * 256 + Long.parseLong(part);
        }
        return v;
    }

    // ---------------------------------------------------------------- seed data

    private Res add(String id, String kind, String type, String title) {
        Res r = new Res(id, kind);
        r.type = type;
        r.title = title;
        res.put(id, r);
        return r;
    }

    private Res book(String id, String type, String title, String creator, String publisher, String date,
            String codes, String intro) {
        Res b = add(id, BOOK, type, title);
        b.creator = creator;
        b.contributor = creator.contains(",") ? creator.substring(creator.indexOf(',') + 1) : "";
        b.publisher = publisher;
        b.date = date;
        b.addTime = "2024-01-" + id.substring(1) + " 09:00:00";
        b.codes = codes;
        b.intro = intro;
        b.isbn = "978-7-117-2" + id + "-0";
        b.edition = "第1版";
        b.logo = base + "/media/cover" + id + ".jpg";
        return b;
    }

    private Res node(Res book, String id, String pid, int level, String title, String label, String classType,
            String text) {
        Res n = add(id, NODE, book.type, title);
        n.parent = book.id;
        n.pid = pid;
        n.level = level;
        n.label = label;
        n.classType = classType;
        n.text = text;
        n.hits = Integer.parseInt(id) % 7 * 13;
        return n;
    }

    private Res image(String id, Res book, String source, String title, String label) {
        Res i = add(id, IMAGE, "ImageBook", title);
        i.parent = book.id;
        i.source = source;
        i.number = "IMG" + id;
        i.label = label;
        i.file = base + "/media/img" + id + ".jpg";
        i.hits = Integer.parseInt(id) % 5 * 11;
        return i;
    }

    private Res video(String id, String type, String title, String creator, String date, String codes, String intro) {
        Res v = add(id, VIDEO, type, title);
        v.creator = creator;
        v.publisher = "医学音像出版社";
        v.date = date;
        v.addTime = "2024-01-" + id.substring(1) + " 09:00:00";
        v.codes = codes;
        v.intro = intro;
        v.isrc = "CN-M26-" + id + "-0/V.R";
        v.format = "MP4";
        v.logo = base + "/media/cover" + id + ".jpg";
        return v;
    }

    private void clip(Res video, String id, String title, String label, String duration, String size) {
        Res c = add(id, CLIP, video.type, title);
        c.parent = video.id;
        c.label = label;
        c.duration = duration;
        c.fileSize = size;
        c.file = base + "/media/clip" + id + ".mp4";
        c.number = "thumb" + id;
        c.hits = Integer.parseInt(id) % 9 * 5;
    }

    private void seedCatalogue() {
        Res b = book("101", "ReferenceBook", "内科学", "王建国,李明", "人民卫生出版社", "2015-06-01", "R54 R56 1.01.01 1.02.01 1.02.02 3.03.01 4.02.01",
            "本书系统介绍内科常见疾病的病因、诊断与治疗。");
        node(b, "1001", "0", 0, "第一章 心血管系统疾病", "概述", "", "");
        node(b, "1002", "1001", 1, "第一节 高血压", "概述",  "",
            "<p>高血压是以体循环动脉压升高为主要表现的临床综合征。成人收缩压≥140mmHg和/或舒张压≥90mmHg即可诊断。</p>"
            + "<p>长期高血压可损害心、脑、肾等靶器官。</p>");
        node(b, "1003", "1001", 1, "第二节 冠心病", "诊断", "",
            "<p>冠心病是冠状动脉粥样硬化使管腔狭窄引起心肌缺血的心脏病。高血压、糖尿病和吸烟是主要危险因素。</p>"
            + "<p><img src=\"" + base + "/media/img3001.jpg\"/></p>"
            + "<p><a href=\"javascript:seeImage(3001)\">图1 心脏冠状动脉解剖图</a></p>");
        node(b, "1004", "0", 0, "第二章 呼吸系统疾病", "概述", "", "");
        node(b, "1005", "1004", 1, "第一节 肺炎", "治疗", "",
            "<p>肺炎是终末气道、肺泡和肺间质的炎症。社区获得性肺炎最常见的病原体是肺炎链球菌。</p>"
            + "<p>治疗以抗感染为主，并给予对症支持。</p>");

        b = book("102", "CaseBook", "临床病例精选", "赵强", "科学出版社", "2018-03-15", "R54 R56 1.01.01 1.02.02 3.02.01",
            "收录心内科与呼吸科典型病例，附诊疗思路分析。");
        node(b, "1011", "0", 0, "病例1 急性心肌梗死", "病例", "",
            "<p>患者男，62岁，高血压病史10年，突发胸骨后压榨性疼痛2小时。心电图示ST段抬高，诊断为急性心肌梗死。</p>");
        node(b, "1012", "0", 0, "病例2 社区获得性肺炎", "病例", "",
            "<p>患者女，35岁，发热咳嗽3天。胸部X线片示右下肺片状阴影，诊断为社区获得性肺炎。</p>"
            + "<p><a href=\"javascript:seeImage(3002)\">图2 胸部X线片</a></p>");
        for (int n = 120; n <= 131; n++) {
            book(String.valueOf(n), "CaseBook", "病例汇编第" + (n - 119) + "卷", "赵强", "科学出版社", "2018-03-15", "",
                "病例汇编。").addTime = "2023-12-01 09:00:00";
        }

        b = book("103", "MedicalBook", "中华临床医学杂志 2012年第3期", "中华临床医学杂志编辑部", "中华医学会",
            "2012-03-01", "R543 2.01.02", "本期聚焦代谢性疾病与心血管病的综合防治。");
        node(b, "1021", "0", 0, "糖尿病肾病的研究进展", "现代研究", "",
            "<p>糖尿病肾病是糖尿病最常见的微血管并发症之一。早期控制血糖和血压可延缓其进展。</p>");
        node(b, "1022", "0", 0, "高血压合并糖尿病的降压治疗", "治疗", "",
            "<p>高血压合并糖尿病患者降压目标为130/80mmHg，首选ACEI或ARB类药物。</p>");

        b = book("104", "GuideBook", "中国高血压防治指南", "高血压防治指南修订委员会", "人民卫生出版社",
            "2019-10-01", "R54 1.02.01", "指导高血压的筛查、诊断、评估与长期管理。");
        node(b, "1031", "0", 0, "第一部分 诊断标准", "诊断", "",
            "<p>在未使用降压药物的情况下，非同日3次测量诊室血压，收缩压≥140mmHg和/或舒张压≥90mmHg，诊断为高血压。</p>");
        node(b, "1032", "0", 0, "第二部分 药物治疗", "治疗", "",
            "<p>常用降压药物包括钙通道阻滞剂、ACEI、ARB、利尿剂和β受体阻滞剂。高血压患者应长期规律服药。</p>");

        b = book("105", "ChinaMedBook", "中医内科学", "周仲英", "中国中医药出版社", "2010-08-01", "R24 7.02.01 11.01.01 11.01.02 33.02.01",
            "以脏腑辨证为纲，论述中医内科常见病证。");
        node(b, "1041", "0", 0, "感冒", "临证经验", "1",
            "<p>感冒是感受风邪所致的常见外感病证，以鼻塞、流涕、恶寒、发热为主症。风寒证治以辛温解表。</p>"
            + "<p><a href=\"javascript:seeImage(3004)\">图 人参</a></p>");
        node(b, "1042", "0", 0, "咳嗽", "基础知识", "3",
            "<p>咳嗽是肺失宣降、肺气上逆所致的病证。外感咳嗽宜疏散外邪，内伤咳嗽宜调理脏腑。</p>");

        b = book("106", "BasicData", "中医名词术语", "中医药学名词审定委员会", "科学出版社", "2005-05-01", "R2 7.01.01",
            "规范中医药基本名词术语。");
        node(b, "1051", "0", 0, "气血", "基础知识", "5",
            "<p>气血是构成人体和维持生命活动的基本物质。气为血之帅，血为气之母。</p>");
        node(b, "1052", "0", 0, "阴阳（国际标准术语）", "其他", "2",
            "<p>阴阳是对自然界相互关联的事物和现象对立双方属性的概括。</p>");
        for (int n = 1; n <= 11; n++) {
            node(b, String.valueOf(1070 + n), "0", 0, "术语第" + n + "条", "基础知识", "5", "<p>术语释义第" + n + "条。</p>");
        }

        b = book("107", "ImageBook", "人体解剖学图谱", "孙涛", "人民卫生出版社", "2016-09-01", "R32 7.01.01",
            "以高清彩图展示人体各系统的大体解剖结构。");
        node(b, "1061", "0", 0, "第一章 腹部器官", "组织学", "",
            "<p>腹部器官包括肝、胆、胰、脾和胃肠道。肝脏是人体最大的实质性器官。</p>"
            + "<p><a href=\"javascript:seeImage(3003)\">图 肝脏断面</a></p>");

        image("3001", get("101"), "1003", "心脏冠状动脉解剖图", "解剖学");
        image("3002", get("102"), "1012", "胸部X线片", "辅助检查");
        image("3003", get("107"), "1061", "肝脏断面", "组织学");
        image("3004", get("105"), "1041", "人参", "临证经验");
        for (int n = 3101; n <= 3112; n++) {
            image(String.valueOf(n), get("107"), "1061", "检查图第" + (n - 3100) + "幅", n == 3111 ? "诊断" : "辅助检查");
        }

        Res v = video("201", "VideoBook", "心脏听诊教学", "刘芳", "2017-04-01", "R44 1.02.02", "讲解心脏听诊的方法与常见心音、杂音。");
        clip(v, "5001", "第1讲 正常心音", "诊断", "00:12:30", "45");
        clip(v, "5002", "第2讲 心脏杂音", "诊断", "00:15:10", "52");
        v = video("202", "VideoBook", "腹腔镜胆囊切除术", "陈刚", "2019-11-01", "R65 5.01.02", "完整演示腹腔镜胆囊切除术的手术步骤。");
        clip(v, "5003", "手术全程演示", "治疗", "00:40:00", "160");
        for (int n = 180; n <= 191; n++) {
            video(String.valueOf(n), "VideoBook", "教学录像第" + (n - 179) + "集", "医学音像出版社", "2016-01-" + (211 - n), "",
                "教学录像。");
        }
        v = video("203", "LectureBook", "心血管病学术讲座2020", "王建国", "2020-05-20", "R54 1.02.01 1.02.02", "国内专家讲解高血压与冠心病诊疗新进展。");
        clip(v, "5004", "高血压诊疗新进展", "治疗", "00:50:00", "210");
        clip(v, "5005", "冠心病介入治疗", "治疗", "00:45:00", "190");
        for (int n = 204; n <= 213; n++) {
            video(String.valueOf(n), "LectureBook", "继续教育讲座第" + (n - 203) + "期", "继续教育中心", "2021-01-01", "",
                "继续教育系列讲座。");
        }

        String[] words = {"高血压", "高血压防治指南", "冠心病", "肺炎", "糖尿病", "糖尿病肾病", "心肌梗死", "感冒", "咳嗽",
            "解剖", "心脏听诊", "气血"};
        for (String w : words) {
            hotWords.add(w);
        }
    }

    private User person(String uid, String name, String realName, String priv) {
        User u = new User();
        u.uid = uid;
        u.name = name;
        u.password = "123456";
        u.realName = realName;
        u.email = name + "@example.com";
        u.mobile = "1380000" + uid.substring(uid.length() - 4);
        for (String p : priv.isEmpty() ? new String[0] : priv.split(",")) {
            String[] t = p.split(":");
            u.rights.add(new Right(t[0], t.length > 1 ? t[1] : "", LocalDate.of(2030, 12, 31)));
        }
        users.put(name, u);
        return u;
    }

    private void branch(String code, String name, String area, String from, String to, String priv) {
        Branch br = new Branch();
        br.code = code;
        br.name = name;
        br.area = area;
        br.ipFrom = ip(from);
        br.ipTo = ip(to);
        br.account = person("U" + code.substring(1), code.toLowerCase(), name, priv);
        br.account.password = null;
        br.account.branch = code;
        branches.add(br);
    }

    private void card(String no, String type, int days, String endTime, String owner) {
        Card c = new Card();
        c.no = no;
        c.type = type;
        c.days = days;
        c.endTime = endTime;
        c.owner = owner;
        c.modifyTime = "2024-01-01 10:00:00";
        cards.put(no, c);
    }

    private void seedPeople() {
        person("U1001", "doctor", "张医生", "ReferenceBook,CaseBook,VideoBook,ImageBook");
        person("U1002", "guest1", "访客一", "");
        person("U1003", "nurse", "李护士", "MedicalBook:2010-2015,GuideBook");
        User intern = person("U1004", "intern", "王同学", "WholeLibrary"); // quick trial used up: PersonStatus offers the full form
        intern.exper = true;
        intern.rights.get(0).end = LocalDate.of(2024, 1, 7);
        districts.add(new String[] {"110000", "0001", "北京市", "0"});
        districts.add(new String[] {"310000", "0002", "上海市", "0"});
        districts.add(new String[] {"110100", "00010001", "北京市市辖区", "110000"});
        districts.add(new String[] {"310100", "00020001", "上海市市辖区", "310000"});
        branch("H0001", "示范第一医院", "110100", "127.0.0.0", "127.255.255.255", "WholeLibrary");
        branch("H0002", "示范中医医院", "310100", "10.20.0.0", "10.20.255.255", "ChinaMedBook");
        goods.add(new String[] {"G01", "参考书库30天", "1.0", "0.8", "30", "ReferenceBook", "30天内畅读全部参考书"});
        goods.add(new String[] {"G02", "视频库90天", "1.5", "0.7", "90", "VideoBook", "90天内观看全部视频"});
        goods.add(new String[] {"G03", "全库365天", "2.0", "0.5", "365", "WholeLibrary", "一年内使用全部资源"});
        card("1000000001", "MedicalBook", 365, "2030-12-31", "doctor");
        card("1000000002", "WholeLibrary", 30, "2030-12-31", "guest1");
        card("1000000003", "GuideBook", 180, "2030-12-31", "");
        card("1000000004", "ChinaMedBook", 30, "2020-01-01", "");
    }
}
