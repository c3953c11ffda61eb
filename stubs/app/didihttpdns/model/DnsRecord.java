package didihttpdns.model;

import java.util.List;

/**
 * Stand-in for the maker's HTTP-DNS SDK (not served by any registry): one host's addresses.
 */
public class DnsRecord {

    public final String host;
    public final List<String> ips;

    public DnsRecord(String host, List<String> ips) {
        this.host = host;
        this.ips = ips;
    }

    /** The first address, or null when there is none. */
    public String getAvailableIp() {
        return ips.isEmpty() ? null : ips.get(0);
    }
}
