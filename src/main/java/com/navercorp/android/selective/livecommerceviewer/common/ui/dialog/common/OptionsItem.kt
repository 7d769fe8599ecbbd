/*
 * Marker subtype of DialogItem, and the only type ContentItem accepts as children.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

interface OptionsItem: DialogItem
