package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.PlayerLayout

/**
 * Throws IllegalStateException when no non-null layout exists at or before the index.
 */
internal class LastNonNullFinder(private val list: List<PlayerLayout?>) : (Int) -> PlayerLayout {

    // Walks back from index to the nearest non-null layout.
    override fun invoke(index: Int): PlayerLayout {
        (index downTo 0).forEach { list.getOrNull(it)?.let { return it } }
        // Reached when index is negative or every slot up to index is null.
        throw IllegalStateException()
    }

}
