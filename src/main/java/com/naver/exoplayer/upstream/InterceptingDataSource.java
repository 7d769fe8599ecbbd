/*
 * Serves a request from an in-memory string instead of the upstream source when the URI passes an
 * optional filter and an interceptor returns text for a key derived from that URI. open decides
 * for each request: it clears the previous request's state, tries to build an in-memory source,
 * and falls back to upstream when that yields null or throws. read, close, getUri and
 * getResponseHeaders then route to the source open chose. Headers for intercepted text are
 * synthesized here rather than taken from upstream.
 */
package com.naver.exoplayer.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class InterceptingDataSource extends ForwardingDataSource {
    @Nullable
    private final UriFilter<Uri> uriFilter;
    @Nullable
    private final DataKeyGenerator<Uri, String> dataKeyGenerator;
    @Nullable
    private final List<Interceptor<String>> interceptors;

    /**
     * Non-null from an intercepted open until close; read and close use it to choose between
     * memory and upstream.
     */
    @Nullable
    private ByteArrayDataSource interceptedSource;
    /**
     * Synthesized headers for the current intercepted open; null otherwise, so the upstream
     * headers are returned.
     */
    @Nullable
    private Map<String, List<String>> responseHeaders;
    /**
     * Set only when the current open was intercepted; getUri uses it to decide which source to
     * ask.
     */
    @Nullable
    private Uri interceptedUri;

    public InterceptingDataSource(DataSource upstream, @Nullable UriFilter<Uri> uriFilter,
                                  @Nullable DataKeyGenerator<Uri, String> dataKeyGenerator, @Nullable List<Interceptor<String>> interceptors) {
        super(upstream);
        this.dataKeyGenerator = dataKeyGenerator;
        this.uriFilter = uriFilter;
        this.interceptors = interceptors;
    }

    /**
     * Interception needs both a non-empty interceptor list and a key generator; if either is
     * missing, every request goes upstream.
     */
    private boolean hasInterceptors() {
        return interceptors != null && !interceptors.isEmpty() && dataKeyGenerator != null;
    }

    private String interceptKey(String key) {
        if (interceptors == null) {
            return null;
        }
        // Interceptors are asked in list order and the first non-null result wins, so later
        // interceptors never see a key an earlier one answered.
        if (hasInterceptors()) {
            for (Interceptor<String> interceptor : interceptors) {
                final String intercepted = interceptor.intercept(key);
                if (intercepted != null) {
                    return intercepted;
                }
            }
        }
        return null;
    }

    private boolean matchesUriFilter(Uri uri) {
        return uri != null && (uriFilter == null || uriFilter.accept(uri));
    }

    // Serves the intercepted text from memory, with synthesized response headers.
    private ByteArrayDataSource createInterceptedSource(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (dataKeyGenerator == null) {
            return null;
        }
        // Any exception from key generation or an interceptor is swallowed and yields null, so
        // open falls back to the upstream source.
        try {
            final String interceptedData = interceptKey(dataKeyGenerator.generateKey(uri));
            if (interceptedData == null) {
                return null;
            }
            // Content-Length counts UTF-8 bytes, not characters: the text "#EXTM3U" gives "7",
            // while a single "é" gives "2".
            final byte[] interceptedBytes = interceptedData.getBytes(StandardCharsets.UTF_8);
            // This is always null during open because resetState ran first, so the headers are
            // rebuilt for every intercepted open.
            if (responseHeaders == null) {
                // Case-insensitive keys let callers look up content-length in any letter case; the
                // map is then wrapped as unmodifiable.
                responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                responseHeaders.put("Content-Length", new ArrayList<String>() {{
                    add(Integer.toString(interceptedBytes.length));
                }});
                // Only paths ending in m3u8 in any case, such as /live/Index.M3U8, get a
                // Content-Type; other intercepted text is served without one.
                if (uri.getEncodedPath() != null && uri.getEncodedPath().toLowerCase().endsWith("m3u8")) {
                    responseHeaders.put("Content-Type", new ArrayList<String>() {{
                        add("application/x-mpegURL");
                    }});
                }
                responseHeaders = Collections.unmodifiableMap(responseHeaders);
            }
            final ByteArrayDataSource byteArrayDataSource = new ByteArrayDataSource(interceptedBytes);
            return byteArrayDataSource;
        } catch (Exception e) {
            return null;
        }
    }

    private void resetState() {
        interceptedUri = null;
        responseHeaders = null;
    }

    private boolean shouldIntercept(Uri uri) {
        return matchesUriFilter(uri) && hasInterceptors();
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Clearing state first keeps a previous request's synthesized headers from being reported
        // for a request that goes upstream.
        resetState();
        final Uri openingUri = dataSpec.uri;
        if (shouldIntercept(openingUri)) {
            interceptedSource = createInterceptedSource(openingUri);
            if (interceptedSource != null) {
                interceptedUri = dataSpec.uri;
                // The in-memory source is opened with the caller's DataSpec, so the requested
                // position and length apply to the intercepted bytes.
                return interceptedSource.open(dataSpec);
            }
        }
        return super.open(dataSpec);
    }

    @Nullable
    @Override
    public Uri getUri() {
        // interceptedUri is null unless the current open was intercepted, so sources that
        // delegated or were closed report the upstream URI.
        return shouldIntercept(interceptedUri) && interceptedSource != null ? interceptedSource.getUri() : super.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders != null ? responseHeaders : super.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        // Only the source that open chose is closed, and dropping interceptedSource makes later
        // reads go upstream.
        resetState();
        if (interceptedSource != null) {
            interceptedSource.close();
            interceptedSource = null;
        } else {
            super.close();
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return interceptedSource != null ? interceptedSource.read(buffer, offset, readLength) : super.read(buffer, offset, readLength);
    }

    public static final class InterceptingDataSourceFactory extends ForwardingDataSource.SingleSourceFactory {
        private final UriFilter<Uri> uriFilter;
        private final DataKeyGenerator<Uri, String> dataKeyGenerator;
        private final List<Interceptor<String>> interceptors;

        /**
         * With no URI filter, matchesUriFilter accepts every non-null URI, so sources from these
         * constructors may intercept any URI.
         */
        public InterceptingDataSourceFactory(DataSource.Factory factory, DataKeyGenerator<Uri, String> dataKeyGenerator, Interceptor<String> ... interceptors) {
            // Arrays.asList wraps the varargs; passing no interceptors gives an empty list, so the
            // created sources never intercept.
            this(factory, null, dataKeyGenerator, Arrays.asList(interceptors));
        }

        public InterceptingDataSourceFactory(DataSource.Factory factory, DataKeyGenerator<Uri, String> dataKeyGenerator, List<Interceptor<String>> interceptors) {
            this(factory, null, dataKeyGenerator, interceptors);
        }

        public InterceptingDataSourceFactory(DataSource.Factory factory, UriFilter<Uri> uriFilter, DataKeyGenerator<Uri, String> dataKeyGenerator, Interceptor<String> ... interceptors) {
            this(factory, uriFilter, dataKeyGenerator, Arrays.asList(interceptors));
        }

        public InterceptingDataSourceFactory(DataSource.Factory factory, UriFilter<Uri> uriFilter, DataKeyGenerator<Uri, String> dataKeyGenerator, List<Interceptor<String>> interceptors) {
            super(factory);
            this.uriFilter = uriFilter;
            this.dataKeyGenerator = dataKeyGenerator;
            this.interceptors = interceptors;
        }

        @Override
        protected DataSource createSource(DataSource dataSource) {
            // Each created source shares this factory's filter, key generator and interceptor list
            // but keeps its own per-request state.
            return new InterceptingDataSource(dataSource, uriFilter, dataKeyGenerator, interceptors);
        }
    }
}
