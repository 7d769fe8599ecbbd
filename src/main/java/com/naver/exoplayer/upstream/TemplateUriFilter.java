package com.naver.exoplayer.upstream;

import android.net.Uri;

/** The addresses a template data source may write itself: HLS playlists (a path ending in m3u8). */
public final class TemplateUriFilter {
    public static final UriFilter<Uri> matcher = uri ->
            uri.getPath() != null && uri.getPath().toLowerCase(java.util.Locale.US).endsWith(".m3u8");

    private TemplateUriFilter() {
    }
}
