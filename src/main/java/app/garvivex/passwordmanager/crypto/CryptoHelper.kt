/*
 * Turns item fields into stored strings and back, making a new CryptoUtil for each call. A stored
 * value is a 16-character IV followed by Base64 AES ciphertext, and the item methods apply this to
 * all eight fields.
 */
package app.garvivex.passwordmanager.crypto

import app.garvivex.passwordmanager.model.MyItem
import app.garvivex.passwordmanager.model.MyItemSimplified

object CryptoHelper {


    fun decrypt(input: String): String {
        return try {
            val _cu = CryptoUtil()
            // The key is the first 32 hex characters of the SHA-256 of a fixed string, so encrypt
            // and decrypt derive the same one.
            val _Key = CryptoUtil.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 32)
            // The first 16 characters hold the IV, the rest is the encrypted text
            val iv = input.substring(0, 16)
            val encPwd = input.substring(16, input.length)
            _cu.decrypt(encPwd, _Key, iv)
        } catch (e: Exception) {
            // Input under 16 characters, bad Base64 or bad padding lands here and returns an empty
            // string.
            e.printStackTrace()
            ""
        }

    }


    fun decryptItem(item: MyItemSimplified): MyItem {
        return MyItem(
            decrypt(item.a),
            decrypt(item.b),
            decrypt(item.c),
            decrypt(item.d),
            decrypt(item.e),
            decrypt(item.f),
            decrypt(item.g),
            decrypt(item.getH())

        )
    }

    fun encrypt(input: String): String {
        var output = ""
        try {
            val _cu = CryptoUtil()
            val _Key = CryptoUtil.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 32)
            val iv = CryptoUtil.generateRandomIV(16)
            output = _cu.encrypt(input, _Key, iv)
            output = iv + output
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return output
    }


    /**
     * Overwrites the given item and returns that same instance; a blank h is encrypted as "-".
     */
    fun encryptItem(item: MyItemSimplified): MyItemSimplified {
        item.a = encrypt(item.a)
        item.b = encrypt(item.b)
        item.c = encrypt(item.c)
        item.d = encrypt(item.d)
        item.e = encrypt(item.e)
        item.f = encrypt(item.f)
        item.g = encrypt(item.g)
        item.setH(encrypt(item.getH()))
        return item
    }
}
