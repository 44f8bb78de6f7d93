package app.util;

/**
 * A recording's encoding (RecordConfig.audioEncoder): AAC (AacFormat) or 16-bit PCM
 * (Pcm16BitFormat).
 */
public abstract class AudioEncoder {
}
