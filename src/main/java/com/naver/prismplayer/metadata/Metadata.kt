package com.naver.prismplayer.metadata

/**
 * A metadata entry of the media being played; the player keeps one of each [getType] (`upsert`).
 */
interface Metadata {
    fun getType(): String
}

/** An entry that the player's legacy listeners get as its owner and bytes (`asLegacy`). */
interface BinaryMetadata : Metadata {
    fun getOwner(): String
    fun getData(): ByteArray?
}

/** An entry of any [type] made by a caller (`createMetadata`): its value and bytes. */
class GenericMetadata(private val type: String, val value: Any? = null, private val data: ByteArray? = null) : BinaryMetadata {
    override fun getType() = type
    override fun getOwner() = type
    override fun getData() = data
}

/** A stream's private frame: its [owner] and bytes (`createOwnedMetadata`). */
open class OwnedMetadata(val owner: String, val data: ByteArray) : Metadata {
    override fun getType() = owner
}

/** A live's own metadata (the "live.metadata" owner's frame). */
class LiveMetadata(data: ByteArray) : OwnedMetadata("live.metadata", data)

/** A stream's text frame: its id ([key]) and [value]. */
class TextMetadata(val key: String, val value: String) : Metadata {
    override fun getType() = key
}
