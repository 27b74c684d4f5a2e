// Stand-in for the Millennial Media ad SDK, which cannot be had here: no ad server, no network.
package com.millennialmedia.android;

/** What an ad request would carry; the stand-in's request carries nothing. */
public class MMRequest {
}
