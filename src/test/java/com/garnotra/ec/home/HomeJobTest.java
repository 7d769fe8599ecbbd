package com.garnotra.ec.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.dev.StockDevice;
import com.garnotra.ec.network.ApiClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import provider.SettingsProvider;
import standin.shop.ShopServer;

/**
 * The native home page: the homepage settings of the server's app-settings answer, as the app stores them,
 * render as the GNB, the navigation menu and the displayed modules (not those switched off or at sort order 99).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    /**
     * Five modules: a GNB with one cart item, a navigation menu with one shown and one hidden
     * item, a shown category, a category with is_display false, and a shown category at sort_order
     * 99.
     */
    private static final String HOMEPAGE = "{\"native_homepage\":1,\"module_layout\":["
            + "{\"type\":\"gnb\",\"is_display\":true,\"sort_order\":1,\"gnb\":{\"design_template\":\"style_02\","
            + "\"gnb_items\":[{\"type\":\"cart\",\"name\":\"Cart\",\"display_status\":true,\"sort_order\":1}]}},"
            + "{\"type\":\"navigation_menu\",\"is_display\":true,\"sort_order\":2,\"navigation_menu\":{\"text_color\":\"#222222\","
            + "\"menu_items\":[{\"name\":\"New arrivals\",\"display_status\":true,\"sort_order\":1,\"redirection_url\":\"/new\"},"
            + "{\"name\":\"Hidden menu\",\"display_status\":false,\"sort_order\":2}]}},"
            + "{\"type\":\"product_category\",\"is_display\":true,\"sort_order\":3,\"design_template\":\"style_01\","
            + "\"category_name\":\"Best sellers\",\"initial_display\":4,\"view_all_display\":false,"
            + "\"product_list\":[{\"product_name\":\"Linen shirt\",\"formatted_mobile_price\":\"$30\",\"sort_order\":1}]},"
            + "{\"type\":\"product_category\",\"is_display\":false,\"sort_order\":4,\"design_template\":\"style_01\","
            + "\"category_name\":\"Hidden category\",\"product_list\":[{\"product_name\":\"Wool coat\",\"sort_order\":1}]},"
            + "{\"type\":\"product_category\",\"is_display\":true,\"sort_order\":99,\"design_template\":\"style_01\","
            + "\"category_name\":\"Unplaced category\",\"product_list\":[{\"product_name\":\"Silk scarf\",\"sort_order\":1}]}]}";

    private ShopServer server;
    private AppSettings settings;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StockDevice.startShop(app);
        server.set("homepage", HOMEPAGE);
        settings = SettingsProvider.getSettings(app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StockDevice.tearDown();
    }

    @Test
    public void homeRendersTheDisplayedModulesOfTheServersSettings() {
        Object[] answer = new Object[1];
        // Either callback fills the one-element array, so the anonymous class can hand back a
        // result or an error. An error also counts as an answer, which makes the isHomeEnabled
        // check the one that shows the settings were stored.
        SettingsProvider.getApiClient(settings).startDevice(settings.getAppStoreDomain(), new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = result;
            }

            @Override
            public void onError(CommonErrorCode error) {
                answer[0] = error;
            }
        });
        // Up to 250 rounds of idle, each about 20 ms of real time, giving roughly five seconds in
        // all.
        for (int i = 0; i < 250 && answer[0] == null; i++) idle();
        assertNotNull("no answer", answer[0]);
        assertTrue(settings.getDisplayConfig().isHomeEnabled());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // setup() brings the activity to resumed; one more idle lets pending composition work run
        // before the tree is read.
        idle();

        List<String> texts = new ArrayList<>();
        // The unmerged tree keeps each node's own text and description separate instead of folding
        // children into their parents.
        collect(findRoot(activity.getWindow().getDecorView()).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        assertTrue(texts.toString(), texts.contains("Cart"));
        assertTrue(texts.toString(), texts.contains("New arrivals"));
        assertTrue(texts.toString(), texts.contains("Best sellers"));
        assertTrue(texts.toString(), texts.contains("Linen shirt"));
        assertTrue(texts.toString(), texts.contains("$30"));
        assertFalse(texts.toString(), texts.contains("Hidden menu"));
        assertFalse(texts.toString(), texts.contains("Hidden category"));
        assertFalse(texts.toString(), texts.contains("Wool coat"));
        assertFalse("sort order 99 keeps a module off the page", texts.contains("Unplaced category"));
    }

    private static void idle() {
        // The looper's clock advances so posted main-thread work runs, and the real sleep gives
        // other threads time to move, since the looper alone does not wait for them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static RootForTest findRoot(View view) {
        // Depth-first search that returns the first RootForTest found, or null when the view tree
        // has none.
        if (view instanceof RootForTest) return (RootForTest) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RootForTest root = findRoot(((ViewGroup) view).getChildAt(i));
                if (root != null) return root;
            }
        }
        return null;
    }

    /** the texts and content descriptions on the screen */
    private static void collect(SemanticsNode node, List<String> into) {
        // A null default makes nodes without text yield null instead of throwing.
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) for (AnnotatedString t : text) into.add(t.getText());
        List<String> description = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if (description != null) into.addAll(description);
        // Children are visited after their parent, so texts are gathered in tree preorder.
        for (SemanticsNode child : node.getChildren()) collect(child, into);
    }
}
