package com.garnotra.ec.topbar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnotra.ec.firebase.AnalyticsActivity;
import com.garnotra.ec.utils.OnSingleClickListener;

import res.R2;

/**
 * The Top bar activity.
 * <p/>
 *
 * 1. Match view ids used in topbar layout files with these variables
 * 2. Call setup(..) to bind the topbar views of this activity,
 * or setupWithView(..) to bind the topbar views found in a given view
 */
public class TopBarActivity extends AnalyticsActivity {

    private TextView titleText;
    private ImageView leftButton;
    private ImageView rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void stop() {
        this.titleText = (TextView) this.findViewById(R2.AppIds.topbar_title);
        this.leftButton = (ImageView) this.findViewById(R2.AppIds.topbar_left_button);
        this.rightButton = (ImageView) this.findViewById(R2.AppIds.topbar_right_button);
    }

    private void bindViewsIn(View view) {
        this.titleText = view.findViewById(R2.AppIds.topbar_title);
        this.leftButton = view.findViewById(R2.AppIds.topbar_left_button);
        this.rightButton = view.findViewById(R2.AppIds.topbar_right_button);
    }

    private void showLeftButton(OnSingleClickListener listener) {
        this.leftButton.setVisibility(View.VISIBLE);
        this.leftButton.setOnClickListener(listener);
    }

    private void showRightButton(OnSingleClickListener listener) {
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setOnClickListener(listener);
    }

    private void showMessage(String message) {
        this.titleText.setText(message);
    }

    /**
     *
     * @param view              view containing the topbar views
     * @param text              message displayed in topbar
     * @param isLeftVisible     boolean to display left item in topbar
     * @param isRightVisible    boolean to display right item in topbar
     * @param listener          OnSingleClickListener instance for receiving action callbacks
     */
    public void setupWithView(View view, String text, boolean isLeftVisible, boolean isRightVisible, OnSingleClickListener listener) {
        bindViewsIn(view);

        showMessage(text);

        if (isLeftVisible) {
            showLeftButton(listener);
        }
        if (isRightVisible) {
            showRightButton(listener);
        }
    }

    /**
     *
     * @param text              message displayed in topbar
     * @param isLeftVisible     boolean to display left item in topbar
     * @param isRightVisible    boolean to display right item in topbar
     * @param listener          OnSingleClickListener instance for receiving action callbacks
     */
    public void setup(String text, boolean isLeftVisible, boolean isRightVisible, OnSingleClickListener listener) {
        stop();

        showMessage(text);

        if (isLeftVisible) {
            showLeftButton(listener);
        }
        if (isRightVisible) {
            showRightButton(listener);
        }
    }
}
