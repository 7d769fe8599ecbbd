package com.naver.prismplayer.metadata

/**
 * Replaces any metadata of the same type with [metadata].
 */
internal fun MutableList<Metadata>.upsert(metadata: Metadata) {
    // At most one entry per type remains, and the new one goes to the end of the list.
    removeAll { it.getType() == metadata.getType() }
    add(metadata)
}
