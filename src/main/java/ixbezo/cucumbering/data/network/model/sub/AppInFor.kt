package ixbezo.cucumbering.data.network.model.sub

/** The app's own release info from the init config. */
class AppInFor {
    var versioncode = 0
    var force_update = 0
    var nextone: String? = null
    var live = 0
}
