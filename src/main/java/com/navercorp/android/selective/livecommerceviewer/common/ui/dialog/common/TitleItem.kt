/*
 * Marker subtype of DialogItem, implemented by TimeSetBody.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

interface TitleItem : DialogItem
