/*
 * Shows CommonDialogFragment over an AppCompatActivity under Robolectric and checks it through its
 * view tree. The checks read the visible TextView texts in layout order, find buttons by their
 * text, and idle the main looper after each click so that dismissals and listener calls have run.
 * The Builder cases cover header, body, button types, single- and multi-select options and stacked
 * buttons. Two callers are also driven end to end: PermissionCheckHelper after a denied camera
 * permission, and ShoppingLiveDialogs.showErrorDialog. NETWORK_ERROR's info is shared enum state,
 * so it is reset after each test.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonConfigs
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager
import com.navercorp.android.selective.livecommerceviewer.common.ui.PermissionCheckHelper
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaError
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaErrorDialogInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The viewer's common dialog: built from its Builder (header, body, options, buttons), shown over a
 * screen, the permission question and ShoppingLiveDialogs' error dialog that use it.
 */
@RunWith(RobolectricTestRunner::class)
class CommonDialogFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: AppCompatActivity

    @Before
    fun setUp() {
        // The common configs are set up before any screen is built in each test.
        CommonManager.init(app, CommonConfigs("1.0", "user", "shop.ace", "ua", "inapp", "img.test"))
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // NETWORK_ERROR is an enum constant, so an info written by one test would stay for the
        // next unless it is cleared here.
        ShoppingSolreRaError.NETWORK_ERROR.info = null
    }

    /**
     * A bare fragment that only owns a PermissionCheckHelper created in onCreate, so the
     * permission dialog is looked up among its child fragments.
     */
    class HostFragment : Fragment() {
        lateinit var helper: PermissionCheckHelper
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            helper = PermissionCheckHelper(this)
        }
    }

    @Test
    fun aDeniedPermissionAsksWithTheCommonDialogWhichLeadsToTheAppsSettings() {
        val host = HostFragment()
        // commitNow runs onCreate at once, so the helper exists on the next line.
        screen.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        var granted = false
        host.helper.requestPermission(Manifest.permission.CAMERA) { granted = true }
        val request = shadowOf(screen).lastRequestedPermission
        // Answers the helper's own request, using its request code, with a denial.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Idling lets the posted dialog transaction run before the dialog is looked up by TAG.
        idle()

        assertFalse(granted)
        val dialog = host.childFragmentManager.findFragmentByTag(CommonDialogFragment.TAG) as CommonDialogFragment
        val texts = texts(dialog.requireView())
        // The texts come in view order: header, body, then the two buttons.
        assertEquals(listOf("권한 안내", "카메라 권한이 필요합니다.", "확인", "설정으로 이동"), texts)

        // The settings button starts the app details settings screen and then closes the dialog.
        button(dialog, "설정으로 이동").performClick()
        idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun twoButtonsRunTheirListenerWithTheDialogThenCloseIt() {
        var clicked: CommonDialogFragment? = null
        // DOUBLE gives a negative and a positive button, but only the positive one is configured
        // here.
        val dialog = CommonDialogFragment.Builder()
            .setHeaderText("Title")
            .setBodyText("Body", "Sub")
            .setButtonType(CommonDialogFragment.Builder.ButtonType.DOUBLE)
            .setPositiveButton("Yes") { _, d -> clicked = d }
            .build()
        dialog.showIn(screen)
        idle()

        // no negative text given: the fallback, before the positive one
        assertEquals(listOf("Title", "Body", "Sub", "취소", "Yes"), texts(dialog.requireView()))
        assertFalse(dialog.isCancelable)
        button(dialog, "Yes").performClick()
        idle()
        // The listener receives the dialog itself as its second argument, which is checked by
        // identity.
        assertTrue(clicked === dialog)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun optionsReportWhatIsLeftSelected() {
        val checks = mutableListOf<Boolean>()
        // Smart starts selected and Night does not; the option with empty text is added as well.
        val multi = CommonDialogFragment.Builder()
            .setInsertType(CommonDialogFragment.Builder.InsertType.MULTI_SELECT)
            .setInsertTitleText("Notify me")
            .addInsertSelectItemWithState("Smart", true)
            .addInsertSelectItem("Night")
            .addInsertSelectItem("")
            .setOnCheckChanged { checks.add(it) }
            .build()
        multi.showIn(screen)
        idle()
        assertEquals(listOf("Smart"), multi.findSelectItems()!!.map { it.optionText })
        // The two leading empty strings are the default header and body. The option with empty
        // text adds no visible text at all.
        texts(multi.requireView()).let { assertEquals(listOf("", "", "Notify me", "Smart", "Night", "확인"), it) }
        // Selecting Night and then deselecting Smart reports true and then false, which leaves
        // only Night selected.
        option(multi, "Night").performClick()
        option(multi, "Smart").performClick()
        assertEquals(listOf(true, false), checks)
        assertEquals(listOf("Night"), multi.findSelectItems()!!.map { it.optionText })
        multi.dismissNow()

        val single = CommonDialogFragment.Builder()
            .setInsertType(CommonDialogFragment.Builder.InsertType.SINGLE_SELECT)
            .addInsertSelectItem("A")
            .addInsertSelectItem("B")
            .build()
        single.showIn(screen)
        idle()
        // No option is chosen until one of the radio options is clicked.
        assertNull(single.findSingleSelectOption())
        button(single, "A").performClick()
        button(single, "B").performClick()
        assertEquals("B", single.findSingleSelectOption()!!.optionText)
        // Choosing B unchecks A, so only one option stays checked.
        assertFalse((button(single, "A") as android.widget.RadioButton).isChecked)
    }

    @Test
    fun stackedButtonsGetTheDialogAndTheCloseButtonComesLast() {
        var which = ""
        // STACK_CLOSE lists the text buttons in the order they were added and then appends a close
        // button with the fallback negative text.
        val builder = CommonDialogFragment.Builder()
            .setButtonType(CommonDialogFragment.Builder.ButtonType.STACK_CLOSE)
            .addTextButton(positiveButtonText = "First", onClickPositiveButton = { _, _ -> which = "first" })
            .addTextButton(positiveButtonText = "Second", isContained = true)
        val dialog = builder.build()
        dialog.showIn(screen)
        idle()
        // the default header and body are there, empty
        assertEquals(listOf("", "", "First", "Second", "취소"), texts(dialog.requireView()))
        // stacked: each button takes its own full-width row
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, button(dialog, "First").layoutParams.width)
        // Clicking a stacked button runs its listener and then dismisses the dialog.
        button(dialog, "First").performClick()
        idle()
        assertEquals("first", which)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun theErrorDialogShowsTheInfoAndRetriesOnlyWhenTheInfoOffersIt() {
        val clicks = mutableListOf<String>()
        val error = ShoppingSolreRaError.NETWORK_ERROR
        // The last flag set to true adds a Retry button ahead of the confirm button.
        error.info = ShoppingSolreRaErrorDialogInfo("Network", "Could not load", "Check the connection", true)
        ShoppingLiveDialogs.showErrorDialog(screen.supportFragmentManager, error, { clicks.add("retry") }, { clicks.add("ok") })
        var dialog = shown()
        assertEquals(listOf("Network", "Could not load", "Check the connection", "Retry", "확인"), texts(dialog.requireView()))
        button(dialog, "Retry").performClick()
        idle()
        assertEquals(listOf("retry"), clicks)
        assertFalse(dialog.isAdded)

        // With the flag false and a null third text, only the title, the body and the confirm
        // button are shown.
        error.info = ShoppingSolreRaErrorDialogInfo("Service", "Unavailable", null, false)
        ShoppingLiveDialogs.showErrorDialog(screen.supportFragmentManager, error, { clicks.add("retry") }, { clicks.add("ok") })
        dialog = shown()
        assertEquals(listOf("Service", "Unavailable", "확인"), texts(dialog.requireView()))
        button(dialog, "확인").performClick()
        idle()
        // Confirm runs the second callback; the list still holds the earlier retry.
        assertEquals(listOf("retry", "ok"), clicks)
    }

    /**
     * showErrorDialog adds the dialog to the activity's fragment manager under TAG; idling first
     * lets that transaction commit.
     */
    private fun shown(): CommonDialogFragment {
        idle()
        return screen.supportFragmentManager.findFragmentByTag(CommonDialogFragment.TAG) as CommonDialogFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Walks the tree depth first, parent before children, so the order of texts follows the layout
     * order.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * TextViews that are gone or invisible are dropped, so hidden header, body or button slots are
     * not listed.
     */
    private fun texts(view: View): List<String> =
        all(view).filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE }.map { it.text.toString() }

    /**
     * single throws if no button or more than one button has this text, so each lookup has to
     * match exactly one button.
     */
    private fun button(dialog: CommonDialogFragment, text: String): Button =
        all(dialog.requireView()).filterIsInstance<Button>().single { it.text.toString() == text }

    /**
     * An option row is a clickable ViewGroup whose only visible text is the option's text; single
     * fails if there is no match or more than one.
     */
    private fun option(dialog: CommonDialogFragment, text: String): View =
        all(dialog.requireView()).single { v -> v is ViewGroup && texts(v).singleOrNull() == text && v.hasOnClickListeners() }
}
