package com.garnotra.ec.dev;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Robolectric's AudioTrack, except that, while {@link #paced} is on, its head moves as a device's does: with the clock
 * while it plays, never past what was written. Robolectric's is at once at all that was written, so a media plays
 * through as fast as it loads. The launcher turns it on for a command that acts on a media while it plays (Idle.kt's
 * atDevicePace).
 */
@Implements(value = AudioTrack.class, isInAndroidSdk = false)
public class DeviceAudioTrack extends ShadowAudioTrack {
    static volatile boolean paced;

    @RealObject private AudioTrack track;
    /** the ms played up to the last start, and when it started (-1: not playing) */
    private long playedMs, startedAt = -1;

    @Override
    @Implementation
    protected void play() {
        super.play();
        if (startedAt < 0) startedAt = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void native_pause() {
        playedMs = playedMs();
        startedAt = -1;
    }

    @Override
    @Implementation
    protected void flush() {
        super.flush();
        playedMs = 0;
        if (startedAt >= 0) startedAt = SystemClock.uptimeMillis();
    }

    @Override
    @Implementation
    protected int getPlaybackHeadPosition() {
        int written = super.getPlaybackHeadPosition();
        if (!paced) return written;
        long writtenMs = written * 1000L / track.getSampleRate();
        // out of data (an underrun), the head waits where the data ends
        if (playedMs() > writtenMs) {
            playedMs = writtenMs;
            if (startedAt >= 0) startedAt = SystemClock.uptimeMillis();
        }
        return (int) (playedMs() * track.getSampleRate() / 1000);
    }

    private long playedMs() {
        return playedMs + (startedAt < 0 ? 0 : SystemClock.uptimeMillis() - startedAt);
    }
}
