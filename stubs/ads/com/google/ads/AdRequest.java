// Stand-in for AdMob's AdRequest (an ad service, not rebuilt here): an empty request.
package com.google.ads;

public class AdRequest {
}
