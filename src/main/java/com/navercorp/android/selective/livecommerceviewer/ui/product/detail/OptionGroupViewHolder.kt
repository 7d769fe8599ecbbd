/*
 * Binds one option group row: a header with title, selected value, status icon and
 * enabled/selected state, and a nested list of the group's option items that is visible only while
 * the group is selected. bind runs three steps in order: the item list and header, then the
 * visibility flags, then the row click. A click on the row passes the group's regOrder to the
 * caller. The divider decoration is made once per holder and reattached on every bind.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.removeAllItemDecorations
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setOnDebouncedClickListener
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setVisible
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionGroupInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionItemInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.hasSelectedOptionValue

import app.binding2.GroupListBinding
import app.solrera.constants.AppResources

class OptionGroupViewHolder(
    private val binding: GroupListBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built once per holder and reused on every bind; if the divider drawable cannot be loaded,
     * the decoration keeps its default divider.
     */
    private val itemDecoration = DividerItemDecoration(
        binding.rvOptionList.context,
        DividerItemDecoration.VERTICAL
    ).apply {
        ContextCompat.getDrawable(
            binding.rvOptionList.context,
            AppResources.Drawables.dividerDrawable
        )?.let { setDrawable(it) }
    }

    private fun bindOptionItems(
        optionGroupInfo: ShoppingLiveProductDetailDisplayOptionGroupInfo,
        optionItemClickAction: ((ShoppingLiveProductDetailDisplayOptionItemInfo) -> Unit)?
    ) {
        // Each bind of a group that has items builds a fresh adapter, so item clicks go to the
        // callback passed to that bind.
        if (optionGroupInfo.optionItems.isNotEmpty()) {
            val adapter = OptionItemAdapter(optionItemClickAction)
            binding.rvOptionList.adapter = adapter
            adapter.submitList(optionGroupInfo.optionItems)
        }
        // With no item animator, resubmitted lists swap in at once instead of playing change
        // animations.
        binding.rvOptionList.itemAnimator = null
        // Removing all decorations first stops dividers from stacking when a recycled holder is
        // bound again.
        binding.rvOptionList.removeAllItemDecorations()
        binding.rvOptionList.addItemDecoration(itemDecoration)
        binding.iconSecond.setImageDrawable(resolveStatusIcon(optionGroupInfo))
        binding.titleText.text = optionGroupInfo.title
        binding.subtitleText.text = optionGroupInfo.selectedOptionValue

        binding.titleText.isEnabled = optionGroupInfo.isEnable
        binding.root.isEnabled = optionGroupInfo.isEnable
        // isSelected also picks the status icon and decides whether the option list is shown.
        binding.root.isSelected = optionGroupInfo.isSelected
    }

    private fun bindRootClick(
        optionGroupTitleClickAction: ((regOrder: Int) -> Unit)?,
        optionGroupInfo: ShoppingLiveProductDetailDisplayOptionGroupInfo
    ) {
        // The click reports the group's regOrder to the caller; with a null callback the click
        // does nothing.
        binding.root.setOnDebouncedClickListener {
            optionGroupTitleClickAction?.invoke(optionGroupInfo.regOrder)
        }
    }

    private fun bindOptionGroupFlags(optionGroupInfo: ShoppingLiveProductDetailDisplayOptionGroupInfo) {
        binding.groupOptionList.setVisible(optionGroupInfo.isSelected)
        // The selected-value group is shown only when the group already has a chosen value.
        binding.groupRequiredValue.setVisible(optionGroupInfo.hasSelectedOptionValue())
        binding.ivOptionStarMark.setVisible(optionGroupInfo.isRequiredOption)
    }

    private fun resolveStatusIcon(optionGroupInfo: ShoppingLiveProductDetailDisplayOptionGroupInfo): Drawable? {
        // Disabled wins over selection, so a group that is both disabled and selected still shows
        // the disabled icon.
        val iconRes = when {
            optionGroupInfo.isEnable.not() -> AppResources.Drawables.iconDisabled
            optionGroupInfo.isSelected.not() -> AppResources.Drawables.iconUnselected
            else -> AppResources.Drawables.iconSelected
        }
        return ContextCompat.getDrawable(binding.iconSecond.context, iconRes)
    }

    /**
     * Both callbacks default to null, so a row can be bound for display only.
     */
    fun bind(
        optionGroupInfo: ShoppingLiveProductDetailDisplayOptionGroupInfo,
        optionItemClickAction: ((ShoppingLiveProductDetailDisplayOptionItemInfo) -> Unit)? = null,
        optionGroupTitleClickAction: ((regOrder: Int) -> Unit)? = null
    ) {
        bindOptionItems(optionGroupInfo, optionItemClickAction)
        bindOptionGroupFlags(optionGroupInfo)
        bindRootClick(optionGroupTitleClickAction, optionGroupInfo)
    }
}
