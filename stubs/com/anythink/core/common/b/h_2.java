// Stand-in for the ad SDK's package-info callback (obfuscated, not served).
package com.anythink.core.common.b;

import android.content.pm.PackageInfo;

public final class h_2 {

    public interface a {
        void a(PackageInfo packageInfo);
    }
}
