package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK: an ad, as handed to listener callbacks. */
public interface Ad {
}
