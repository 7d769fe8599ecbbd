/*
 * Marker subtype of DialogItem that adds no members of its own.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

interface HeaderItem: DialogItem
