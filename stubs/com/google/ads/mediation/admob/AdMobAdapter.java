// Stand-in for the AdMob mediation adapter, which is not rebuilt here: it names the network of an extras bundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
