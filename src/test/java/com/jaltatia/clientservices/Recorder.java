/*
 * Makes dynamic proxies for interfaces that log each call. calls holds the method names and args
 * the argument arrays at matching indexes. answers sets return values by method name.
 */
package com.jaltatia.clientservices;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Listener and handler interfaces of the SDK as proxies that record the calls they receive. */
public class Recorder implements InvocationHandler {

    public final List<String> calls = new ArrayList<>();
    public final List<Object[]> args = new ArrayList<>();
    private final Map<String, Object> answers = new HashMap<>();

    public <T> T of(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
    }

    /** What the proxy returns from the named method. */
    public Recorder answer(String method, Object value) {
        answers.put(method, value);
        return this;
    }

    public Object arg(int call, int index) {
        return args.get(call)[index];
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] a) {
        // equals, hashCode and toString answer by identity and go unrecorded, so storing the proxy
        // in a collection adds no entries.
        switch (method.getName()) {
            case "equals":
                return proxy == a[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "Recorder";
        }
        calls.add(method.getName());
        // Proxy passes null for a no-argument method, so arg() on such a call throws.
        args.add(a);
        // With no answer set this is null, which a primitive return type turns into a
        // NullPointerException.
        return answers.get(method.getName());
    }
}
