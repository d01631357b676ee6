/*
 * Ad modes, each with an integer code that BaseNativeAdView matches against the XML mode
 * attribute.
 */
package ads.nativead.view

enum class AdMode(val code: Int) {
    Normal(0),
    Exit(1),
    Message(2);

    companion object
}
