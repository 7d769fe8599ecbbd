/*
 * Declares the presenter and view interfaces that the push box screen and its presenter use to
 * talk to each other. The presenter side covers data reloads, the push controller, result codes,
 * push settings and points requests. The view side exposes the title, loading state, notices, tab
 * and alarm visibility, and the push switch.
 */
package com.garnotra.ec.pushbox;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import com.garnotra.ec.base.BaseFragment;
import com.garnotra.ec.base.BasePresenter;
import com.garnotra.ec.base.BaseView;
import com.garnotra.ec.pushbox.controler.PushBoxController;

public class PushBoxContract {
	interface PushBoxPresenter extends BasePresenter<BasePresenter> {
		void reloadData();
		void refreshList();
		PushBoxController getPushController();
		void notifyDataChanged();
		void showLoadingIndicator();
		void stopRefresh();
		BaseFragment getCurrentFragment();
		void clearCache();
		BaseFragment getRootFragment();
		void setLoginUpdated(boolean updated);
		BaseFragment.BackPressHandler getActiveFragmentInfo();
		void setFragmentListener(BaseFragment.BackPressHandler listener);
		void setResultCode(int code);
		/**
		 * Sends a points request for one push number. The listener's result decides whether the
		 * fragment refreshes that row.
		 */
		void sendPushMessage(String pointType, String idNo, PushBoxAdapter.OnPushResultListener listener);
		boolean isPushEnabled();
		void updatePushSetting(boolean checkBoxEnabled, boolean notificationEnabled, String type);
		void restoreState2(Bundle savedInstanceState);
		int getUnreadCount();
		void showMessage(String message);
		void showErrorMessage(String message);
		void release();
	}

	interface PushBoxView extends BaseView<PushBoxPresenter> {
		void showPushTitle(String title);
		void hideLoading();
		void showNotice(String message);
		void setPushBoxTabVisible(int visibility);
		void setPushBoxAlarmSetting(int visibility);
		void setPushCheckBoxSetting(boolean enabled);
		SwitchCompat getCbPushBox();
		void showRequestResult(int requestCode, int resultCode, String message);
		void dismissDialog();
		void showBoxMessage(String message);
		void showStatus(String status);
	}
}
