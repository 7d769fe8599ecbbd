/*
 * Declares an empty singleton object that has no members.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools

object ToolsHolder
