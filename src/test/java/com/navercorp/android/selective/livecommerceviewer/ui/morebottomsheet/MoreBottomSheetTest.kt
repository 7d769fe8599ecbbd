/*
 * Robolectric tests for a bottom sheet built on SolreRaBottomSheetFragment with a
 * MoreBottomSheetAdapter list, and for bindProductFlag on an ImageView. MoreSheet wires the
 * adapter into the layout's RecyclerView in onViewCreated and records every option the adapter
 * hands back; the test shows it in an activity, lays the list out by hand, reads and taps its
 * rows, then hides the sheet and checks the fragment is removed.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.morebottomsheet

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.ui.SolreRaBottomSheetFragment
import com.navercorp.android.selective.livecommerceviewer.ui.bottom.ProductFlag
import com.navercorp.android.selective.livecommerceviewer.ui.product.bindProductFlag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The viewer's bottom sheet (SolreRaBottomSheetFragment) with the more sheet's list (MoreBottomSheetAdapter): a
 * header row over the options, a tapped option handed on; and the product rows' flag badge.
 */
@RunWith(RobolectricTestRunner::class)
class MoreBottomSheetTest {

    class MoreSheet : SolreRaBottomSheetFragment() {
        /**
         * Every option the adapter's callback hands on, in tap order.
         */
        val picked = mutableListOf<MoreBottomSheetItem>()
        val adapter = MoreBottomSheetAdapter { picked += it }

        override fun getLayoutResId() = R.layout.list

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            view.findViewById<RecyclerView>(R.id.list_recycler)!!.apply {
                layoutManager = LinearLayoutManager(context)
                // Qualified because inside apply the bare name adapter would mean the
                // RecyclerView's own property.
                adapter = this@MoreSheet.adapter
            }
            // Header text first, then two options; the test expects three rows in that order.
            adapter.setOptions("More", listOf(MoreBottomSheetItem("Report"), MoreBottomSheetItem("Share")))
        }
    }

    @Test
    fun theSheetOpensExpandedWithTheHeaderOverTheOptionsAndHandsOnATappedOption() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = MoreSheet()
        sheet.show(screen.supportFragmentManager, "more")
        // Runs the queued fragment transaction so the dialog is up before it is read.
        ShadowLooper.idleMainLooper()

        val dialog = sheet.dialog as BottomSheetDialog
        assertTrue(dialog.isShowing)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, dialog.behavior.state)
        assertTrue(dialog.behavior.skipCollapsed)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.list_recycler)!!
        // Measured and laid out by hand at 1080 wide and at most 1920 tall so the RecyclerView has
        // created its row views before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        // Every row, the header included, must be a TextView or the cast fails.
        val rows = (0 until list.childCount).map { list.getChildAt(it) as TextView }
        assertEquals(listOf("More", "Report", "Share"), rows.map { it.text.toString() })

        // Tapping the header hands on nothing; rows[2] is Share, which reaches picked.
        rows[0].performClick()
        assertTrue(sheet.picked.isEmpty())
        rows[2].performClick()
        assertEquals(listOf(MoreBottomSheetItem("Share")), sheet.picked)

        sheet.hide()
        // Idled so the dismissal and the fragment's removal run before the checks.
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertNull(screen.supportFragmentManager.findFragmentByTag("more"))
    }

    @Test
    fun aProductFlagShowsItsBadgeAndNoneHidesIt() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val badge = ImageView(screen)
        badge.bindProductFlag(ProductFlag.TODAY_DISPATCH)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals(R.drawable.product_flag_today_dispatch, shadowOf(badge.drawable).createdFromResId)
        // NONE hides the badge; the next flag shows it again with its own drawable, so a binding
        // does not depend on the one before.
        badge.bindProductFlag(ProductFlag.NONE)
        assertEquals(View.GONE, badge.visibility)
        badge.bindProductFlag(ProductFlag.OUT_OF_STOCK_SOON)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals(R.drawable.product_flag_out_of_stock_soon, shadowOf(badge.drawable).createdFromResId)
    }
}
