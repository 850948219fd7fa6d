package app.stream.core;

/**
 * Settings shared by the stream helpers.
 */
public final class StreamConfig {
    /**
     * Tag of every Logger line.
     */
    public static final String LOG_TAG = "StreamUtils";
}
