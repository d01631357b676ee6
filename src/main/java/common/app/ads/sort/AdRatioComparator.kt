package common.app.ads.sort

import common.app.data.model.AdCandidate

/** Least shown for its weight first. */
class AdRatioComparator : Comparator<AdCandidate> {
    override fun compare(a: AdCandidate, b: AdCandidate) = a.ratio.compareTo(b.ratio)
}
