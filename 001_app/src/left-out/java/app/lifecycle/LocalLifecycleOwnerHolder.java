/*
 * Resolves the lifecycle-owner composition local once, at class load. It reflects into the
 * platform's AndroidCompositionLocals_androidKt class for getLocalLifecycleOwner and uses the
 * result when the method carries no Deprecation annotation and returns a ProvidableLocal. Any
 * thrown error, a deprecated method or a value of another type falls back to a static local built
 * from a ResourceProvider.
 */
package app.lifecycle;

import runtime.Intrinsics;

import app.text.selection.ResourceProvider;

import androidx.lifecycle.LifecycleOwner;

import app.ui2.StaticProvidableLocal;

import app.ui2.ProvidableLocal;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import helpers.ResultUtils;

import lang.Deprecation;
import lang.ResultFailure;

public abstract class LocalLifecycleOwnerHolder {
    public static final ProvidableLocal defaultLifecycleOwner;

    static {
        Object owner = null;
        Object result;
        try {
            ClassLoader classLoader = LifecycleOwner.class.getClassLoader();
            Intrinsics.checkNotNull(classLoader);
            // The class and method are looked up by name, so if either is absent the error is
            // caught below and the fallback is used.
            Method method = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt").getMethod("getLocalLifecycleOwner", null);
            Annotation[] declaredAnnotations = method.getAnnotations();
            int length = declaredAnnotations.length;
            int i = 0;
            // A deprecated accessor is not used; otherwise take its value if it is a provider.
            while (true) {
                if (i < length) {
                    if (!(declaredAnnotations[i] instanceof Deprecation)) {
                        i++;
                        continue;
                    }
                } else {
                    Object invoke = method.invoke(null, null);
                    if (invoke instanceof ProvidableLocal) {
                        result = (ProvidableLocal) invoke;
                        break;
                    }
                }
                // Reached when a Deprecation annotation is found or the invoked value is not a
                // ProvidableLocal; both cases lead to the fallback.
                result = null;
                break;
            }
        } catch (Throwable error) {
            result = ResultUtils.createFailure(error);
        }
        // A failure result is discarded, leaving owner null so that the fallback applies.
        if (!(result instanceof ResultFailure)) {
            owner = result;
        }
        ProvidableLocal local = (ProvidableLocal) owner;
        if (local == null) {
            local = new StaticProvidableLocal(new ResourceProvider(3));
        }
        defaultLifecycleOwner = local;
    }
}
