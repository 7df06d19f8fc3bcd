/*
 * Rewrites a picked video as an MP4 without re-encoding it. compress registers each audio and
 * video track of a MediaExtractor with a MediaMuxer and copies the rotation hint. It then pumps
 * samples from the extractor into the muxer until the input ends or CompressState.cancelled is
 * set. Progress comes from sample timestamps measured against the longest track duration. It goes
 * to a single static listener, which each of the three setters replaces in the same way.
 */
package compress;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Prepares a picked video for upload: writes it to outPath as an MP4 through MediaExtractor and
 * MediaMuxer, copying its video and audio streams (they are not re-encoded, so the size stays about
 * the same). Progress goes to the one listener as a whole percent and as a float; 100 means the
 * file is complete. A run stops early when CompressState.cancelled is set.
 */
public class VideoCompressor {

    public interface CompressListener {
        void onProgress(int percent, float progress);
    }

    /**
     * Volatile because a setter may run on one thread while compress reads it on another.
     */
    private static volatile CompressListener listener;

    public static void setListener(CompressListener l) {
        listener = l;
    }

    public static void setCompressListener(CompressListener l) {
        listener = l;
    }

    public static void setProgressListener(CompressListener l) {
        listener = l;
    }

    /**
     * Runs on the calling thread. width and height are the wanted frame size; 0 keeps the source
     * size, and as the streams are copied any other value is kept too.
     */
    public static void compress(Context context, Uri source, String outPath, int width, int height) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(context, source, null);
            File out = new File(outPath);
            if (out.getParentFile() != null && !out.getParentFile().exists()) {
                out.getParentFile().mkdirs();
            }
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            // Maps each extractor track to its muxer track. Tracks that are neither audio nor
            // video get -1, and their samples are read but not written.
            int[] outTrack = new int[trackCount];
            // Starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE, so readSampleData
            // always has room for a whole sample.
            int bufferSize = 1024 * 1024;
            // The longest track duration. It stays 0 if no track reports one, and then only the
            // final 100 is sent.
            long durationUs = 0;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                outTrack[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    outTrack[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                    }
                }
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, source);
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (rotation != null) {
                    // MediaMuxer takes the orientation hint only before start. A non-numeric value
                    // throws here, and the finally block still releases both objects.
                    muxer.setOrientationHint(Integer.parseInt(rotation));
                }
            } finally {
                retriever.release();
            }
            // Every addTrack call must come before start, which is why track setup and rotation
            // happen first.
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int lastPercent = -1;
            while (!CompressState.cancelled) {
                info.offset = 0;
                // A negative size means the extractor has no samples left.
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                info.presentationTimeUs = extractor.getSampleTime();
                // Turns the extractor's sync flag into the key-frame flag that the muxer reads
                // from BufferInfo.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                int track = outTrack[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
                if (durationUs > 0) {
                    // A sample at 4.5 s of a 10 s video gives 45.0, reported as 45. Capping at 99
                    // keeps 100 for after muxer.stop. Only a change in the whole percent is sent,
                    // so 45.0 and 45.9 produce a single call.
                    float progress = Math.min(99f, info.presentationTimeUs * 100f / durationUs);
                    if ((int) progress != lastPercent) {
                        lastPercent = (int) progress;
                        notifyProgress(lastPercent, progress);
                    }
                }
            }
            // Runs after a cancel too, so the file at outPath is closed even when it is partial.
            // Only a complete run reports 100.
            muxer.stop();
            if (!CompressState.cancelled) {
                notifyProgress(100, 100f);
            }
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    /**
     * Reads the field once, so a setter changing it between the null check and the call cannot
     * cause a failure.
     */
    private static void notifyProgress(int percent, float progress) {
        CompressListener l = listener;
        if (l != null) {
            l.onProgress(percent, progress);
        }
    }
}
