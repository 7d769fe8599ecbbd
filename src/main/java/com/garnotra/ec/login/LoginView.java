/*
 * Custom RelativeLayout that drives the login screen: ID and password fields, an auto-login
 * checkbox, two collapsible tabs and a list of SNS login buttons. setPresenter stores the
 * presenter and calls initialize. initialize inflates the layout, binds the views, attaches the
 * stored click listener and the hosting activity as touch listener, and applies theme colours.
 * Field getters and setters use views bound there, so they need setPresenter first. Dialogs share
 * one field, and each new dialog dismisses the previous one. SNS button backgrounds load
 * asynchronously through SnsIconCallback, which reads the context via contextOf.
 */
package com.garnotra.ec.login;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.garnotra.ec.common.CommonErrorCode;
import com.garnotra.ec.dialog.MessageDialog;
import com.garnotra.ec.network.types.ApiResponse;
import com.garnotra.ec.themes.ThemeConfig;
import com.garnotra.ec.themes.manager.SnsItemThemeManager;
import com.garnotra.ec.themes.manager.LoginThemeManager;
import com.garnotra.ec.utils.OnSingleClickListener;
import com.garnotra.ec.utils.RootAndUtilHelper;
import provider.SettingsProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import res.R2;

public class LoginView extends RelativeLayout implements LoginContract.View2
{
    /**
     * Read by the SNS callback classes through contextOf, and cast to an Activity where one is
     * needed.
     */
    private Context context;
    /**
     * Must be supplied through setOnSingClickListener before setPresenter, because initialize
     * attaches whatever value is held at that moment.
     */
    private OnSingleClickListener clickListener;
    /**
     * Replaced in initialize by the hosting activity, through this class's own setOnTouchListener
     * override.
     */
    private View.OnTouchListener touchListener;
    private LoginContract.Presenter presenter;

    private ImageView tabIndicator;
    private TextView firstTabText;
    private ImageView firstTabIcon;
    private TextView secondTabText;
    private ImageView secondTabIcon;

    private LinearLayout snsContainer;
    private TextView snsLabel;
    private TextView snsHeader;

    private EditText etId;
    private EditText etPassword;
    private CheckBox cbAutoLogin;
    /**
     * One dialog at a time. Each method that shows a dialog dismisses the current one first and
     * replaces this reference, and button handlers dismiss through this field.
     */
    private MessageDialog dialog;

    /**
     * At most one of the two flags is true, because opening either tab clears the other in
     * setTabSelected. Both false means both tabs are closed.
     */
    private boolean firstTabSelected = false;
    private boolean secondTabSelected = false;

    /**
     * Created in initialize. setTabSelected reads its active and inactive colours, so it needs
     * initialize to have run.
     */
    private LoginThemeManager loginHelper;

    /**
     * Glide ResourceDecoder that reads a file into a Bitmap at full size. The requested width,
     * height and options are not used.
     */
    private static ResourceDecoder<File, Bitmap> bitmapLoader = new ResourceDecoder<File, Bitmap>()
    {
        @Override
        @Nullable
        public Resource<Bitmap> decode(
                @NonNull File source,
                int width,
                int height,
                @NonNull Options options) throws IOException
        {
            final Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
            return new Resource<Bitmap>()
            {
                @NonNull
                @Override
                public Class<Bitmap> getResourceClass()
                {
                    return (Class<Bitmap>) bitmap.getClass();
                }

                @Override
                public Bitmap get()
                {
                    return bitmap;
                }

                @Override
                public int getSize()
                {
                    // The reported size is the bitmap's byte count, so a 100x100 ARGB_8888 bitmap
                    // reports 40,000 bytes.
                    return bitmap.getByteCount();
                }

                @Override
                public void recycle()
                {
                    bitmap.recycle();
                }
            };
        }

        @Override
        public boolean handles(@NonNull File source, @NonNull Options options) throws IOException
        {
            // Returns false for every source and options.
            return false;
        }
    };

    /**
     * validate input data.
     *
     * @return boolean.
     */
    @Override
    public boolean validateInput()
    {
        // The checks run only while the activity is not finishing. Otherwise the method returns
        // true without looking at the fields.
        if (!((LoginActivity) getContext()).isFinishing())
    	{
            RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
            // Checks run in order, empty ID, then empty password, then the presenter's password
            // rule, and stop at the first failure. With an empty ID the password is never
            // examined.
            if (etId.getText().length() == 0)
            {
                dialog = RootAndUtilHelper.getInstance().createSimpleDialog(getContext(),
                        getContext().getString(R2.Strings.login_id_empty),
                        getContext().getString(R2.Strings.confirm),
                        new OnClickListener()
                        {
                            @Override
                            public void onClick(final View v)
                            {
                                // Closing the message moves focus back to the field at fault and
                                // adjusts soft input for it.
                                dialog.dismiss();
                                etId.requestFocus();
                                RootAndUtilHelper.getInstance().setSoftInputAdjust(etId,
                                        (Activity) getContext());
                            }
                        });
        		dialog.show();

        		return false;
            }

            if (etPassword.getText().length() == 0)
            {
                dialog = RootAndUtilHelper.getInstance().createSimpleDialog(getContext(),
                        getContext().getString(R2.Strings.login_password_empty),
                        getContext().getString(R2.Strings.confirm),
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(final View v)
                            {
                                dialog.dismiss();
                                etPassword.requestFocus();
                                RootAndUtilHelper.getInstance().setSoftInputAdjust(etPassword,
                                        (Activity) getContext());
                            }
                        });
        		dialog.show();

        		return false;
            }

            // Reached only when both fields are non-empty. When this dialog closes, focus goes to
            // the ID field.
            if (!presenter.isPasswordValid(etPassword.getText().toString()))
            {
                dialog = RootAndUtilHelper.getInstance().createSimpleDialog(getContext(),
                        getContext().getString(R2.Strings.login_password_invalid),
                        getContext().getString(R2.Strings.confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View v)
                            {
                                dialog.dismiss();
                                etId.requestFocus();
                                RootAndUtilHelper.getInstance().setSoftInputAdjust(etId,
                                        (Activity) getContext());
                            }
                        });
        		dialog.show();

        		return false;
            }
    	}
    	return true;
    }

    /**
     * Asks whether to turn off auto login.
     */
    @Override
    public void showAutoLoginPrompt()
    {
        // Uses the context field, which both constructors set.
        if (!((LoginActivity) context).isFinishing())
        {
        	// Two buttons. Cancel only closes the dialog and leaves the box checked.
        	RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
            dialog = RootAndUtilHelper.getInstance().createMessageDialog(context,
            		context.getString(R2.Strings.auto_login_off_message),
                    null,
                    context.getString(R2.Strings.cancel),
                    context.getString(R2.Strings.confirm),
                    new OnClickListener()
                    {
                        @Override
                        public void onClick(final View v) {
                            dialog.dismiss();
                        }
                    },
                    new OnClickListener()
                    {
                        @Override
                        public void onClick(final View v) {
                            // Confirm unchecks the box, re-enables it and stores auto login off in
                            // SettingsProvider.
                            dialog.dismiss();
                            cbAutoLogin.setChecked(false);
                            cbAutoLogin.setClickable(true);
                            cbAutoLogin.setEnabled(true);
                            SettingsProvider.getInstance(context).setAutoLogin(false);
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Show error message.
     *
     * @param errorCode Error Code.
     */
    @Override
    public void showError(CommonErrorCode errorCode)
    {
        if (!((LoginActivity) getContext()).isFinishing()) {
            RootAndUtilHelper.getInstance().dismissDialogSafely(dialog);
            // The message is the error's detail text, so errorCode must be non-null.
            dialog = RootAndUtilHelper.getInstance().createSimpleDialog(getContext(), errorCode.getErrorDetail(),
                    getContext().getString(R2.Strings.confirm),
                    new OnClickListener()
                    {
                        @Override
                        public void onClick(final View v) {
                            // The button retries through the presenter, and it sets auto login
                            // again if the box is still checked, before closing.
                            presenter.onRetry();
                            if (getCbAutoLogin().isChecked()) {
                                presenter.setAutoLogin(true);
                            }
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Generate login view.
     *
     * @param context Context.
     */
    public LoginView(final Context context)
    {
        super(context);
        this.context = context;
    }

    /**
     * Generate login view.
     *
     * @param context Context.
     * @param attrs AttributeSet.
     */
    public LoginView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Package-level access to the field context for the SNS callback classes. Both constructors
     * set it.
     */
    static Context contextOf(LoginView view)
    {
        return view.context;
    }

    @Override
    public CheckBox getCbAutoLogin() { return cbAutoLogin; }

    @Override
    public EditText getEtid()
    {
        return etId;
    }

    @Override
    public EditText getEtpassword()
    {
        return etPassword;
    }

    @Override
    public void initialize()
    {
        // Inflates view_login into this layout and passes the root to the activity's setupWithView
        // with the title and click listener. The getContext() casts require the host to be a
        // LoginActivity.
        View parentView = View.inflate(getContext(), R2.AppLayouts.view_login, this);

        ((LoginActivity)getContext()).setupWithView(parentView, getContext().getString(R2.Strings.login_title), false, true, clickListener);

        firstTabText = parentView.findViewById(R2.AppIds.tab_first_text);
        firstTabIcon = parentView.findViewById(R2.AppIds.tab_first_icon);
        secondTabText = parentView.findViewById(R2.AppIds.tab_second_text);
        secondTabIcon = parentView.findViewById(R2.AppIds.tab_second_icon);
        tabIndicator = parentView.findViewById(R2.AppIds.tab_indicator);

        snsLabel = parentView.findViewById(R2.AppIds.sns_label);
        snsHeader = parentView.findViewById(R2.AppIds.sns_header);
        snsContainer = parentView.findViewById(R2.AppIds.sns_container);

        etId = parentView.findViewById(R2.AppIds.et_id);
        etPassword = parentView.findViewById(R2.AppIds.et_password);
        cbAutoLogin = parentView.findViewById(R2.AppIds.cb_auto_login);

        // The four tab views and the SNS label share one click listener, which receives the
        // clicked view.
        firstTabText.setOnClickListener(clickListener);
        firstTabIcon.setOnClickListener(clickListener);
        secondTabIcon.setOnClickListener(clickListener);
        secondTabText.setOnClickListener(clickListener);
        snsLabel.setOnClickListener(clickListener);
        // Passes an IME-private option asking the keyboard for English input mode on the ID field.
        etId.setPrivateImeOptions("defaultInputmode=english;");

        // Because setOnTouchListener is overridden below, this stores the hosting activity as
        // touchListener instead of registering it on this layout. The next two lines attach it to
        // the checkbox and SNS label, which is how LoginActivity.onTouch receives checkbox
        // touches.
        setOnTouchListener((OnTouchListener) getContext());
        cbAutoLogin.setOnTouchListener(touchListener);
        snsLabel.setOnTouchListener(touchListener);

        // Theme colours are read from stored settings and applied to the freshly inflated views.
        ThemeConfig themeConfig = SettingsProvider.getInstance(getContext()).getThemeSettings();
        loginHelper = new LoginThemeManager((Activity) context, themeConfig, parentView);
        loginHelper.applyTheme();

    }

    @Override
    public void setCbAutoLogin(final CheckBox checkBox)
    {
        // Replaces only the reference. Listeners attached in initialize stay on the checkbox bound
        // there.
        this.cbAutoLogin = checkBox;
    }

    @Override
    public void setEtid(final String id)
    {
        // etId is null until initialize has run.
        this.etId.setText(id);
    }

    @Override
    public void setEtpassword(final String password)
    {
        this.etPassword.setText(password);
    }

    @Override
    public void setOnSingClickListener(final OnSingleClickListener listener)
    {
        this.clickListener = listener;
    }

    @Override
    public void setOnTouchListener(final View.OnTouchListener listener)
    {
        // Overrides View.setOnTouchListener. The listener is only stored, not registered on this
        // view, and it reaches child views in initialize and setSnsLoginList.
        this.touchListener = listener;
    }

    @Override
    public void setSnsLoginList(ArrayList<ApiResponse.SnsLoginInfo> snsLoginInfos)
    {
        // A null or empty list hides the SNS header and container and adjusts soft input for the
        // ID field.
        if (snsLoginInfos == null || snsLoginInfos.size() == 0)
        {
            RootAndUtilHelper.getInstance().setSoftInputAdjust(etId, (Activity) getContext());
            snsContainer.setVisibility(GONE);
            snsHeader.setVisibility(GONE);
        }
        else
        {
            snsContainer.setVisibility(VISIBLE);
            snsHeader.setVisibility(VISIBLE);

            ThemeConfig themeConfig = SettingsProvider.getInstance(getContext()).getThemeSettings();

            // One item per entry, appended to snsContainer. getChildAt(i) below matches the item
            // added in the same pass only while the container starts empty.
            for (int i = 0; i < snsLoginInfos.size(); i++)
            {
                View snsView = LayoutInflater.from(context).inflate(R2.AppLayouts.item_sns_login, null);
                TextView text = snsView.findViewById(R2.AppIds.sns_text);
                text.setText(snsLoginInfos.get(i).getText());

                TextView snsText = snsView.findViewById(R2.AppIds.sns_text);
                // Colour is set only when the entry has a hex value. Color.parseColor accepts
                // forms such as #RRGGBB and throws IllegalArgumentException for text it cannot
                // parse.
                if(snsLoginInfos.get(i).getTextColorHex() != null)
                    snsText.setTextColor(Color.parseColor(snsLoginInfos.get(i).getTextColorHex()));

                // The background loads asynchronously. SnsIconCallback later posts either the
                // image or the fallback look for this item's text view to the main thread.
                String imageUrl = snsLoginInfos.get(i).getBackgroundImageUrl();
                SnsIconCallback callback = new SnsIconCallback(this, snsText);
                RootAndUtilHelper.getInstance().requestHttp(imageUrl, callback);

                SnsItemThemeManager snsImage = new SnsItemThemeManager(themeConfig, snsView);
                snsImage.applyTheme();

                snsContainer.addView(snsView);

                // The entry is stored as the text view's tag, so a click handler receiving the
                // view can read the entry back.
                snsContainer.getChildAt(i).findViewById(R2.AppIds.sns_text).setTag(snsLoginInfos.get(i));
                snsContainer.getChildAt(i).findViewById(R2.AppIds.sns_text).setOnClickListener(clickListener);
                snsContainer.getChildAt(i).findViewById(R2.AppIds.sns_text).setOnTouchListener(touchListener);
            }
        }
    }

    /**
     * Toggles the tab of the touched view; outside Korean the tab area is hidden.
     */
    @Override
    public void setTabSelected(final String lang, final int id)
    {
        // A null language is treated like Korean and goes on to the tab logic.
        if(lang != null && !lang.equals(Locale.KOREA.getLanguage()))
        {
            findViewById(R2.AppIds.korean_only_layout).setVisibility(GONE);
            return;
        }

        // Id 0 means no tab was touched, so nothing changes.
        if(id == 0)
        {
            return;
        }

        int color = loginHelper.getActiveColor();
        int inactiveColor = loginHelper.getInactiveColor();

        ColorStateList colorStateList = null;
        ColorStateList colorStateListInactive = null;

        // A theme colour of 0 falls back to a default and leaves icon tint untouched. With active
        // 0 and a set inactive colour, opened text is #424242 with no tint on its icon, and closed
        // icons get the inactive tint.
        if(color == 0){
            color = Color.parseColor("#424242");
        }else{
            colorStateList  = ColorStateList.valueOf(color);
        }

        if(inactiveColor == 0){
            inactiveColor = Color.parseColor("#adadad");
        }else{
            colorStateListInactive  = ColorStateList.valueOf(inactiveColor);
        }

        // The first tab's text or icon toggles the first tab. Any other non-zero id is handled as
        // the second tab.
        if(id == R2.AppIds.tab_first_text || id == R2.AppIds.tab_first_icon)
        {
            if(!firstTabSelected)
            {
                // Opening one tab closes the other first, so the single indicator image shows only
                // the open tab.
                if(secondTabSelected)
                {
                    secondTabSelected = false;
                    secondTabText.setTextColor(inactiveColor);
                    secondTabIcon.setImageResource(R2.AppDrawables.ic_tab_closed);
                    if(colorStateListInactive!= null) secondTabIcon.setImageTintList(colorStateListInactive);
                }

                firstTabSelected = true;
                this.tabIndicator.setImageResource(R2.AppDrawables.tab_first_indicator);
                this.tabIndicator.setVisibility(VISIBLE);
                firstTabText.setTextColor(color);
                firstTabIcon.setImageResource(R2.AppDrawables.ic_tab_opened);
                if(colorStateList != null) firstTabIcon.setImageTintList(colorStateList);
            }
            else
            {
                // Touching an open tab closes it and hides the indicator, which leaves both tabs
                // closed.
                firstTabSelected = false;
                this.tabIndicator.setVisibility(GONE);
                firstTabText.setTextColor(inactiveColor);
                firstTabIcon.setImageResource(R2.AppDrawables.ic_tab_closed);
                if(colorStateListInactive != null) firstTabIcon.setImageTintList(colorStateListInactive);
            }

        }
        else
        {
            if(!secondTabSelected)
            {
                if(firstTabSelected)
                {
                    firstTabSelected = false;
                    firstTabText.setTextColor(inactiveColor);
                    firstTabIcon.setImageResource(R2.AppDrawables.ic_tab_closed);
                    if(colorStateListInactive != null) firstTabIcon.setImageTintList(colorStateListInactive);
                }

                secondTabSelected = true;
                this.tabIndicator.setImageResource(R2.AppDrawables.tab_second_indicator);
                this.tabIndicator.setVisibility(VISIBLE);
                secondTabText.setTextColor(color);
                secondTabIcon.setImageResource(R2.AppDrawables.ic_tab_opened);
                if(colorStateList != null) secondTabIcon.setImageTintList(colorStateList);
            }
            else
            {
                secondTabSelected = false;
                this.tabIndicator.setVisibility(GONE);
                secondTabText.setTextColor(inactiveColor);
                secondTabIcon.setImageResource(R2.AppDrawables.ic_tab_closed);
                if(colorStateListInactive != null) secondTabIcon.setImageTintList(colorStateListInactive);
            }
        }
    }

    @Override
    public void setPresenter(final LoginContract.Presenter presenter)
    {
        // Storing the presenter triggers initialize, so the click listener must be set beforehand.
        // Call this once, since each call inflates view_login into this layout again.
        this.presenter = presenter;
        initialize();
    }

}
