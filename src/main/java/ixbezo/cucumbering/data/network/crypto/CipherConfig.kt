/*
 * Holds cipher values as process-wide lateinit fields set at start-up; reading one before it is
 * set throws UninitializedPropertyAccessException.
 */
package ixbezo.cucumbering.data.network.crypto

import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Cipher values SmartApplication decodes at start-up. */
object CipherConfig {
    lateinit var valET: String
    lateinit var keyET: String
    lateinit var thirdValue: String
    lateinit var fourthValue: String
    lateinit var fifthValue: String
    lateinit var ivSpec: IvParameterSpec
    lateinit var keySpec: SecretKeySpec
}
