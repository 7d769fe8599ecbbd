package com.naver.prismplayer.metadata.device

/** A device meta source has no meta for the device model ([DeviceMetaSource.fetchMeta]). */
class DeviceMetaNotFoundException(message: String) : Exception(message)
