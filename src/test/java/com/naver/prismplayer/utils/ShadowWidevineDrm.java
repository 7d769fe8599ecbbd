/*
 * Shadows MediaDrm under Robolectric, which otherwise supports no DRM system.
 * isCryptoSchemeSupported is true only for the Widevine UUID. Each constructed MediaDrm adds its
 * UUID to the static made list before the real constructor runs. The list is shared by all tests,
 * so tests clear it before use.
 */
package com.naver.prismplayer.utils;

import android.media.MediaDrm;

import com.google.android.exoplayer2.C;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** A device with Widevine (Robolectric's has no DRM system): the systems its MediaDrm is made for. */
@Implements(MediaDrm.class)
public class ShadowWidevineDrm {
    /**
     * A copy-on-write list lets a MediaDrm built off the test thread add its UUID while a test
     * reads the list.
     */
    static final List<UUID> made = new CopyOnWriteArrayList<>();

    @RealObject
    private MediaDrm real;

    @Implementation
    protected static boolean isCryptoSchemeSupported(UUID uuid) {
        return C.WIDEVINE_UUID.equals(uuid);
    }

    @Implementation
    protected void __constructor__(UUID uuid) {
        made.add(uuid);
        // Runs MediaDrm's own constructor on the real object, so the instance is still initialised
        // as it would be without the shadow.
        Shadow.invokeConstructor(MediaDrm.class, real, ClassParameter.from(UUID.class, uuid));
    }
}
