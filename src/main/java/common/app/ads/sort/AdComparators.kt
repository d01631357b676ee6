package common.app.ads.sort

import common.app.data.model.AdCandidate

/** Heaviest weight first. */
class AdPriorityComparator : Comparator<AdCandidate> {
    override fun compare(a: AdCandidate, b: AdCandidate) = b.weight.compareTo(a.weight)
}

/** Least shown for its weight first. */
class AdRatioComparator : Comparator<AdCandidate> {
    override fun compare(a: AdCandidate, b: AdCandidate) = a.ratio.compareTo(b.ratio)
}
