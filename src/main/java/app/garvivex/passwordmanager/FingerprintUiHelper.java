package app.garvivex.passwordmanager;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback
{
	private final FingerprintManager mFingerprintManager;
	private CancellationSignal mCancellationSignal;
	boolean isListening = false;
	// Used to ignore errors after listening was cancelled by the app itself.
	private boolean mSelfCancelled;

	// Callback to communicate with the caller
	private final FingerPrintAuthenticationCallback mCallback;

	FingerprintUiHelper(FingerprintManager fingerprintManager, FingerPrintAuthenticationCallback callback)
	{
		mFingerprintManager = fingerprintManager;
		mCallback = callback;
	}

	// Checks whether fingerprint is ready to be used
	private boolean isFingerprintAuthAvailable()
	{
		return mFingerprintManager.isHardwareDetected() && mFingerprintManager.hasEnrolledFingerprints();
	}

	// Errors during listening.
	@Override
	public void onAuthenticationError(int errMsgId, CharSequence errString)
	{
		if (!mSelfCancelled)
		{
			mCallback.onError("onAuthenticationError : " + errString.toString());
		}
	}

	@Override
	public void onAuthenticationFailed()
	{
		mCallback.onError("Please try again");
	}

	@Override
	public void onAuthenticationHelp(int helpMsgId, CharSequence helpString)
	{
		mCallback.onError("onAuthenticationHelp : " + helpString.toString());
	}

	@Override
	public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result)
	{
		// The key needs a fingerprint for every use, so only the cipher this authentication
		// unlocked can encrypt; anything else counts as a failed attempt.
		try
		{
			result.getCryptoObject().getCipher().doFinal(new byte[16]);
		}
		catch (Exception e)
		{
			onAuthenticationFailed();
			return;
		}
		mCallback.onAuthenticated("Authenticated");
	}

	// Listening for fingerprints.
	void startListening(FingerprintManager.CryptoObject cryptoObject)
	{
		if (!isFingerprintAuthAvailable())
		{
			return;
		}

		mCancellationSignal = new CancellationSignal();
		mSelfCancelled = false;

		// noinspection ResourceType
		mFingerprintManager.authenticate(cryptoObject, mCancellationSignal, 0, this, null);
		isListening = true;
	}

	//Stops listening for fingerprints.
	void stopListening()
	{
		if (mCancellationSignal != null)
		{
			mSelfCancelled = true;
			mCancellationSignal.cancel();
			mCancellationSignal = null;

			isListening = false;
		}
	}


	public interface FingerPrintAuthenticationCallback
	{
		void onAuthenticated(String result);

		void onError(String result);
	}
}
