/*
 * Declares the login screen's view and presenter contracts. LoginView implements View2 and calls
 * back into a Presenter for validation, retry and auto-login changes.
 */
package com.garnotra.ec.login;

import android.widget.CheckBox;
import android.widget.EditText;

import com.garnotra.ec.base.BasePresenter;
import com.garnotra.ec.base.BaseView;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.network.types.ApiResponse;

import java.util.ArrayList;

public class LoginContract
{
    interface View2 extends BaseView<Presenter>
    {
        void    showAutoLoginPrompt();
        void    showError(CommonErrorCode errorCode);

        EditText getEtid();
        EditText getEtpassword();
        CheckBox getCbAutoLogin();

        void setEtid(String defaultIdValue);
        void setEtpassword(String defualtPasswordValue);
        void setCbAutoLogin(CheckBox cbAutoLogin);

        void setSnsLoginList(ArrayList<ApiResponse.SnsLoginInfo> snsLoginInfo);

        /**
         * The language decides whether the tab area is shown at all. The tab id is the touched
         * view's id, with 0 meaning no tab.
         */
        void setTabSelected(String language, int tabId);

        /**
         * False means a message dialog was shown for the first check that failed.
         */
        boolean validateInput();

    }

    interface Presenter extends BasePresenter<BasePresenter>
    {
        boolean isPasswordValid(String password);

        boolean isIdValid(String id);

        void    loginWithSns(ApiResponse.SnsLoginInfo snsLoginInfo);

        void    onSnsListRequested();

        void    onLoginRequested();

        void    onRetry();

        void    setAutoLogin(boolean setAutoLogin);
    }
}
