// Stand-in for the KCP payment utility (kr.co.kcp.util), which no public registry serves: the checks the web view
// makes before handing a payment to a card or wallet app (is the app installed, can it be launched).
package kr.co.kcp.util;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PackageState {
    private final Activity activity;

    public PackageState(Activity activity) {
        this.activity = activity;
    }

    /** true when the package is installed on the device */
    public boolean isInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** true when the package has an activity that can be launched */
    public boolean isLaunchable(String packageName) {
        return activity.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }
}
