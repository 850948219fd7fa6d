/*
 * Stream helpers for copying with progress callbacks that can stop the copy, for reading a stream
 * to its end before closing it, and for closing while ignoring errors.
 */
package app.stream.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    public static boolean copyWithProgress(InputStream src, OutputStream dst, ProgressListener listener, int bufferSize) throws IOException {
        // available() is only an estimate; when it is zero or less, 500 KiB is assumed as the
        // total for progress reports.
        int size = src.available();
        if (size <= 0) {
            size = 500 * 1024;
        }
        byte[] buf = new byte[bufferSize];
        int total = 0;
        // The listener is asked once before any read, with a count of zero.
        if (shouldAbort(listener, total, size)) {
            return false;
        }
        while (true) {
            int read = src.read(buf, 0, buf.length);
            if (read != -1) {
                dst.write(buf, 0, read);
                total += read;
                if (shouldAbort(listener, total, size)) {
                    return false;
                }
            } else {
                dst.flush();
                // Returns true only after end of stream and a flush, and both streams are left
                // open for the caller.
                return true;
            }
        }
    }

    private static boolean shouldAbort(ProgressListener listener, int total, int size) {
        // Aborts only when a listener exists, it returns false, and less than 75 percent is done.
        // For example, with size 1000 and total 800, 80 percent is done, so the copy goes on even
        // if the listener says stop. The long multiply keeps total*100 from overflowing.
        return (listener == null || listener.shouldContinue(total, size) || ((total * 100L) / size) >= 75) ? false : true;
    }

    /**
     * Reads and discards data until end of stream, then closes. An IOException closes the stream
     * early without rethrowing, while any other throwable closes it and is rethrown.
     */
    public static void drainAndClose(InputStream inputStream) {
        byte[] buffer = new byte[32768];
        int read;
        do {
            try {
                read = inputStream.read(buffer, 0, 32768);
            } catch (IOException e) {
                closeQuietly(inputStream);
                return;
            } catch (Throwable th) {
                closeQuietly(inputStream);
                throw th;
            }
        } while (read != -1);
        closeQuietly(inputStream);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    public interface ProgressListener {
        boolean shouldContinue(int current, int total);
    }
}
