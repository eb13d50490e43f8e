// Stand-in for the ad service's common ad type (no network, serves no ads); listeners receive it.
package com.facebook.ads;

public interface Ad {
}
