/*
 * Inflates view bindings under Robolectric and checks that the views their callers reach through
 * them are present and distinct, and that roots attach where asked. Binding the wrong layout must
 * fail with the missing view's id name. Each test inflates from the application context, so the
 * layouts come from the app's merged resources.
 */
package app.binding2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bindings that the live-commerce viewer uses, and bindings named alike, against their layouts in src/main/res. */
@RunWith(RobolectricTestRunner.class)
public class LiveBindingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void optionRowInflatesWithTheViewsItsCallerUses() {
        ConstraintEditBinding edit = ConstraintEditBinding.inflate(LayoutInflater.from(context));
        assertNotNull(edit.input);
        assertNotNull(edit.primaryText);
        assertNotNull(edit.secondaryText);
        // the three icons are three views: close, minus and plus
        assertEquals(3, new java.util.HashSet<View>(java.util.Arrays.asList(edit.ivCloe, edit.ivMinus, edit.ivPlus)).size());
    }

    @Test
    public void tooltipContentAttachesToItsParent() {
        FrameLayout parent = new FrameLayout(context);
        // With attachToParent true, the root is added to parent, so it must be child 0 of the
        // empty FrameLayout.
        ShoppingLiveThumbBinding thumb = ShoppingLiveThumbBinding.inflate(LayoutInflater.from(context), parent, true);
        assertSame(thumb.getRoot(), parent.getChildAt(0));
        // The layout's root itself carries the contentLayout id, so the binding field and the root
        // are the same object.
        assertSame(thumb.getRoot(), thumb.contentLayout);
        assertNotNull(thumb.ivPoint);
        assertNotNull(thumb.tvBox);
    }

    @Test
    public void bindingsNamedAlikeEachInflateALayoutWithTheirOwnRoot() {
        LayoutInflater inflater = LayoutInflater.from(context);
        assertNotNull(EditFormBinding.inflate(inflater).sellerText);
        assertNotNull(EditFormLayoutBinding.inflate(inflater).hintText);
        LinearContainerBinding container = LinearContainerBinding.inflate(inflater);
        // As with the tooltip, the root and the linearLayout field are the same view.
        assertSame(container.getRoot(), container.linearLayout);
        assertNotNull(LinearContainerBinding2.inflate(inflater).contentLayout);
    }

    @Test
    public void bindingAnotherLayoutNamesTheFirstMissingView() {
        // the quantity row's layout has the input field but no leading icon
        View quantityRow = ConstraintInputBinding.inflate(LayoutInflater.from(context)).getRoot();
        try {
            ConstraintEditBinding.bind(quantityRow);
            fail();
        } catch (NullPointerException e) {
            // The message names only the first view bind could not find, written as
            // package:id/name. Later missing views are never reached.
            assertEquals("Missing required view with ID: com.garnotra.ec:id/leadingIcon", e.getMessage());
        }
    }
}
