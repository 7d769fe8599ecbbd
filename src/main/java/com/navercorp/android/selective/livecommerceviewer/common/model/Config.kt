package com.navercorp.android.selective.livecommerceviewer.common.model

/**
 * The viewer's configuration as CommonManager keeps it (setConfig, cleared on logout); nothing in
 * the tree reads its fields.
 */
class Config
