package view.insets;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * An entry drops once its key is reachable from nowhere else. Hold the map's lock while iterating
 * it.
 */
public abstract class WeakMapHolder {
    // Synchronized map whose keys are held weakly.
    public static final Map weakMap = Collections.synchronizedMap(new WeakHashMap());
}
