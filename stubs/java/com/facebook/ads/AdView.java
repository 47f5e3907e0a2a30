/*
 * Stand-in for the Facebook Audience Network SDK: the banner view type. The app only declares a
 * field of this type and never makes one.
 */
package com.facebook.ads;

public class AdView {

    private AdView() {
    }
}
