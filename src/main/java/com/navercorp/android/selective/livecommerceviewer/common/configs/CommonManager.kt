/*
 * Holds the module-wide configs and application context, which init sets. The Ace stats client and
 * the cookie and config setters all read them. The setters and onLogout do nothing until init has
 * stored configs, so init must run first.
 */
package com.navercorp.android.selective.livecommerceviewer.common.configs

import android.app.Application
import android.content.Context
import com.navercorp.android.selective.livecommerceviewer.common.model.Config
import com.navercorp.android.selective.livecommerceviewer.common.model.ShoppingLiveCookie
import com.nhncorp.nstatlog.StatLogClientFactory
import com.nhncorp.nstatlog.ace.Ace

/**
 * COMMON PART :
 * Module에서 사용하는 공통파트
 */

object CommonManager {
    var configs: CommonConfigs? = null
        private set

    var context: Context? = null
        private set


    /**
     * Only the first configs passed is kept, while the context is replaced on each call.
     */
    fun init(application: Application, configs: CommonConfigs) {
        if (this.configs == null) {
            this.configs = configs
        }
        this.context = application.applicationContext
    }

    /**
     * Run after init: before it, both the context and the app Ace name passed here are null.
     */
    fun initAceWithAceDomain(aceDomain: String) {
        Ace.init(
            StatLogClientFactory(
                context,
                configs?.appAceName
            ).createAceClient(aceDomain)
        )
    }

    /**
     * Silently ignored while configs is null, as are the two setters below.
     */
    fun setLiveCookie(liveCookie: ShoppingLiveCookie) {
        if (configs != null) {
            configs!!.liveCookie = liveCookie
        }
    }

    fun setLoginCookie(cookie: String) {
        if (configs != null) {
            configs!!.loginCookie = cookie
        }
    }

    fun setConfig(config: Config?) {
        if (configs != null) {
            configs!!.config = config
        }
    }

    /**
     * Blanks the login cookie and drops the config but keeps liveCookie.
     */
    fun onLogout() {
        if (configs != null) {
            configs!!.loginCookie = ""
            configs!!.config = null
        }
    }
}
