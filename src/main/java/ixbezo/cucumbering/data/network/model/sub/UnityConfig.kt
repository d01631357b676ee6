/*
 * Unity settings from the init config: the enable flag and the full unit.
 */
package ixbezo.cucumbering.data.network.model.sub

class UnityConfig {
    var enable = 0
    var full: String? = null
}
