/*
 * Gives one SNS login button its default look, a default background drawable and the accent text
 * colour, when its image cannot be used. SnsIconCallback posts it to the main thread.
 */
package com.garnotra.ec.login;

import res.R2;

class FallbackBackgroundRunnable implements Runnable
{
    final SnsIconCallback snsIconCallback;
    FallbackBackgroundRunnable(SnsIconCallback snsIconCallback)
    {
        this.snsIconCallback = snsIconCallback;
    }

    @Override
    public void run()
    {
        snsIconCallback.textView.setBackground(LoginView.contextOf(snsIconCallback.loginView).getResources().getDrawable(R2.AppDrawables.bg_sns_default));
        snsIconCallback.textView.setTextColor(LoginView.contextOf(snsIconCallback.loginView).getResources().getColor(R2.ColorIds.login_accent));
    }
}
