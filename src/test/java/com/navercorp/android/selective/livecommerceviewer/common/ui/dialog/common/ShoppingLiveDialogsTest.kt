package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonConfigs
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaError
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaErrorDialogInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The error dialog ShoppingLiveDialogs shows for a viewer error, from the error's dialog info.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveDialogsTest {

    private lateinit var screen: AppCompatActivity

    @Before
    fun setUp() {
        CommonManager.init(RuntimeEnvironment.getApplication(), CommonConfigs("1.0", "user", "shop.ace", "ua", "inapp", "img.test"))
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        ShoppingSolreRaError.NETWORK_ERROR.info = null
    }

    @Test
    fun theErrorDialogShowsTheInfoAndRetriesOnlyWhenTheInfoOffersIt() {
        val clicks = mutableListOf<String>()
        val error = ShoppingSolreRaError.NETWORK_ERROR
        error.info = ShoppingSolreRaErrorDialogInfo("Network", "Could not load", "Check the connection", true)
        ShoppingLiveDialogs.showErrorDialog(screen.supportFragmentManager, error, { clicks.add("retry") }, { clicks.add("ok") })
        var dialog = shown()
        assertEquals(listOf("Network", "Could not load", "Check the connection", "Retry", "확인"), texts(dialog.requireView()))
        button(dialog, "Retry").performClick()
        idle()
        assertEquals(listOf("retry"), clicks)
        assertFalse(dialog.isAdded)

        error.info = ShoppingSolreRaErrorDialogInfo("Service", "Unavailable", null, false)
        ShoppingLiveDialogs.showErrorDialog(screen.supportFragmentManager, error, { clicks.add("retry") }, { clicks.add("ok") })
        dialog = shown()
        assertEquals(listOf("Service", "Unavailable", "확인"), texts(dialog.requireView()))
        button(dialog, "확인").performClick()
        idle()
        assertEquals(listOf("retry", "ok"), clicks)
    }

    private fun shown(): CommonDialogFragment {
        idle()
        return screen.supportFragmentManager.findFragmentByTag(CommonDialogFragment.TAG) as CommonDialogFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View): List<String> =
        all(view).filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE }.map { it.text.toString() }

    private fun button(dialog: CommonDialogFragment, text: String): Button =
        all(dialog.requireView()).filterIsInstance<Button>().single { it.text.toString() == text }
}
