/*
 * Provides a base bottom sheet dialog fragment that hosts subclass content inside a shared panel
 * layout. onCreateView inflates the panel binding and keeps it until onDestroyView. onViewCreated
 * then sets the dialog to open fully expanded and to skip the collapsed state. It also makes the
 * sheet background transparent once the dialog is shown, and inflates the layout named by
 * getLayoutResId into the panel. hide dismisses the dialog and logs, rather than throws, any
 * exception.
 */
package com.navercorp.android.selective.livecommerceviewer.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding2.ConstraintPanelBinding
import app.solrera.constants.AppResources
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger

abstract class SolreRaBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Layout resource inflated into the panel by setupContent each time the view is created.
     */
    abstract fun getLayoutResId(): Int

    companion object {
        private val TAG = SolreRaBottomSheetFragment::class.java.simpleName
    }

    /**
     * Holds a value only between onCreateView and onDestroyView, so setupContent reads it through
     * a safe call.
     */
    private var binding: ConstraintPanelBinding? = null

    override fun getTheme() = AppResources.ThemeIds.BottomSheetDialogTheme

    /**
     * Final, so every subclass keeps the shared panel container and supplies content only through
     * getLayoutResId; the framework attaches the returned root, hence false.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ConstraintPanelBinding.inflateAttached(inflater, container, false)
        .also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    /**
     * Overriding subclasses must call super, or setupContent never runs and the panel stays empty.
     */
    @CallSuper
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
    }

    private fun setupContent() {
        dialog?.run {
            // The sheet container is looked up only when the dialog is shown, after its views
            // exist.
            setOnShowListener { makeSheetTransparent(this, it) }

            (this as? BottomSheetDialog)?.apply {
                behavior.apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // With skipCollapsed, dragging down dismisses the sheet instead of stopping at
                    // the peek height.
                    skipCollapsed = true
                }
            }
        }

        binding?.panel?.apply {
            // Clears any existing children so the panel ends up holding exactly the one inflated
            // subclass view.
            removeAllViews()
            // Inflated with the panel as parent to get its layout params, but added explicitly via
            // addView.
            addView(LayoutInflater.from(context).inflate(getLayoutResId(), this, false))
        }
    }

    private fun makeSheetTransparent(
        dialog: Dialog,
        di: DialogInterface,
    ) {
        val bottomSheet = dialog.findViewById<View?>(
            com.google.android.material.R.id.design_bottom_sheet,
        )
        // A null result from findViewById skips this step.
        bottomSheet?.apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun hide() {
        // Any exception from dismissing is caught and logged, so callers never see it.
        runCatching { dismissAllowingStateLoss() }
            .onFailure { e -> ViewerLogger.logError(TAG, "ShoppingSolreRaBottomSheetFragment > hide() ==> ${e.message}", e) }
    }
}
