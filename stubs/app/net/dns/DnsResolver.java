package net.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import app.config.Hosts;
import didihttpdns.model.DnsRecord;

/**
 * Stand-in for the maker's HTTP-DNS SDK (not served by any registry): there is no DNS-over-HTTP
 * server here, so it answers only for a host that app.config.Hosts points elsewhere (at this
 * machine in runs and tests), with that address; for any other host it has no record.
 */
public final class DnsResolver {

    public static final DnsResolver instance = new DnsResolver();

    private DnsResolver() {
    }

    /** The host's addresses, or null when it has none. */
    public DnsRecord lookup(String host) {
        String mapped = Hosts.host(host, 0);
        if (mapped.equals(host)) {
            return null;
        }
        try {
            List<String> ips = new ArrayList<>();
            for (InetAddress address : InetAddress.getAllByName(mapped)) {
                ips.add(address.getHostAddress());
            }
            return new DnsRecord(host, ips);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
