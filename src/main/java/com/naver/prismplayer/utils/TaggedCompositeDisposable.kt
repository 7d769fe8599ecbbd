/*
 * Wraps a CompositeDisposable and adds a tag-to-disposable map, so a disposable can be found or
 * replaced by tag. Plain add registers only in the composite, while addWithTag also records the
 * tag. remove and removeByTag dispose the entry; delete and deleteByTag only detach it. dispose
 * and clear empty the tag map along with the composite.
 */
package com.naver.prismplayer.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

class TaggedCompositeDisposable : Disposable, DisposableContainer {
    private val composite = CompositeDisposable()
    private val tagMap = hashMapOf<Any, Disposable>()

    private fun addToComposite(d: Disposable): Boolean = composite.add(d)

    private fun removeFromComposite(d: Disposable): Boolean = composite.remove(d)

    private fun deleteFromComposite(d: Disposable): Boolean = composite.delete(d)

    private fun removeFromTagMap(d: Disposable) {
        // Matching keys are collected first, because removing from tagMap while iterating it would
        // throw. One disposable registered under several tags loses all of them.
        val entries = mutableMapOf<Any, Disposable>()
        tagMap.entries.forEach { entry ->
            if (entry.value == d) {
                entries[entry.key] = entry.value
            }
        }
        entries.entries.forEach { entry ->
            tagMap.remove(entry.key)
        }
    }

    override fun delete(d: Disposable): Boolean =
        if (d != null && deleteFromComposite(d)) {
            removeFromTagMap(d)
            true
        } else {
            false
        }

    override fun add(d: Disposable): Boolean =
        if (d != null) addToComposite(d) else false

    override fun remove(d: Disposable): Boolean =
        if (d != null && removeFromComposite(d)) {
            removeFromTagMap(d)
            true
        } else {
            false
        }

    fun addWithTag(tag: Any, d: Disposable): Boolean {
        // Reusing a tag first runs removeByTag on the disposable already held under it, so only
        // one disposable stays registered per tag.
        if (tagMap[tag] != null) {
            removeByTag(tag)
        }
        tagMap[tag] = d
        // Once the composite is disposed, this returns false and disposes d immediately.
        return addToComposite(d)
    }

    override fun dispose() {
        tagMap.clear()
        composite.dispose()
    }

    /**
     * Returns true if at least one disposable was added.
     */
    fun addAll(vararg disposables: Disposable): Boolean {
        var added = false
        disposables.forEach {
            if(add(it)){
                added = true
            }
        }
        return added
    }

    fun clear() {
        tagMap.clear()
        // Disposes the held entries but leaves the composite usable, unlike dispose.
        composite.clear()
    }

    /**
     * Tag entries are kept here even after a successful removal, so the tag still maps to the
     * removed disposable; a later addWithTag with that tag passes it to removeByTag.
     */
    fun removeByTag(tag: Any): Boolean {
        val d = tagMap[tag]
        return d?.let {
            removeFromComposite(it)
        } ?: false
    }

    override fun isDisposed(): Boolean = composite.isDisposed

    /**
     * Like removeByTag but does not dispose. The tag entry also stays in the map.
     */
    fun deleteByTag(tag: Any): Boolean {
        val d = tagMap[tag]
        return d?.let {
            deleteFromComposite(it)
        } ?: false
    }

    /**
     * Counts the composite's entries, untagged ones included, not the tag map.
     */
    fun size(): Int {
        return composite.size()
    }
}
