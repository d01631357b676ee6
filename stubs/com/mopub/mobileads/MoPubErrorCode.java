// Stand-in for the MoPub SDK (an ad service, not rebuilt here): only the members this app calls.
// Every load answers "no fill" asynchronously on the main looper; nothing is ever loaded or shown.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
