/*
 * Caches findViewById results by id in its own map, which clearViewCache empties.
 */
package com.navercorp.android.selective.livecommerceviewer.ui

import android.view.View

class ShoppingSolreRaOsPipRootActivity : ShoppingSolreRaRootActivity() {

  private val cache2: MutableMap<Int, View> = mutableMapOf()

  override fun clearViewCache() {
    cache2.clear()
  }

  override fun findCachedView(id: Int): View? {
    // For a missing view, the return null leaves the lambda early, so nothing is cached and the
    // next call searches again.
    return cache2.getOrPut(id) { findViewById<View?>(id) ?: return null }
  }
}
