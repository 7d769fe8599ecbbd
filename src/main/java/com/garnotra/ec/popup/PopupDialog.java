package com.garnotra.ec.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.garnotra.ec.R;

/**
 * The shop's popup over the main screen: its content, a "don't show today" button and a close
 * button.
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_popup);
        setCancelable(cancelable);
    }

    /** hideToday: "don't show today"; close: the close button; content: a tap on the popup */
    public void setOnClickListeners(View.OnClickListener hideToday, View.OnClickListener close, View.OnClickListener content) {
        findViewById(R.id.popup_hide_today).setOnClickListener(hideToday);
        findViewById(R.id.popup_close).setOnClickListener(close);
        findViewById(R.id.popup_content).setOnClickListener(content);
    }
}
