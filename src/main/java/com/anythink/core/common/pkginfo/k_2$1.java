package com.anythink.core.common.pkginfo;

import android.content.pm.PackageInfo;

final class k_2$1 implements com.anythink.core.common.b.h_2.a {
    public k_2$1() {
    }

    @Override
    public final void a(PackageInfo packageInfo) {
        // Store the package's version name under the shared lock
        synchronized (k_2.J()) {
            // A null package info leaves the previously stored value unchanged.
            if (packageInfo != null) {
                k_2.f(packageInfo.versionName);
            }
        }
    }
}
