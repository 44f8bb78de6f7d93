/*
 * Creates, once per process, the components named in a metadata bundle and caches each result by
 * its class. getInstance lazily builds the single instance with double-checked locking on lock and
 * the volatile instance field. discoverProviders selects the bundle keys whose value matches a
 * resource string and loads those classes. For each class that is a FeatureType, it calls
 * createComponent, which builds a provider's dependencies before the provider itself and stores
 * the result in components.
 */
package app.startup;

import app.trace.TraceHelper;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import app.parcel.ParcelException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AppInitializer {
    public static final Object lock;
    public static volatile AppInitializer instance;
    public final Context context;
    public final HashSet providerClasses;
    public final HashMap components;

    public AppInitializer(final Context context) {
        super();
        // Only the application context is kept, and it is later passed to every provider's create.
        Context context2 = context.getApplicationContext();
        this.context = context2;
        this.providerClasses = new HashSet();
        this.components = new HashMap();
    }

    static {
        lock = new Object();
    }

    public static AppInitializer getInstance(final Context context) {
        AppInitializer currentInstance = instance;
        if (currentInstance == null) {
            Object monitor = lock;
            synchronized (monitor) {
                // The field is re-read under the lock so that two threads racing past the first
                // null check create only one instance.
                if ((currentInstance = instance) == null) {
                    currentInstance = new AppInitializer(context);
                    instance = currentInstance;
                }
            }
        }
        return currentInstance;
    }

    public final void discoverProviders(final Bundle providerInfo) {
        // meta-data value that marks an entry as an initializer
        String appMetaFeatureKey = this.context.getString(2131689503);

        // A null bundle does nothing; entries whose value isn't the marker string are skipped.
        if (providerInfo != null) {
            try {
                HashSet foundClasses = new HashSet();
                for (String key : providerInfo.keySet()) {
                    boolean matches = appMetaFeatureKey.equals(providerInfo.getString(key, null));
                    if (matches) {
                        Class<?> providerClass = Class.forName(key);
                        if (FeatureType.class.isAssignableFrom(providerClass)) {
                            this.providerClasses.add(providerClass);
                        }
                    }
                }

                // providerClasses keeps classes from earlier calls too; those already built come
                // back from the cache.
                for (Object providerClass : this.providerClasses) {
                    createComponent((Class) providerClass, foundClasses);
                }
            } catch (ClassNotFoundException e) {
                throw new ParcelException(e);
            }
        }
    }

    /**
     * The set holds the classes being built along the current dependency chain, and finding clazz
     * in it means a cycle. Example: A needs B and B needs A. Building A adds A, building B adds B,
     * and then B asks for A, finds it in the set and throws IllegalStateException. The catch
     * around B's creation wraps that in ParcelException, and the catch around A's creation wraps
     * it again.
     */
    public final Object createComponent(final Class clazz, final HashSet set) {
        boolean _previous = TraceHelper.isEnabled();
        try {
            if (_previous) {
                Trace.beginSection(TraceHelper.createTraceName(clazz.getSimpleName()));
            }
            if (set.contains(clazz)) {
                throw new IllegalStateException("Cannot initialize " + clazz.getName() + ". Cycle detected.");
            } else {
                if (this.components.containsKey(clazz)) {
                    return this.components.get(clazz);
                }
                set.add(clazz);

                try {
                    Object result;
                    Class<? extends FeatureType> typedClass = (Class<? extends FeatureType>) clazz;
                    FeatureType provider = typedClass.getDeclaredConstructor().newInstance();
                    List deps = provider.getDependencies();
                    if (!deps.isEmpty()) {
                        for (Object dep : deps) {
                            if (!this.components.containsKey(dep)) {
                                createComponent((Class) dep, set);
                            }
                        }
                    }
                    result = provider.create(this.context);
                    // The class leaves the chain only after success, and the result is then cached
                    // so later requests skip construction.
                    set.remove(clazz);
                    this.components.put(clazz, result);
                    return result;
                } catch (Throwable throwable) {
                    throw new ParcelException(throwable);
                }
            }
        } finally {
            Trace.endSection();
        }
    }
}
