package com.navercorp.android.selective.livecommerceviewer.ui.ar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.common.model.arlive.ShoppingLiveArProductSettingResult
import com.navercorp.android.selective.livecommerceviewer.common.tools.Event
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaProductInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaSnackBarInfo

/**
 * The AR live's state: the product it shows with its AR colours (as JSON for the engine, and the
 * chosen one with its index), the viewer's nickname and profile thumbnail (the last snapshot), and
 * the snack bars it shows.
 */
class ArLiveViewEventHandler : ViewModel() {
    private val _currentProduct = MutableLiveData<ShoppingSolreRaProductInfo>()
    private val _colorJson = MutableLiveData<String>()
    private val _colorChanged = MutableLiveData<Pair<ShoppingLiveArProductSettingResult, Int>>()
    private val _nickname = MutableLiveData<String>()
    private val _profileThumbnail = MutableLiveData<String>()
    private val _snackBar = MutableLiveData<Event<ShoppingSolreRaSnackBarInfo>>()

    val currentProduct: LiveData<ShoppingSolreRaProductInfo> get() = _currentProduct
    val colorJson: LiveData<String> get() = _colorJson
    val colorChanged: LiveData<Pair<ShoppingLiveArProductSettingResult, Int>> get() = _colorChanged
    val nickname: LiveData<String> get() = _nickname
    val profileThumbnail: LiveData<String> get() = _profileThumbnail
    val snackBar: LiveData<Event<ShoppingSolreRaSnackBarInfo>> get() = _snackBar

    /** The product the AR live shows, in its first AR colour. */
    fun onProductClick(info: ShoppingSolreRaProductInfo) {
        val settings = info.product.arProduct?.settings.orEmpty()
        _currentProduct.value = info
        _colorJson.value = Gson().toJson(settings)
        settings.firstOrNull()?.let { _colorChanged.value = it to 0 }
    }

    fun onColorClick(index: Int) {
        _currentProduct.value?.product?.arProduct?.settings?.getOrNull(index)?.let { _colorChanged.value = it to index }
    }

    fun onChangeNickname(nickname: String) {
        _nickname.value = nickname
    }

    /** A snapshot taken: it becomes the viewer's profile thumbnail. */
    fun onChangeProfileThumbnail(thumbnail: String) {
        _profileThumbnail.value = thumbnail
        _snackBar.value = Event(ShoppingSolreRaSnackBarInfo(ResourceUtil.getStringRes(R.string.ar_live_snapshot_saved)))
    }
}
