package com.navercorp.android.selective.livecommerceviewer.model

import com.google.gson.Gson

/** The viewer's return parameters handed to a product page; unset fields stay out of the JSON. */
class ShoppingLiveReturnParamsRequestParam {
    var shortclipId: Long? = null
    var esuk: String? = null
    var esun: String? = null
    var esua: String? = null
    var esug: String? = null

    fun getJsonString(): String = Gson().toJson(this)
}
