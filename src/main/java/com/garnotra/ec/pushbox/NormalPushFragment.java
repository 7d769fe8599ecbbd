/*
 * Shows the "normal" push notification list in a RecyclerView and turns item taps into actions.
 * The presenter's background task creates the fragment, gives it the presenter and its items
 * through setPushItems, and only then adds it. onCreateView binds the views, and onActivityCreated
 * builds either the list or the empty state from those items. A tap either requests a push message
 * through the presenter, shares the item, or stores a return URL in resultIntent and starts the
 * activity's back handling; onBackPressed2 then passes that intent to setResult.
 */
package com.garnotra.ec.pushbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnotra.ec.base.BaseFragment;
import com.garnotra.ec.data.PushBoxListDatas;
import com.garnotra.ec.data.PushNotiData;
import com.garnotra.ec.themes.ThemeConfig;
import com.garnotra.ec.themes.manager.EmptyStateThemeBinder;
import com.garnotra.ec.themes.manager.ListThemeBinder;
import com.garnotra.ec.utils.RootAndUtilHelper;

import java.util.ArrayList;

import provider.SettingsProvider;
import res.R2.AppIds;
import res.R2.AppLayouts;

public class NormalPushFragment extends BaseFragment implements BaseFragment.BackPressHandler {

    private RecyclerView recyclerView;
    private PushBoxContract.PushBoxPresenter presenter;

    public static final String NORMAL_TYPE = "normal";
    /**
     * Null until a plain item tap fills it, so a back press without such a tap sets result code 4
     * with no data.
     */
    private Intent resultIntent;

    private ArrayList<PushNotiData> pushItems;

    public static NormalPushFragment newInstance() {
        final NormalPushFragment fragment = new NormalPushFragment();
        return fragment;
    }

    @Override
    public boolean onBackPressed2() {
        if (null != getActivity()) {
            getActivity().setResult(4, resultIntent);
        }
        return false;
    }

    @Override
    public BackPressHandler getPresenter() {
        return this;
    }


    /**
     * Reports the item count rather than a resource id, with null items counting as 0; the
     * presenter's showErrorMessage compares it with 0 to decide on tab visibility.
     */
    @Override
    public int getLayoutResId() {
        if (pushItems != null) {
            return pushItems.size();
        }
        return 0;
    }

    /**
     * Runs from onActivityCreated, so rootView and recyclerView must already exist and pushItems
     * must already be set; items set after this call are not rendered.
     */
    @Override
    protected void setupData() {
        ThemeConfig config = SettingsProvider.getSettings(getContext()).getThemeSettings();

        if (pushItems != null && pushItems.size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The flag list is the one that sendPushMessage appends each successfully requested
            // push number to.
            PushBoxListDatas datas = new PushBoxListDatas(pushItems, ((PushNotiBoxActivity) getActivity()).getDataSource().getLocale(), ((PushNotiBoxActivity) getActivity()).getDataSource().getStringList("key_push_mileage_request_flag"));

            PushBoxAdapter pushBoxAdapter = new PushBoxAdapter(getActivity(), datas, 1);
            recyclerView.setAdapter(pushBoxAdapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            pushBoxAdapter.attachListener(PushNotiBoxPresenter.SECOND_TAG, new PushBoxAdapter.OnPushItemActionListener() {
                @Override
                public void onItemAction(final int position, String action, View view) {
                    // Matches by substring, so any action containing "push-message" takes this
                    // branch before the share-button and return-URL checks.
                    if (action.contains("push-message")) {
                        RootAndUtilHelper.getInstance().showLoadingDialog(getContext());
                        presenter.sendPushMessage(pushItems.get(position).getFcmData().getChannelUrl(), pushItems.get(position).getFcmData().getPushNo(), new PushBoxAdapter.OnPushResultListener() {
                            @Override
                            public void onResult(boolean result) {
                                // A null activity, for example after the fragment has detached, or
                                // a false result leaves the row unchanged.
                                final Activity activity = getActivity();
                                if (result && activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The "BUTTON_UPDATE" payload makes RecyclerView
                                            // rebind only part of that row instead of all of it.
                                            recyclerView.getAdapter().notifyItemChanged(position, "BUTTON_UPDATE");
                                        }
                                    });
                                }
                            }
                        });
                    } else if (view.getId() == AppIds.push_item_share_button) {
                        RootAndUtilHelper.getInstance().shareApp(getContext(), "push_box", action, pushItems.get(position).getPushNo());
                    } else {
                        // Built before onBackPressed is called because onBackPressed2 reads it;
                        // each plain tap replaces the previous intent.
                        resultIntent = new Intent();
                        resultIntent.putExtra("RETURN_URL", action);
                        resultIntent.putExtra("RETURN_TYPE", pushItems.get(position).getFcmData().getPushLinkType());
                        presenter.setResultCode(PushNotiBoxPresenter.NORMAL_TYPE);
                        getActivity().onBackPressed();
                    }
                }
            });

            rootView.findViewById(AppIds.empty_view).setVisibility(View.GONE);

            // This persisted flag lets the presenter's showErrorMessage keep the tabs visible on
            // later loads, even when this list is empty.
            if (!((PushNotiBoxActivity) getActivity()).getDataSource().isSecondPushboxOpen()) {
                ((PushNotiBoxActivity) getActivity()).getDataSource().setSecondPushboxOpen(true);
            }

            // getCurrentFragment returns the mall news fragment, so the presenter's dialog is
            // dismissed through release when that fragment reports 0.
            if (this.presenter.getCurrentFragment().getLayoutResId() == 0) {
                this.presenter.release();
            }
            (new ListThemeBinder(config, rootView)).apply();
        } else {
            rootView.findViewById(AppIds.empty_view).setVisibility(View.VISIBLE);

            (new EmptyStateThemeBinder(config, rootView)).apply();
        }

    }

    /**
     * The host activity must be PushNotiBoxActivity or the cast fails. Sets the inherited title
     * and message fields to the tab type and the shop number.
     */
    public void findViews() {
        title = NORMAL_TYPE;
        recyclerView = rootView.findViewById(AppIds.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        message = ((PushNotiBoxActivity) getActivity()).getDataSource().getShopNumber();
    }

    public void setPresenter(PushBoxContract.PushBoxPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Keeps the list by reference and returns whether it has at least one item; null returns
     * false.
     */
    public boolean setPushItems(ArrayList<PushNotiData> results) {
        pushItems = results;
        if (pushItems != null && pushItems.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(AppLayouts.fragment_push_box, container, false);
        findViews();

        return rootView;
    }
}
