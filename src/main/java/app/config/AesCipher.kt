/*
 * Turns a string into AES/CBC ciphertext and back, using a fixed key and IV built from constant
 * strings on every call. encrypt pads the UTF-8 bytes with spaces to whole 16-byte blocks,
 * encrypts them, Base64-encodes the result and swaps '+' and '/' for '-' and '_'. decrypt undoes
 * that swap, decodes, decrypts and trims the trailing spaces. The two methods only round-trip when
 * they share the same key, IV and character swap.
 */
package app.config

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCipher {

    @JvmStatic
    @Throws(Exception::class)
    fun encrypt(value : String?) : String{
        val iv = IvParameterSpec("sdfghjkl34567890".toByteArray())
        val skeySpec = SecretKeySpec("AES_KEY_16_BYTES".toByteArray(), "AES")

        // If getInstance fails, cipher stays null, and the later cipher!! throws inside the try,
        // so the caller gets the wrapped "[encrypt]" exception.
        var cipher:Cipher? = null
        try{
            cipher = Cipher.getInstance("AES/CBC/NoPadding")
        }catch (ex: Exception){

        }

        // Null and empty input are rejected before any cipher work.
        if (value == null || value.isEmpty())
            throw Exception("Empty string")


        var result: String
        try {
            cipher!!.init(Cipher.ENCRYPT_MODE, skeySpec, iv)

            var valueEnc = value
            // NoPadding needs a whole number of 16-byte blocks, so pad the UTF-8 bytes with spaces
            var pad = 16 - valueEnc.toByteArray(Charset.forName("UTF-8")).size % 16
            for (i in 0..pad - 1) {
                valueEnc += " "
            }
            val encrypted = cipher!!.doFinal(valueEnc.toByteArray(Charset.forName("UTF-8")))
            // Base64.DEFAULT wraps lines and ends with a newline, which stays in the returned
            // string.
            result = Base64.encodeToString(encrypted, Base64.DEFAULT)
        } catch (e: Exception) {
            throw Exception("[encrypt] " + e.message + " {" + value + "}")
        }
        return result.replace('+', '-').replace('/', '_')
    }

    @JvmStatic
    @Throws(Exception::class)
    fun decrypt(value :String) : String?{
        val iv = IvParameterSpec("sdfghjkl34567890".toByteArray())
        val skeySpec = SecretKeySpec("AES_KEY_16_BYTES".toByteArray(), "AES")

        var cipher: Cipher?
        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding")
        } catch (ex: Exception) {
            cipher = null
        }
        // Reverses encrypt's '-' and '_' substitution so standard Base64 decoding works.
        var convertedString = value.replace('-', '+').replace('_', '/')
        if (convertedString.isEmpty())
            throw Exception("Empty string")

        var decrypted: ByteArray?
        try {
            cipher!!.init(Cipher.DECRYPT_MODE, skeySpec, iv)
            // With NoPadding, doFinal fails unless the decoded length is a multiple of 16. Any
            // failure is rethrown with the "[decrypt]" prefix.
            decrypted = cipher!!.doFinal(Base64.decode(convertedString, Base64.DEFAULT))
        } catch (e: Exception) {
            throw Exception("[decrypt] " + e.message + " {" + convertedString + "}")
        }

        // trim drops every leading or trailing char at or below ' ', so the padding goes away,
        // along with any such characters the original text had at its ends.
        return if (decrypted != null) String(decrypted, Charset.forName("UTF-8")).trim { it <= ' ' } else null

    }
}
