/*
 * Shows a one-field screen that brings up the soft keyboard on that field half a second after
 * creation and closes itself once a 9 is keyed while the field holds four characters. Both the
 * closing and the keyboard request are posted through Handlers on the main thread, so neither runs
 * inside onCreate itself.
 */
package app.garvivex.passwordmanager;

import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SetupActivity extends AppCompatActivity {

    EditText etKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setup);

        etKey = (EditText) findViewById(R.id.key);

        etKey.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any other key, and a 9 at any other text length, goes straight back to the
                // EditText by returning false.
                if(event.getKeyCode() != KeyEvent.KEYCODE_9 || etKey.getText().length() != 4) {
                    return false;
                }

                // A 9 keyed after four characters schedules finish() 500 ms later. Returning false
                // lets the EditText still handle the key normally.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        finish();
                    }
                }, 500);
                return false;
            }
        });

        // Runs 500 ms after onCreate has returned; requestFocus comes first because showSoftInput
        // opens the keyboard for the view passed to it, which should be the focused one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etKey.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(etKey, InputMethodManager.SHOW_FORCED);
            }
        }, 500);
    }
}
