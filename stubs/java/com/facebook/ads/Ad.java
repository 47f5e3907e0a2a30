/*
 * Stand-in for the Facebook Audience Network SDK: the type of an ad handed to listener callbacks.
 */
package com.facebook.ads;

public interface Ad {
}
