/*
 * Sorts AdCandidate items by weight from highest to lowest, by comparing b against a.
 */
package common.app.ads.sort

import common.app.data.model.AdCandidate

/** Heaviest weight first. */
class AdPriorityComparator : Comparator<AdCandidate> {
    override fun compare(a: AdCandidate, b: AdCandidate) = b.weight.compareTo(a.weight)
}
