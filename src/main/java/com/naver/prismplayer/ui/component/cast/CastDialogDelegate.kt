/*
 * Shows a dialog that lists the cast devices CastManager reports and hands the tapped one to
 * CastManager.selectDevice. Once the view is created, the delegate registers itself as a player
 * event listener, fills its adapter from CastManager.onDevices and wires the close button.
 * onDismiss unregisters it and runs the optional callback. A finished or failed player and a
 * loaded ad each close the dialog through prismDialog, and while that field is null these
 * dismissals do nothing.
 */
package com.naver.prismplayer.ui.component.cast

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.extensions.setTextIfChanged
import com.naver.prismplayer.ui.option.DialogDelegate
import com.naver.prismplayer.ui.option.OptionItem
import com.naver.prismplayer.ui.option.OptionText
import com.naver.prismplayer.ui.option.PrismDialog
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * A dialog that lists the available cast devices and selects the one the user picks.
 *
 * @property uiContext a dialog context
 * @property layoutId dialog layout id that has the device list view and a close button
 * @property itemLayoutId dialog device item layout id
 *
 */
open class CastDialogDelegate @JvmOverloads constructor(
    override val uiContext: UiContext,
    @LayoutRes private val layoutId: Int = R.layout.cast_dialog,
    @LayoutRes private val itemLayoutId: Int = R.layout.cast_dialog_item,
    private val dismissCallback: (() -> Unit)? = null
) : DialogDelegate, PlayerEventListener2 {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(uiContext: UiContext, dismissCallback: (() -> Unit)? = null, style: CastDialogStyle = CastDialogStyle.Default) = CastDialogDelegate(uiContext, style.layoutId, style.itemLayoutId, dismissCallback)

        @JvmStatic
        @JvmOverloads
        fun show(fragmentManager: FragmentManager, uiContext: UiContext, dismissCallback: (() -> Unit)? = null, style: CastDialogStyle = CastDialogStyle.Default) {
            // Builds the delegate through create, so the style supplies both layout ids, then
            // hands it to PrismDialog.show.
            PrismDialog.show(fragmentManager, create(uiContext, dismissCallback, style))
        }
    }

    override val TAG: String = "CastDialogDelegate"

    override var prismDialog: PrismDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutId, container, false)
    }

    private val listAdapter = OptionAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listener is added here and removed in onDismiss, so state and ad events reach this
        // delegate between view creation and dismissal.
        uiContext.player?.addEventListener(this)
        view.findViewById<RecyclerView>(R.id.castDeviceList)?.adapter = listAdapter
        view.findViewById<TextView>(R.id.castCloseButton)?.setOnClickListener {
            dismissPrismDialog()
        }
        // Each device becomes an item labelled with its name, or an empty string when the name is
        // null. The item also carries the first element of the device's selection pair and the
        // device itself as its value, which the click handler reads back. A null device list gives
        // an empty adapter.
        listAdapter.optionItems = CastManager.onDevices?.map { it.run { OptionItem(OptionText(name
                ?: ""), selection.first, it) } } ?: listOf()
    }

    override fun onDismiss() {
        super.onDismiss()
        uiContext.player?.removeEventListener(this)
        dismissCallback?.invoke()
    }

    private inner class OptionAdapter : RecyclerView.Adapter<OptionViewHolder>() {
        var optionItems: List<OptionItem> = emptyList()
            set(value) {
                field = value
                notifyItemRangeChanged(0, value.size)
            }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            holder.textView.setTextIfChanged(optionItems[position].optionText.text)
            // A selected row gets bold text and a visible selectedImage. Other rows get normal
            // text and INVISIBLE, which still reserves the image's space.
            holder.textView.setTypeface(null, if (optionItems[position].isSelected) Typeface.BOLD else Typeface.NORMAL)
            holder.imageView.visibility = if (optionItems[position].isSelected) View.VISIBLE else View.INVISIBLE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)
            val viewHolder = OptionViewHolder(view)
            viewHolder.itemView.setOnClickListener {
                // The row is read from adapterPosition at click time rather than captured when the
                // holder is built, because a holder is rebound to different rows. A value that is
                // not a CastDevice turns into null through the as? cast.
                CastManager.selectDevice(optionItems[viewHolder.adapterPosition].value as? CastProvider.CastDevice)
                dismissPrismDialog()
            }
            return viewHolder
        }

        override fun getItemCount() = optionItems.size
    }

    private inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The item layout must contain selectedImage and optionText, or creating a holder throws a
         * NullPointerException.
         */
        var imageView: ImageView = itemView.findViewById<ImageView>(R.id.selectedImage)!!
        var textView: TextView = itemView.findViewById<TextView>(R.id.optionText)!!
    }

    override fun onStateChanged(state: Player.State) {
        // Finished or errored playback closes the dialog, and any other state leaves it open.
        if(state == Player.State.FINISHED || state == Player.State.ERROR){
            dismissPrismDialog()
        }
    }

    override fun onAdEvent(event: AdEvent) {
        // Only the LOADED ad event closes the dialog, and other ad event types are ignored.
        if(event.type == AdEvent.AdEventType.LOADED){
            dismissPrismDialog()
        }
    }

    private fun dismissPrismDialog() {
        prismDialog?.dismiss()
    }
}
