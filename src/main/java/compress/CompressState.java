package compress;

/**
 * State of the one video compression run (VideoCompressor): set by the screen that starts or
 * cancels it, read by the service that uploads the result when progress reaches 100.
 */
public class CompressState {
    /** A run is in progress. */
    public static volatile boolean compressing;
    /** The run has ended, by finishing or by the user stopping it. */
    public static volatile boolean finished;
    /** The user cancelled the run: its result must not be uploaded. */
    public static volatile boolean cancelled;
}
