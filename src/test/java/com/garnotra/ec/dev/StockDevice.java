package com.garnotra.ec.dev;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.garnotra.ec.data.source.AppSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.zip.ZipFile;

import jdk.security.jarsigner.JarSigner;

import org.robolectric.Shadows;

import provider.SettingsProvider;
import standin.shop.ShopServer;

/**
 * Sets the Robolectric host up the way a stock device is: the installed package has a real signed archive at its
 * source path (the app's compiled resources, signed with a key made for this build), and the app's own address
 * settings point at the shop-server stand-in on this machine. The process's PATH (no su) is set by whoever starts
 * the JVM: RunApp re-executes itself, surefire gets it in the pom.
 */
public final class StockDevice {
    private static final char[] PASSWORD = "stock-device".toCharArray();

    private StockDevice() {
    }

    /** the app's package as installed, with its signed archive, and the settings pointed at the stand-in */
    public static void setUp(Context context, String shopAddress) throws Exception {
        PackageInfo info = Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        String apk = signedApk().getAbsolutePath();
        info.applicationInfo.sourceDir = apk;
        info.applicationInfo.publicSourceDir = apk;
        if (shopAddress != null) {
            AppSettings settings = SettingsProvider.getSettings(context);
            settings.setShopProtocol(false);
            settings.setAppStoreDomain(shopAddress);
            settings.setApiAccessAddress(shopAddress);
            settings.setMainUrl("http://" + shopAddress + "/");
        }
    }

    /** a quiet shop-server stand-in on a new state file, started, with the device set up against it */
    public static ShopServer startShop(Context context) throws Exception {
        ShopServer server = new ShopServer(Files.createTempDirectory("shop").resolve("state.properties"));
        server.setLog(line -> { });
        server.start();
        setUp(context, server.address());
        return server;
    }

    /** startShop, with the live viewer's host (viewer.baseUrl, which its API clients read) on the stand-in */
    public static ShopServer startViewerShop(Context context) throws Exception {
        ShopServer server = startShop(context);
        System.setProperty("viewer.baseUrl", "http://" + server.address() + "/");
        com.navercorp.android.selective.livecommerceviewer.api.ShoppingSolreRaRetrofit.INSTANCE.refresh();
        sandbox.ShoppingLiveViewerSandBoxRetrofit.Companion.getInstance().refresh();
        return server;
    }

    /** stops what startViewerShop started: the player's focus, the viewer's host, the stand-in, the device */
    public static void stopViewerShop(ShopServer server) throws Exception {
        com.naver.prismplayer.player.PlayerFocus2.FocusManager.reset();
        System.clearProperty("viewer.baseUrl");
        server.stop();
        tearDown();
    }

    /**
     * A device runs the app in a new process each time; tests share one: the next test's application must build
     * its settings store and API client anew, as a new process would.
     */
    public static void tearDown() throws Exception {
        for (String[] f : new String[][]{{"com.garnotra.ec.data.source.AppSettings", "instance"}, {"provider.SettingsProvider", "apiClient"}}) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** target/stock-device/app.apk: target/resources.ap_ signed (made once a build) */
    public static synchronized File signedApk() throws Exception {
        File dir = new File("target/stock-device");
        File apk = new File(dir, "app.apk");
        File unsigned = new File("target/resources.ap_");
        if (apk.isFile() && apk.lastModified() >= unsigned.lastModified()) {
            return apk;
        }
        dir.mkdirs();
        File keystore = new File(dir, "signing.p12");
        if (!keystore.isFile()) {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-keystore", keystore.getPath(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD),
                    "-alias", "app", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=Stock Device Test, O=Shop, C=US").inheritIO().start();
            if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, PASSWORD);
        }
        PrivateKey key = (PrivateKey) store.getKey("app", PASSWORD);
        Certificate[] chain = store.getCertificateChain("app");
        CertPath path = CertificateFactory.getInstance("X.509").generateCertPath(Arrays.asList(chain));
        JarSigner signer = new JarSigner.Builder(key, path).digestAlgorithm("SHA-256").signatureAlgorithm("SHA256withRSA").build();
        File partial = new File(dir, "app.apk.part");
        try (ZipFile in = new ZipFile(unsigned); OutputStream out = new FileOutputStream(partial)) {
            signer.sign(in, out);
        }
        if (!partial.renameTo(apk)) throw new IllegalStateException("cannot write " + apk);
        return apk;
    }
}
