/*
 * Gates actions behind login. Each check returns false when the required login state is present;
 * otherwise it invokes the optional startLoginAction and returns true, so callers proceed only on
 * false.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager

object LoginGuard {
    /**
     * 계정 인증 타입에 맞는 로그인이 되어 있지 않으면 startLoginAction 을 호출하고 true 를 반환한다.
     * @param startLoginAction : 로그인 하기 위해 필요한 action
     */
    fun requireLogin(
        startLoginAction: (() -> Unit)? = null
    ): Boolean {
        // The SDK's account type picks which login check applies, and the Naver auth type is
        // tested first.
        return if (ShoppingSolreRaSdkConfigsManager.isNaverAuthAccountType()) {
            runUnlessNaverLoggedIn(startLoginAction)
        } else if (ShoppingSolreRaSdkConfigsManager.isExternalAuthAccountType()) {
            runUnlessExternalLoggedIn(startLoginAction)
        } else {
            // When the account type is neither Naver nor external auth, no login is required and
            // the action is never run.
            false
        }
    }

    fun requireNaverLoginCookies(
        startLoginAction: (() -> Unit)? = null
    ): Boolean {
        // Checks only for Naver login cookies, regardless of the configured account type.
        return if (ShoppingSolreRaSdkConfigsManager.hasNaverLoginCookies()) {
            false
        } else {
            startLoginAction?.invoke()
            true
        }
    }

    private fun runUnlessExternalLoggedIn(startLoginAction: (() -> Unit)?): Boolean {
        return if (ShoppingSolreRaSdkConfigsManager.isExternalLoggedIn()) {
            false
        } else {
            startLoginAction?.invoke()
            true
        }
    }

    private fun runUnlessNaverLoggedIn(startLoginAction: (() -> Unit)?): Boolean {
        return if (ShoppingSolreRaSdkConfigsManager.isNaverLoggedIn()) {
            false
        } else {
            startLoginAction?.invoke()
            true
        }
    }
}
