package com.naver.prismplayer.ui.option

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.naver.prismplayer.ui.UiContext

/**
 * What a [PrismDialog] shows and does: its view (made and set up by the dialog), and what
 * happens when it closes.
 */
interface DialogDelegate {
    val uiContext: UiContext
    val TAG: String
    var prismDialog: PrismDialog?

    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    fun onViewCreated(view: View, savedInstanceState: Bundle?) {}

    fun onDismiss() {
        prismDialog = null
    }
}

/** A player's dialog: a dialog fragment that shows its delegate's view. */
class PrismDialog : DialogFragment() {
    private var delegate: DialogDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One that the system re-creates (after a rotation) has no delegate to show: it closes.
        if (delegate == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        delegate?.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegate?.onViewCreated(view, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        delegate?.onDismiss()
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, delegate: DialogDelegate) {
            val dialog = PrismDialog().also { it.delegate = delegate }
            delegate.prismDialog = dialog
            dialog.show(fragmentManager, delegate.TAG)
        }
    }
}

/** A row of an option list: its text, whether it is the one selected, and what it stands for. */
class OptionItem(val optionText: OptionText, val isSelected: Boolean, val value: Any?)

class OptionText(val text: CharSequence)
