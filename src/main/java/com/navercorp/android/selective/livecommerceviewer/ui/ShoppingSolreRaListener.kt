package com.navercorp.android.selective.livecommerceviewer.ui

/** What a viewer root ([ShoppingSolreRaRoot]) is told as; the root's own calls are its members. */
interface ShoppingSolreRaListener
