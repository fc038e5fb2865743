// Stand-in for the mobile ads SDK's mediation adapter class: only used as the key for network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
