/*
 * Proxy handler behind every service interface: invoke reads one call's annotations and arguments,
 * builds an HttpRpcRequest, then hands it to a worker thread of the shared EXECUTOR. There, a
 * Chain walks the interceptors in order and execute sends the request; the buffered reply goes
 * through the chosen Deserializer with the type resultType derives from the callback. deliver then
 * hands the result or the failure to the callback on the requested thread. Serializers,
 * deserializers and interceptors are made new on every call, so nothing but EXECUTOR and GSON is
 * shared between calls, and invoke returns before the request goes out.
 */
package com.didichuxing.foundation.net.rpc.http;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.io.Deserializer;
import com.didichuxing.foundation.io.Serializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The calls of one service interface: each method call is built from its annotations into an HTTP
 * request (@Path joined to the base URL, @QueryParameter into the query string, @BodyParameter
 * through the serializer), passed through the @Interception interceptors, sent on a worker thread,
 * and its reply read by the deserializer into the callback's type. The callback runs on the
 * thread @TargetThread names. A transport failure or a non-2xx status reaches onFailure.
 */
public class HttpRpcClient implements InvocationHandler {

    /**
     * A cached pool starts a thread for each concurrent call and reuses idle ones; daemon threads
     * never keep the process alive, and every one is named "rpc".
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "rpc");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Shared by every client for default bodies and query values; Gson instances are thread-safe.
     */
    public static final Gson GSON = new Gson();

    public final Class<?> service;
    public final String baseUrl;

    public HttpRpcClient(Class<?> service, String baseUrl) {
        this.service = service;
        this.baseUrl = baseUrl;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Object methods are answered locally and never send a request: equals and hashCode use
        // identity, and toString gives "ServiceName@baseUrl".
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return service.getName() + "@" + baseUrl;
            }
        }
        // Any method without @Post goes out as GET.
        Post post = method.getAnnotation(Post.class);
        Path path = method.getAnnotation(Path.class);
        StringBuilder query = new StringBuilder();
        byte[] body = null;
        RpcService.Callback<Object> callback = null;
        Type callbackType = null;
        // WORKER unless a parameter carries @TargetThread, which makes it a parameter annotation
        // here, not a method one.
        ThreadType thread = ThreadType.WORKER;
        Annotation[][] annotations = method.getParameterAnnotations();
        Type[] types = method.getGenericParameterTypes();
        // args is null for a method with no parameters, hence the check. When several parameters
        // carry @BodyParameter, the last non-null one becomes the body.
        for (int i = 0; args != null && i < args.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof QueryParameter) {
                    addQuery(query, ((QueryParameter) annotation).value(), args[i]);
                } else if (annotation instanceof BodyParameter && args[i] != null) {
                    body = serialize(method, args[i]);
                } else if (annotation instanceof TargetThread) {
                    thread = ((TargetThread) annotation).value();
                }
            }
            // The callback is found by its runtime type, not by an annotation; types[i] keeps its
            // declared generic type so resultType can read T.
            if (args[i] instanceof RpcService.Callback) {
                callback = (RpcService.Callback<Object>) args[i];
                callbackType = types[i];
            }
        }
        String url = join(baseUrl, path == null ? "" : path.value());
        if (query.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        HttpRpcRequest request = new HttpRpcRequest(post != null ? "POST" : "GET", url);
        request.body = body;
        // An empty contentType is stored as null so that execute falls back to JSON.
        request.contentType = post == null || post.contentType().isEmpty() ? null : post.contentType();
        List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors = new ArrayList<>();
        // Service-level interceptors are added before method-level ones, so they run first and
        // wrap the later ones.
        addInterceptors(interceptors, service.getAnnotation(Interception.class));
        addInterceptors(interceptors, method.getAnnotation(Interception.class));
        // Built on the caller's thread: a reflection failure here, or in serialize and
        // addInterceptors, is thrown out of invoke and never reaches onFailure.
        Deserializer<?> deserializer = deserializer(method);
        Type resultType = resultType(callbackType, callback);
        final RpcService.Callback<Object> target = callback;
        final ThreadType where = thread;
        EXECUTOR.execute(() -> {
            Object result = null;
            IOException failure = null;
            try {
                // Index 0 starts the chain at the first interceptor, or at execute directly when
                // there are none.
                HttpRpcResponse response = new Chain(interceptors, 0, request).proceed(request);
                // The status needs no check here, since execute has already thrown for anything
                // other than 2xx.
                result = deserializer.deserialize(new ByteArrayInputStream(response.body), resultType);
            } catch (IOException e) {
                failure = e;
            } catch (RuntimeException e) {
                failure = new IOException(e);
            }
            final Object success = result;
            final IOException error = failure;
            // With no Callback argument the result and any failure are dropped.
            if (target != null) {
                deliver(where, () -> {
                    if (error == null) {
                        target.onSuccess(success);
                    } else {
                        target.onFailure(error);
                    }
                });
            }
        });
        // The outcome only reaches the callback; a service method with a primitive return type
        // would make the proxy throw NullPointerException.
        return null;
    }

    /** Sends the request as it leaves the last interceptor. */
    public static HttpRpcResponse execute(HttpRpcRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            // 15 s each for connecting and for reading; a timeout arrives as an IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(request.method);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                // A header whose value is null is left out.
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                // Content-Type goes out only with a body, and it replaces any Content-Type an
                // interceptor put in headers.
                connection.setRequestProperty("Content-Type",
                        request.contentType != null ? request.contentType : "application/json;charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body);
                }
            }
            int code = connection.getResponseCode();
            // Integer division maps 200–299 to 2, so 204 passes while 304 or 500 throws with the
            // status and URL.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage() + " for " + request.method + " " + request.url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // The whole body is held in memory before deserializing.
                return new HttpRpcResponse(code, bytes.toByteArray());
            }
        } finally {
            // Runs on success and on every failure, including the non-2xx throw.
            connection.disconnect();
        }
    }

    /** Runs the interceptors in order, then sends the request. */
    public static final class Chain implements RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> {
        /**
         * All links of one call share this list; only index and request differ from link to link.
         */
        public final List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors;
        public final int index;
        public final HttpRpcRequest request;

        public Chain(List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors, int index, HttpRpcRequest request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public HttpRpcRequest getRequest() {
            return request;
        }

        @Override
        public HttpRpcResponse proceed(HttpRpcRequest request) throws IOException {
            // With interceptors A and B, Chain(0).proceed calls A with Chain(1), A's proceed calls
            // B with Chain(2), and B's proceed reaches execute. An interceptor that returns
            // without proceeding ends the call with its own response.
            if (index >= interceptors.size()) {
                return execute(request);
            }
            // The next link carries the request as this link was given it, so changes made earlier
            // are seen by later interceptors and by execute.
            return interceptors.get(index).intercept(new Chain(interceptors, index + 1, request));
        }
    }

    /** base + path with exactly one slash between them. */
    public static String join(String base, String path) {
        // An empty path leaves the base untouched, so no trailing slash is added.
        if (path.isEmpty()) {
            return base;
        }
        // ("h/", "/p") gives "h/p"; ("h/", "p") and ("h", "/p") give "h/p" below, and ("h", "p")
        // gets the slash inserted.
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        return base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path;
    }

    /**
     * A named parameter goes under its name; the name "" spreads the fields of the object (or the
     * entries of the map) as parameters. Null values are left out, and a value that is not a
     * string or number (a list, an array, an object) goes as its JSON text.
     */
    public static void addQuery(StringBuilder query, String name, Object value) {
        if (value == null) {
            return;
        }
        // Maps and objects both become a JsonObject, so both spread the same way under the name
        // "".
        JsonElement tree = GSON.toJsonTree(value);
        if (name.isEmpty()) {
            // With the name "", a value that is not an object (a string, a number, a list) adds
            // nothing.
            if (tree.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : ((JsonObject) tree).entrySet()) {
                    // entry.getValue() is a JsonElement, so this calls the private overload:
                    // nested fields are not spread again and go as JSON text.
                    addQuery(query, entry.getKey(), entry.getValue());
                }
            }
        } else {
            // tree has the static type JsonElement, so Java picks the more specific private
            // overload and this is not recursion.
            addQuery(query, name, tree);
        }
    }

    private static void addQuery(StringBuilder query, String name, JsonElement value) {
        if (value.isJsonNull()) {
            return;
        }
        // Primitives go unquoted: "a b", 7 and true become a b, 7 and true, while ["x"] goes as
        // its compact JSON text ["x"].
        String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
        try {
            // Form encoding turns a space into "+" and "[" into "%5B"; "&" separates every pair
            // after the first.
            query.append(query.length() > 0 ? "&" : "")
                    .append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(text, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support.
            throw new IllegalStateException(e);
        }
    }

    private byte[] serialize(Method method, Object body) throws Exception {
        Serialization serialization = method.getAnnotation(Serialization.class);
        if (serialization == null) {
            serialization = service.getAnnotation(Serialization.class);
        }
        if (serialization == null) {
            return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        }
        return ((Serializer<Object>) serialization.value().newInstance()).serialize(body);
    }

    /**
     * Same precedence as serialize: the method's annotation first, then the service's, then
     * GsonDeserializer.
     */
    private Deserializer<?> deserializer(Method method) throws Exception {
        Deserialization deserialization = method.getAnnotation(Deserialization.class);
        if (deserialization == null) {
            deserialization = service.getAnnotation(Deserialization.class);
        }
        return deserialization == null ? new GsonDeserializer<Object>() : deserialization.value().newInstance();
    }

    /**
     * Every call makes new interceptor instances through their no-arg constructors, so no
     * interceptor state carries over between calls.
     */
    private static void addInterceptors(List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> list, Interception interception) throws Exception {
        if (interception != null) {
            for (Class<? extends RpcInterceptor> type : interception.value()) {
                list.add(type.newInstance());
            }
        }
    }

    /** The T of the callback parameter's Callback<T>, else of the callback object's class. */
    public static Type resultType(Type declared, Object callback) {
        // A declared Callback<User> gives User at once. A raw or Callback<T> declaration falls
        // back to the object's class: for new Callback<User>() {} its generic interface gives
        // User.
        Type type = callbackArgument(declared);
        // At each class level the superclass is tried before the interfaces, and the walk stops at
        // Object.
        for (Class<?> c = callback == null ? null : callback.getClass(); type == null && c != null && c != Object.class; c = c.getSuperclass()) {
            type = callbackArgument(c.getGenericSuperclass());
            for (Type i : c.getGenericInterfaces()) {
                type = type != null ? type : callbackArgument(i);
            }
        }
        // With Object as the type, Gson returns its generic maps, lists, numbers and strings.
        return type == null ? Object.class : type;
    }

    private static Type callbackArgument(Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type argument = parameterized.getActualTypeArguments()[0];
            // Only a Callback subtype counts, and a type variable or wildcard is refused because
            // it can't be resolved here; Callback<List<User>> keeps List<User> whole.
            if (RpcService.Callback.class.isAssignableFrom((Class<?>) parameterized.getRawType())
                    && !(argument instanceof TypeVariable) && !(argument instanceof WildcardType)) {
                return argument;
            }
        }
        return null;
    }

    private static void deliver(ThreadType thread, Runnable runnable) {
        if (thread == ThreadType.MAIN) {
            // A new Handler is made for each delivery on the main looper; the callback runs later,
            // after the rpc thread moves on.
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            // Any other thread type runs the callback on the rpc worker, straight after the
            // request.
            runnable.run();
        }
    }
}
