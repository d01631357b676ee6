package ixbezo.cucumbering.data.network.model.sub

/** The house-ad switches from the init config. */
class MyAss {
    var ads_suggestion_app = 0
    var show_now = 0
    var interstitial = 0
    var nativeEnable = 0
}
