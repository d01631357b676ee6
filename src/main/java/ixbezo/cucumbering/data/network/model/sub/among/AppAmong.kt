package ixbezo.cucumbering.data.network.model.sub.among

/** The interstitial mediation switch and each source's weight. */
class AppAmong {
    var enable = 0
    var owner = 0
    var fb = 0
    var gg = 0
    var unity = 0
    var mopub = 0
}
