package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * The answer of an external-link track: the tracking context (slCtx) the viewer's web pages and
 * requests carry.
 */
data class ShoppingSolreRaExternalLinkTrackResult(val slCtx: String?)
