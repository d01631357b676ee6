/*
 * Holds the AdAttrs that a template reads its theme from when styling.
 */
package ads.nativead.template

import ads.nativead.view.AdAttrs

class NativeStyles {

    var attrModel: AdAttrs? = null

}
