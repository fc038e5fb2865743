// Stand-in for the AdColony SDK's zone: only passed to the not-filled callback, which never happens here.
package com.adcolony.sdk;

public class AdColonyZone {
}
