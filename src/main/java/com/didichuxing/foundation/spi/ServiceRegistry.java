/*
 * Keeps a static, process-wide registry that maps each service interface or base class to an
 * ordered set of provider classes, and maps each provider class to a Callable that builds it. The
 * static block fills both maps when the class loads. Some services get several providers, kept in
 * registration order, such as two RpcInterceptor and two Converter providers. Callers first ask
 * get for the provider classes of a service, then pass each class to newProvider to build an
 * instance through its stored Callable. Every public method synchronizes on the class, so
 * registration and lookup share one lock over both maps.
 */
package com.didichuxing.foundation.spi;

import com.didi.security.wireless.adapter.SignInterceptor;
import com.didi.unifylogin.api.ILoginActionApi;
import com.didi.unifylogin.api.ILoginConfigApi;
import com.didi.unifylogin.api.ILoginFacade;
import com.didi.unifylogin.api.ILoginFunctionApi;
import com.didi.unifylogin.api.ILoginStoreApi;
import com.didi.unifylogin.api.LoginActionApi;
import com.didi.unifylogin.api.LoginConfigApi;
import com.didi.unifylogin.api.LoginFacadeApi;
import com.didi.unifylogin.api.LoginFunctionApi;
import com.didi.unifylogin.api.LoginStoreApi;
import com.didi.unifylogin.base.net.LoginNetInterceptor;
import com.didichuxing.foundation.net.rpc.http.HttpClientConverter;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory;
import com.didichuxing.foundation.net.rpc.http.InterceptorConverter;
import com.didichuxing.foundation.rpc.RpcClientFactory;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.util.Converter;

import e.d.h.h.events.EventListener;
import e.d.h.h.providers.EventDispatcher;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * ServiceRegistry
 *
 * <p>服务仓库</p>
 */
public abstract class ServiceRegistry {

    //
    // Registry
    //

    public static final Map<Class<?>, Set<Class<?>>>                      sServices       = new LinkedHashMap<Class<?>, Set<Class<?>>>();
    /**
     * Both maps must stay declared above the static block because static initializers run in
     * textual order; placed below it, the block's register calls would find sServices still null
     * and class loading would fail with NullPointerException.
     */
    public static final Map<Class<?>, Callable<? extends Object>>         sInstantiators  = new LinkedHashMap<Class<?>, Callable<? extends Object>>();

    // 在这里注册服务
    static {

        // event.
        register(EventListener.class, EventDispatcher.class, new Callable<EventDispatcher>() {
            @Override
            public EventDispatcher call() throws Exception {
                return new EventDispatcher();
            }
        });

        // Login Action
        register(ILoginActionApi.class, LoginActionApi.class, new Callable<LoginActionApi>() {
            @Override
            public LoginActionApi call() throws Exception {
                return new LoginActionApi();
            }
        });

        // Login Config.
        register(ILoginConfigApi.class, LoginConfigApi.class, new Callable<LoginConfigApi>() {
            @Override
            public LoginConfigApi call() throws Exception {
                return new LoginConfigApi();
            }
        });

        // Login Facade.
        register(ILoginFacade.class, LoginFacadeApi.class, new Callable<LoginFacadeApi>() {
            @Override
            public LoginFacadeApi call() throws Exception {
                return new LoginFacadeApi();
            }
        });

        // Login Function.
        register(ILoginFunctionApi.class, LoginFunctionApi.class, new Callable<LoginFunctionApi>() {
            @Override
            public LoginFunctionApi call() throws Exception {
                return new LoginFunctionApi();
            }
        });

        // Login Store.
        register(ILoginStoreApi.class, LoginStoreApi.class, new Callable<LoginStoreApi>() {
            @Override
            public LoginStoreApi call() throws Exception {
                return new LoginStoreApi();
            }
        });

        // rpc
        register(RpcClientFactory.class, HttpRpcClientFactory.class, new Callable<HttpRpcClientFactory>() {
            @Override
            public HttpRpcClientFactory call() throws Exception {
                return new HttpRpcClientFactory();
            }
        });

        // rpc拦截器
        register(RpcInterceptor.class, LoginNetInterceptor.class, new Callable<LoginNetInterceptor>() {
            @Override
            public LoginNetInterceptor call() throws Exception {
                return new LoginNetInterceptor();
            }
        });



        // rpc拦截器
        register(RpcInterceptor.class, SignInterceptor.class, new Callable<SignInterceptor>() {
            @Override
            public SignInterceptor call() throws Exception {
                return new SignInterceptor();
            }
        });

        // 转换器
        register(Converter.class, HttpClientConverter.class, new Callable<HttpClientConverter>() {
            @Override
            public HttpClientConverter call() throws Exception {
                return new HttpClientConverter();
            }
        });

        // 拦截器转换器。
        register(Converter.class, InterceptorConverter.class, new Callable<InterceptorConverter>() {
            @Override
            public InterceptorConverter call() throws Exception {
                return new InterceptorConverter();
            }
        });

    }

    /**
     * Returns a service's providers in the order they were first registered, e.g. RpcInterceptor
     * yields LoginNetInterceptor then SignInterceptor; an unknown service yields an empty set
     * rather than null.
     */
    public static synchronized <S> Set<Class<? extends S>> get(Class<S> service) {
        Set<Class<?>> providerClasses = sServices.get(service);
        // The double cast through Set<?> retypes the stored set without copying it, and the
        // read-only wrapper is a live view, so providers registered later appear in it.
        return providerClasses == null ? Collections.<Class<? extends S>> emptySet() : Collections
                .<Class<? extends S>> unmodifiableSet((Set<Class<? extends S>>) (Set<?>) providerClasses);
    }

    public static synchronized <S> S newProvider(Class<? extends S> providerClass) throws Exception {
        // Runs the stored Callable, so for the pairs registered above each call returns a new
        // object; a class never registered gets null from the map and the call throws
        // NullPointerException, and anything the Callable throws reaches the caller.
        return (S) sInstantiators.get(providerClass).call();
    }

    /**
     * Only this overload rejects null classes; the three-argument overload performs no such
     * checks.
     */
    public static synchronized <S, P extends S> void register(Class<S> service, final Class<P> provider) {
        if (service == null) {
            throw new IllegalArgumentException("service class is null");
        }
        if (provider == null) {
            throw new IllegalArgumentException("provider class is null");
        }
        register(service, provider, new Callable<P>() {
            @Override
            public P call() throws Exception {
                // newInstance runs only when newProvider is called, so a missing or inaccessible
                // no-argument constructor fails there rather than at registration.
                return provider.newInstance();
            }
        });
    }

    public static synchronized <S, P extends S> void register(Class<S> service, Class<P> provider,
            Callable<P> instantiator) {
        // A service seen before keeps its existing set; a provider already in it is not added
        // twice, but the put into sInstantiators below replaces its earlier instantiator.
        Set<Class<?>> providers = sServices.get(service);
        if (providers == null) {
            providers = new LinkedHashSet<Class<?>>();
        }
        providers.add(provider);
        // Needed when the set was just created; re-putting an existing key leaves the map's
        // iteration order unchanged.
        sServices.put(service, providers);
        sInstantiators.put(provider, instantiator);
    }

}
