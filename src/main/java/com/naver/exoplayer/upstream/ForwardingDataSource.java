/*
 * Passes every DataSource call straight to a wrapped upstream source, so subclasses override only
 * the calls they need to observe or redirect. Two abstract factories build such wrappers. One
 * wraps the single source from one upstream factory. The other gathers one source from each of
 * several factories and hands the list to a subclass to combine. Both make createDataSource final,
 * so subclasses decide only how the created sources are wrapped.
 */
package com.naver.exoplayer.upstream;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ForwardingDataSource implements DataSource {
    protected final DataSource upstream;

    public ForwardingDataSource(DataSource upstream) {
        this.upstream = upstream;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        return upstream.open(dataSpec);
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Nullable
    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public int read(byte[] bytes, int offset, int length) throws IOException {
        return upstream.read(bytes, offset, length);
    }

    public static abstract class SingleSourceFactory implements DataSource.Factory {
        private final DataSource.Factory factory;

        public SingleSourceFactory(DataSource.Factory factory) {
            this.factory = factory;
        }

        /**
         * Called once per createDataSource with the source just made by the upstream factory; the
         * returned source is what callers receive.
         */
        protected abstract DataSource createSource(DataSource dataSource);

        @Override
        public final DataSource createDataSource() {
            // A missing factory, or one that yields no source, makes this return null without
            // calling createSource, so subclasses only ever receive a non-null source.
            if (factory == null) {
                return null;
            }
            final DataSource dataSource = factory.createDataSource();
            if (dataSource == null) {
                return null;
            }
            return createSource(dataSource);
        }
    }

    public static abstract class MultiSourceFactory implements DataSource.Factory {
        private final List<DataSource.Factory> factories;

        public MultiSourceFactory(List<DataSource.Factory> factories) {
            this.factories = factories;
        }

        protected abstract DataSource createSource(@NonNull List<DataSource> dataSources);

        @Override
        public final DataSource createDataSource() {
            // Sources are created in list order, one per factory, and createSource gets them in
            // that order; an empty factory list still reaches createSource as an empty list.
            if (factories == null) {
                return null;
            }
            final List<DataSource> dataSources = new ArrayList<>();
            for (DataSource.Factory factory : factories) {
                dataSources.add(factory.createDataSource());
            }
            return createSource(dataSources);
        }
    }
}
