/*
 * Callback receiving cumulative bytes read, total length and a completion flag.
 */
package progress;

public interface ProgressListener
{
    void onProgress(long bytesRead, long contentLength, boolean done);
}
