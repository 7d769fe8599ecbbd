/*
 * Builds the app's common dialogs with CommonDialogFragment.Builder: channel unsubscribe and
 * subscribe confirmations, a subscribe prompt with push options, an error dialog and a plain
 * message dialog. Each function sets the header, body, optional multi-select items and buttons,
 * then either returns the built fragment for the caller to show or shows it at once in the given
 * FragmentManager. The subscribe dialogs read the options back on the positive click by comparing
 * item text with the same localized strings used to add them, so those labels act as the item
 * keys.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaError
import resources.R

object ShoppingLiveDialogs {

    /**
     * Unsubscribe confirmation with a channel header; null image, name or link become empty
     * strings, and tapping the header passes the link to onClickChannel.
     */
    fun createChannelDialog(
        context: Context,
        channelImageUrl: String?,
        channelName: String?,
        channelLinkUrl: String?,
        issueCoupon: Boolean,
        onClickChannel: (String) -> Unit,
        onNegativeClickListener: (() -> Unit)? = null,
        onPositiveClickListener: () -> Unit,
    ): CommonDialogFragment {
        val builder = CommonDialogFragment.Builder()
            .setHeaderType(CommonDialogFragment.Builder.HeaderType.CHANNEL)
            .setHeaderThumbnailImageUrl(channelImageUrl ?: "")
            .setHeaderText(channelName ?: "")
            .setChannelHeaderClick(true) { onClickChannel(channelLinkUrl ?: "") }
            .setBodyText(context.getString(R.string.request_unsubscribe_title))
            .setBodySubText(context.getString(if (issueCoupon) R.string.request_unsubscribe_body_with_coupon else R.string.request_unsubscribe_body))

        // The negative slot carries the confirm label and the positive slot the cancel label, so
        // onNegativeClickListener runs when the user confirms unsubscribing and
        // onPositiveClickListener when they cancel.
        builder.setButtonType(CommonDialogFragment.Builder.ButtonType.DOUBLE)
            .setNegativeButtonRes(R.string.request_unsubscribe_confirm) { _, _ -> onNegativeClickListener?.invoke() }
            .setPositiveButtonRes(R.string.request_unsubscribe_cancel) { _, _ -> onPositiveClickListener() }

        return builder.build()
    }

    /**
     * Subscribe dialog with two option checkboxes; the coupon title wins over the smart store one,
     * so issueCoupon=true with smartStore=true shows the coupon title.
     */
    fun createChannelDialogWithOptions(
        context: Context,
        channelImageUrl: String?,
        channelName: String?,
        channelLinkUrl: String?,
        issueCoupon: Boolean,
        smartStore : Boolean,
        onClickChannel: (String) -> Unit,
        onNegativeClickListener: (() -> Unit)? = null,
        onPositiveClickListener: (nightAccepted: Boolean, smartNotiAccepted: Boolean, issueCoupon: Boolean) -> Unit,
        onOptionItemClickListener: ((isChecked: Boolean) -> Unit)? = null
    ): CommonDialogFragment {
        val builder = CommonDialogFragment.Builder()
            .setHeaderType(CommonDialogFragment.Builder.HeaderType.CHANNEL)
            .setHeaderThumbnailImageUrl(channelImageUrl ?: "")
            .setHeaderText(channelName ?: "")
            .setChannelHeaderClick(true) { onClickChannel(channelLinkUrl ?: "") }
            .setOnCheckChanged(onOptionItemClickListener)
            .setBodyText(
                context.getString(
                    if (issueCoupon) R.string.request_subscribe_title_with_coupon else if(smartStore) R.string.request_subscribe_title_with_smart_store
                    else R.string.request_subscribe_title
                )
            )

        // The sub text is set only when a flag is on: with issueCoupon=false and smartStore=true
        // it is request_subscribe_body, and with both false there is no sub text.
        if (issueCoupon or smartStore) {
            builder.setBodySubText(context.getString(if (issueCoupon) R.string.request_subscribe_body_with_coupon else R.string.request_subscribe_body))
        }

        // These label strings are reused in the positive handler to tell the options apart, so
        // they must stay identical to the added item texts.
        val itemSmartNotiAccepted = context.getString(R.string.subscribe_smart_noti_accepted)
        val itemNightAccepted = context.getString(R.string.subscribe_night_accepted)
        // The smart notification option starts checked and the night option starts unchecked.
        builder.setInsertType(CommonDialogFragment.Builder.InsertType.MULTI_SELECT)
            .addInsertSelectItemWithState(itemSmartNotiAccepted, true)
            .addInsertSelectItem(itemNightAccepted)

        builder.setButtonType(CommonDialogFragment.Builder.ButtonType.DOUBLE)
            .setNegativeButtonRes(R.string.dismiss) { _, dialog ->
                onNegativeClickListener?.invoke()
                // Only the negative button dismisses here; the positive handler leaves dismissal
                // to the caller or the fragment.
                dialog.dismiss()
            }
            .setPositiveButtonRes(R.string.subscribe_confirm) { _, dialog ->
                val items = dialog.findSelectItems() ?: return@setPositiveButtonRes

                // Both flags default to false, and any returned item whose text matches a label
                // sets its flag; if findSelectItems returns null, the handler returns before
                // calling the listener.
                var optionNightAccepted = false
                var optionSmartNotiAccepted = false

                for (item in items) {
                    // Because of the else-if, if the two labels were ever equal only the night
                    // flag would be set.
                    if (item.optionText == itemNightAccepted) {
                        optionNightAccepted = true
                    } else if (item.optionText == itemSmartNotiAccepted) {
                        optionSmartNotiAccepted = true
                    }
                }

                // issueCoupon is passed through unchanged from when the dialog was built, not read
                // from the UI.
                onPositiveClickListener(optionNightAccepted, optionSmartNotiAccepted, issueCoupon)
            }

        return builder.build()
    }

    /**
     * Same option checkboxes and matching as the channel variant, but with a plain header and no
     * negative callback; the negative button only dismisses.
     */
    fun createSubscribeHeaderDialog(
        context: Context,
        onPositiveClickListener: (nightPushAccept: Boolean, smartNotiPushAccept: Boolean) -> Unit,
    ): CommonDialogFragment {
        val builder = CommonDialogFragment.Builder()
            .setHeaderType(CommonDialogFragment.Builder.HeaderType.DEFAULT)
            .setHeaderText(context.getString(R.string.subscribe_header_title))
            .setBodyText(context.getString(R.string.subscribe_header_body))
            .setBodySubText(context.getString(R.string.subscribe_header_sub_body))

        val itemSmartNotiAccepted = context.getString(R.string.subscribe_smart_noti_accepted)
        val itemNightAccepted = context.getString(R.string.subscribe_night_accepted)
        builder.setInsertType(CommonDialogFragment.Builder.InsertType.MULTI_SELECT)
            .addInsertSelectItemWithState(itemSmartNotiAccepted, true)
            .addInsertSelectItem(itemNightAccepted)

        builder.setButtonType(CommonDialogFragment.Builder.ButtonType.DOUBLE)
            .setNegativeButtonRes(R.string.dismiss) { _, dialog ->
                dialog.dismiss()
            }
            .setPositiveButtonRes(R.string.subscribe_confirm) { _, dialog ->
                val items = dialog.findSelectItems() ?: return@setPositiveButtonRes

                var optionNightAccepted = false
                var optionSmartNotiAccepted = false

                for (item in items) {
                    if (item.optionText == itemNightAccepted) {
                        optionNightAccepted = true
                    } else if (item.optionText == itemSmartNotiAccepted) {
                        optionSmartNotiAccepted = true
                    }
                }

                // The listener gets the night flag first and the smart notification flag second,
                // the same order as the callback's parameters.
                onPositiveClickListener(optionNightAccepted, optionSmartNotiAccepted)
            }

        return builder.build()
    }

    /**
     * Shows the dialog directly; returns silently, showing nothing, when the error has no info.
     */
    fun showErrorDialog(
        fragmentManager: FragmentManager,
        error: ShoppingSolreRaError,
        onNegativeClickListener: () -> Unit,
        onPositiveClickListener: () -> Unit,
    ) {
        val info = error.info ?: return

        val builder = CommonDialogFragment.Builder().setHeaderText(info.title)

        // With a sub body, the two-argument setBodyText is used; the run branch sets only the main
        // body when subBody is null.
        info.subBody?.let {
            builder.setBodyText(info.body, it)
        }?:run {
            builder.setBodyText(info.body)
        }

        // With retry, the negative button is labelled retry and runs onNegativeClickListener; the
        // positive button is given no string resource in either branch.
        if (info.hasRetryButton) {
            builder.setButtonType(CommonDialogFragment.Builder.ButtonType.DOUBLE)
                .setPositiveButtonRes { _, _ -> onPositiveClickListener.invoke() }
                .setNegativeButtonRes(R.string.retry) { _, _ -> onNegativeClickListener.invoke() }
        } else {
            builder.setButtonType(CommonDialogFragment.Builder.ButtonType.SINGLE)
                .setPositiveButtonRes { _, _ -> onPositiveClickListener.invoke() }
        }

        builder.build().showInFragmentManager(fragmentManager)
    }

    /**
     * A null bodyText falls back to the default message text.
     */
    fun showMessageDialog(
        fragmentManger: FragmentManager,
        bodyText: String?,
        onPositiveClickListener: () -> Unit,
    ) {
        val defaultBodyText = ResourceUtil.getStringRes(R.string.default_message_body)
        val body = bodyText ?: defaultBodyText

        val builder = CommonDialogFragment.Builder()
            .setHeaderTextRes(R.string.message_title)
            .setBodyText(body)
            .setButtonType(CommonDialogFragment.Builder.ButtonType.SINGLE_CONTAINED_CLOSE)
            .setPositiveButtonRes(R.string.message_confirm) { _, _ -> onPositiveClickListener.invoke() }
            .applyDefaults()
            .let {
                // Only the default message gets the button drawable
                if (body == defaultBodyText) {
                    // The drawable depends on comparing text content, so a caller passing text
                    // equal to the default message also gets it.
                    it.setPositiveButtonDrawable(
                        R.drawable.confirm_button,
                        6
                    )
                } else {
                    it
                }
            }

        builder.build().showInFragmentManager(fragmentManger)
    }

    /**
     * Passes the default message text, so the resulting dialog always takes the drawable branch in
     * showMessageDialog.
     */
    fun showDefaultDialog(
        fragmentManger: FragmentManager,
        onPositiveClickListener: () -> Unit,
    ) {
        showMessageDialog(
            fragmentManger,
            ResourceUtil.getStringRes(R.string.default_message_body),
            onPositiveClickListener
        )
    }
}
