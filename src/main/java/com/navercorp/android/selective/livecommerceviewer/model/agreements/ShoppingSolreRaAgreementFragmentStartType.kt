package com.navercorp.android.selective.livecommerceviewer.model.agreements

/** What a viewer's action that needs the agreements starts: a share goes on without login. */
enum class ShoppingSolreRaAgreementFragmentStartType {
    SHARE,
}
