/*
 * Builds and shows a configurable dialog fragment assembled from DialogItem pieces. A Builder
 * collects the header, body, insert and button choices. The secondary constructor turns each
 * choice into DialogItems in the order header, body, inserts, buttons. onCreateView inflates the
 * shared layout, applies the configured background and corner radius, then asks each item to
 * create its view inside the content LinearLayout in list order. The find methods read state back
 * from the items, such as checked options or the chosen radio option. A companion-level action,
 * set in onCreate and cleared in onDestroy, lets other code dismiss the most recently created
 * instance.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.solrera.constants.AppResources
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.dpToPx
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger

/**
 * Common shopping live dialog implementation
 *
 * @see Builder
 * @see DialogItem for each layout and behavior implementation.
 */
class CommonDialogFragment() : DialogFragment() {
    /**
     * Maps a view ID to the View found for it; cleared in onDestroyView so no entry outlives the
     * view hierarchy it came from.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Items in display order; onCreateView creates a view for each, so appending here after view
     * creation shows nothing until the view is created again.
     */
    var dialogItems = mutableListOf<DialogItem>()

    /**
     * Find view by ID within the dialog.
     * If the view was previously queried, find the previously cached view.
     */
    fun findCachedView(id: Int): View? {
        // A cache hit wins. On a miss the lookup goes to the current view, and only a non-null
        // result is stored. A missing ID is searched again on every call, and before onCreateView
        // (view null) the result is null and nothing is cached.
        return viewCache[id] ?: view?.findViewById<View?>(id)?.also { view ->
            viewCache[id] = view
        }
    }

    fun addDialogItem(dialogItem: DialogItem) {
        // When the dialog already has its content layout, the item is created straight into it; if
        // that returns a view, the method returns without recording the item in dialogItems.
        // Without a view yet, or when createView returns null, the item is appended for
        // onCreateView to create later.
        view?.findViewById<LinearLayout?>(AppResources.ViewIds.llContents)?.let { view ->
            val createdView = dialogItem.createView(layoutInflater, view)

            if (createdView != null) {
                return
            }
        }

        dialogItems.add(dialogItem)
    }

    fun findTitleItem(): TitleItem? {
        // Returns the first TitleItem in list order, or null when there is none.
        dialogItems.forEach { dialogItem ->
            if (dialogItem is TitleItem) {
                return dialogItem
            }
        }
        return null
    }

    fun findHeaderItem(): HeaderItem? {
        dialogItems.forEach { dialogItem ->
            if (dialogItem is HeaderItem) {
                return dialogItem
            }
        }
        return null
    }

    /**
     * Only the first ContentItem is consulted, and its insertItems() result is returned as is;
     * null means there is no ContentItem, which differs from an empty list.
     */
    fun findSectionElements(): List<OptionsItem>? {
        dialogItems.forEach { dialogItem ->
            if (dialogItem is ContentItem) {
                return dialogItem.insertItems()
            }
        }
        return null
    }

    /**
     * Scans every ContentItem in order and returns selectedOptions of the first OptionGroupItem,
     * which is the MULTI_SELECT group for builder-made dialogs; null when no such group exists, as
     * in SINGLE_SELECT dialogs.
     */
    fun findSelectItems(): List<CheckboxOption>? {
        dialogItems.forEach { dialogItem ->
            if (dialogItem is ContentItem) {
                dialogItem.insertItems().forEach { option ->
                    if (option is OptionGroupItem) {
                        return option.selectedOptions
                    }
                }
            }
        }
        return null
    }

    /**
     * Same scan as findSelectItems, but for the first RadioOptionGroup, which SINGLE_SELECT
     * creates; null when there is no such group.
     */
    fun findSingleSelectOption(): SelectOption? {
        dialogItems.forEach { dialogItem ->
            if (dialogItem is ContentItem) {
                dialogItem.insertItems().forEach { option ->
                    if (option is RadioOptionGroup) {
                        return option.selectedItem
                    }
                }
            }
        }
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false; the returned view is attached by the fragment
        // machinery.
        val view = inflater.inflate(AppResources.LayoutIds.fragment_dialog_common, container, false)

        view.findViewById<ScrollView>(AppResources.ViewIds.scrollView)?.apply {
            // Background and corner radius are read from the global UI configuration each time a
            // view is created, so a configuration change affects dialogs created afterward.
            setBackgroundResource(ShoppingSolreRaSdkUiConfigsManager.getDialogBackgroundResId())
        }

        view.findViewById<CardView>(AppResources.ViewIds.cardView)?.apply {
            // The configuration gives the radius in dp; it is converted to pixels because
            // CardView.radius is in pixels.
            radius = dpToPx(ShoppingSolreRaSdkUiConfigsManager.getDialogCornerRadiusDp()).toFloat()
        }

        val contentLayout = view.findViewById<LinearLayout?>(AppResources.ViewIds.llContents)

        // A missing content layout is logged and the dialog asks to dismiss itself, allowing state
        // loss so the call is not rejected after the state has been saved.
        if (contentLayout == null) {
            ViewerLogger.logInfo(
                TAG, "CommonDialog > onCreateView() " +
                        "> R.id.content is missing in fragment_dialog_common.xml"
            )
            this@CommonDialogFragment.dismissAllowingStateLoss()
        }

        // Items are created in list order, which for builder-made dialogs is header, body,
        // inserts, buttons.
        dialogItems.forEach { dialogItem ->
            dialogItem.createView(inflater, contentLayout!!)
        }

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stored in the companion, so it is shared across all instances: the latest onCreate wins,
        // and any instance's onDestroy clears it.
        closeCurrentDialogAction = {
            this@CommonDialogFragment.dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        closeCurrentDialogAction = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views are recreated on the next onCreateView; clearing here keeps findCachedView from
        // returning Views of the destroyed hierarchy.
        viewCache.clear()
    }

    /**
     * Theme that DialogFragment uses when it creates the dialog window.
     */
    override fun getTheme(): Int = AppResources.Theme.CommonDialog

    fun showIn(activity: FragmentActivity) {
        // Both show methods use the same TAG, so a findFragmentByTag(TAG) lookup cannot tell
        // several shown dialogs apart.
        super.show(activity.supportFragmentManager, TAG)
    }

    fun showInFragmentManager(childFragmentManager: FragmentManager) {
        super.show(childFragmentManager, TAG)
    }

    /**
     * Reads each builder choice once and appends to dialogItems. The no-arg constructor leaves the
     * list empty, and FragmentManager uses that constructor when it recreates a fragment.
     */
    constructor(builder: Builder) : this() {
        // isCancelable governs back presses and outside touches; the builder default is false.
        isCancelable = builder.cancelable

        when (builder.headerType) {
            // CUSTOM adds nothing when no header creator was set; DEFAULT uses headerText, which
            // is an empty string unless set.
            Builder.HeaderType.CUSTOM -> builder.customHeader?.addItems(dialogItems)
            Builder.HeaderType.DEFAULT -> dialogItems.add(TitleItem2(builder.headerText))

            // The channel header gets this fragment, the thumbnail URL, the header text, the click
            // callback and the dismissDialog flag set through setChannelHeaderClick.
            Builder.HeaderType.CHANNEL -> dialogItems.add(
                ChannelHeader(
                    this,
                    builder.headerThumbnailImageUrl,
                    builder.headerText,
                    builder.onClickChannelHeader,
                    builder.dismissDialog
                )
            )
        }

        when (builder.bodyType) {
            Builder.BodyType.CUSTOM -> {
                builder.customBody?.addItems(dialogItems)
            }

            Builder.BodyType.DEFAULT -> {
                dialogItems.add(BodyText(builder.bodyText, builder.bodySubText))
            }

            Builder.BodyType.TIMESET -> {
                // TIMESET pairs bodyText with bodyTimeSetMilli, which is 0 unless
                // setBodyTimeSetMilli was called.
                dialogItems.add(TimeSetBody(builder.bodyText, builder.bodyTimeSetMilli))
            }
        }

        when (builder.insertType) {
            Builder.InsertType.CUSTOM -> builder.customInserts?.addItems(dialogItems)

            // DEFAULT adds no insert section at all.
            Builder.InsertType.DEFAULT -> {}

            Builder.InsertType.MULTI_SELECT -> {
                // Options come from insertSelectItemsList as (text, initially selected) pairs;
                // only this multi-select branch wires in the setOnCheckChanged callback.
                val options = OptionGroupItem(builder.insertSelectItemsList).apply {
                    setOptionItemClickListener(builder.onClickOptionItem)
                }

                dialogItems.add(
                    ContentItem(
                        builder.insertTitleText?.let {
                            // A title element is built only when setInsertTitleText was called;
                            // otherwise ContentItem gets null.
                            TextElement(it)
                        },
                        options,
                    )
                )
            }

            // Single-select gets the same pair list but no change callback.
            Builder.InsertType.SINGLE_SELECT -> {
                dialogItems.add(
                    ContentItem(
                        builder.insertTitleText?.let {
                            TextElement(it)
                        },
                        RadioOptionGroup(
                            builder.insertSelectItemsList
                        ),
                    )
                )
            }
        }

        when (builder.buttonType) {
            Builder.ButtonType.CUSTOM -> builder.customButton?.addItems(dialogItems)

            Builder.ButtonType.DOUBLE -> {
                val positiveText = builder.positiveButtonText
                // A missing negative text falls back to fallbackNegativeText, a different resource
                // from the defaultNegativeText used by applyDefaults and setNegativeButtonRes. The
                // positive text is passed as is and may be null.
                val negativeText = builder.negativeButtonText ?: ResourceUtil.getStringRes(AppResources.ErrorCodes.fallbackNegativeText)
                val positive = builder.positiveButtonClickListener
                val negative = builder.negativeButtonClickListener

                // Listeners are passed negative first, then positive, matching the parameter order
                // of addTextButton.
                dialogItems.add(
                    DialogButton(
                        this, positiveText, negativeText, negative, positive
                    ).apply {
                        setDefaultStyle(true)
                    }
                )
            }

            // Same inputs and fallbacks as DOUBLE, built as an EmphasisButton instead.
            Builder.ButtonType.DOUBLE_EMPHASIS -> {
                val positiveText = builder.positiveButtonText
                val negativeText = builder.negativeButtonText ?: ResourceUtil.getStringRes(AppResources.ErrorCodes.fallbackNegativeText)
                val positive = builder.positiveButtonClickListener
                val negative = builder.negativeButtonClickListener

                dialogItems.add(
                    EmphasisButton(
                        this, positiveText, negativeText, negative, positive
                    ).apply {
                        setDefaultStyle(true)
                    }
                )
            }

            Builder.ButtonType.SINGLE -> {
                // Falls back to fallbackPositiveText. A builder with only setNegativeButton still
                // shows one positive button with the fallback text, and its negative settings are
                // ignored here.
                val buttonText = builder.positiveButtonText
                    ?: ResourceUtil.getStringRes(AppResources.ErrorCodes.fallbackPositiveText)

                dialogItems.add(
                    PositiveButton(
                        this,
                        buttonText,
                        builder.positiveButtonClickListener
                    ).apply {
                        setDefaultStyle(true)
                    }
                )
            }

            Builder.ButtonType.SINGLE_EMPHASIS -> {
                val buttonText = builder.positiveButtonText
                    ?: ResourceUtil.getStringRes(AppResources.ErrorCodes.fallbackPositiveText)

                dialogItems.add(
                    PositiveTextButton(this, buttonText, builder.positiveButtonClickListener).apply {
                        setDefaultStyle(true)
                    }
                )
            }

            // Pairs a positive DialogButton, whose text may be null, with a separate negative-only
            // close button that has its own fallback text.
            Builder.ButtonType.SINGLE_CLOSE -> {
                dialogItems.add(
                    ButtonGroupItem(
                        DialogButton(
                            this,
                            builder.positiveButtonText,
                            onClickPositiveButton = builder.positiveButtonClickListener
                        ),
                        DialogButton(
                            this,
                            null,
                            builder.negativeButtonText
                                ?: ResourceUtil.getStringRes(AppResources.ErrorCodes.fallbackNegativeText),
                            builder.negativeButtonClickListener,
                            isNegativeOnly = true
                        )
                    )
                )
            }

            Builder.ButtonType.SINGLE_CONTAINED_CLOSE -> {
                dialogItems.add(
                    ButtonGroupItem(
                        EmphasisButton(
                            this,
                            builder.positiveButtonText,
                            onClickPositiveButton = builder.positiveButtonClickListener
                        ).apply {
                            // This is the only branch that applies the resource and width from
                            // setPositiveButtonDrawable; both are null when that setter was not
                            // called.
                            setTextDrawable(
                                builder.positiveButtonTextDrawableResId,
                                builder.positiveButtonTextDrawableWidthDp
                            )
                        },
                        DialogButton(
                            this,
                            null,
                            builder.negativeButtonText
                                ?: ResourceUtil.getStringRes(AppResources.ErrorCodes.fallbackNegativeText),
                            builder.negativeButtonClickListener,
                            isNegativeOnly = true
                        )
                    )
                )
            }

            Builder.ButtonType.STACK -> {
                // Buttons from addTextButton are created with a null fragment, so each listed
                // button is bound to this dialog before grouping.
                builder.buttonsList.forEach { it.setDialogFragment(this) }
                dialogItems.add(ButtonGroupItem(builder.buttonsList))
            }

            Builder.ButtonType.STACK_CLOSE -> {
                builder.buttonsList.forEach { it.setDialogFragment(this) }
                // The close button is appended to the builder's own buttonsList, after the stacked
                // buttons, so it is the last item in the group.
                builder.buttonsList.add(
                    DialogButton(
                        this,
                        null,
                        builder.negativeButtonText ?: ResourceUtil.getStringRes(AppResources.ErrorCodes.fallbackNegativeText),
                        builder.negativeButtonClickListener,
                        isNegativeOnly = true
                    )
                )
                dialogItems.add(ButtonGroupItem(builder.buttonsList))
            }
        }
    }

    /**
     * Fluent collector of dialog settings: setters return the builder, and build() passes it to
     * the constructor, which reads the fields once.
     */
    class Builder {
        /**
         * CUSTOM - [customHeader] must be provided with custom view creator.
         *
         * DEFAULT - Simple text title.
         */
        var headerType = HeaderType.DEFAULT
            private set

        /**
         * TIMESET - Body text with [bodyTimeSetMilli] set by [setBodyTimeSetMilli].
         *
         * DEFAULT - Contains body text with optional sub text.
         * @see [setBodyText], [setBodySubText] and [setBodyTextRes].
         */
        var bodyType = BodyType.DEFAULT
            private set

        var insertType = InsertType.DEFAULT
            private set
        /**
         * Defaults: a single positive button and a dialog that cannot be cancelled.
         */
        var buttonType = ButtonType.SINGLE
            private set
        var cancelable = false
            private set
        /**
         * Set only through the matching view or view-creator setters, and read only when the
         * matching type is CUSTOM.
         */
        var customHeader: DialogItem? = null
            private set
        var customBody: DialogItem? = null
            private set
        var customInserts: DialogItem? = null
            private set
        var customButton: DialogItem? = null
            private set
        var headerText = ""
            private set
        /**
         * Together with onClickChannelHeader and dismissDialog, read only for the CHANNEL header.
         */
        var headerThumbnailImageUrl = ""
            private set
        var onClickChannelHeader: () -> Unit = {}
            private set
        var dismissDialog = false
            private set
        var bodyText: String? = null
            private set
        var bodySubText: String? = null
            private set
        /**
         * Read only by the TIMESET body.
         */
        var bodyTimeSetMilli = 0L
            private set
        var insertTitleText: String? = null
            private set
        /**
         * Pairs of option text and initial selected state, filled by the addInsertSelectItem
         * methods and read by MULTI_SELECT and SINGLE_SELECT.
         */
        val insertSelectItemsList = mutableListOf<Pair<String, Boolean>>()
        var positiveButtonText: String? = null
            private set
        /**
         * Both drawable fields are read only by SINGLE_CONTAINED_CLOSE.
         */
        var positiveButtonTextDrawableResId: Int? = null
            private set
        var positiveButtonTextDrawableWidthDp: Int? = null
            private set
        var positiveButtonClickListener: ((View, CommonDialogFragment) -> Unit)? = null
            private set
        var negativeButtonText: String? = null
            private set
        var negativeButtonClickListener: ((View, CommonDialogFragment) -> Unit)? = null
            private set
        /**
         * Read only by STACK and STACK_CLOSE.
         */
        var buttonsList = mutableListOf<DialogButton>()
            private set
        /**
         * Wired only into the MULTI_SELECT options.
         */
        var onClickOptionItem: ((Boolean) -> Unit)? = null
            private set

        /**========================
         * Dialog Items
         ========================**/

        fun setDialogCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setHeaderType(type: HeaderType): Builder {
            headerType = type
            return this
        }

        fun setInsertsViewCreator(insertsViewCreator: (LayoutInflater, ViewGroup) -> View) = apply {
            // Wraps the creator so that the view it returns is added to the container and then
            // returned.
            customInserts = object : DialogItem {
                override fun createView(inflater: LayoutInflater, container: ViewGroup): View? =
                    insertsViewCreator(inflater, container).also { container.addView(it) }
            }
        }

        /**
         * The same View instance is returned and passed to addView each time, so it must have no
         * parent when the dialog creates its views.
         */
        fun setInsertsView(insertsView: View) = setInsertsViewCreator { _, _ -> insertsView }

        fun setBodyType(type: BodyType): Builder {
            bodyType = type
            return this
        }

        fun setInsertType(type: InsertType): Builder {
            insertType = type
            return this
        }

        fun setButtonType(type: ButtonType): Builder {
            buttonType = type
            return this
        }

        /**========================
         * Header
         ========================**/

        fun setHeaderViewCreator(headerViewCreator: (LayoutInflater, ViewGroup) -> View) = apply {
            customHeader = object : DialogItem {
                override fun createView(inflater: LayoutInflater, container: ViewGroup): View? =
                    headerViewCreator(inflater, container).also { container.addView(it) }
            }
        }

        fun setHeaderView(headerView: View) = setHeaderViewCreator { _, _ -> headerView }

        fun setHeaderTextRes(@StringRes titleRes: Int): Builder {
            // The resource is resolved to a String now, when the builder is configured.
            return setHeaderText(ResourceUtil.getStringRes(titleRes))
        }

        fun setHeaderText(text: String): Builder {
            headerText = text
            return this
        }

        fun setHeaderThumbnailImageUrl(text: String): Builder {
            headerThumbnailImageUrl = text
            return this
        }

        /**
         * dismissDialog defaults to false; both values matter only for the CHANNEL header.
         */
        fun setChannelHeaderClick(dismissDialog: Boolean = false, onClickChannelHeader: () -> Unit): Builder {
            this.dismissDialog = dismissDialog
            this.onClickChannelHeader = onClickChannelHeader
            return this
        }

        /**========================
         * Body
         ========================**/

        fun setBodyViewCreator(bodyViewCreator: (LayoutInflater, ViewGroup) -> View) = apply {
            customBody = object : DialogItem {
                override fun createView(inflater: LayoutInflater, container: ViewGroup): View? =
                    bodyViewCreator(inflater, container).also { container.addView(it) }
            }
        }

        fun setBodyView(bodyView: View) = setBodyViewCreator { _, _ -> bodyView }

        fun setBodyTextRes(
            @StringRes bodyRes: Int,
            @StringRes subRes: Int? = null
        ): Builder {
            // A null subRes gives null sub text, which clears any earlier sub text through
            // setBodyText.
            val subText = subRes?.let { ResourceUtil.getStringRes(it) }

            return setBodyText(ResourceUtil.getStringRes(bodyRes), subText)
        }

        fun setBodyText(text: String, subText: String? = null): Builder {
            // Also overwrites bodySubText, so setBodySubText must come after setBodyText:
            // setBodySubText("b").setBodyText("a") ends with null sub text.
            bodyText = text
            bodySubText = subText
            return this
        }

        fun setBodySubText(subText: String? = null): Builder {
            bodySubText = subText
            return this
        }

        fun setBodyTimeSetMilli(milli: Long): Builder {
            this.bodyTimeSetMilli = milli
            return this
        }

        /**========================
         * Content
        ========================**/

        fun setInsertTitleText(text: String): Builder {
            insertTitleText = text
            return this
        }

        fun addInsertSelectItem(text: String): Builder {
            return addInsertSelectItemWithState(text, false)
        }

        fun addInsertSelectItemRes(@StringRes textResId: Int): Builder {
            return addInsertSelectItem(ResourceUtil.getStringRes(textResId))
        }

        fun addInsertSelectItemWithState(
            text: String, isSelected: Boolean
        ): Builder {
            // Empty text is dropped: addInsertSelectItemWithState("", true) changes nothing, while
            // ("A", true) appends the pair "A" to true. Duplicates are kept.
            if (text.isEmpty()) {
                return this
            }

            insertSelectItemsList.add(text to isSelected)
            return this
        }

        /**========================
         * Button
         ========================**/

        fun setButtonViewCreator(buttonViewCreator: (LayoutInflater, ViewGroup) -> View) = apply {
            customButton = object : DialogItem {
                override fun createView(inflater: LayoutInflater, container: ViewGroup): View? =
                    buttonViewCreator(inflater, container).also { container.addView(it) }
            }
        }

        fun setButtonView(buttonView: View) = setButtonViewCreator { _, _ -> buttonView }

        fun addButton(button: DialogButton): Builder {
            // Only STACK and STACK_CLOSE read this list, and they bind each button to the dialog.
            buttonsList.add(button)
            return this
        }

        fun addTextButton(
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            onClickNegativeButton: ((View, CommonDialogFragment) -> Unit)? = null,
            onClickPositiveButton: ((View, CommonDialogFragment) -> Unit)? = null,
            isContained: Boolean = false,
            isNegativeOnly: Boolean = false,
        ): Builder {
            // isContained selects EmphasisButton over DialogButton. Both are created with a null
            // fragment, which STACK and STACK_CLOSE bind later.
            val dialogButton = when (isContained) {
                true -> EmphasisButton(null, positiveButtonText, negativeButtonText, onClickNegativeButton, onClickPositiveButton, isNegativeOnly)
                else -> DialogButton(null, positiveButtonText, negativeButtonText, onClickNegativeButton, onClickPositiveButton, isNegativeOnly)
            }
            buttonsList.add(dialogButton)
            return this
        }

        fun setNegativeButton(
            text: String, onClickListener: ((View, CommonDialogFragment) -> Unit)? = null
        ): Builder {
            // Used by the DOUBLE types and the close buttons; SINGLE and SINGLE_EMPHASIS ignore
            // it.
            this.negativeButtonText = text
            this.negativeButtonClickListener = onClickListener
            return this
        }

        fun setNegativeButtonRes(
            @StringRes resId: Int = AppResources.ErrorCodes.defaultNegativeText,
            onClickListener: ((View, CommonDialogFragment) -> Unit)? = null
        ): Builder {
            // The default resource here differs from the fallbackNegativeText the constructor uses
            // when no negative text is set.
            setNegativeButton(ResourceUtil.getStringRes(resId), onClickListener)
            return this
        }

        fun setPositiveButton(
            text: String, onClickListener: ((View, CommonDialogFragment) -> Unit)? = null
        ): Builder {
            this.positiveButtonText = text
            this.positiveButtonClickListener = onClickListener
            return this
        }

        fun setPositiveButtonRes(
            @StringRes resId: Int = AppResources.ErrorCodes.defaultPositiveText,
            onClickListener: ((View, CommonDialogFragment) -> Unit)? = null
        ): Builder {
            setPositiveButton(ResourceUtil.getStringRes(resId), onClickListener)
            return this
        }

        fun setPositiveButtonDrawable(
            @DrawableRes resId: Int,
            widthDp: Int
        ): Builder {
            this.positiveButtonTextDrawableResId = resId
            this.positiveButtonTextDrawableWidthDp = widthDp
            return this
        }

        /**
         * Gives each button text not set yet the default positive or negative text.
         */
        fun applyDefaults(): Builder {
            // Fills only null texts. After setPositiveButton("OK"), this keeps "OK" and sets the
            // negative text to the defaultNegativeText string. A text setter called afterward
            // still overrides.
            positiveButtonText = positiveButtonText ?: ResourceUtil.getStringRes(AppResources.ErrorCodes.defaultPositiveText)
            negativeButtonText = negativeButtonText ?: ResourceUtil.getStringRes(AppResources.ErrorCodes.defaultNegativeText)
            return this
        }

        fun setOnCheckChanged(
            onClickOptionItem: ((checked: Boolean) -> Unit)? = null
        ): Builder {
            this.onClickOptionItem = onClickOptionItem
            return this
        }

        fun build(): CommonDialogFragment {
            // Each call creates a new fragment from the builder's current state.
            return CommonDialogFragment(this)
        }

        enum class HeaderType {
            CUSTOM, DEFAULT, CHANNEL
        }

        enum class BodyType {
            CUSTOM, DEFAULT, TIMESET
        }

        enum class InsertType {
            CUSTOM, DEFAULT, MULTI_SELECT, SINGLE_SELECT
        }

        enum class ButtonType {
            CUSTOM, DOUBLE, DOUBLE_EMPHASIS, SINGLE, SINGLE_EMPHASIS, SINGLE_CLOSE, SINGLE_CONTAINED_CLOSE, STACK, STACK_CLOSE
        }
    }

    companion object {
        /**
         * Written only in onCreate and onDestroy.
         */
        private var closeCurrentDialogAction: (() -> Unit)? = null
        /**
         * Null before any instance is created and after the last onDestroy; invoking it dismisses
         * the dialog whose onCreate ran most recently.
         */
        val closeCurrentDialog: (() -> Unit)?
            get() = closeCurrentDialogAction

        /**
         * Tag used by both show methods and for ViewerLogger output.
         */
        const val TAG = "ShoppingLiveCommonDialog"
    }
}
