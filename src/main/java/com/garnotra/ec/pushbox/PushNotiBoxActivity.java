package com.garnotra.ec.pushbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnotra.ec.base.BaseActivity;
import com.garnotra.ec.network.ApiClient;
import com.garnotra.ec.network.types.ApiConstants;
import com.garnotra.ec.pushsetting.PushSettingContract;

import res.R;

/**
 * The push box: shop news from the server and the notices stored on the device, in two tabs
 * (PushNotiBoxPresenter, PushBoxFragment, NormalPushFragment). Opened from the settings, the main
 * screen and pushes; returns result 4 to the main screen.
 */
public class PushNotiBoxActivity extends BaseActivity {

    private PushNotiBoxView pushNotiBoxView;
    private PushNotiBoxPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_noti_box);
        pushNotiBoxView = findViewById(R.id.push_noti_box);
        presenter = new PushNotiBoxPresenter(this, getDataSource(), pushNotiBoxView);
        presenter.restoreState(getIntent().getExtras());
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onViewClick(View v) {
    }

    /** the view's listeners and the push switch's state (presenter.stop) */
    public void initViews() {
        pushNotiBoxView.initialize();
        pushNotiBoxView.setPushCheckBoxSetting(getDataSource().isPushAccepted(PushSettingContract.PushType.Manual));
    }

    /** the push-switch row follows the stored push consent (presenter.detachView) */
    public void initListeners() {
        presenter.reloadData();
    }

    public void requestPushSetting(ApiConstants.PushSettingsParams params, ApiClient.ResultCallback callback) {
        updateMember(params, callback);
    }

    @Override
    public void onBackPressed() {
        if (presenter.getActiveFragmentInfo() != null && presenter.getActiveFragmentInfo().onBackPressed2()) return;
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the login screen (PushNotiBoxPresenter.startLoginActivity): the lists depend on the member
        if (requestCode == 1) presenter.start();
    }
}
