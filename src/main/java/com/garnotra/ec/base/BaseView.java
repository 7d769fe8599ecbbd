/*
 * Contract for views driven by a presenter of type T: initialization, listener wiring and
 * presenter injection.
 */
package com.garnotra.ec.base;

import android.view.View;

import com.garnotra.ec.utils.OnSingleClickListener;

public interface BaseView<T> {
    void initialize();
    void setOnClickListener(View.OnClickListener listener);
    void setOnSingClickListener(OnSingleClickListener listener);
    void setOnTouchListener(View.OnTouchListener listener);
    void setPresenter(T presenter);
}
