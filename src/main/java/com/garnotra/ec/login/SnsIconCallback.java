package com.garnotra.ec.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback that loads one SNS row background. It runs on a background thread, so all view
 * changes are posted to the main looper.
 */
class SnsIconCallback implements Callback
{
    final TextView textView;
    final LoginView loginView;

    SnsIconCallback(LoginView loginView, TextView textView)
    {
        this.loginView = loginView;
        this.textView =textView;
    }

    private void showFallbackImage()
    {
        // UI updates must run on the main thread, not on the callback thread
        new Handler(Looper.getMainLooper()).post(new FallbackBackgroundRunnable(this));
    }

    @Override
    public void onFailure(Call call, IOException e)
    {
        // Skips work once the activity is finishing, so a closed screen is not updated.
        if (((Activity)LoginView.contextOf(loginView)).isFinishing())
        {
            return;
        }

        showFallbackImage();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException
    {
        if (((Activity)LoginView.contextOf(loginView)).isFinishing())
        {
            return;
        }

        if (response.isSuccessful())
        {
            // The response body is not closed here. decodeStream returns null for data it cannot
            // decode, in which case the fallback image is shown.
            InputStream inputStream = response.body().byteStream();
            Bitmap bmp = BitmapFactory.decodeStream(inputStream);
            if (bmp == null)
            {
                showFallbackImage();
                return;
            }

            // update UI on main thread
            new Handler(Looper.getMainLooper()).post(new SetBackgroundRunnable(this, bmp));
        }
        else
        {
            showFallbackImage();
        }
    }
}
