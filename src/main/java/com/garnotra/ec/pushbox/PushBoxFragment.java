/*
 * Shows the push box list in a RecyclerView and reports the user's choice back to the hosting
 * activity as a result intent. The items must be handed in with setItems before onActivityCreated
 * runs setupData. setupData saves new items, builds the adapter and routes its row callbacks:
 * points requests go to the presenter or to the login screen, share taps go to the share helper,
 * and link taps close the screen with the URL and link type. A back press sets RESULT_OK with the
 * login_update flag, and a login result that carries a URL can also close the screen.
 */
package com.garnotra.ec.pushbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnotra.ec.base.BaseFragment;
import com.garnotra.ec.data.PushBoxListDatas;
import com.garnotra.ec.data.PushNotiData;
import com.garnotra.ec.login.LoginActivity;
import com.garnotra.ec.pushsetting.PushSettingContract;
import com.garnotra.ec.themes.ThemeConfig;
import com.garnotra.ec.themes.manager.EmptyStateThemeBinder;
import com.garnotra.ec.themes.manager.ListThemeBinder;
import com.garnotra.ec.utils.RootAndUtilHelper;

import java.util.ArrayList;

import res.R2;
import provider.SettingsProvider;

public class PushBoxFragment extends BaseFragment implements BaseFragment.BackPressHandler {
	
	public final static String MALL_NEWS_KEY = "mall_news";
	private PushBoxContract.PushBoxPresenter presenter;
	private RecyclerView recyclerView;
	private Intent resultIntent;
	/**
	 * Set from the login screen's result and sent back on back press as login_update.
	 */
	private Boolean loginUpdated = Boolean.FALSE;
	private ArrayList<PushNotiData> items;
	
	public static PushBoxFragment newInstance() {
		PushBoxFragment second = new PushBoxFragment();
		return second;
	}
	
	@Override
	public boolean onBackPressed2() {
		
		// Reuses any result intent an item action already built, so its RETURN_URL and RETURN_TYPE
		// go out together with login_update.
		if (getActivity() != null) {
			if (resultIntent == null)
				resultIntent = new Intent();
			resultIntent.putExtra("login_update", loginUpdated);
			getActivity().setResult(Activity.RESULT_OK, resultIntent);
		}
		return false;
	}
	
	@Override
	public BackPressHandler getPresenter() {
		return PushBoxFragment.this;
	}
	
	@Override
	public int getLayoutResId() { // For Fragment, this method must return data count
		return items != null ? items.size() : 0;
	}
	
	@Override
	protected void setupData() {
		ThemeConfig theme = SettingsProvider.get(getContext()).getThemeSettings();

		if (items != null && items.size() > 0) {
			// Save new items
			int count = presenter.getPushController().countNewItems(items);
			// Saves in the background, and only when countNewItems finds at least one new item.
			if (count>0) presenter.getPushController().saveAsync(items);

			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			recyclerView.setLayoutManager(layoutManager);
			// The string list stored under key_push_mileage_request_flag becomes the adapter's
			// received list. Display mode 0 shows each push's contents.
			PushBoxListDatas pushBoxListDatas = new PushBoxListDatas(items
							, ((PushNotiBoxActivity) getActivity()).getDataSource().getLocale()
			        , ((PushNotiBoxActivity) getActivity()).getDataSource().getStringList("key_push_mileage_request_flag"));
			PushBoxAdapter adapter = new PushBoxAdapter(getActivity(), pushBoxListDatas, 0);
			recyclerView.setAdapter(adapter);
			recyclerView.setItemAnimator(new DefaultItemAnimator());

			// Holders copy the listener when they are created, so it must be in place before the
			// list lays out its rows.
			adapter.attachListener("FIRST_FRAGMENT", new PushBoxAdapter.OnPushItemActionListener() {
				@Override
				public void onItemAction(int position, String url, View v) {
					// A push-message path comes from the points request button, or from a row tap
					// while that button is visible.
					if (url.contains("push-message")) {
						// When isRequestBusy is false the user is sent to login instead, with
						// request code 1, which onActivityResult handles.
						if (((PushNotiBoxActivity)getActivity()).getDataSource().isRequestBusy()) {
							if (((PushNotiBoxActivity)getActivity()).getDataSource().isPushAccepted(PushSettingContract.PushType.Manual)) {
								RootAndUtilHelper.getInstance().showLoadingDialog(getContext());
								String pointType = items.get(position).getFcmData().getBenefitType();
								String pushNo = items.get(position).getPushNo();
								getPresenter(PushBoxFragment.this).sendPushMessage(pointType, pushNo, new PushBoxAdapter.OnPushResultListener() {
									@Override
									public void onResult(boolean success) {
										Activity activity = getActivity();
										if (success && activity != null) {
											activity.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													// The payload makes the adapter record the push
													// number as received and rebind only this row. It is
													// posted to the UI thread because the result
													// callback may arrive on another thread.
													getRecyclerView(PushBoxFragment.this).getAdapter().notifyItemChanged(position, "BUTTON_UPDATE");
												}
											});
										}
									}
								});
							} else {
								getPresenter(PushBoxFragment.this).showMessage(getContext().getString(R2.Strings.push_manual_disabled));
							}
						} else { // Login page
							Intent intent = new Intent(getContext(), LoginActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivityForResult(intent, 1);
						}
					} else {
						if (v.getId() == R2.AppIds.push_item_share_button) { // share
							RootAndUtilHelper.getInstance().shareApp(getContext(), "push_box", url, items.get(position).getPushNo());
						} else {
							// Return the link to the calling activity
							setResultIntent(PushBoxFragment.this, new Intent());
							getResultIntent(PushBoxFragment.this).putExtra("RETURN_URL", url);
							getResultIntent(PushBoxFragment.this).putExtra("RETURN_TYPE", items.get(position).getFcmData().getPushLinkType());
							getPresenter(PushBoxFragment.this).setResultCode(0);
							getActivity().onBackPressed();
						}
					}
				}
			});

			View emptyUi = rootView.findViewById(R2.AppIds.push_box_empty);
			emptyUi.setVisibility(View.GONE);

			if (!isVisible()) presenter.stopRefresh();

			// Apply the theme to the list
			new ListThemeBinder(theme, rootView).apply();

		} else { // no items
			View emptyUi = rootView.findViewById(R2.AppIds.push_box_empty);
			emptyUi.setVisibility(View.VISIBLE);

			// Apply the theme to the empty view
			new EmptyStateThemeBinder(theme, rootView).apply();
		}
	}
	
	public void initViews() {
		title = MALL_NEWS_KEY;
		recyclerView = rootView.findViewById(R2.AppIds.push_box_list);
		recyclerView.setNestedScrollingEnabled(false);
	}
	
	public void setPresenter(PushBoxContract.PushBoxPresenter presenter) {
		this.presenter = presenter;
	}
	
	/**
	 * Returns true only for a non-null, non-empty list. A null or empty list still replaces the
	 * stored items, so setupData then shows the empty view.
	 */
	public boolean setItems(ArrayList<PushNotiData> items) {
		this.items = items;
		return items != null && items.size() >0;
	}
	
	// Activity.onCreate() 이후에 View 생성 및 Layout 객체 참조가 종료된 시점에 호출됨.
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupData();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the login screen started from a points request. If login_update is
		// false but a RETURN_URL came back, that intent becomes the result with RETURN_TYPE set to
		// external, and the screen closes.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			loginUpdated = data.getExtras().getBoolean("login_update");
			if (loginUpdated == false) {
				if (!RootAndUtilHelper.getInstance().isEmpty((CharSequence) data.getExtras().get("RETURN_URL"))) {
					resultIntent = data;
					resultIntent.putExtra("RETURN_TYPE", "external");
					getActivity().onBackPressed();
				}
			}
		}
	}
	
	@Override
	public View onCreateView(
					LayoutInflater inflater,
					ViewGroup container,
					Bundle savedInstanceState
	) {
		rootView = inflater.inflate(R2.AppLayouts.fragment_push_box, container, false);
		initViews();
		return rootView;
	}
	
	/**
	 * These static accessors let the anonymous listeners reach this instance's fields.
	 */
	static Intent getResultIntent(PushBoxFragment instance) {
		return instance.resultIntent;
	}
	
	static RecyclerView getRecyclerView(PushBoxFragment instance) {
		return instance.recyclerView;
	}
	
	static ArrayList<PushNotiData> getItems(PushBoxFragment instance) {
		return instance.items;
	}
	
	static void setResultIntent(PushBoxFragment instance, Intent intent) {
		instance.resultIntent = intent;
	}
	
	static PushBoxContract.PushBoxPresenter getPresenter(PushBoxFragment instance) {
		return instance.presenter;
	}
}
