// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: no ad ever loads.
package com.facebook.ads;

/** A banner's listener: a loaded, onError, b clicked, c impression. */
public interface AdListener {
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);
}
