/*
 * Captures one request's values when the callback is built, so a later error is reported with the
 * context current at that time; the repository and CompositeDisposable travel as references for
 * the failure handler to use.
 */
package com.navercorp.android.selective.livecommerceviewer.tools;

import com.navercorp.android.selective.livecommerceviewer.api.ShoppingSolreRaRepository;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import livestatus.LiveStatus2;

/**
 * Error callback that hands the captured request values, the repository and the disposable, plus
 * the received error, to ShoppingSolreRaStatisticsSender.onHttpFailure.
 */
public final class SendErrorConsumer implements Consumer {
    public final long firstValue;

    public final long secondValue;

    public final int number;

    public final LiveStatus2 status;

    public final boolean flag;

    public final String text;

    public final ShoppingSolreRaRepository repository;

    public final CompositeDisposable disposable;

    public SendErrorConsumer(long firstValue, long secondValue, int number, LiveStatus2 status, boolean flag, String text,
            ShoppingSolreRaRepository repository, CompositeDisposable disposable) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.number = number;
        this.status = status;
        this.flag = flag;
        this.text = text;
        this.repository = repository;
        this.disposable = disposable;
    }

    @Override
    public final void accept(Object obj) {
        // The cast relies on the stream delivering a Throwable here; any other object makes accept
        // throw ClassCastException before onHttpFailure is reached.
        ShoppingSolreRaStatisticsSender.onHttpFailure(this.firstValue, this.secondValue, this.number, this.status, this.flag, this.text, this.repository, this.disposable, (Throwable) obj);
    }
}
