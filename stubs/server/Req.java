// Stand-in for the e-library's server endpoint `mobile.a`, which can't be had here.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One command's JSON parameters, read leniently (a missing key is ""), plus reply helpers. */
final class Req {
    final Map<String, Object> map;
    final String ip;

    Req(Map<String, Object> map, String ip) {
        this.map = map;
        this.ip = ip;
    }

    String s(String key) {
        Object v = map.get(key);
        if (v == null) {
            return "";
        }
        if (v instanceof Double && (Double) v == Math.floor((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v.toString().trim();
    }

    int i(String key, int def) {
        try {
            return Integer.parseInt(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A nested object, sent either as a JSON object or as a string holding one. */
    @SuppressWarnings("unchecked")
    Map<String, Object> obj(String key) {
        Object v = map.get(key);
        if (v instanceof Map) {
            return (Map<String, Object>) v;
        }
        try {
            return Json.parseObject(v == null ? "" : v.toString());
        } catch (IllegalArgumentException e) {
            return new LinkedHashMap<>();
        }
    }

    /** The rows of page PageIndex (0-based) of PageSize rows. */
    <T> List<T> page(List<T> all, int defSize) {
        int size = Math.max(1, i("PageSize", defSize));
        int from = Math.max(0, i("PageIndex", 0)) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    boolean firstPage() {
        return i("PageIndex", 0) <= 0;
    }

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_FENVOZA_STATUS", "OK");
        return m;
    }

    static Map<String, Object> ok(Object result) {
        Map<String, Object> m = ok();
        m.put("_FENVOZA_RESULT", result);
        return m;
    }

    static Map<String, Object> okMsg(String message) {
        Map<String, Object> m = ok();
        m.put("_FENVOZA_MESSAGE", message);
        return m;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_FENVOZA_STATUS", "FAIL");
        m.put("_FENVOZA_MESSAGE", message);
        return m;
    }

    /** A flat record built from alternating key/value arguments. */
    static Map<String, Object> rec(Object... kv) {
        return with(new LinkedHashMap<>(), kv);
    }

    /** Adds alternating key/value arguments to m (null values as ""). */
    static Map<String, Object> with(Map<String, Object> m, Object... kv) {
        for (int k = 0; k + 1 < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1] == null ? "" : kv[k + 1]);
        }
        return m;
    }
}
