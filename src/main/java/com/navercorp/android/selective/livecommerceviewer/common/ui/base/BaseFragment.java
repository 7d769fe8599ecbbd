/*
 * Base fragment whose overridable getters give default layout, colour, full-screen, full-width,
 * keep-alive, enabled and swipe-refresh settings for subclasses. Back presses go first to
 * canGoBack; when the fragment does not take the press, the host activity is finished. It also
 * builds simple AlertDialogs on the fragment's context and holds a rootView reference for
 * subclasses, which onDestroy clears.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.Deprecated;
import kotlin.Unit;

import app.solrera.constants.AppResources;

@Deprecated(message = "ShoppingSolreRaBaseBindingFragment 사용해주세요")
public class BaseFragment extends Fragment {

    private static final String TAG = "a";

    /**
     * Nothing here assigns it; subclasses are expected to set it, and onDestroy drops the
     * reference.
     */
    protected View rootView;

    public int getLayoutId() {
        return -1;
    }

    public View getRootView() {
        return rootView;
    }

    /** The colour behind the fragment's views. */
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    public boolean isFullScreen() {
        return false;
    }

    /**
     * All five checks must pass. Use this before touching views or the context from asynchronous
     * callbacks that can arrive after detach.
     */
    protected final boolean isFragmentAlive() {
        return getActivity() != null && getContext() != null
                && isAdded() && !isRemoving() && !isDetached();
    }

    public boolean shouldKeepAlive() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isFullWidth() {
        return false;
    }

    public int getStatusBarColor() {
        return Color.WHITE;
    }

    public boolean isBlackStatusBarText() {
        return true;
    }

    public boolean isSwipeRefreshEnabled() {
        return true;
    }

    /**
     * True when the fragment took the back press itself (a web page going back, for one).
     */
    public boolean canGoBack() {
        return false;
    }

    /**
     * The activity's back press: the fragment's own first, else the activity finishes.
     */
    public void onBackPressed() {
        // canGoBack returns false unless it is overridden, so by default every back press finishes
        // the activity.
        if (!canGoBack()) {
            finishActivity();
        }
    }

    /**
     * Shows two buttons, not one: the cancel listener is null, so the negative button only
     * dismisses the dialog.
     */
    public void showConfirmDialog(String msg, String btnText, DialogInterface.OnClickListener listener) {
        showTwoButtonDialog(msg, btnText, listener, null);
    }

    /**
     * Needs a non-null getContext(), so call it only while the fragment is attached. The negative
     * label comes from a string resource.
     */
    public void showTwoButtonDialog(String msg, String positiveButton, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(getContext())
                .setMessage(msg)
                .setPositiveButton(positiveButton, confirmListener)
                .setNegativeButton(getString(AppResources.ErrorCodes.negative_button), cancelListener)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * The positive button takes its label from a resource id rather than a string.
     */
    public void showAlertDialog(String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(getContext())
                .setMessage(msg )
                .setPositiveButton(AppResources.ErrorCodes.positive_button, listener)
                .setCancelable(true)
                .create()
                .show();
    }

    public void showListDialog(CharSequence[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(getContext())
                .setItems(items, listener)
                .setCancelable(true)
                .create()
                .show();
    }


    @Override
    public void onDestroy() {
        // Drops the view reference so the destroyed fragment does not keep its view hierarchy
        // alive.
        rootView = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkActivity(getActivity());
    }

    private boolean checkActivity(FragmentActivity activity) {
        return true;
    }

    /**
     * Returns Unit so the method fits Kotlin function types. When the fragment has no activity, it
     * does nothing.
     */
    private Unit finishActivity() {
        if (this.getActivity() != null) {
            this.getActivity().finish();
        }

        return Unit.INSTANCE;
    }

}
