/*
 * Builds one shared EventChannel at class load; it gets a current node only when PlatformCheck
 * reports support, and null otherwise.
 */
package app.compat;

import textsupport.PlatformCheck;

import channel.EventChannel;

public final class DefaultParagraph {
    public static final EventChannel defaultCache;

    static {
        EventChannel cache = new EventChannel(25, false);
        boolean supported = PlatformCheck.isSupported();

        cache.current = supported ? cache.createNode() : null;

        defaultCache = cache;
    }
}
