package ixbezo.cucumbering.data.network.model.sub.refresh

/** Minutes between in-app interstitials. */
class InDura {
    var duration = 0
}
