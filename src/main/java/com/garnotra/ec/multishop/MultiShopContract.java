/*
 * Pairs the shop list view and its presenter. The view shows the shop list and the change and
 * error dialogs. The presenter switches shops and opens the intro screen.
 */
package com.garnotra.ec.multishop;

import com.garnotra.ec.base.BasePresenter;
import com.garnotra.ec.base.BaseView;
import shop.AppMenu;

import java.util.ArrayList;

public class MultiShopContract {
    interface View2 extends BaseView<Presenter> {
        void setMultiShopListView(ArrayList<AppMenu> shopList);

        void showShopChangeDialog(int pos);

        void showErrorDialog();
    }

    interface Presenter extends BasePresenter<BasePresenter> {
        void selectShop(int pos);

        void openIntro();
    }

}
