/*
 * Builds a dialog from dialog_message and keeps its title, content container and two buttons as
 * fields. Each add method appends a new TextView or Switch to the content container in call order.
 * Each TextView gets 6dp of vertical padding. setMessage instead replaces everything added so far.
 * A button's text, listener and visibility change only through bind, so a button whose setter is
 * never called keeps the layout's own state.
 */
package com.garnotra.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.garnotra.ec.R;

/**
 * The app's dialog: an optional title, lines of text added one by one, and up to two buttons
 * (positive and neutral). The listeners given with the buttons decide what a press does,
 * dismissing included.
 */
public class MessageDialog extends Dialog {

    private final TextView titleView;
    private final LinearLayout content;
    private final Button positiveButton;
    private final Button neutralButton;

    public MessageDialog(Context context) {
        super(context);
        // Android requires the window feature before setContentView; requesting it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        // The views are found in the constructor, so every setter works before the dialog is
        // shown.
        titleView = findViewById(R.id.dialog_title);
        content = findViewById(R.id.dialog_content);
        positiveButton = findViewById(R.id.dialog_positive);
        neutralButton = findViewById(R.id.dialog_neutral);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // A null or empty title hides the view: setTitle("") makes it GONE rather than an empty
        // line.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the resource, then goes through the CharSequence overload so the empty-title
        // rule applies here too.
        setTitle(getContext().getString(titleId));
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        bind(positiveButton, text, listener);
    }

    public void setPositiveButtonRes(int textId, View.OnClickListener listener) {
        bind(positiveButton, getContext().getString(textId), listener);
    }

    public void setNeutralButton(String text, View.OnClickListener listener) {
        bind(neutralButton, text, listener);
    }

    public void setNeutralButtonRes(int textId, View.OnClickListener listener) {
        bind(neutralButton, getContext().getString(textId), listener);
    }

    private static void bind(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        // Making the button visible here means setting either button once is enough to show it.
        button.setVisibility(View.VISIBLE);
    }

    public void addText(String text, float sizePx) {
        addTextWithGravity(text, sizePx, Gravity.CENTER);
    }

    /**
     * Adds two separate centred lines at the same size, not one combined text.
     */
    public void addTextPair(String first, String second, float sizePx) {
        addText(first, sizePx);
        addText(second, sizePx);
    }

    public void addSmallText(String text, float sizePx) {
        // The small text is 85% of the given size and start-aligned: 40px becomes 34px.
        TextView view = textView(text, sizePx * 0.85f);
        view.setGravity(Gravity.START);
        content.addView(view);
    }

    public void addTextWithGravity(String text, float sizePx, int gravity) {
        TextView view = textView(text, sizePx);
        view.setGravity(gravity);
        content.addView(view);
    }

    /** a switch whose label is the string resource labelId */
    public void addToggleItem(float sizePx, int labelId) {
        Switch toggle = new Switch(getContext());
        toggle.setText(labelId);
        // Sizes here are raw pixels, unlike the sp default of the single-argument setTextSize.
        toggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        content.addView(toggle);
    }

    /** a dialog that only shows a message, without buttons (a progress note) */
    public void setMessage(String message) {
        // Drops every text and switch already added to the content container before showing the
        // message.
        content.removeAllViews();
        // A fresh TextView's getTextSize returns the platform default size in pixels, which is
        // passed back as pixels so the message keeps that default.
        content.addView(textView(message, new TextView(getContext()).getTextSize()));
    }

    /** true: the back key and touches outside do not close the dialog */
    public void setBlockBack(boolean block) {
        // Both flags follow block: false lets both the back key and outside touches close the
        // dialog again.
        setCancelable(!block);
        setCanceledOnTouchOutside(!block);
    }

    private TextView textView(String text, float sizePx) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        // Converts 6dp to pixels with the screen density: at density 2.0 that is 12px above and
        // below.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getContext().getResources().getDisplayMetrics());
        view.setPadding(0, pad, 0, pad);
        return view;
    }
}
