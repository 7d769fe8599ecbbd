/*
 * Stand-in for the player maker's patched ExoPlayer class (not in ExoPlayer 2.19.1 and not to be had), as
 * player/PlaylistStuckRetryPolicy calls it: a playlist refresh error that says (b) whether the playlist was stuck.
 * Own code: ExoPlayer's DefaultHlsPlaylistTracker does the work; a stuck playlist (its PlaylistStuckException) is
 * handed on as a PlaylistRefreshException with b set, its other errors as they are.
 */
package com.google.android.exoplayer2.source.hls.playlist;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import java.io.IOException;

public final class ExtendedHlsPlaylistTracker implements HlsPlaylistTracker {

    /** The tracker of the player's HLS sources. */
    public static final HlsPlaylistTracker.Factory FACTORY = (dataSourceFactory, loadErrorHandlingPolicy, parserFactory) ->
            new ExtendedHlsPlaylistTracker(DefaultHlsPlaylistTracker.FACTORY.createTracker(dataSourceFactory, loadErrorHandlingPolicy, parserFactory));

    /** A playlist that could not be refreshed; b: it was stuck (no new segment in time). */
    public static final class PlaylistRefreshException extends IOException {
        public final boolean b;

        public PlaylistRefreshException(IOException cause, boolean b) {
            super(cause);
            this.b = b;
        }
    }

    private final HlsPlaylistTracker tracker;

    private ExtendedHlsPlaylistTracker(HlsPlaylistTracker tracker) {
        this.tracker = tracker;
    }

    private static IOException refreshError(IOException e) {
        return e instanceof PlaylistStuckException ? new PlaylistRefreshException(e, true) : e;
    }

    @Override
    public void maybeThrowPrimaryPlaylistRefreshError() throws IOException {
        try {
            tracker.maybeThrowPrimaryPlaylistRefreshError();
        } catch (IOException e) {
            throw refreshError(e);
        }
    }

    @Override
    public void maybeThrowPlaylistRefreshError(Uri url) throws IOException {
        try {
            tracker.maybeThrowPlaylistRefreshError(url);
        } catch (IOException e) {
            throw refreshError(e);
        }
    }

    @Override
    public void start(Uri initialPlaylistUri, MediaSourceEventListener.EventDispatcher eventDispatcher, PrimaryPlaylistListener primaryPlaylistListener) {
        tracker.start(initialPlaylistUri, eventDispatcher, primaryPlaylistListener);
    }

    @Override
    public void stop() {
        tracker.stop();
    }

    @Override
    public void addListener(PlaylistEventListener listener) {
        tracker.addListener(listener);
    }

    @Override
    public void removeListener(PlaylistEventListener listener) {
        tracker.removeListener(listener);
    }

    @Nullable
    @Override
    public HlsMultivariantPlaylist getMultivariantPlaylist() {
        return tracker.getMultivariantPlaylist();
    }

    @Nullable
    @Override
    public HlsMediaPlaylist getPlaylistSnapshot(Uri url, boolean isForPlayback) {
        return tracker.getPlaylistSnapshot(url, isForPlayback);
    }

    @Override
    public long getInitialStartTimeUs() {
        return tracker.getInitialStartTimeUs();
    }

    @Override
    public boolean isSnapshotValid(Uri url) {
        return tracker.isSnapshotValid(url);
    }

    @Override
    public boolean excludeMediaPlaylist(Uri playlistUrl, long exclusionDurationMs) {
        return tracker.excludeMediaPlaylist(playlistUrl, exclusionDurationMs);
    }

    @Override
    public void refreshPlaylist(Uri url) {
        tracker.refreshPlaylist(url);
    }

    @Override
    public boolean isLive() {
        return tracker.isLive();
    }
}
