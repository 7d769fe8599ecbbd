/*
 * Binds a quantity row for a completed option and reports each change through a callback keyed by
 * the option's id list. The quantity is shown with thousands separators and can change in two
 * ways. Typed text is parsed and sent when the input loses focus. The minus and plus buttons step
 * from the quantity held at bind time.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import android.view.inputmethod.EditorInfo

import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.hideKeyboard
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.removeCommas
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setOnDebouncedClickListener
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductOptionCompleteInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger

import app.binding2.ConstraintInputBinding

class ProductOptionQuantityViewHolder(
    private val binding: ConstraintInputBinding
) : BaseOptionViewHolder(binding) {

    companion object {
        private val TAG = ProductOptionQuantityViewHolder::class.java.simpleName
    }

    private fun bindQuantity(info: ShoppingLiveProductOptionCompleteInfo) {
        // Uses the default locale's grouping, so 1234 shows as "1,234"; removeCommas strips this
        // again before parsing.
        binding.input.setText(String.format("%,d", info.quantity))
    }

    private fun bindListeners(
        changeCompleteOptionQuantityAction: ((List<Long>, quantity: Int) -> Unit)?,
        info: ShoppingLiveProductOptionCompleteInfo
    ) {
        // Commit the typed quantity once the input loses focus
        binding.input.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                return@setOnFocusChangeListener
            }
            try {
                // Empty or non-numeric text, or a value too large for Int such as "99999999999",
                // becomes null from toIntOrNull and is sent as 0.
                val quantity = binding.input.text?.toString().removeCommas().toIntOrNull() ?: 0
                changeCompleteOptionQuantityAction?.invoke(info.optionId, quantity)
            } catch (e: NumberFormatException) {
                ViewerLogger.logError(TAG, TAG + " > bindingListener > input:" + binding.input.text + " is not Number", e)
            }
        }
        binding.input.setOnEditorActionListener { view, actionId, event ->
            when (actionId) {
                // Done only hides the keyboard and consumes the action; the value is sent only by
                // the focus listener.
                EditorInfo.IME_ACTION_DONE -> {
                    binding.input.hideKeyboard()
                    true
                }
                else -> false
            }
        }
        binding.ivMinus.setOnDebouncedClickListener {
            // No bound is checked here, so a quantity of 1 sends 0 and the caller must enforce
            // limits.
            changeCompleteOptionQuantityAction?.invoke(info.optionId, info.quantity - 1)
        }
        binding.ivPlus.setOnDebouncedClickListener {
            // Steps from the quantity captured at bind time, not from any unsent typed text.
            changeCompleteOptionQuantityAction?.invoke(info.optionId, info.quantity + 1)
        }
    }

    override fun bind(
        data: ShoppingLiveProductOptionCompleteInfo,
        removeCompleteOptionAction: ((List<Long>) -> Unit)?,
        changeCompleteOptionQuantityAction: ((List<Long>, quantity: Int) -> Unit)?
    ) {
        // Text is set before the listeners are attached.
        bindQuantity(data)
        bindListeners(changeCompleteOptionQuantityAction, data)
    }
}
