package common.app.data.model

/** A source in one interstitial choice: its weight, how often it was shown, and shown per weight. */
class AdCandidate(val type: AdType, val weight: Int, var count: Int) {
    var ratio = 0f
}
