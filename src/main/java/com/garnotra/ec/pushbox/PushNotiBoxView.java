/*
 * Lays out the push box screen and turns the presenter's calls into view changes. The constructor
 * inflates the layout and finds every view; the presenter and the single-click listener are then
 * stored through their setters, and initialize() attaches them, so both setters must run before
 * it. The two tab calls, hideLoading and dismissDialog, both go through selectTab. selectTab
 * records the tab type with the presenter and swaps the visible list fragment in one transaction.
 * If the shown fragment can handle back presses, it is registered as the presenter's back handler.
 */
package com.garnotra.ec.pushbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.garnotra.ec.base.BaseFragment;
import com.garnotra.ec.dialog.MessageDialog;
import com.garnotra.ec.utils.OnSingleClickListener;

import res.R;

/**
 * The push box screen's view: title bar (back when opened from the settings or a push, close
 * otherwise), the shop-news and notices tabs, the push switch shown while push is off, and the
 * container the presenter adds the two list fragments to.
 */
public class PushNotiBoxView extends RelativeLayout implements PushBoxContract.PushBoxView {

    private PushBoxContract.PushBoxPresenter presenter;
    private OnSingleClickListener singleClickListener;
    private final TextView title;
    private final View btnBack;
    private final View btnClose;
    private final View tabs;
    private final TextView tabFirst;
    private final TextView tabSecond;
    private final View alarm;
    private final SwitchCompat cbPushBox;
    private MessageDialog dialog;

    public PushNotiBoxView(Context context) {
        this(context, null);
    }

    public PushNotiBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_push_noti_box, this);
        title = findViewById(R.id.push_box_title);
        btnBack = findViewById(R.id.btn_back);
        btnClose = findViewById(R.id.btn_close);
        tabs = findViewById(R.id.push_box_tabs);
        tabFirst = findViewById(R.id.tab_first);
        tabSecond = findViewById(R.id.tab_second);
        alarm = findViewById(R.id.push_box_alarm);
        cbPushBox = findViewById(R.id.push_box_switch);
    }

    @Override
    public void initialize() {
        // If setOnSingClickListener has not run yet, this passes null and leaves these four views
        // without a listener.
        for (View v : new View[]{btnBack, btnClose, tabFirst, tabSecond}) v.setOnClickListener(singleClickListener);
        // The click has already flipped the switch, so isChecked is the new state. The presenter
        // is read only at tap time, but it must be set by then or the call throws a
        // NullPointerException.
        cbPushBox.setOnClickListener(v -> presenter.setLoginUpdated(cbPushBox.isChecked()));
    }

    @Override
    public void setOnSingClickListener(OnSingleClickListener listener) {
        this.singleClickListener = listener;
    }

    @Override
    public void setPresenter(PushBoxContract.PushBoxPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPushTitle(String text) {
        title.setText(text);
    }

    /** the shop-news tab (first tab) is shown */
    @Override
    public void hideLoading() {
        // First tab: the presenter's current fragment is shown and its root fragment is hidden;
        // dismissDialog passes the same pair reversed.
        selectTab(PushNotiBoxPresenter.MALL_NEWS_TYPE, presenter.getCurrentFragment(), presenter.getRootFragment());
    }

    /** the notices tab (second tab) is shown */
    @Override
    public void dismissDialog() {
        selectTab(PushNotiBoxPresenter.NORMAL_TYPE, presenter.getRootFragment(), presenter.getCurrentFragment());
    }

    private void selectTab(int type, BaseFragment shown, BaseFragment hidden) {
        // On every tab switch, the chosen tab type is handed to the presenter as its result code.
        presenter.setResultCode(type);
        tabFirst.setSelected(type == PushNotiBoxPresenter.MALL_NEWS_TYPE);
        tabSecond.setSelected(type == PushNotiBoxPresenter.NORMAL_TYPE);
        // The view's context must be a FragmentActivity, or this cast throws.
        FragmentTransaction ft = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
        // a list that the presenter has handed to the fragment manager, its adding perhaps still pending
        if (shown != null && shown.getFragmentManager() != null) ft.show(shown);
        // A hidden fragment that is null or not yet attached is skipped, so the transaction may
        // only show, only hide, or do neither.
        if (hidden != null && hidden.getFragmentManager() != null) ft.hide(hidden);
        // Allowing state loss lets a tab switch commit even after the activity saved its state,
        // but then the change can be lost on restore.
        ft.commitAllowingStateLoss();
        // If the shown fragment is not a BackPressHandler, setFragmentListener is not called.
        if (shown instanceof BaseFragment.BackPressHandler) presenter.setFragmentListener((BaseFragment.BackPressHandler) shown);
    }

    @Override
    public void setPushBoxTabVisible(int visibility) {
        tabs.setVisibility(visibility);
    }

    @Override
    public void setPushBoxAlarmSetting(int visibility) {
        alarm.setVisibility(visibility);
    }

    @Override
    public void setPushCheckBoxSetting(boolean enabled) {
        cbPushBox.setChecked(enabled);
    }

    @Override
    public SwitchCompat getCbPushBox() {
        return cbPushBox;
    }

    /** back and close button visibilities (VISIBLE/GONE) for where the box was opened from */
    @Override
    public void showRequestResult(int backVisibility, int closeVisibility, String callPageFrom) {
        btnBack.setVisibility(backVisibility);
        btnClose.setVisibility(closeVisibility);
    }

    @Override
    public void showNotice(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showStatus(String status) {
        Toast.makeText(getContext(), status, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showBoxMessage(String message) {
        // A message still on screen is closed before the field is replaced, so only one message
        // dialog shows at a time.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = new MessageDialog(getContext());
        dialog.setMessage(message);
        dialog.setPositiveButton(getContext().getString(android.R.string.ok), v -> dialog.dismiss());
        dialog.show();
    }
}
