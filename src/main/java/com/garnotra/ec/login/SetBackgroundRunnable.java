/*
 * Shows a downloaded image as the background of an SNS button, on the main thread where
 * SnsIconCallback posts it. Images with nine-patch data become stretchable NinePatchDrawables, and
 * all others become plain BitmapDrawables.
 */
package com.garnotra.ec.login;

import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;

import com.garnotra.ec.utils.RootAndUtilHelper;

class SetBackgroundRunnable implements Runnable
{
    final SnsIconCallback snsIconCallback;
    final Bitmap  bitmap;
    SetBackgroundRunnable(SnsIconCallback snsIconCallback, Bitmap bitmap)
    {
        this.snsIconCallback = snsIconCallback;
        this.bitmap =bitmap;
    }

    @Override
    public void run()
    {
        // The chunk holds the nine-patch stretch data that a decoded image may carry. When it is
        // valid, the image is drawn as a stretchable nine-patch.
        byte[] chunk = bitmap.getNinePatchChunk();
        if (NinePatch.isNinePatchChunk(chunk))
        {
            NinePatchDrawable np = new NinePatchDrawable(LoginView.contextOf(snsIconCallback.loginView).getResources(), new NinePatch(bitmap, chunk, null));
            int density = RootAndUtilHelper.getInstance().getDensityDpi();
            // The target density is the device density plus 100, so 480 dpi gives 580. This
            // changes how the nine-patch is scaled when drawn.
            np.setTargetDensity(density + 100);
            snsIconCallback.textView.setBackground(np);
        }
        else
        {
            snsIconCallback.textView.setBackground(new BitmapDrawable(LoginView.contextOf(snsIconCallback.loginView).getResources(), bitmap));
        }
    }
}
