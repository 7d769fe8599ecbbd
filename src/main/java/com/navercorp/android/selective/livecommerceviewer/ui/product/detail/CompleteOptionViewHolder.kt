/*
 * Shows one selected product option as an editable row with its display name, a quantity field, a
 * formatted total price and a remove icon. bind fills the views first, then sets the icon's
 * visibility, then installs listeners that close over the same info object. Every quantity change
 * or removal is reported from that snapshot through the caller's nullable callbacks, keyed by the
 * option's id list. The row never updates its own quantity and shows a new value only when it is
 * bound again.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import android.view.inputmethod.EditorInfo

import com.navercorp.android.selective.livecommerceviewer.common.tools.TextTransformUtils
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.hideKeyboard
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.removeCommas
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setOnDebouncedClickListener
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setVisible
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.toPriceString
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductOptionCompleteInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.getDisplayOptionName
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.getTotalPriceByItemType
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger

import app.binding2.ConstraintEditBinding
import app.solrera.constants.AppResources

internal class CompleteOptionViewHolder(
    private val binding: ConstraintEditBinding
): BaseOptionViewHolder(
    binding = binding
) {

    companion object {
        /**
         * Tag that prefixes this holder's error log messages.
         */
        private val TAG = CompleteOptionViewHolder::class.java.simpleName
    }

    private fun bindOption(info: ShoppingLiveProductOptionCompleteInfo) {
        val itemTypePrice = info.getTotalPriceByItemType()

        with(binding) {
            primaryText.transformationMethod = TextTransformUtils
            primaryText.text = info.getDisplayOptionName()
            // Digit grouping follows the default locale, so 1200 shows as 1,200 where commas group
            // digits. The focus listener strips those commas before parsing.
            input.setText(String.format("%,d", info.quantity))
            secondaryText.text = ResourceUtil.getFormattedString(AppResources.ErrorCodes.price_format, itemTypePrice.toPriceString())
        }
    }

    private fun bindListeners(
        changeCompleteOptionQuantityAction: ((List<Long>, Int) -> Unit)?,
        info: ShoppingLiveProductOptionCompleteInfo,
        removeCompleteOptionAction: ((List<Long>) -> Unit)?
    ) {
        with(binding) {
            // Commits the typed quantity once the input loses focus
            input.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    try {
                        // Commas are removed so a formatted value like 1,200 parses as 1200. Blank
                        // or non-numeric text becomes 0, which is still sent to the callback.
                        val quantity = input.text?.toString().removeCommas().toIntOrNull() ?: 0
                        changeCompleteOptionQuantityAction?.invoke(info.optionId, quantity)
                    } catch (e: NumberFormatException) {
                        ViewerLogger.logError(TAG, "$TAG > bindingListener > input:${input.text} is not Number", e)
                    }
                }
            }

            // Done hides the keyboard and consumes the event. Any other action returns false so
            // the default handling still runs.
            input.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    input.hideKeyboard()
                    true
                } else {
                    false
                }
            }

            // Uses the quantity captured at bind time, not the field's text, and does not clamp
            // it, so a quantity of 1 sends 0.
            ivMinus.setOnDebouncedClickListener {
                changeCompleteOptionQuantityAction?.invoke(info.optionId, info.quantity - 1)
            }

            ivPlus.setOnDebouncedClickListener {
                changeCompleteOptionQuantityAction?.invoke(info.optionId, info.quantity + 1)
            }

            ivCloe.setOnDebouncedClickListener({
                removeCompleteOptionAction?.invoke(info.optionId)
            })
        }
    }

    private fun bindRemovable(info: ShoppingLiveProductOptionCompleteInfo) {
        // The remove icon is shown only for options marked removable. Its click listener is
        // installed in bindListeners either way.
        binding.ivCloe.setVisible(info.isRemovable)
    }

    override fun bind(
        data: ShoppingLiveProductOptionCompleteInfo,
        removeCompleteOptionAction: ((List<Long>) -> Unit)?,
        changeCompleteOptionQuantityAction: ((List<Long>, Int) -> Unit)?
    ) {

        bindOption(data)

        bindRemovable(data)

        bindListeners(changeCompleteOptionQuantityAction, data, removeCompleteOptionAction)
    }
}
