/*
 * Runs the root, unknown-sources and archive-tampering checks on a set-up stock device, then on
 * altered copies of the signed archive. A copy is made by rewriting the archive entry by entry.
 * installedAt then points the package's sourceDir at the copy, so the tamper check reads it
 * instead of the signed archive.
 */
package com.garnotra.ec.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.garnotra.ec.dev.StockDevice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The device checks the intro runs before anything else: a stock device passes them; an archive changed after
 * signing, or never signed, counts as tampered.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityChecksTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StockDevice.setUp(app, null);
    }

    @After
    public void tearDown() throws Exception {
        StockDevice.tearDown();
    }

    @Test
    public void stockDevicePassesTheChecks() {
        assertFalse(RootAndUtilHelper.getInstance().isRooted());
        assertFalse(RootAndUtilHelper.getInstance().isUnknownSourcesEnabled(app));
        assertFalse(RootAndUtilHelper.getInstance().isApkTampered(app));
    }

    @Test
    public void archiveChangedAfterSigningOrUnsignedIsTampered() throws Exception {
        // Signature files are kept but the manifest is altered, so the signatures no longer match
        // the contents.
        File changed = copy(StockDevice.signedApk(), "changed.apk", true, true);
        installedAt(changed);
        assertTrue(RootAndUtilHelper.getInstance().isApkTampered(app));

        // Every META-INF entry is dropped, so the archive carries no signature; all other entries
        // keep their bytes.
        File unsigned = copy(StockDevice.signedApk(), "unsigned.apk", false, false);
        installedAt(unsigned);
        assertTrue(RootAndUtilHelper.getInstance().isApkTampered(app));
    }

    private void installedAt(File apk) {
        // Edits Robolectric's own package record in place, so the new path holds for the rest of
        // the test.
        PackageInfo info = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
    }

    /** a copy of the archive: with or without its signature files, the manifest entry changed or not */
    private static File copy(File apk, String name, boolean keepSignature, boolean changeManifest) throws Exception {
        // Written beside the signed archive, replacing any earlier copy with the same name.
        File out = new File(apk.getParentFile(), name);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(apk)); ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!keepSignature && e.getName().startsWith("META-INF/")) continue;
                // On a ZipInputStream, readAllBytes reads only to the end of the current entry.
                byte[] data = in.readAllBytes();
                // Flips the lowest bit of the last byte. The entry keeps its length, but its
                // content, and so any digest of it, changes.
                if (changeManifest && e.getName().equals("AndroidManifest.xml")) data[data.length - 1] ^= 1;
                // A fresh entry carrying only the name, so the output stream computes the new size
                // and CRC instead of reusing the old entry's.
                zip.putNextEntry(new ZipEntry(e.getName()));
                zip.write(data);
                zip.closeEntry();
            }
        }
        return out;
    }
}
