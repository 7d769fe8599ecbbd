/*
 * Custom layout that shows the shop list and the confirmation and error dialogs for switching
 * shops. It is built from XML and stays empty until setPresenter runs initialize(). initialize()
 * inflates the content, hands the title and single-click listener to the activity, and applies the
 * theme. setMultiShopListView fills the list, and a row tap opens a confirm dialog that calls
 * presenter.selectShop. Only one dialog is tracked at a time, and each new one dismisses the
 * previous one.
 */
package com.garnotra.ec.multishop;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnotra.ec.dialog.MessageDialog;
import com.garnotra.ec.themes.ThemeConfig;
import com.garnotra.ec.themes.manager.ActivityThemeApplier;
import com.garnotra.ec.utils.OnSingleClickListener;
import com.garnotra.ec.utils.RootAndUtilHelper;

import provider.SettingsProvider;
import shop.AppMenu;
import res.R2;

import java.util.ArrayList;

public class MultiShopView extends RelativeLayout implements MultiShopContract.View2 {
    private Context context;
    /**
     * Set by the presenter before setPresenter; initialize() passes it to setupWithView, so
     * setting it later would have no effect on the header.
     */
    private OnSingleClickListener singClickListener;
    private MultiShopContract.Presenter presenter;
    private RecyclerView recyclerView;
    private MessageDialog dialog;

    public MultiShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {}

    @Override
    public void setOnSingClickListener(OnSingleClickListener onSingClickListener) {
        this.singClickListener = onSingClickListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {

    }

    @Override
    public void initialize() {
        View root = View.inflate(getContext(), R2.AppLayouts.viewMultiShop, this);
        ((MultiShopActivity) getContext()).setupWithView(root, getContext().getString(R2.Strings.multiShopTitle), true, false, singClickListener);
        recyclerView = findViewById(R2.AppIds.shopList);
        recyclerView = findViewById(R2.AppIds.shopList);
        ThemeConfig appTheme = SettingsProvider.getAppSettings(getContext()).getThemeSettings();
        new ActivityThemeApplier((Activity) getContext(),appTheme, root).apply();
    }

    @Override
    public void showErrorDialog() {
        // Skips the dialog while the activity is finishing, so no window is shown for a closing
        // screen.
        if (((MultiShopActivity)context).isFinishing()) return;
        // The previous dialog is dismissed before the field is replaced, so a stale dialog is not
        // left open.
        RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
        dialog = RootAndUtilHelper.getInstance().createIconDialog(context,
                context.getString(R2.Strings.shopChangeFailedMessage),
                Gravity.CENTER,
                context.getString(R2.Strings.confirm),
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void setMultiShopListView(ArrayList<AppMenu> shopList) {
        // A new adapter wraps the given list, so reading its size and items later reflects that
        // list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        ShopListAdapter adapter = new ShopListAdapter(shopList);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Row holders capture the listener when they are created, so it must be set before the
        // list lays out its first rows.
        adapter.setOnItemClickListener(new ShopListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                showShopChangeDialog(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showShopChangeDialog(int seletedIndex) {
        // Same finishing guard and single-dialog rule as showErrorDialog.
        if (((MultiShopActivity)context).isFinishing()) return;
        RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
        dialog = RootAndUtilHelper.getInstance().createMessageDialog(context,
                context.getString(R2.Strings.shopChangeMessage),
                null,
                context.getString(R2.Strings.cancel),
                context.getString(R2.Strings.confirm),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Only the confirm button switches shops; cancel just closes the dialog.
                        presenter.selectShop(seletedIndex);
                    }
                });
        dialog.show();
    }

    @Override
    public void setPresenter(MultiShopContract.Presenter presenter) {
        this.presenter = presenter;
        // Inflation waits for the presenter, so this view has no children until setPresenter is
        // called.
        initialize();
    }
}
