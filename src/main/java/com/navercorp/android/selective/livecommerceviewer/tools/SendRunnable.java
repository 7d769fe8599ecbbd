package com.navercorp.android.selective.livecommerceviewer.tools;

import io.reactivex.functions.Action;
import livestatus.LiveStatus2;

/**
 * Task that forwards its captured values to ShoppingSolreRaStatisticsSender.onSuccess when run.
 * Every field is fixed at construction, so one instance always reports the same values.
 */
public final class SendRunnable implements Action {
    public final long firstValue;

    public final long secondValue;

    public final int number;

    public final LiveStatus2 status;

    public final boolean flag;

    public final String text;

    public SendRunnable(long firstValue, long secondValue, int number, LiveStatus2 status, boolean flag, String text) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.number = number;
        this.status = status;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final void run() {
        ShoppingSolreRaStatisticsSender.onSuccess(this.firstValue, this.secondValue, this.number, this.status, this.flag, this.text);
    }
}
