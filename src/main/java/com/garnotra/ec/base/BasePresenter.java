/*
 * Lifecycle contract for presenters: start and stop, state restore from a Bundle, and attach or
 * detach of a view.
 */
package com.garnotra.ec.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

public interface BasePresenter<P extends BasePresenter> {

    void start();
    void stop();
    void restoreState(@Nullable Bundle savedInstanceState);
    void attachView(View view);
    void detachView();
}
