// Stand-in for the e-library's server endpoint `mobile.a`, which can't be had here.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A local replacement for the e-library's command endpoint: answers POST /mobile.a with form
 * fields Command and JSON, keeping all state in memory.
 */
public final class MedicalServer {
    private final HttpServer http;
    private final Library lib;
    private final Catalog catalog;
    private final Accounts accounts;
    private final Personal personal;

    private MedicalServer(HttpServer http) {
        this.http = http;
        this.lib = new Library("http://127.0.0.1:" + http.getAddress().getPort());
        this.catalog = new Catalog(lib);
        this.accounts = new Accounts(lib);
        this.personal = new Personal(lib);
    }

    /** Starts a server on 127.0.0.1 at port (0 picks a free port). */
    public static MedicalServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            MedicalServer server = new MedicalServer(http);
            http.createContext("/mobile.a", server::serve);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        MedicalServer server = start(Integer.parseInt(System.getProperty("medical.server.port", "8765")));
        System.out.println("Medical server listening on http://127.0.0.1:" + server.port() + "/mobile.a");
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> form = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseUrlEncoded(query, form);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, type, form);
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        }
        String command = form.containsKey("Command") ? form.get("Command") : form.get("command");
        String json = form.containsKey("JSON") ? form.get("JSON") : form.get("json");
        String reply = answer(command, json, ex.getRemoteAddress().getAddress().getHostAddress());
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseUrlEncoded(String text, Map<String, String> form) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> form) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            form.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** Runs one command and gives the response body. */
    synchronized String answer(String command, String json, String ip) {
        if (command == null || command.isEmpty()) {
            return Json.write(Req.fail("缺少命令"));
        }
        try {
            Object reply = dispatch(command, new Req(Json.parseObject(json), ip));
            return reply instanceof String ? (String) reply : Json.write(reply);
        } catch (RuntimeException e) {
            return Json.write(Req.fail("请求无法处理：" + e));
        }
    }

    private Object dispatch(String command, Req q) {
        switch (command) {
        case "Register": return accounts.register(q);
        case "Login": return accounts.login(q);
        case "IPLogin": return accounts.ipLogin(q);
        case "BindSSoAndLogin": return accounts.bindSsoAndLogin(q);
        case "DelBind": return accounts.delBind(q);
        case "branchPirv": return accounts.branchPirv(q);
        case "MyPower": return accounts.myPower(q);
        case "PersonStatus": return accounts.personStatus(q);
        case "Person": return accounts.person(q);
        case "Apply": return accounts.apply(q);
        case "Message": return accounts.message(q);
        case "Card": return accounts.card(q);
        case "MyCard": return accounts.myCard(q);
        case "GoodsList": return accounts.goodsList();
        case "DistrictList": return accounts.districtList(q);
        case "BranchList": return accounts.branchList(q);
        case "BranchOutOfIPApplay": return accounts.branchOutOfIpApply(q);
        case "BranchOutOfIPApplayList": return accounts.branchOutOfIpApplyList(q);
        case "uploadCoursewareSchedule": return accounts.uploadCoursewareSchedule(q);
        case "IndexList": return catalog.indexList();
        case "HotWord": return catalog.hotWord(q);
        case "Search": return catalog.search(q);
        case "BookSearch": return catalog.bookSearch(q);
        case "ResourceList": return catalog.resourceList(q);
        case "LiteratureList": return catalog.literatureList(q);
        case "ImageList": return catalog.imageList(q);
        case "VideoList": return catalog.videoList(q, "VideoBook");
        case "LectureList": return catalog.videoList(q, "LectureBook");
        case "VideoClipsList": return catalog.clipsList(q, "VideoBook");
        case "LectureClipsList": return catalog.clipsList(q, "LectureBook");
        case "ClassCount": return catalog.classCount(q);
        case "Resource": return catalog.resource(q);
        case "Directory": return catalog.directory(q);
        case "Literature": return catalog.literature(q);
        case "Image": return catalog.image(q);
        case "ImageDir": return catalog.imageDir(q);
        case "Video": return catalog.video(q, "VideoID");
        case "Lecture": return catalog.video(q, "LectureID");
        case "VideoDir": return catalog.videoDir(q);
        case "LectureDir": return catalog.lectureDir(q);
        case "VideoClips":
        case "LectureClips": return catalog.videoClips(q);
        case "TagList": return personal.tagList(q);
        case "Tag": return personal.tag(q);
        case "Favorites": return personal.favorites(q);
        case "MyFavorites": return personal.myFavorites(q);
        case "NoteList": return personal.noteList(q);
        case "MyNote": return personal.myNote(q);
        case "Note": return personal.note(q);
        case "BrowHistory": return personal.browHistory(q);
        case "MySearchHistory": return personal.mySearchHistory(q);
        default: return Req.fail("未知命令：" + command);
        }
    }
}
