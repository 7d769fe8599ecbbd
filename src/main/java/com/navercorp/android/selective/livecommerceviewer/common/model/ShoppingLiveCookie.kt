package com.navercorp.android.selective.livecommerceviewer.common.model

/**
 * The live cookie CommonManager keeps (setLiveCookie); nothing in the tree reads its fields.
 */
class ShoppingLiveCookie
