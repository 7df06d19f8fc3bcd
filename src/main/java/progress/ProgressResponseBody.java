/*
 * Wraps an OkHttp response body so that bytes pulled through its source are counted and reported
 * to a ProgressListener after each read. Length and media type come straight from the wrapped
 * body, while source() builds the counting, buffered source once and returns that same source on
 * every later call.
 */
package progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody
{
    private final ResponseBody responseBody;
    private final ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener)
    {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public long contentLength()
    {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType()
    {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source()
    {
        if (bufferedSource == null)
        {
            // Built once so the running total lives in a single ForwardingSource; building it
            // again would restart the count at zero.
            bufferedSource = Okio.buffer(countingSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source countingSource(Source source)
    {
        return new ForwardingSource(source)
        {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException
            {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Reports the cumulative count on every read: for 16384 bytes read as 8192, 8192
                // and then -1, the listener sees (8192, false), (16384, false) and (16384, true),
                // each with the wrapped body's length, which OkHttp gives as -1 when unknown.
                listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
