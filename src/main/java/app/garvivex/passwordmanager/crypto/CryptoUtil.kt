/*
 * Wraps one AES/CBC/PKCS5Padding Cipher with key and IV buffers that each call refills from
 * strings, returning Base64 ciphertext or UTF-8 plaintext. The companion supplies hex-string
 * digests and random IVs. Key and IV strings are used as their raw UTF-8 bytes, not decoded from
 * hex.
 */
package app.garvivex.passwordmanager.crypto

import android.util.Base64
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class CryptoUtil {
    var _cx: Cipher
    /**
     * Key bytes are copied over this buffer on every call; a key string shorter than 32 bytes
     * leaves the tail from an earlier call in place.
     */
    var _key: ByteArray = ByteArray(32)
    var _iv: ByteArray = ByteArray(16)

    //Cipher instance
    init {
        _cx = Cipher.getInstance("AES/CBC/PKCS5Padding")
    }

    private enum class EncryptMode {
        ENCRYPT, DECRYPT
    }


    private fun encryptDecrypt(
        _inputText: String,
        _encryptionKey: String,
        _mode: EncryptMode?,
        _initVector: String
    ): String {
        // A 32-character hex key from SHA256 gives 32 bytes, so AES-256; longer strings are cut to
        // 32 bytes, and the IV likewise to 16.
        var _key_length: Int = _encryptionKey.toByteArray(charset("UTF-8")).size
        if (_encryptionKey.toByteArray(charset("UTF-8")).size > _key.size) {
            _key_length = _key.size
        }
        var _iv_length: Int = _initVector.toByteArray(charset("UTF-8")).size
        if (_initVector.toByteArray(charset("UTF-8")).size > _iv.size) {
            _iv_length = _iv.size
        }
        System.arraycopy(_encryptionKey.toByteArray(charset("UTF-8")), 0, _key, 0, _key_length)
        System.arraycopy(_initVector.toByteArray(charset("UTF-8")), 0, _iv, 0, _iv_length)
        val _keySpec = SecretKeySpec(_key, "AES")
        val _ivSpec = IvParameterSpec(_iv)
        var _result = ""

        //Encryption mode
        if (_mode == EncryptMode.ENCRYPT) {
            _cx.init(Cipher.ENCRYPT_MODE, _keySpec, _ivSpec)
            val _encryptedTextBytes: ByteArray = _cx.doFinal(_inputText.toByteArray(charset("UTF-8")))
            // Base64.DEFAULT may add line breaks; decrypt reads them back through Base64.decode.
            _result = Base64.encodeToString(_encryptedTextBytes, Base64.DEFAULT)
        }

        //Decryption mode
        if (_mode == EncryptMode.DECRYPT) {
            _cx.init(Cipher.DECRYPT_MODE, _keySpec, _ivSpec)
            val _decryptedValueBytes: ByteArray = _cx.doFinal(Base64.decode(_inputText.toByteArray(Charsets.UTF_8), Base64.DEFAULT))
            //Converting decrypted byte array into string
            _result = String(_decryptedValueBytes, Charsets.UTF_8)
        }
        return _result
    }

    //Decryption Mode
    fun decrypt(_encryptedText: String, _key: String, _iv: String): String {
        return encryptDecrypt(_encryptedText, _key, EncryptMode.DECRYPT, _iv)
    }

    //Encryption Mode
    fun encrypt(_plainText: String, _key: String, _iv: String): String {
        return encryptDecrypt(_plainText, _key, EncryptMode.ENCRYPT, _iv)
    }

    companion object {


        /**
         * 32 digest bytes give 64 hex characters; e.g. length 32 returns the first 32, and any
         * length above 64 returns all 64.
         */
        fun SHA256(text: String, length: Int): String {
            val md = MessageDigest.getInstance("SHA-256")
            md.update(text.toByteArray(charset("UTF-8")))
            val digest = md.digest()
            val stringBuffer = StringBuffer()
            for (b in digest) {
                stringBuffer.append(
                    String.format("%02x", b)
                )
            }
            return if (length > stringBuffer.toString().length) stringBuffer.toString() else stringBuffer.toString()
                .substring(0, length)
        }

        /**
         * Always draws 16 random bytes (32 hex characters), then cuts to length; with 16, the
         * result carries only the first 8 bytes.
         */
        fun generateRandomIV(length: Int): String {
            val ivBytes = ByteArray(16)
            val random = SecureRandom()
            random.nextBytes(ivBytes)

            val stringBuffer = StringBuffer()
            for (b in ivBytes) {
                stringBuffer.append(
                    String.format("%02x", b)
                )
            }

            return if (length > stringBuffer.toString().length) stringBuffer.toString() else stringBuffer.toString()
                .substring(0, length)
        }

        /**
         * Returns the 32-character lowercase hex MD5 of the UTF-8 input, or an empty string if the
         * algorithm is unavailable.
         */
        fun md5(inputString: String): String {
            try {
                val md = MessageDigest.getInstance("MD5")
                md.update(inputString.toByteArray(Charsets.UTF_8))
                val digest = md.digest()
                val sb = StringBuilder()
                for (b in digest) {
                    // Masking with 0xFF turns a negative byte such as -1 into 255, "ff"; the loop
                    // pads values below 16 to two digits.
                    var hexString = (b.toInt() and 0xFF).toString(16)
                    while (hexString.length < 2) {
                        hexString = "0$hexString"
                    }
                    sb.append(hexString)
                }
                return sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            return ""
        }
    }

}
