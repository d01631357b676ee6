package ads.nativead.view

/**
 * code is the layout attribute value; it also picks the default background.
 */
enum class Theme(val code: Int) {
    Light(0),
    Dark(1);

    companion object
}
