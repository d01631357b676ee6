package common.app.data.model

/** The interstitial sources the broker chooses among. */
enum class AdType {
    TYPE_EMPTY, TYPE_OWNER, TYPE_FB, TYPE_GG, TYPE_UNITY, TYPE_MOPUB
}
