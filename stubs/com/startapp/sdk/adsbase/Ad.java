// Stand-in for the StartApp ad SDK's Ad (no ad network is reachable here): an ad that never loads.
package com.startapp.sdk.adsbase;

public class Ad {
}
