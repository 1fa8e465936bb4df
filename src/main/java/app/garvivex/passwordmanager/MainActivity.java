/*
 * Runs the PIN login screen. Digit keys build a PIN in a text field, and Enter acts according to
 * pinMode: it logs in, sets the first PIN, or steps through a PIN change. Three wrong PINs set a
 * lockout time in shared preferences, and a main-thread Runnable counts it down in the note each
 * second. Fingerprint login is set up in onResume and stopped in onPause through
 * FingerprintLoginHelper, which calls back onAuthenticated. A PIN or fingerprint success opens
 * ListActivity after a short delay.
 */
package app.garvivex.passwordmanager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.garvivex.passwordmanager.databinding.ActivityMainBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, FingerprintUiHelper.FingerPrintAuthenticationCallback
{


	/**
	 * Theme index written by updateTheme; after that call it holds only 0 or 1.
	 */
	public static int currentTheme = 0;
	ActivityMainBinding bind;


	/**
	 * Decides what Enter does. Login checks the PIN, and EnterOldPin and EnterNewPin are the two
	 * steps of changing it. onResume resets it to Login.
	 */
	PinMode pinMode = PinMode.Login;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{


		super.onCreate(savedInstanceState);
		bind = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_main);
		setSupportActionBar(bind.toolbar);

		// Preferences are initialised before setupPinKeyboard reads the random-keypad setting.
		SharedPreferencesHelper.init(this);
		Util.init(this);

		setupPinKeyboard();

		bind.main.contentMain.setOnClickListener(this);
		bind.main.btn0.setOnClickListener(this);
		bind.main.btn1.setOnClickListener(this);
		bind.main.btn2.setOnClickListener(this);
		bind.main.btn3.setOnClickListener(this);
		bind.main.btn4.setOnClickListener(this);
		bind.main.btn5.setOnClickListener(this);
		bind.main.btn6.setOnClickListener(this);
		bind.main.btn7.setOnClickListener(this);
		bind.main.btn8.setOnClickListener(this);
		bind.main.btn9.setOnClickListener(this);
		bind.main.btnEnter.setOnClickListener(this);

	}

	final Handler handler = new Handler();
	/**
	 * Lockout countdown. While the stored block time is in the future, it shows the remaining
	 * whole seconds and reposts itself every 1000 ms. Once the time has passed, it shows the
	 * enter-PIN prompt and stops.
	 */
	final Runnable r = new Runnable()
	{
		public void run()
		{
			long blocked = SharedPreferencesHelper.getIsBlocked();
			long now = System.currentTimeMillis();
			//blocked
			if (now < blocked)
			{
				// With 29,500 ms left this shows 29. Below 1,000 ms it truncates to 0, so nothing
				// is shown and the next tick restores the prompt.
				int seconds = (int) ((blocked - now) / 1000);
				if (seconds > 0)
					handleNoteNoBlink(getString(R.string.login_blocked) + " " + seconds + " " + getString(R.string.login_blocked_seconds));

				handler.postDelayed(this, 1000);

			}
			else
			{
				handleNote(R.string.login_key_in_pin);
			}

		}
	};

	private void startBlockedTimer()
	{

		handler.postDelayed(r, 0);
	}

	/**
	 * Shuffles the ten digits every time but applies them only when the random keypad is enabled.
	 * Because onClick appends each button's label, a shuffled keypad still enters the digit shown
	 * on the key.
	 */
	private void setupPinKeyboard()
	{
		boolean enabled = SharedPreferencesHelper.getRandomPin();

		String[] values = new String[]{ "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		List<String> nums = new ArrayList<>(Arrays.asList(values));

		Collections.shuffle(nums);


		if (enabled)
		{
			bind.main.btn1.setText(nums.get(0));
			bind.main.btn2.setText(nums.get(1));
			bind.main.btn3.setText(nums.get(2));
			bind.main.btn4.setText(nums.get(3));
			bind.main.btn5.setText(nums.get(4));
			bind.main.btn6.setText(nums.get(5));
			bind.main.btn7.setText(nums.get(6));
			bind.main.btn8.setText(nums.get(7));
			bind.main.btn9.setText(nums.get(8));
			bind.main.btn0.setText(nums.get(9));
		}
		else
		{
			bind.main.btn1.setText("1");
			bind.main.btn2.setText("2");
			bind.main.btn3.setText("3");
			bind.main.btn4.setText("4");
			bind.main.btn5.setText("5");
			bind.main.btn6.setText("6");
			bind.main.btn7.setText("7");
			bind.main.btn8.setText("8");
			bind.main.btn9.setText("9");
			bind.main.btn0.setText("0");
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Falls back from the vibrant swatch to dark vibrant, light vibrant and then muted, and
	 * returns null when the palette has none of these.
	 */
	private androidx.palette.graphics.Palette.Swatch checkVibrantSwatch(androidx.palette.graphics.Palette palette)
	{
		androidx.palette.graphics.Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
		if (vibrantSwatch == null)
		{
			vibrantSwatch = palette.getDarkVibrantSwatch();
			if (vibrantSwatch == null)
			{
				vibrantSwatch = palette.getLightVibrantSwatch();
				if (vibrantSwatch == null)
				{
					vibrantSwatch = palette.getMutedSwatch();
					if (vibrantSwatch == null)
					{
						vibrantSwatch = null;
					}
				}
			}
		}
		return vibrantSwatch;
	}

	/**
	 * Extracts up to 16 colours from the bitmap in the background. The listener then tints the
	 * toolbar, and on API 21 and later the status bar, with the chosen swatch; with no swatch it
	 * leaves both unchanged.
	 */
	public void createPaletteAsync(Bitmap bitmap)
	{
		androidx.palette.graphics.Palette.from(bitmap).maximumColorCount(16).generate(new androidx.palette.graphics.Palette.PaletteAsyncListener()
		{
			@Override
			public void onGenerated(androidx.palette.graphics.Palette p)
			{
				androidx.palette.graphics.Palette.Swatch vibrant = checkVibrantSwatch(p);
				if (vibrant != null)
				{
					bind.toolbar.setBackgroundColor(vibrant.getRgb());
					bind.toolbar.setTitleTextColor(vibrant.getTitleTextColor());
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					{
						Window window = getWindow();
						// The translucent flag is cleared and system-bar drawing enabled so that
						// setStatusBarColor takes effect.
						window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
						window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
						window.setStatusBarColor(vibrant.getRgb());
					}
				}
			}
		});
	}

	//Clears the pin and hides the note
	private void clearPin()
	{
		handlePin("");
		bind.main.txtHint.animate().alpha(0).start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		// Changing the PIN needs a stored PIN and no active lockout. During a lockout the press
		// does nothing and the countdown note stays.
		if (item.getItemId() == R.id.action_change_pin)
		{
			if (SharedPreferencesHelper.getAuthenticationPin() == null)
			{
				handleNote(R.string.login_no_pin_yet);
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
				bind.main.txtNote.startAnimation(shake);
			}
			else
			{
				long blocked = SharedPreferencesHelper.getIsBlocked();
				long now = System.currentTimeMillis();

				if (now >= blocked)
				{
					pinMode = PinMode.EnterOldPin;
					handleNote(R.string.login_current_pin);
				}
			}

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		if (Build.VERSION.SDK_INT >= 23)
			FingerprintLoginHelper.onPause();

		// Stops the countdown while paused; onResume starts it again if the lockout is still
		// active.
		handler.removeCallbacks(r);
	}


	@Override
	public void onResume()
	{
		super.onResume();

		// Runs one countdown tick at once. If still blocked it resumes the per-second loop,
		// otherwise it shows the prompt.
		r.run();

		// A half-finished PIN change is dropped on return to the screen, and the keypad is
		// shuffled again.
		pinMode = PinMode.Login;
		setupPinKeyboard();
		SharedPreferencesHelper.init(this);
		currentTheme = SharedPreferencesHelper.getTheme();
		updateTheme(currentTheme);

		if (SharedPreferencesHelper.getAuthenticationPin() == null)
		{
			handleNote(R.string.login_no_pin_yet);
		}
		else
			handleNote(R.string.login_key_in_pin);


		//fingerprint is only supported from api 23
		if (Build.VERSION.SDK_INT >= 23)
			setupFingerprint();
		else
		{
			bind.main.ivFingerprint.setImageResource(R.drawable.ic_action_fingerprint);
			bind.main.ivFingerprint.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
			bind.main.txtFingerprintNote.setVisibility(View.GONE);
		}

	}

	/**
	 * NoHardware dims the icon and hides the note, and Enabled shows the plain icon. Each
	 * remaining status shows its own message about permission, enrolled fingerprints or the lock
	 * screen.
	 */
	private void setupFingerprint()
	{
		FingerprintLoginHelper.Status status = FingerprintLoginHelper.onResume(MainActivity.this, MainActivity.this);

		if (status == FingerprintLoginHelper.Status.NoHardware)
		{
			bind.main.ivFingerprint.setImageResource(R.drawable.ic_action_fingerprint);
			bind.main.ivFingerprint.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
			bind.main.txtFingerprintNote.setVisibility(View.GONE);
		}
		else if (status == FingerprintLoginHelper.Status.Enabled)
		{
			bind.main.ivFingerprint.setImageResource(R.drawable.ic_action_fingerprint);
			bind.main.ivFingerprint.setColorFilter(null);
			bind.main.txtFingerprintNote.setVisibility(View.GONE);
		}
		else
		{
			bind.main.ivFingerprint.setColorFilter(null);
			bind.main.txtFingerprintNote.setText(status.msgResId);
			bind.main.txtFingerprintNote.setVisibility(View.VISIBLE);
		}


	}

	/**
	 * Sets the PIN text at once, then blinks it to half opacity for 50 ms and back over 100 ms.
	 */
	private void handlePin(final String pin)
	{
		bind.main.txtPin.setText(pin);
		bind.main.txtPin.animate().alpha(.5f).setDuration(50).withEndAction(new Runnable()
		{
			@Override
			public void run()
			{
				bind.main.txtPin.animate().alpha(1).setDuration(100).start();
			}
		}).start();
	}

	/**
	 * Fades the note to half opacity over 200 ms, swaps the text only then, and fades back over
	 * 400 ms, so a new message appears about 200 ms after the call.
	 */
	private void handleNote(final int errMessage)
	{

		bind.main.txtNote.animate().alpha(.5f).setDuration(200).withEndAction(new Runnable()
		{
			@Override
			public void run()
			{


				bind.main.txtNote.setText(errMessage);
				bind.main.txtNote.animate().alpha(1).setDuration(400).start();


			}
		}).start();
	}

	private void handleNote(final String errMessage)
	{

		bind.main.txtNote.animate().alpha(.5f).setDuration(200).withEndAction(new Runnable()
		{
			@Override
			public void run()
			{


				bind.main.txtNote.setText(errMessage);
				bind.main.txtNote.animate().alpha(1).setDuration(400).start();


			}
		}).start();
	}

	/**
	 * Sets the text without a fade, so the countdown's per-second updates do not flicker.
	 */
	private void handleNoteNoBlink(final String errMessage)
	{

		bind.main.txtNote.setText(errMessage);


	}

	@Override
	public void onClick(View v)
	{


		if (bind.main.contentMain == v)
		{
			clearPin();
		}
		else if (bind.main.btnEnter == v)
		{

			//Check if someone entered correct pin
			String pin = bind.main.txtPin.getText().toString();

			// An empty PIN is rejected in every mode.
			if (pin.length() == 0)
			{
				handleNote(R.string.login_pin_empty);
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
				bind.main.txtNote.startAnimation(shake);
			}
			else
			{
				if (pinMode == PinMode.Login)
				{
					// A PIN entered during a lockout shows the remaining seconds and is discarded
					// without counting as an attempt.
					long blocked = SharedPreferencesHelper.getIsBlocked();
					long now = System.currentTimeMillis();

					//blocked
					if (now < blocked)
					{
						int seconds = (int) ((blocked - now) / 1000);
						handleNote(getString(R.string.login_blocked) + " " + seconds + " " + getString(R.string.login_blocked_seconds));
						clearPin();
					}
					else if (SharedPreferencesHelper.getAuthenticationPin() == null)
					{
						// With no stored PIN, the first non-empty entry becomes the PIN.
						SharedPreferencesHelper.setAuthenticationPin(pin);
						handleNote(R.string.login_pin_set);
						clearPin();
					}
					else if (SharedPreferencesHelper.getAuthenticationPin().equals(pin))
					{
						SharedPreferencesHelper.resetFailedLoginAttempts();
						handleNote(R.string.login_success);
						// Waits 500 ms so the success note can show before ListActivity opens,
						// then blanks the note and the PIN for the user's return.
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								Intent intent = new Intent(MainActivity.this, ListActivity.class);
								startActivity(intent);
								overridePendingTransition(R.anim.right_in, R.anim.left_out);

								handleNote(R.string.empty);
								clearPin();
							}
						}, 500);

					}
					else
					{
						// Each wrong PIN adds one failed attempt. When the count reaches 3, the
						// block is set, the count goes back to zero and the countdown starts, so
						// another lockout needs three more failures.
						SharedPreferencesHelper.setFailedLoginAttempts();
						if (SharedPreferencesHelper.getFailedLoginAttempts() >= 3)
						{
							SharedPreferencesHelper.setisBlocked();
							SharedPreferencesHelper.resetFailedLoginAttempts();

							startBlockedTimer();

						}
						else
						{
							handleNote(R.string.login_incorrect_pin);
						}

						Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
						bind.main.txtNote.startAnimation(shake);

						clearPin();

						bind.main.txtHint.animate().alpha(0).start();
					}

				}
				else if (pinMode == PinMode.EnterOldPin)
				{
					// A wrong current PIN counts toward the same lockout as a failed login and
					// returns to Login mode.
					if (SharedPreferencesHelper.getAuthenticationPin().equals(pin))
					{
						clearPin();
						handleNote(R.string.login_key_new_pin);
						pinMode = PinMode.EnterNewPin;

					}
					else
					{
						Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
						bind.main.txtNote.startAnimation(shake);

						SharedPreferencesHelper.setFailedLoginAttempts();
						if (SharedPreferencesHelper.getFailedLoginAttempts() >= 3)
						{
							SharedPreferencesHelper.setisBlocked();
							SharedPreferencesHelper.resetFailedLoginAttempts();

							startBlockedTimer();
						}
						else
						{
							handleNote(R.string.login_change_cancel);
						}
						clearPin();
						pinMode = PinMode.Login;

					}
				}
				else if (pinMode == PinMode.EnterNewPin)
				{
					// Any non-empty entry is saved as the new PIN without a confirmation step.
					SharedPreferencesHelper.setAuthenticationPin(pin);
					handleNote(R.string.login_change_success);
					clearPin();
					pinMode = PinMode.Login;

				}
			}
		}
		else
		{
			//Number button pressed
			bind.main.txtHint.animate().alpha(1).start();
			// Every view other than the background and Enter is a digit key, and its label is
			// appended to the PIN already entered.
			handlePin("" + bind.main.txtPin.getText() + ((TextView) v).getText());
		}
	}

	/**
	 * 0 gives a primary-colour background with white text. Any other value gives a white
	 * background with dark text and is stored as 1.
	 */
	@SuppressLint("RestrictedApi")
	public void updateTheme(int theme)
	{

		int background = getResources().getColor(R.color.offBlack);
		int foreground = getResources().getColor(R.color.colorPrimary);
		int disabled = getResources().getColor(R.color.gold);

		if (theme == 0)
		{
			bind.main.contentMain.setBackgroundColor(foreground);
			bind.main.txtHint.setTextColor(Color.WHITE);
			bind.main.txtNote.setTextColor(Color.WHITE);
			bind.main.txtFingerprintNote.setTextColor(Color.WHITE);

			ColorStateList stateList = ColorStateList.valueOf(Color.WHITE);
			bind.main.txtPin.setSupportBackgroundTintList(stateList);

			currentTheme = 0;
		}
		else
		{
			bind.main.contentMain.setBackgroundColor(Color.WHITE);
			bind.main.txtHint.setTextColor(background);
			bind.main.txtNote.setTextColor(foreground);
			bind.main.txtFingerprintNote.setTextColor(foreground);

			ColorStateList stateList = ColorStateList.valueOf(background);
			bind.main.txtPin.setSupportBackgroundTintList(stateList);

			currentTheme = 1;

		}

		SharedPreferencesHelper.setTheme(currentTheme);

	}

	@Override
	public void onAuthenticated(String result)
	{
		// A fingerprint match without a stored PIN does not log in; it prompts for a PIN and calls
		// setupFingerprint so listening starts again.
		if (SharedPreferencesHelper.getAuthenticationPin() == null)
		{
			handleNote(R.string.login_no_pin_yet);
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			bind.main.txtNote.startAnimation(shake);
			setupFingerprint();
		}
		else
		{

			handleNote(R.string.login_success);
			// Opens ListActivity 300 ms after the success note starts.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					Intent intent = new Intent(MainActivity.this, ListActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in, R.anim.left_out);

					handleNote(R.string.empty);
					clearPin();
				}
			}, 300);
		}
	}

	/**
	 * Fingerprint errors, help messages and failed matches leave the screen unchanged.
	 */
	@Override
	public void onError(String result)
	{

	}

	public enum PinMode
	{
		Login, EnterOldPin, EnterNewPin
	}
}
