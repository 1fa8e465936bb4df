/*
 * Prepares fingerprint login on API 23 and later. setupFingerprint checks, in this order, the
 * sensor, the permission, enrolled fingerprints and a secure lock screen. It then creates an
 * AES/CBC key in the Android keystore that needs user authentication, builds an encrypting cipher
 * from it and starts a FingerprintUiHelper listening with that cipher. The key store, cipher,
 * helper and crypto object are static, so one setup is shared across calls. Activities call
 * onResume to set up and listen and onPause to stop, and get results through the callback they
 * pass in.
 */
package app.garvivex.passwordmanager;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class FingerprintLoginHelper
{
	private static KeyStore keyStore;
	private static Cipher cipher;
	/**
	 * Set only after a complete successful setup and null until then, which is why onPause and
	 * onResume check it.
	 */
	private static FingerprintUiHelper helper;

	//Simple enumeration to indicate the Login status
	public enum Status
	{
		NoHardware(R.string.fp_no_hardware), NoPermission(R.string.fp_no_permission), NoFingerprintSet(R.string.fp_register_one), NoLockScreen(
				R.string.fp_no_lock_enabled), Enabled(R.string.fp_tap_authenticate);

		//The string ressource ID which contains the corresponding string for each status
		int msgResId;

		Status(int _msgResId)
		{
			msgResId = _msgResId;
		}
	}

	/**
	 * Cancels the running fingerprint listening so the sensor is released while the screen is
	 * paused.
	 */
	public static void onPause()
	{
		//only possible from api 23
		if (Build.VERSION.SDK_INT >= 23 && helper != null)
		{
			helper.stopListening();
		}
	}

	public static Status onResume(Context context, FingerprintUiHelper.FingerPrintAuthenticationCallback fp)
	{
		//only possible from api 23
		Status status = Status.NoHardware;
		// Below API 23 the result stays NoHardware, so callers treat old devices like ones without
		// a sensor.
		if (Build.VERSION.SDK_INT >= 23)
		{
			status = setupFingerprint(context, fp);
			// On success setupFingerprint has already started listening. This restarts a helper
			// from an earlier setup that onPause stopped, using the shared crypto object, when the
			// current setup did not replace it.
			if (helper != null && !helper.isListening)
			{
				helper.startListening(cryptoObject);
			}
		}

		return status;
	}

	/**
	 * Loads the Android keystore into the static field and generates an AES key under KEY_NAME for
	 * CBC with PKCS7 padding. It returns false instead of throwing at the first failing step.
	 */
	@TargetApi(23)
	private static boolean generateKey()
	{
		try
		{
			keyStore = KeyStore.getInstance("AndroidKeyStore");
		}
		catch (Exception e)
		{
			return false;
		}


		KeyGenerator keyGenerator;
		try
		{
			keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
		}
		catch (NoSuchAlgorithmException | NoSuchProviderException e)
		{
			return false;
		}

		try
		{
			keyStore.load(null);
			keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT) // Require the user to authenticate
					// with a fingerprint to authorize every use
					// of the key
					.setBlockModes(KeyProperties.BLOCK_MODE_CBC).setUserAuthenticationRequired(true)
					.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build());

			keyGenerator.generateKey();


		}
		catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException | IllegalStateException e)
		{
			return false;
		}

		return true;
	}

	/**
	 * Creates an AES/CBC/PKCS7 cipher and initialises it for encryption with the stored key. It
	 * returns true only when init succeeds, so a key the keystore no longer accepts yields false.
	 */
	@TargetApi(23)
	private static boolean cipherInit()
	{

		try
		{
			cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/"
					+ KeyProperties.ENCRYPTION_PADDING_PKCS7);
		}
		catch (NoSuchAlgorithmException | NoSuchPaddingException e)
		{
			return false;
		}

		try
		{
			keyStore.load(null);
			SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
			// Init needs no fingerprint, but because the key is bound to authentication, the
			// cipher can only encrypt after authentication through this crypto object succeeds.
			cipher.init(Cipher.ENCRYPT_MODE, key);

			//Only if the key is valid
			return true;

		}
		catch (KeyPermanentlyInvalidatedException e)
		{
			//The key has been invalidated
		}
		catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e)
		{
		}

		// Reached for every caught key or keystore exception, including a key invalidated after
		// the enrolled fingerprints or the lock screen changed.
		return false;
	}

	private static final String KEY_NAME = "KEY";
	private static FingerprintManager.CryptoObject cryptoObject;

	/**
	 * Returns the first failing check as the status. Only when all checks pass does it try the key
	 * and cipher, and a failure there is reported as NoHardware.
	 */
	public static Status setupFingerprint(Context context, FingerprintUiHelper.FingerPrintAuthenticationCallback fp)
	{
		KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
		FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);

		Status status;

		if (fingerprintManager == null || !fingerprintManager.isHardwareDetected())
		{
			status = Status.NoHardware;// Device doesn't support fingerprint authentication
		}
		else if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)
		{
			status = Status.NoPermission;// User hasn't granted permission to use fingerprint
		}
		else if (!fingerprintManager.hasEnrolledFingerprints())
		{
			status = Status.NoFingerprintSet;//This happens when no fingerprints are registered.
		}
		else if (!keyguardManager.isKeyguardSecure())
		{
			status = Status.NoLockScreen;//Lock screen security not enabled.
		}
		else
		{
			//This is where the Ui Helper class is set up
			status = Status.Enabled;

			if (generateKey())
			{
				if (cipherInit())
				{
					cryptoObject = new FingerprintManager.CryptoObject(cipher);

					// Replaces the shared helper that onPause and onResume later stop and restart.
					helper = new FingerprintUiHelper(fingerprintManager, fp);

					helper.startListening(cryptoObject);
				}
				else
				{
					status = Status.NoHardware;
				}
			}
			else
			{
				status = Status.NoHardware;
			}
		}

		return status;
	}
}
