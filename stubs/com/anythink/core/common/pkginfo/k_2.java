// Stand-in for the ad SDK's package-info store (com.anythink.core.common.pkginfo.k, obfuscated, not served).
// No anonymous or inner classes here: k_2$1 is a source file of its own.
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

    /** reads this app's package info and hands it to k_2$1 (null when it can't be read) */
    public static void a(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        new k_2$1().a(info);
    }
}
