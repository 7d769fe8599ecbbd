/*
 * Marker interface with no members, for tag-add history results.
 */
package com.navercorp.android.selective.livecommerceviewer.common.model

interface TagAddHistoryResult
