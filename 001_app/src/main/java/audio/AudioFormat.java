/*
 * Base for recording containers, each fixed to one file extension when constructed.
 */
package audio;

/**
 * A recording's container (RecordConfig.outputFormat): MPEG4 or WAV, with the file extension it
 * is written with.
 */
public abstract class AudioFormat {
    public final String extension;

    protected AudioFormat(String extension) {
        this.extension = extension;
    }
}
