/*
 * Binds one call to a pooled connection and tracks the stream it runs on that connection. newCodec
 * resolves the timeouts, then newStream loops over findConnection. findConnection reuses the
 * call's own connection, takes one from the pool, or gets a route from RouteSelector and connects
 * a new RealConnection. newStream releases a reused connection that fails its health check and
 * tries again. The fields connection, codec, route, released and canceled are guarded by the
 * connectionPool monitor, and every release path goes through deallocate, which returns a socket
 * that is closed after that lock is dropped.
 */
package app.net.route;

import android.os.SystemClock;

import didihttp.internal.connection.RouteException;
import didihttp.internal.http2.ConnectionShutdownException;
import didihttp.internal.http2.ErrorCode;
import didihttp.internal.http2.StreamResetException;

import app.Address;
import app.Call;
import app.ConnectionPool;
import app.EventListener;
import app.Request;
import app.RequestMetrics;
import app.Route;

import app.net.Util;
import app.net.internal.Internal;
import app.net.codec.HttpCodec;

import platform.Platform;
import platform.PlatformOptions;
import platform.PlatformSettings;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.SocketTimeoutException;

public final class RouteAllocator {
  public final Address address;

  /**
   * Stored next to this allocator in every CallReference it adds to a connection's allocations
   * list.
   */
  public final Object callStackTrace;


  public final ConnectionPool connectionPool;
  public final RouteSelector routeSelector;
  /**
   * Counts REFUSED_STREAM resets on the current route and is reset to zero whenever findConnection
   * connects on a route; the second refusal makes streamFailed give up the connection and route.
   */
  public int refusedStreamCount;


  /**
   * Non-null while a stream is in progress: newCodec sets it and deallocate clears it when
   * streamFinished is true, and findConnection throws while it is set.
   */
  public HttpCodec codec;


  /**
   * Attached through acquireConnection and set back to null only by deallocate, once this
   * allocator has been removed from the connection's allocations.
   */
  public RealConnection connection;


  /**
   * Once deallocate sets this, findConnection throws IllegalStateException.
   */
  public boolean released;


  /**
   * Set by cancel. findConnection checks it before the pool lookup and again after creating a new
   * connection.
   */
  public boolean canceled;
  public Call call;
  public EventListener eventListener;


  /**
   * Route of the last connection this allocator created; the next findConnection retries it before
   * asking the selector, and streamFailed clears it to force a fresh route.
   */
  public Route route;

  public RouteAllocator(ConnectionPool connectionPool, Address address, Object callStackTrace,
                        Call call, EventListener eventListener) {
    this.connectionPool = connectionPool;
    this.address = address;
    this.callStackTrace = callStackTrace;

    this.call = call;
    this.eventListener = eventListener;

    // The selector gets the same route database from the pool that findConnection marks as
    // connected after a successful connect.
    this.routeSelector = new RouteSelector(address, Internal.routeDatabase(connectionPool), call, eventListener);
  }

  /**
   * Returns at once for a connection whose streamCount is zero, because streamFinished increments
   * it only after a stream has used the connection. Other connections are probed, and any that
   * fail are flagged noNewStreams so findConnection skips them on the next pass.
   */
  public final RealConnection newStream(int connectTimeout, int readTimeout, int writeTimeout,
                                        boolean connectionRetryEnabled, boolean doExtensiveHealthChecks, RequestMetrics metrics)
      throws IOException {
    while (true) {
      RealConnection candidate = findConnection(connectTimeout, readTimeout, writeTimeout,
          connectionRetryEnabled, metrics);

      synchronized (connectionPool) {
        // 全新的连接无需检查，直接返回
        if (candidate.streamCount == 0) {
          return candidate;
        }
      }

      // 检查连接是否仍然可用
      boolean isEligible = true;
      // A closed or half-shut socket fails the check whatever the protocol.
      if (candidate.socket.isClosed() ||
          candidate.socket.isInputShutdown() ||
          candidate.socket.isOutputShutdown()) {
        isEligible = false;
      } else if (candidate.multiplexed != null) {
        // A multiplexed connection is judged only by its own shutdown state, with no socket probe.
        isEligible = !candidate.multiplexed.isShutdown();
      } else if (doExtensiveHealthChecks) {

        // 以1毫秒的读超时探测连接：读超时说明连接可用，流已结束或读取出错说明不可用

        try {
          // The original timeout is put back on every path, including when exhausted() throws, so
          // the 1 ms probe value never reaches later reads; for example 15000 is set to 1, then
          // restored to 15000.
          int readTimeoutMillis = candidate.socket.getSoTimeout();
          boolean exhausted;
          try {
            candidate.socket.setSoTimeout(1);
            exhausted = candidate.source.exhausted();
          } catch (Throwable t) {
            candidate.socket.setSoTimeout(readTimeoutMillis);
            throw t;
          }
          candidate.socket.setSoTimeout(readTimeoutMillis);
          if (exhausted) {
            // 流已结束，连接不可用
            isEligible = false;
          }
        } catch (SocketTimeoutException ignored) {
          // 连接可用
        } catch (IOException e) {
          isEligible = false;
        }

      }

      if (isEligible) {
        return candidate;
      }

      // 选择另一个连接
      releaseConnection();
    }
  }

  /**
   * Read under the pool lock because newCodec and deallocate write the codec under that lock.
   */
  public HttpCodec codec() {
    synchronized (connectionPool) {
      return codec;
    }
  }

  public synchronized RealConnection connection() {
    return connection;
  }

  /**
   * Flags the connection noNewStreams, and detaches this allocator from it only when no codec is
   * active. If the connection is left with no allocations and the pool evicts it, its socket is
   * closed here, outside the lock.
   */
  public void releaseConnection() {
    Socket socket;
    synchronized (connectionPool) {
      socket = deallocate(/* noNewStreams */true, /* released */ false,
          /* streamFinished */ false);
    }

    Util.closeQuietly(socket);
  }

  /**
   * Same deallocate call: while a stream is still running this only sets the flag, and detaching
   * waits until the stream ends.
   */
  public void noNewStreams() {
    Socket socket;
    synchronized (connectionPool) {
      socket = deallocate(/* noNewStreams */ true, /* released */ false,
          /* streamFinished */ false);
    }

    Util.closeQuietly(socket);
  }

  @Override
  public String toString() {
    RealConnection result = connection();
    return result != null ? result.toString() : address.toString();
  }

  /**
   * Tries the call's connection, then the pool, then a new connection on a route. The lock is
   * dropped around routeSelector.next() and connect(), which can block on DNS and the network, and
   * metrics gets a timestamp at each stage.
   */
  public final RealConnection findConnection(int connectTimeout, int readTimeout,
                                             int writeTimeout, boolean connectionRetryEnabled,
                                             RequestMetrics metrics) throws IOException {
    Route selectedRoute;
    // 在连接池中寻找可用的连接
    synchronized (connectionPool) {
      if (released) {
        throw new IllegalStateException("released");
      }
      if (codec != null) {
        throw new IllegalStateException("codec != null");
      }
      if (canceled) {
        throw new IOException("Canceled");
      }

      // 1.如果当前Call存在可用的连接
      RealConnection allocatedConnection = connection;
      // A connection flagged noNewStreams is not reused even if it is still attached.
      if (allocatedConnection != null && !allocatedConnection.noNewStreams) {
        return allocatedConnection;
      }

      // 2.去连接池中找一个可用的连接
      Internal.acquire(connectionPool, address, this);
      // A pool hit shows up as connection becoming non-null after the acquire call.
      if (connection != null) {
        metrics.reused = true;
        return connection;
      }
      metrics.reused = false;

      // 3.找路由
      selectedRoute = route;
    }

    metrics.acquireStartMillis = SystemClock.uptimeMillis();
    metrics.stage = 2;

    // A route kept from an earlier attempt is retried before the selector is asked for another
    // one.
    if (selectedRoute == null) {
      // 找一条可用的路由
      selectedRoute = routeSelector.next();
    }

    metrics.routeAcquiredMillis = SystemClock.uptimeMillis();
    metrics.stage = 3;

    RealConnection result;
    synchronized (connectionPool) {
      route = selectedRoute;
      refusedStreamCount = 0;

      // 创建一个连接
      result = new RealConnection(connectionPool, selectedRoute, routeSelector);
      // Attached before connecting, so cancel() can reach this connection through its
      // allocationStack during the handshake.
      acquireConnection(result);

      // Checked again because cancel() may have run while the lock was dropped for route
      // selection.
      if (canceled) {
        throw new IOException("Canceled");
      }
    }

    // 做连接
    metrics.connectedMillis = SystemClock.uptimeMillis();
    metrics.stage = 4;

    result.connect(connectTimeout, readTimeout,
        writeTimeout, connectionRetryEnabled, metrics, call, eventListener);

    metrics.connectionAcquiredMillis = SystemClock.uptimeMillis();
    metrics.stage = 7;

    Internal.routeDatabase(connectionPool).connected(result.route);
    Socket socket = null;
    synchronized (connectionPool) {
      Internal.put(connectionPool, result);

      // 若是多路复用的连接，与连接池中同地址的已有连接合并
      if (result.isMultiplexed()) {
        // deduplicate may replace this allocator's connection, so result is re-read from
        // connection; any socket it returns is closed after the lock is dropped.
        socket = Internal.deduplicate(connectionPool, address, this);
        result = connection;
      }
    }
    Util.closeQuietly(socket);

    return result;
  }

  /**
   * The codec passed in must be the one this allocator holds. A clean finish increments
   * streamCount, so newStream health-checks the connection next time instead of trusting it as
   * fresh.
   */
  public void streamFinished(boolean noNewStreams, HttpCodec codec) {
    Socket socket;
    synchronized (connectionPool) {
      if (codec == null || codec != this.codec) {
        throw new IllegalStateException("expected " + this.codec + " but was " + codec);
      }
      if (!noNewStreams) {
        connection.streamCount++;
      }
      socket = deallocate(noNewStreams, false, true);
    }

    Util.closeQuietly(socket);
  }

  /**
   * Caller holds the pool lock and closes any returned socket. This allocator is detached only
   * when no codec is active and it is either released or the connection takes no new streams. The
   * allocations entry that refers to this is removed, and if it is missing, IllegalStateException
   * is thrown. Removing one of two entries returns null. Removing the last one stamps idleAtNanos
   * and returns the socket only if the pool evicts the connection.
   */
  public final Socket deallocate(boolean noNewStreams, boolean released, boolean streamFinished) {
    if (streamFinished) {
      this.codec = null;
    }
    if (released) {
      this.released = true;
    }
    if (connection != null) {
      if (noNewStreams) {
        connection.noNewStreams = true;
      }
      if (this.codec == null && (this.released || connection.noNewStreams)) {
        for (int i = 0, size = connection.allocations.size(); i < size; i++) {
          if (connection.allocations.get(i).get() == this) {
            connection.allocations.remove(i);
            Socket socket = null;
            if (connection.allocations.isEmpty()) {
              connection.idleAtNanos = System.nanoTime();
              if (Internal.evictable(connectionPool, connection)) {
                socket = connection.socket;
              }
            }
            connection = null;
            return socket;
          }
        }
        throw new IllegalStateException();
      }
    }

    return null;
  }

  public HttpCodec newCodec(Request request, boolean doExtensiveHealthChecks, RequestMetrics metrics) {
    int connectTimeout = request.connectTimeout;
    int readTimeout = request.readTimeout;
    int writeTimeout = request.writeTimeout;

    Platform platForm = Platform.Holder.INSTANCE;
    PlatformSettings settings = platForm.settings;
    PlatformOptions options = platForm.options;
    // An address with an sslSocketFactory counts as HTTPS when the platform default for each
    // timeout is chosen.
    boolean isHttps = address != null && address.sslSocketFactory != null;

    // 10000 表示使用平台配置的默认超时
    if (connectTimeout == 10000) {
      connectTimeout = settings.getDefault(settings.connectTimeoutDefault, options, isHttps);
    }
    if (readTimeout == 10000) {
      readTimeout = settings.getDefault(settings.readTimeoutDefault, options, isHttps);
    }
    if (writeTimeout == 10000) {
      writeTimeout = settings.getDefault(settings.writeTimeoutDefault, options, isHttps);
    }

    metrics.protocol = settings.protocol;

    // Passed to connect as connectionRetryEnabled.
    boolean connectionRetryEnabled = request.retryOnFailure;

    try {
      RealConnection resultConnection = newStream(connectTimeout, readTimeout, writeTimeout,
          connectionRetryEnabled, doExtensiveHealthChecks, metrics);
      HttpCodec resultCodec = resultConnection.newCodec(request, this, readTimeout, writeTimeout);

      // Stored under the lock so the identity check in streamFinished and streamFailed compares
      // against this same codec.
      synchronized (connectionPool) {
        this.codec = resultCodec;
        return resultCodec;
      }
    } catch (IOException e) {
      // Any IOException from finding, connecting or creating the codec reaches the caller as a
      // RouteException.
      throw new RouteException(e);
    }
  }

  /**
   * The flag is set under the lock, but the cancelling happens outside it. An active codec is
   * cancelled; otherwise a connection still being set up is cancelled through its allocationStack;
   * with neither, findConnection throws at its next check.
   */
  public void cancel() {
    HttpCodec codecToCancel;
    RealConnection connectionToCancel;
    synchronized (connectionPool) {
      canceled = true;
      codecToCancel = codec;
      connectionToCancel = connection;
    }
    if (codecToCancel != null) {
      codecToCancel.cancel();
    } else if (connectionToCancel != null) {
      RealConnection.cancelCall(connectionToCancel.allocationStack);
    }
  }

  public void streamFailed(IOException e) {
    Socket socket;
    boolean noNewStreams = false;
    synchronized (connectionPool) {
      // The first REFUSED_STREAM keeps the connection and route so the stream can be retried. The
      // second refusal, with the count at 2, or any other reset code flags noNewStreams and clears
      // the route.
      if (e instanceof StreamResetException) {
        ErrorCode errorCode = ((StreamResetException) e).errorCode;
        if (errorCode == ErrorCode.REFUSED_STREAM) {
          refusedStreamCount++;
        }

        if (errorCode != ErrorCode.REFUSED_STREAM || refusedStreamCount > 1) {
          noNewStreams = true;
          route = null;
        }
      } else if (connection != null
          && (!connection.isMultiplexed() || e instanceof ConnectionShutdownException)) {
        noNewStreams = true;
        if (connection.streamCount == 0) {
          if (route != null && e != null) {
            routeSelector.connectFailed(route, e);
          }
          route = null;
        }
      }

      // streamFinished is true, so the codec is cleared on every failure path.
      socket = deallocate(noNewStreams, false, true);
    }

    Util.closeQuietly(socket);
  }

  /**
   * Caller holds the pool lock, and the call may only be made while no connection is attached. The
   * allocations entry is a weak reference, so the connection's list does not keep this allocator
   * reachable.
   */
  public void acquireConnection(RealConnection connection) {
    if (this.connection != null) throw new IllegalStateException();
    this.connection = connection;
    connection.allocations.add(new CallReference(this, callStackTrace));
  }

  /**
   * Holds the allocator weakly and its callStackTrace strongly.
   */
  public static final class CallReference extends WeakReference<RouteAllocator> {
    public final Object callStackTrace;

    public CallReference(RouteAllocator referent, Object callStackTrace) {
      super(referent);
      this.callStackTrace = callStackTrace;
    }
  }
}
