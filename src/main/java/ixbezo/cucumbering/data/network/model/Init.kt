/*
 * Mirrors the decrypted init reply that fetchInitTask parses with Gson. Each section is nullable
 * and stays null when the reply lacks it. saveConfigTask stores each section as JSON under its own
 * key; keyword is stored as plain text, with null becoming "".
 */
package ixbezo.cucumbering.data.network.model

import ixbezo.cucumbering.data.network.model.sub.AppInFor
import ixbezo.cucumbering.data.network.model.sub.FbConfig
import ixbezo.cucumbering.data.network.model.sub.GgConfig
import ixbezo.cucumbering.data.network.model.sub.MopubConfig
import ixbezo.cucumbering.data.network.model.sub.MyAss
import ixbezo.cucumbering.data.network.model.sub.UnityConfig
import ixbezo.cucumbering.data.network.model.sub.among.AppAmong
import ixbezo.cucumbering.data.network.model.sub.refresh.InDura

/** The init config. */
class Init {
    var appInfo: AppInFor? = null
    var myAss: MyAss? = null
    var among: AppAmong? = null
    var fb: FbConfig? = null
    var gg: GgConfig? = null
    var unity: UnityConfig? = null
    var mopub: MopubConfig? = null
    var inDura: InDura? = null
    var keyword: String? = null
}
