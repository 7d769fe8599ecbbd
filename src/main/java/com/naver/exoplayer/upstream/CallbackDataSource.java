/*
 * Wraps another DataSource and reports its lifecycle to an optional listener: before open, after a
 * successful open, when open throws an IOException, after every read and after close. Data and
 * control still pass to the upstream source through ForwardingDataSource, so the listener only
 * observes. A null listener turns every callback off. The nested factory wraps each source from
 * the given factory with the same listener.
 */
package com.naver.exoplayer.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class CallbackDataSource extends ForwardingDataSource {
    private final CallbackDataSourceListener listener;

    public CallbackDataSource(DataSource upstream, CallbackDataSourceListener listener) {
        super(upstream);
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        if (listener != null) {
            listener.onOpening(dataSpec);
        }
        try {
            final long opened = super.open(dataSpec);
            // onOpened receives the length returned by the upstream open and the upstream response
            // headers, read right after the open succeeds.
            if (listener != null) {
                listener.onOpened(dataSpec, opened, getResponseHeaders());
            }
            return opened;
        } catch (IOException e) {
            // Only failures from open reach onError; exceptions from read or close propagate
            // without any callback, and this one is rethrown unchanged.
            if (listener != null) {
                listener.onError(e);
            }
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        final int result = super.read(buffer, offset, readLength);
        // The listener gets the raw result, including the end-of-input marker, and the requested
        // length even when fewer bytes were read.
        if (listener != null) {
            listener.onRead(buffer, offset, readLength, result);
        }
        return result;
    }

    @Override
    public void close() throws IOException {
        // The URI is captured before closing because a closed upstream source may no longer report
        // it.
        final Uri uri = getUri();
        super.close();
        if (listener != null) {
            listener.onClosed(uri);
        }
    }

    public interface CallbackDataSourceListener {
        void onOpening(DataSpec dataSpec);
        void onOpened(DataSpec dataSpec, long opened, Map<String, List<String>> requestHeader);
        void onRead(byte[] buffer, int offset, int readLength, int result);
        void onClosed(Uri uri);
        void onError(IOException e);
    }

    public static class CallbackDataSourceFactory extends ForwardingDataSource.SingleSourceFactory {
        private final CallbackDataSourceListener listener;

        public CallbackDataSourceFactory(DataSource.Factory factory, CallbackDataSourceListener listener) {
            super(factory);
            this.listener = listener;
        }

        @Override
        protected DataSource createSource(DataSource dataSource) {
            return new CallbackDataSource(dataSource, listener);
        }
    }
}
