package com.navercorp.android.selective.livecommerceviewer.common.tools

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic

object EventBus {

    /**
     * Serialized so post may be called from several threads at once.
     */
    private val bus = PublishProcessor.create<Any>().toSerialized()

    @JvmStatic
    fun observeOnMainThread(): Flowable<Any> {
        // Subscribers only get events posted after they subscribe; nothing is replayed.
        return bus
            .onBackpressureBuffer() // 소비속도가 발생하는 속도보다 느린 경우 이벤트를 버퍼에 보관
            .subscribeOn(Schedulers.io()) // io 스케줄러에서 구독
            .observeOn(AndroidSchedulers.mainThread()) // ui thread(main thread)에서 이벤트를 전달
    }

    @JvmStatic
    fun post(o: Any) {
        bus.onNext(o)
    }

}
