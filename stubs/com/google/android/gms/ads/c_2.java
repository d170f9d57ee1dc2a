// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: no ad ever loads.
package com.google.android.gms.ads;

import android.os.Bundle;

/** The short name of AdRequest. */
public class c_2 extends AdRequest {
    /** The short name of AdRequest.Builder. */
    public static class a_2 extends AdRequest.Builder {
        public a_2 a(Class<?> adapterClass, Bundle networkExtras) {
            addNetworkExtrasBundle(adapterClass, networkExtras);
            return this;
        }

        @Override
        public c_2 a() {
            return new c_2();
        }
    }
}
