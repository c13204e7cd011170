// Stand-in for the Fabric crash-reporting SDK, which no registry here serves: it accepts the kits
// it is started with and reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
