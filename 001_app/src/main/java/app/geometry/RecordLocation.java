package app.geometry;

/**
 * Where a recording is written (RecordConfig.outputLocation): the app's cache (CacheLocation) or
 * its internal storage (InternalLocation).
 */
public abstract class RecordLocation {
}
