/*
 * Base for the app's fragments: it keeps the root view, a loading dialog and message fields for
 * subclasses. showLoading creates and shows the dialog only when the fragment is attached to a
 * view and not hidden or being removed, and hideLoading dismisses it. onCreateView returns an
 * existing rootView, so a subclass that keeps its view is not inflated again.
 */
package com.garnotra.ec.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garnotra.ec.dialog.MessageDialog;
import com.garnotra.ec.utils.RootAndUtilHelper;

import res.R;

public abstract class BaseFragment extends Fragment {

    /*===========================================================================*
     * Fields Declaration Section
     *===========================================================================*/
    protected MessageDialog loadingDialog;
    protected String message;
    protected String title;
    protected View rootView;

    /*===========================================================================*
     * Abstract methods will be implemented in child fragments
     *===========================================================================*/
    protected abstract void setupData();

    /**
     * Default with no back-press handler; subclasses that handle back presses return theirs.
     */
    public BackPressHandler getPresenter() { return null; }

    /**
     * Zero means no layout by default; subclasses return their layout resource.
     */
    public int getLayoutResId() { return 0; }

    /*===========================================================================*
     * Interfaces
     *===========================================================================*/
    public interface BackPressHandler {
        /**
         * Return value tells the caller whether the press was handled.
         */
        boolean onBackPressed2();
    }

    /*===========================================================================*
     * Internal private methods
     *===========================================================================*/
    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void showLoading() {
        // Skipped when there is no root view to take a context from, when the fragment is hidden
        // or being removed, or when a dialog is already showing, so repeated calls never stack
        // dialogs.
        if (isRemoving() || isHidden() || rootView == null) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = RootAndUtilHelper.getInstance().createLoadingDialog(rootView.getContext(),
                rootView.getContext().getString(R.string.str_loading), rootView.getContext().getString(R.string.btn_cancel),
                false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingDialog.dismiss();
                    }
                });
        loadingDialog.show();
        // Cleared after show so the screen behind the loading dialog is not dimmed.
        loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /*===========================================================================*
     * Lifecycle methods
     *===========================================================================*/
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A kept rootView is returned as is, so its state survives view recreation; otherwise the
        // default Fragment behaviour applies.
        if (rootView != null) {
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
