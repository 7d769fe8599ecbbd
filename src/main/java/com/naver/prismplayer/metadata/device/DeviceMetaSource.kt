/*
 * Wraps the synchronous, nullable findMeta lookup in an RxJava Single: fetchMeta runs it on
 * subscribe, emitting the string or a DeviceMetaNotFoundException when null.
 */
package com.naver.prismplayer.metadata.device

import io.reactivex.Single

/**
 * Device Metadata를 찾아서 제공하는 Provider의 Interface입니다.
 *
 * @see DvaDeviceMetaSource
 */
interface DeviceMetaSource {

    fun fetchMeta(modelName: String): Single<String> {
        return Single.create {
            // A subscriber that already disposed gets neither success nor error.
            if (!it.isDisposed) {
                findMeta(modelName).let { result ->
                    if (result == null) {
                        it.onError(DeviceMetaNotFoundException("Not found device meta with deviceModel=$modelName"))
                    } else {
                        it.onSuccess(result)
                    }
                }
            }
        }
    }

    fun findMeta(modelName: String): String?
}
