/*
 * Mutable settings a native ad view reads, defaulting to Medium size, no layout (-1), Light theme
 * and Normal mode.
 */
package ads.nativead.view

class AdAttrs {
    var adSize = AdSize.Medium
    var layoutId: Int = -1
    var backgroundColor: Int = 0
    var theme: Theme = Theme.Light
    var adType: AdMode = AdMode.Normal
}
