/*
 * Yields routes, each a proxy plus a socket address, for one Address. Proxies come from the
 * address's fixed proxy or its ProxySelector. For each proxy, next() resolves the host through
 * address.dns, orders the results, then hands them out one at a time. While handing them out it
 * skips IPv6 addresses the platform or environment disallows, and defers routes the RouteDatabase
 * says to postpone. Deferred routes come back once proxies and addresses run out; after that, if
 * the proxy resolution setting is enabled, the resolved addresses are reused round-robin.
 * RouteAllocator calls next() outside the pool lock and reports failures through connectFailed.
 */
package app.net.route;

import didihttp.HttpUrl;

import app.Address;
import app.Call;
import app.DnsListener;
import app.EventListener;
import app.Route;

import app.net.Util;

import env.Environment2;

import platform.Platform;
import platform.flags.FeatureFlag;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

public final class RouteSelector {
  public final Address address;
  public final RouteDatabase routeDatabase;
  public Call call;
  public EventListener eventListener;

  public List<Proxy> proxies = Collections.emptyList();
  public int nextProxyIndex;

  /**
   * Addresses for the proxy in use, replaced each time next() moves to another proxy.
   */
  public List<InetSocketAddress> inetSocketAddresses = Collections.emptyList();
  public int nextInetSocketAddressIndex;
  /**
   * Cursor used only by the round-robin fallback in next(), separate from
   * nextInetSocketAddressIndex.
   */
  public int unresolvedIndex;

  /**
   * Routes deferred by the route database, handed back oldest first once nothing else is left.
   */
  public final List<Route> postponedRoutes = new ArrayList<>();

  public InetSocketAddress lastInetSocketAddress;
  /**
   * Proxy that produced inetSocketAddresses, also used for routes built by the round-robin
   * fallback.
   */
  public Proxy proxy;


  public RouteSelector(Address address, RouteDatabase routeDatabase, Call call,
                       EventListener eventListener) {
    this.address = address;
    this.routeDatabase = routeDatabase;

    this.call = call;
    this.eventListener = eventListener;

    resetNextProxy(address.url, address.proxy);
  }

  /**
   * The ProxySelector is told only about failures through a non-direct proxy, but every failed
   * route is recorded in the route database.
   */
  public void connectFailed(Route failedRoute, IOException failure) {
    if (failedRoute.proxy.type() != Proxy.Type.DIRECT && address.proxySelector != null) {
      address.proxySelector.connectFailed(
          address.url.g(), failedRoute.proxy.address(), failure);
    }
    routeDatabase.failed(failedRoute);
  }

  /**
   * Does not count the round-robin fallback, so next() can still return a route after this returns
   * false.
   */
  public boolean hasNext() {
    return hasNextProxy() || hasNextInetSocketAddress() || !postponedRoutes.isEmpty();
  }

  public final boolean hasNextInetSocketAddress() {
    return nextInetSocketAddressIndex < inetSocketAddresses.size();
  }

  public final boolean hasNextProxy() {
    return nextProxyIndex < proxies.size();
  }

  public Route next() throws IOException {
    if (!hasNextInetSocketAddress()) {
      if (!hasNextProxy()) {
        if (!postponedRoutes.isEmpty()) {
          return postponedRoutes.remove(0);
        }
        // 路由已用尽时，按轮询方式复用已解析的地址
        if (Platform.Holder.INSTANCE.settings.isProxyResolutionEnabled() && inetSocketAddresses.size() > 0) {
          InetSocketAddress inetSocketAddress = inetSocketAddresses.get(unresolvedIndex);
          // With three addresses and unresolvedIndex 2, element 2 is returned and the index wraps
          // to 0.
          unresolvedIndex = ++unresolvedIndex % inetSocketAddresses.size();
          return new Route(address, proxy, inetSocketAddress);
        }
        throw new NoSuchElementException();
      }
      if (!hasNextProxy()) {
        throw new SocketException("No route to " + address.url.d
            + "; exhausted proxy configurations: " + proxies);
      }

      Proxy proxy = proxies.get(nextProxyIndex++);

      String socketHost;
      int socketPort;
      // A fresh list per proxy drops the addresses of the previous proxy.
      inetSocketAddresses = new ArrayList<>();
      // DIRECT and SOCKS routes target the URL's host; any other proxy type connects to the proxy
      // itself, by IP when its address is resolved, otherwise by hostname.
      if (proxy.type() == Proxy.Type.DIRECT || proxy.type() == Proxy.Type.SOCKS) {
        socketHost = address.url.d;
        socketPort = address.url.e_4;
      } else {
        SocketAddress proxyAddress = proxy.address();
        if (!(proxyAddress instanceof InetSocketAddress)) {
          throw new IllegalArgumentException(
              "Proxy.address() is not an InetSocketAddress: " + proxyAddress.getClass());
        }
        InetSocketAddress proxySocketAddress = (InetSocketAddress) proxyAddress;
        InetAddress address = proxySocketAddress.getAddress();
        socketHost = address == null ? proxySocketAddress.getHostName() : address.getHostAddress();
        socketPort = proxySocketAddress.getPort();
      }

      // Valid TCP ports are 1 to 65535; anything else fails before any DNS lookup.
      if (socketPort < 1 || socketPort > 65535) {
        throw new SocketException(
            "No route to " + socketHost + ":" + socketPort + "; port is out of range");
      }

      if (proxy.type() == Proxy.Type.SOCKS) {
        // SOCKS addresses stay unresolved, so no DNS lookup or DNS events happen for them.
        inetSocketAddresses.add(InetSocketAddress.createUnresolved(socketHost, socketPort));
      } else {
        ((DnsListener) eventListener).dnsStart(call, socketHost);

        List<InetAddress> addresses;
        try {
          List<InetAddress> tempInetSocketAddresses = address.dns.lookup(socketHost);
          addresses = new ArrayList<>();
          FeatureFlag disableIpv6Gradually = Platform.Holder.INSTANCE.featureFlagsProvider.getFlag(
              "android_http_disable_ipv6");


          // When the flag is on, IPv6 results are dropped. Otherwise IPv6 results go first, then
          // the rest in DNS order, with duplicates skipped: [v4a, v6a, v4b] becomes [v6a, v4a,
          // v4b].
          if (disableIpv6Gradually != null && disableIpv6Gradually.isEnabled()) {
            for (InetAddress address : tempInetSocketAddresses) {
              if (!(address instanceof Inet6Address)) {
                addresses.add(address);
              }
            }
          } else {
            for (InetAddress a : tempInetSocketAddresses) {
              if (a instanceof Inet6Address) {
                addresses.add(a);
              }
            }

            for (InetAddress a : tempInetSocketAddresses) {
              if (!addresses.contains(a)) {
                addresses.add(a);
              }
            }
          }

        } catch (UnknownHostException e) {
          ((DnsListener) eventListener).dnsEnd(call, socketHost, e);
          // dnsEnd has already been sent the original error; the rethrown exception only names the
          // host.
          throw new UnknownHostException("unable to resolve host " + socketHost);
        }

        ((DnsListener) eventListener).dnsEnd(call, socketHost, addresses);

        int size = addresses.size();
        for (int i = 0; i < size; i++) {
          InetAddress inetAddress = addresses.get(i);
          inetSocketAddresses.add(new InetSocketAddress(inetAddress, socketPort));
        }
      }

      // The cursor restarts for the new list.
      nextInetSocketAddressIndex = 0;
      this.proxy = proxy;
    }

    // A lookup that returned nothing ends selection with a SocketException.
    if (!hasNextInetSocketAddress()) {
      throw new SocketException("No route to " + address.url.d
          + "; exhausted inet socket addresses: " + inetSocketAddresses);
    }

    // 取下一个地址，跳过当前不允许使用的IPv6地址
    InetSocketAddress address = inetSocketAddresses.get(nextInetSocketAddressIndex++);
    // Only resolved IPv6 addresses are skipped, when the platform disallows IPv6 or when the
    // environment blocks IPv6 and its per-host check for address.url.h returns false.
    while (address.getAddress() != null && address.getAddress() instanceof Inet6Address &&
        (!Platform.Holder.INSTANCE.isIpv6Allowed() || (Environment2.instance().isIpv6Blocked() &&
            !Environment2.instance().isIpv6Blocked(this.address.url.h))))  {

      // Running out while skipping throws rather than handing out a disallowed address.
      if (!hasNextInetSocketAddress()) {
        throw new SocketException("No route to " + this.address.url.d
            + "; exhausted inet socket addresses: " + inetSocketAddresses);
      }

      address = inetSocketAddresses.get(nextInetSocketAddressIndex++);
    }


    lastInetSocketAddress = address;
    Route route = new Route(this.address, proxy, lastInetSocketAddress);

    // A postponed route waits in postponedRoutes while next() recurses; with a single flagged
    // address and no proxies left, the recursive call takes the postponedRoutes branch and returns
    // that same route.
    if (routeDatabase.shouldPostpone(route)) {
      postponedRoutes.add(route);
      route = next();
    }

    return route;
  }

  /**
   * Only IOException becomes null; the NoSuchElementException thrown when every source is
   * exhausted still propagates.
   */
  public Route nextOrNull() {
    try {
      return next();
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * True while the current proxy has any addresses, even if all of them have already been handed
   * out.
   */
  public boolean hasResolvedAddresses() {
    return inetSocketAddresses.size() > 0;
  }

  /**
   * An explicit proxy wins. A null or empty selector result becomes NO_PROXY, so there is always
   * at least one proxy to try.
   */
  public final void resetNextProxy(HttpUrl url, Proxy proxy) {
    if (proxy != null) {
      proxies = Collections.singletonList(proxy);
    } else {
      List<Proxy> proxiesOrNull = address.proxySelector.select(url.g());
      proxies = proxiesOrNull != null && !proxiesOrNull.isEmpty()
          ? Util.toImmutableList(proxiesOrNull)
          : Util.immutableListOf(Proxy.NO_PROXY);
    }
    nextProxyIndex = 0;
  }
}
