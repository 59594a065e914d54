// Stand-in for the ad SDK's package-info store (obfuscated, not served); no inner classes: k_2$1 is a file.
package com.anythink.core.common.pkginfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class k_2 {

    private static final Object LOCK = new Object();

    public static String versionName;

    public static Object J() {
        return LOCK;
    }

    public static void f(String versionName) {
        k_2.versionName = versionName;
    }

    public static void a(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        new k_2$1().a(info);
    }
}
