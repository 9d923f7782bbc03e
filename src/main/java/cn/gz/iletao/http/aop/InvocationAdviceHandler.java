package cn.gz.iletao.http.aop;

import cn.gz.iletao.http.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 回调代理。
 * <p>
 * {@link #getInstance(Object)} wraps a callback object (for example an
 * {@link cn.gz.iletao.http.IApiCallBack}) in a dynamic proxy implementing all of its interfaces.
 * Every call through the proxy is logged before and after it reaches the real callback, with
 * its duration. The call itself, its return value and any exception it throws are passed
 * through unchanged.
 */
public class InvocationAdviceHandler implements InvocationHandler {

    private static final String TAG = "InvocationAdvice";

    private final Object target;

    private InvocationAdviceHandler(Object target) {
        this.target = target;
    }

    /**
     * 返回 target 的代理对象，可强转为 target 实现的任一接口。target 为 null 时返回 null。
     */
    public static Object getInstance(Object target) {
        if (target == null) {
            return null;
        }
        Class<?>[] interfaces = collectInterfaces(target.getClass());
        if (interfaces.length == 0) {
            // Nothing to proxy: hand back the object itself.
            return target;
        }
        // Uses the target's class loader, so every collected interface resolves in it.
        return Proxy.newProxyInstance(target.getClass().getClassLoader(), interfaces,
                new InvocationAdviceHandler(target));
    }

    /**
     * All interfaces of the class and of its superclasses, so a callback that inherits its
     * interface from a base class can still be cast to it.
     */
    private static Class<?>[] collectInterfaces(Class<?> type) {
        // The LinkedHashSet drops an interface declared on both a class and its superclass,
        // because Proxy rejects repeated interfaces.
        Set<Class<?>> result = new LinkedHashSet<Class<?>>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                result.add(i);
            }
        }
        return result.toArray(new Class<?>[result.size()]);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Object methods (toString, hashCode, equals) go to the target without advice.
        if (method.getDeclaringClass() == Object.class) {
            if ("equals".equals(method.getName()) && args != null && args.length == 1) {
                // A proxy equals itself, and equals whatever the target equals.
                return proxy == args[0] || target.equals(args[0]);
            }
            // args is null for toString and hashCode, and Method.invoke takes null as no
            // arguments.
            return method.invoke(target, args);
        }
        String name = target.getClass().getName() + "." + method.getName();
        LogUtil.showLog(TAG, "before " + name);
        long start = System.currentTimeMillis();
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            LogUtil.showLog(TAG, "exception in " + name + ": " + e.getCause());
            // Rethrows the callback's own exception, so callers do not see the reflection wrapper.
            throw e.getCause();
        } finally {
            // Runs in the finally block, so the duration is logged even when the callback throws.
            LogUtil.showLog(TAG, "after " + name + " (" + (System.currentTimeMillis() - start) + " ms)");
        }
    }
}
