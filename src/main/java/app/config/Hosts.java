/*
 * Resolves where a host and port are really reached, using mappings parsed from a system property
 * on every call. url rewrites a whole URL, while host and port give the two halves separately. All
 * three go through lookup, which tries the most specific key first.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The one settings place for every host and port the code names. The code's own values are the
 * defaults; the system property "app.hosts" ("name=host:port,name:port=host:port,...") points a
 * named host, or one port of it, elsewhere (runs and tests point them at this machine); "*" stands
 * for every host not named in the setting, but this machine's own.
 */
public final class Hosts {

    private Hosts() {
    }

    /**
     * The url with its scheme://host[:port] replaced by http://mapped when the host is mapped,
     * otherwise the url unchanged.
     */
    public static String url(String url) {
        if (url == null) {
            return null;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int authorityStart = schemeEnd + 3;
        int authorityEnd = authorityStart;
        while (authorityEnd < url.length() && "/?#".indexOf(url.charAt(authorityEnd)) < 0) {
            authorityEnd++;
        }
        String authority = url.substring(authorityStart, authorityEnd);
        String host = authority;
        // The default port follows the scheme: https gives 443, and anything else gives 80, unless
        // the authority names a port.
        int port = "https".equalsIgnoreCase(url.substring(0, schemeEnd)) ? 443 : 80;
        int colon = authority.lastIndexOf(':');
        // colon > 0 means a leading ':' is not treated as a port separator. The text after the
        // colon must be a number, or parseInt throws NumberFormatException.
        if (colon > 0) {
            host = authority.substring(0, colon);
            port = Integer.parseInt(authority.substring(colon + 1));
        }
        String mapped = lookup(host, port);
        if (mapped == null) {
            return url;
        }
        return "http://" + host(host, port) + ":" + port(host, port) + url.substring(authorityEnd);
    }

    /** The host to connect to for host:port. */
    public static String host(String host, int port) {
        String mapped = lookup(host, port);
        if (mapped == null) {
            return host;
        }
        int colon = mapped.lastIndexOf(':');
        // A mapping without a port, such as "name=other", changes only the host and keeps the
        // caller's port.
        return colon < 0 ? mapped : mapped.substring(0, colon);
    }

    /** The port to connect to for host:port. */
    public static int port(String host, int port) {
        String mapped = lookup(host, port);
        if (mapped == null) {
            return port;
        }
        int colon = mapped.lastIndexOf(':');
        return colon < 0 ? port : Integer.parseInt(mapped.substring(colon + 1));
    }

    /** "name:port" first, then "name", then "*"; null when the host is not mapped. */
    private static String lookup(String host, int port) {
        Map<String, String> map = mappings();
        // Example: for host "files" and port 443, the key "files:443" wins over "files", which
        // wins over "*".
        String mapped = map.get(host + ":" + port);
        mapped = mapped != null ? mapped : map.get(host);
        boolean local = "127.0.0.1".equals(host) || "localhost".equals(host);
        return mapped != null || local ? mapped : map.get("*");
    }

    private static Map<String, String> mappings() {
        Map<String, String> map = new HashMap<>();
        // The property is read on every call, so a change is seen at once. An unset property gives
        // one empty entry, which is skipped below.
        String setting = System.getProperty("app.hosts", "");
        for (String entry : setting.split(",")) {
            int eq = entry.indexOf('=');
            // eq > 0 skips entries with no '=' or with an empty name. Both sides are trimmed, and
            // a later entry with the same name replaces an earlier one.
            if (eq > 0) {
                map.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
            }
        }
        return map;
    }
}
