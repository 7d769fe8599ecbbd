package analytics

/**
 * The viewer's statistics tracker. ShoppingSolreRaSdkConfigs calls refresh() when the web view's
 * user agent changes, so the statistics sent afterwards carry the new one; the root screen removes
 * the viewer's user and clears the tracker when it ends. The senders that would re-read it (the
 * viewer's ACE/LCS loggers) and add its users are not in this tree, so there is nothing to do yet.
 */
object AnalyticsTracker {
    fun refresh() {}

    fun removeUser(userId: String?) {}

    fun clear() {}
}
