/*
 * Ad sizes, each with an integer code that BaseNativeAdView matches against the XML size
 * attribute.
 */
package ads.nativead.view

enum class AdSize(val code: Int) {
    Banner(0),
    Medium(1);

    companion object
}
