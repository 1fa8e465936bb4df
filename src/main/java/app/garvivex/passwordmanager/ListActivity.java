/*
 * Lists the stored password entries from a Realm database, sorted by title, and slides a panel
 * over the list to create, edit or delete one. onCreate wires the drawer, FAB, buttons and search,
 * loads the list, and applies the saved theme. The FAB opens the panel through showAddScreen and
 * closes it through closeAddScreen. EditClicked opens it with an existing item and turns on edit
 * mode, so addUpdateItem updates that item instead of inserting a new one. Most steps are chained
 * through Handler delays and view animation end actions, so the flags isOpen, isAnimating,
 * isAdding, isEditMode and isTogglingTheme carry state from one callback to the next. The drawer
 * holds backup, the random PIN switch, the theme switch, a rating prompt and a password generator.
 */
package app.garvivex.passwordmanager;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import app.garvivex.passwordmanager.adapter.MyItemAdapter;
import app.garvivex.passwordmanager.backup.BackupActivity;
import app.garvivex.passwordmanager.databinding.ActivityListBinding;
import app.garvivex.passwordmanager.drawer.MyDialogFragment;
import app.garvivex.passwordmanager.model.MyItem;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.lang.reflect.Field;

/**
 * Receives navigation drawer selections through onNavigationItemSelected and row edit taps from
 * MyItemAdapter through EditClicked.
 */
public class ListActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MyItemAdapter.OnEditClickedListener {

    /**
     * Data-binding root created in onCreate; every view is reached through it, so no method that
     * uses it may run before setContentView.
     */
    ActivityListBinding bind;
    /**
     * Endless pulsing animation on fab1 built by setupAnimateFab. loadData starts it without a
     * null check, so setupAnimateFab must run first, as it does in onCreate.
     */
    ObjectAnimator fabAnim;

    /**
     * Assigned only by EditClicked; the edit branch of addUpdateItem writes into it and the delete
     * button removes it.
     */
    MyItem currentItem;
    /**
     * Replaced with a new adapter by loadData and by every change to the search text.
     */
    MyItemAdapter myItemAdapter;
    /**
     * True while the add/edit panel is shown; flipped by showAddScreen and cleared by
     * closeAddScreen.
     */
    boolean isOpen = false;
    /**
     * Set by the FAB handler before it opens or closes the panel, and cleared in the slide
     * animation's end action; FAB taps are ignored while it is true.
     */
    boolean isAnimating = false;

    /**
     * First visible list position seen at the previous scroll callback. onScroll compares it with
     * the new position to tell whether the list moved up or down.
     */
    int currentTop = 0;
    /**
     * Resting Y positions of fab and fab1. They are read in setupScrollListener, which onCreate
     * posts 500 ms after start, and the FABs return to them when the list scrolls back up.
     */
    float startY = 0, startY1 = 0;
    /**
     * isAdding blocks a second insert until the delayed field clear in addUpdateItem runs 800 ms
     * later. isEditMode makes addUpdateItem update currentItem; EditClicked sets it and the close
     * animation's end action clears it.
     */
    boolean isAdding = false, isEditMode = false;
    /**
     * Makes the first updateTheme call, made during startup from setupDrawerItems, apply its
     * colours with zero duration.
     */
    boolean isFirst = true;
    /**
     * Duration in ms of the background colour fade; updateTheme recomputes it on each call as 0 or
     * 500.
     */
    int duration = 500;
    /**
     * True from the start of updateTheme until its colour animation ends. While it is set, clicks
     * on the theme row are ignored and changes to the theme switch are reverted.
     */
    boolean isTogglingTheme = false;


    // region Private

    private void addUpdateItem() {
        // Saves the panel. In create mode it inserts a new MyItem; in edit mode it writes the
        // fields into currentItem. When the save goes through, it posts the panel close at 400 ms
        // and a scroll to the saved title at 1000 ms.
        boolean canCloseScreen = false;
        bind.menuContainer.setEnabled(false);
        // get text from fields
        final String title = bind.etTitle.getText().toString().trim();
        // isEditMode chooses the branch. In create mode only the title is trimmed; the other four
        // fields are stored exactly as typed.
        if (!isEditMode) {
            String username = bind.etUsername.getText().toString();
            String password = bind.etPassword.getText().toString();
            String remark = bind.etRemark.getText().toString();
            String website = bind.etWebsite.getText().toString();
            // check if items are empty
            if (title.equals("")) {
                // A blank title, for example three spaces trimmed to "", shows this error and
                // leaves canCloseScreen false, so the panel stays open with its input.
                bind.etTitle.setError("Title cannot be empty");
            } else if (!isAdding) {
                // A second tap before the 800 ms clear finds isAdding true and falls to the else
                // branch. That branch only closes the panel, so the item is not inserted twice.
                isAdding = true;
                // save items
                MyItem myItem = new MyItem(title, username, password, getString(R.string.never), remark, website);
                Realm realm = RealmManager.getInstance(this);
                // Realm allows writes only inside a transaction, so the copy is wrapped in begin
                // and commit on the Realm returned by RealmManager.
                realm.beginTransaction();
                realm.copyToRealm(myItem);
                realm.commitTransaction();
                // clear add screen after delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fields are cleared 800 ms after the save, later than the 400 ms
                        // close that is posted below. isAdding is released only here, together
                        // with the clear.
                        bind.etTitle.setText("");
                        bind.etUsername.setText("");
                        bind.etPassword.setText("");
                        bind.etRemark.setText("");
                        bind.etWebsite.setText("");
                        bind.etTitle.clearFocus();
                        bind.etUsername.clearFocus();
                        bind.etPassword.clearFocus();
                        bind.etRemark.clearFocus();
                        bind.etWebsite.clearFocus();
                        isAdding = false;
                    }
                }, 800);
                canCloseScreen = true;
            } else {
                canCloseScreen = true;
            }
        } else {
            // The edit branch needs currentItem from EditClicked. Setters on a Realm-managed
            // object must run inside a transaction, so all five fields and the update date are
            // written between begin and commit.
            Realm realm = RealmManager.getInstance(this);
            realm.beginTransaction();

            // Here the title is written as typed, untrimmed, and this branch does not check for an
            // empty title.
            currentItem.setTitle(bind.etTitle.getText().toString());
            currentItem.setUsername(bind.etUsername.getText().toString());
            currentItem.setPassword(bind.etPassword.getText().toString());
            currentItem.setRemark(bind.etRemark.getText().toString());
            currentItem.setWebsite(bind.etWebsite.getText().toString());
            currentItem.setLastUpdatedDate();

            realm.commitTransaction();
            canCloseScreen = true;
        }
        // The close is posted at 400 ms and the scroll at 1000 ms, so the scroll runs after the
        // panel has started sliding away and the list is visible again.
        if (canCloseScreen) {
            // close add screen after delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeAddScreen();
                }
            }, 400);
            // scroll to item just added
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Scans the adapter and compares each title exactly with the trimmed title.
                    // Each match starts a 500 ms smooth scroll that puts it at the top, so with
                    // duplicate titles the last match wins. For example, with titles a, b, c and
                    // title b, position 1 is scrolled to offset 0.
                    for (int i = 0; i < bind.listView.getAdapter().getCount(); i++) {
                        if (((MyItem) bind.listView.getAdapter().getItem(i)).getTitle().equals(title)) {
                            Log.d("asdasd", " scroll " + i + " ");
                            bind.listView.requestFocus();
                            bind.listView.smoothScrollToPositionFromTop(i, 0, 500);
                        }
                    }
                }
            }, 1000);
        }

    }

    /**
     * Reverses showAddScreen. It hides the keyboard, restores the toolbar and count, slides the
     * panel off to the right, turns the FAB back, and restarts the orb when the list is empty.
     */
    private void closeAddScreen() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        long closeTime = 0;
        // The keyboard is hidden only when some view has focus. In that case the slide-out waits
        // 300 ms; otherwise it starts at once.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            closeTime = 300;
        }
        // Restores the empty toolbar title, fades the search field back in, and hides the delete
        // button while the entry count reappears.
        handleToolbarTitle("", true);
        showMenuItem(false, true);
        bind.etTitle.setError(null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Slides the panel to x equal to the parent width, just past the right edge. The
                // end action clears isAnimating. In edit mode it also empties the fields and
                // clears isEditMode, so the next FAB open starts a fresh create.
                bind.viewAdd.animate().x(bind.parent.getWidth()).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        isAnimating = false;

                        if (isEditMode) {
                            isEditMode = false;
                            bind.etTitle.setText("");
                            bind.etUsername.setText("");
                            bind.etPassword.setText("");
                            bind.etRemark.setText("");
                            bind.etWebsite.setText("");
                            bind.etTitle.requestFocus();
                        }
                    }
                }).start();
                // Undoes the 45-degree rotation, tint, icon and ripple colour that showAddScreen
                // applied to the FAB.
                bind.fab.animate().rotation(0).start();
                bind.fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
                bind.fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_add));
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    bind.fab.setRippleColor(getResources().getColor(R.color.white));
                }
                // Cleared only after the keyboard delay, so isOpen still reads true for up to 300
                // ms after closing starts and a back press in that window calls closeAddScreen
                // again, which leaves it cleared all the same.
                isOpen = false;
            }
        }, closeTime);
        // width changer

        ValueAnimator valueAnimator = ValueAnimator.ofInt(bind.parent.getMeasuredWidth());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = bind.listView.getLayoutParams();
                layoutParams.width = animatedValue;
                bind.listView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(400);
        valueAnimator.start();
        // start orb animation
        if (bind.listView.getAdapter().getCount() == 0) {
            Log.d("asdasd", " c : " + bind.listView.getAdapter().getCount());
            if (fabAnim != null)
                fabAnim.start();
        }
    }

    /**
     * Puts the text shown in the drawer's generated-password view on the clipboard as a plain-text
     * clip labelled "password", then shows a short toast.
     */
    private void copyToClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("password", bind.txtPasswordGenerated.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, getString(R.string.password_copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * Gets a value from PasswordGenerator.generate and fades it into the drawer's
     * generated-password text.
     */
    private void generatePassword() {
        String password = PasswordGenerator.generate();
        handlePassword(bind.txtPasswordGenerated, password);
    }

    /**
     * Fades the view to half opacity over 250 ms, swaps the text at that dimmest point, then fades
     * back to full over 500 ms.
     */
    private void handleNote(final TextView textView, final String text) {
        textView.animate().alpha(.5f).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
                textView.animate().alpha(1).setDuration(500).start();
            }
        }).start();
    }

    /**
     * Does the same as handleNote with shorter timings of 200 ms out and 400 ms back.
     */
    private void handlePassword(final TextView textView, final String password) {
        textView.animate().alpha(.5f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                textView.setText(password);
                textView.animate().alpha(1).setDuration(400).start();
            }
        }).start();
    }

    /**
     * Relies on the toolbar's first child being a TextView and casts it directly. The search field
     * is only faded by alpha; it keeps its place in the layout.
     */
    private void handleToolbarTitle(final String title, boolean showSearch) {
        final TextView toolbarTitle = ((TextView) bind.toolbar.getChildAt(0));
        toolbarTitle.animate().alpha(.5f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                toolbarTitle.setText(title);
                toolbarTitle.animate().alpha(1f).setDuration(400).start();
            }
        }).start();
        if (showSearch) {
            bind.etSearch.animate().alpha(1f).setDuration(400).start();
        } else {
            bind.etSearch.animate().alpha(0).setDuration(400).start();
        }
    }

    private void loadData() {
        // Loads every stored item sorted by title and hands the results to a new adapter.
        RealmResults<MyItem> myItems = RealmManager.getInstance(this).where(MyItem.class).findAll().sort("title");
        if (myItems.size() == 0)
            fabAnim.start();
        // load listview to adapter
        myItemAdapter = new MyItemAdapter(this, myItems);
        myItemAdapter.setOnEditClickedListener(this);
        bind.listView.setAdapter(myItemAdapter);

        // Builds the count label with the singular resource for 0 and 1 and the plural otherwise.
        // For example, 3 becomes "3 " followed by the entries string. showMenuItem and the search
        // watcher repeat this logic, so changes must be made in all three places.
        int count = bind.listView.getAdapter().getCount();
        String entry = "";
        if (count == 0 || count == 1) {
            entry = getText(R.string.entry).toString();
        } else {
            entry = getText(R.string.entries).toString();
        }
        bind.txtCount.setText(count + " " + entry);
        if (count > 0) {
            bind.emptyView.setVisibility(View.GONE);
        } else {
            bind.emptyView.setVisibility(View.VISIBLE);
            // The empty view shows no_data here; the search watcher shows no_data_search instead.
            bind.txtEmpty.setText(R.string.no_data);
        }
    }

    /**
     * Scales fab1 to 1.2 and fades it to 0.2 alpha over 800 ms, then reverses, repeating forever.
     * It stops only through cancel or end, and both listener paths set fab1's alpha to 0, so the
     * orb disappears when stopped.
     */
    private void setupAnimateFab() {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.2f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.2f);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", .2f);
        fabAnim = ObjectAnimator.ofPropertyValuesHolder(bind.fab1, pvhX, pvhY, pvhAlpha);
        fabAnim.setDuration(800);
        fabAnim.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        fabAnim.setRepeatCount(ValueAnimator.INFINITE);
        fabAnim.setRepeatMode(ValueAnimator.REVERSE);
        fabAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                bind.fab1.setAlpha(0f);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                bind.fab1.setAlpha(0f);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void setupButtonOnClick() {
        bind.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addUpdateItem();
            }
        });
        bind.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("asdasd", " oncl");
                // Delete acts only while the panel is open. showMenuItem also fades and disables
                // the button while the panel is closed.
                if (isOpen) {
                    bind.menuContainer.setEnabled(false);
                    Realm realm = RealmManager.getInstance(ListActivity.this);
                    // The item is the one the panel opened (set in EditClicked); when there is none
                    // nothing is deleted, but the screen still closes.
                    MyItem myItem = currentItem;
                    if (myItem != null) {
                        realm.beginTransaction();
                        // A managed object must be deleted inside a transaction. The panel then
                        // closes after 400 ms.
                        myItem.deleteFromRealm();
                        realm.commitTransaction();
                    }
                    // close add screen after delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeAddScreen();
                        }
                    }, 400);
                }
            }
        });
    }

    private void setupCategory() {
    }

    /**
     * Wires the drawer rows. It calls updateTheme, which uses myItemAdapter, so it must run after
     * loadData, as onCreate arranges.
     */
    private void setupDrawerItems() {
        // fix padding for drawer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, sets a 24 dp top margin on the drawer's child, converted with
            // Util.density. For example, a density of 3 gives 72 px.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bind.child.getLayoutParams();
            lp.setMargins(0, (int) (24 * Util.density), 0, 0);
            bind.navView.requestLayout();
        }
        bind.backupContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ListActivity.this, BackupActivity.class);
                startActivity(intent);
            }
        });
        // Show app version
        try {
            // Shows "Ver. " plus the package version name. If the package lookup fails, the stack
            // trace is printed and the label keeps its layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            bind.txtVersion.setText("Ver. " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Setup random PIN
        if (SharedPreferencesHelper.getRandomPin()) {
            // The saved random PIN state is set before the change listener is attached below, so
            // this startup setChecked does not write the preference back.
            bind.toggleRandomPin.setChecked(true);
        } else {
            bind.toggleRandomPin.setChecked(false);
        }
        // Tapping the whole row flips the switch, and the switch listener then saves the new
        // state.
        bind.pinContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bind.toggleRandomPin.isChecked()) {
                    bind.toggleRandomPin.setChecked(false);
                } else {
                    bind.toggleRandomPin.setChecked(true);
                }
            }
        });
        bind.toggleRandomPin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPreferencesHelper.setRandomPin(isChecked);
            }
        });
        // Setup theme
        int currenttheme = MainActivity.currentTheme;
        updateTheme(currenttheme, false);
        if (currenttheme == 0) {
            bind.toggleTheme.setChecked(true);
        } else {
            bind.toggleTheme.setChecked(false);
        }

        bind.themeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps are ignored while a theme fade is running.
                if (!isTogglingTheme) {
                    if (bind.toggleTheme.isChecked()) {
                        bind.toggleTheme.setChecked(false);
                    } else {
                        bind.toggleTheme.setChecked(true);
                    }
                }
            }
        });
        bind.toggleTheme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isTogglingTheme) { // to lock the theme button against activating more than once
                    if (isChecked) {
                        updateTheme(0, false);
                    } else {
                        updateTheme(1, false);
                    }
                } else {
                    // While a fade is running, the switch is set back to the value it had before
                    // the change, so it keeps matching the theme being applied.
                    bind.toggleTheme.setChecked(isChecked ? false : true);
                }
            }
        });
        // Setup rate and review the app
        bind.rateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRate();
            }
        });
        // Password generator
        generatePassword();
        bind.passwordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generatePassword();
            }
        });
        bind.ivGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generatePassword();
            }
        });
        bind.ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyToClipboard();
            }
        });
    }

    private void setupFabOnClick() {
        // On API 21 and later, the FAB works through a click listener and gets a white ripple.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            bind.fab.setRippleColor(getResources().getColor(R.color.white));
            bind.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignored while a slide is running. isOpen then decides whether this tap opens
                    // or closes the panel.
                    if (!isAnimating) {
                        isAnimating = true;
                        if (isOpen) {
                            closeAddScreen();
                        } else {
                            showAddScreen(null);
                        }
                    }
                }
            });
        } else {
            // Below API 21, the click listener does nothing and the toggle happens on ACTION_UP in
            // the touch listener. That listener returns false, so the event is not consumed.
            bind.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            bind.fab.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (!isAnimating) {
                            isAnimating = true;
                            if (isOpen) {
                                closeAddScreen();
                            } else {
                                showAddScreen(null);
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Reads the FAB rest positions and then hides or shows both FABs according to scroll
     * direction. Nothing moves while the panel is open.
     */
    private void setupScrollListener() {
        startY = bind.fab.getY();
        startY1 = bind.fab1.getY();
        bind.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!isOpen) {

                    // The FABs stay at rest at the top of the list, or when scrolling up while
                    // more than two items remain past the visible window. Otherwise they drop 80
                    // dp. For example, with 20 items, first 5 and 8 visible: 5 is at most the
                    // previous top of 6, and 13 is less than 18, so the FABs show. With first 12
                    // and 8 visible, 20 is not less than 18, so they drop.
                    if ((firstVisibleItem <= currentTop && firstVisibleItem + visibleItemCount < bind.listView.getCount() - 2) || firstVisibleItem == 0) {
                        bind.fab.animate().y(startY).start();
                        bind.fab1.animate().y(startY1).start();
                    } else {
                        bind.fab.animate().y(startY + 80 * Util.density).start();
                        bind.fab1.animate().y(startY1 + 80 * Util.density).start();
                    }
                    // Records the position only while the panel is closed, so the direction check
                    // starts from the last position seen before the panel opened.
                    currentTop = firstVisibleItem;
                }
            }
        });
    }

    /**
     * Opens the panel. A non-null item fills the fields and dates for editing, with no focus, so
     * no keyboard opens. Null gives the create layout. It keeps any draft left in the fields and
     * focuses the title only when all five fields are empty, then shows the keyboard for whichever
     * view has focus.
     */
    private void showAddScreen(MyItem myItem) {
        if (bind.viewAdd.getVisibility() == View.GONE) {
            bind.viewAdd.setVisibility(View.VISIBLE);
        }

        if (myItem != null) {
            bind.etTitle.setText(myItem.getTitle());
            bind.etUsername.setText(myItem.getUsername());
            bind.etPassword.setText(myItem.getPassword());
            bind.etRemark.setText(myItem.getRemark());
            bind.etWebsite.setText(myItem.getWebsite());
            bind.txtCreated.setVisibility(View.VISIBLE);
            bind.txtCreated.setText(getString(R.string.created) + ": " + myItem.getCreatedDate());
            bind.txtUpdated.setVisibility(View.VISIBLE);
            bind.txtUpdated.setText(getString(R.string.updated) + ": " + myItem.getLastUpdatedDate());
            handleToolbarTitle(getString(R.string.update), false);
            bind.etTitle.clearFocus();
            bind.etUsername.clearFocus();
            bind.etPassword.clearFocus();
            bind.etRemark.clearFocus();
            bind.etWebsite.clearFocus();
        } else {
            bind.txtCreated.setText("");
            bind.txtCreated.setVisibility(View.GONE);
            bind.txtUpdated.setText("");
            bind.txtUpdated.setVisibility(View.GONE);
            handleToolbarTitle(getString(R.string.create), false);
            if (bind.etTitle.getText().toString().equals("") && bind.etUsername.getText().toString().equals("") &&
                    bind.etPassword.getText().toString().equals("") && bind.etRemark.getText().toString().equals("") &&
                    bind.etWebsite.getText().toString().equals("")) {
                bind.etTitle.requestFocus();
            }
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        }
        // Delete fades in only when editing, because that is when animate is true. For a create it
        // stays as closeAddScreen left it, faded out and disabled.
        showMenuItem(true, (myItem != null));

        // Moves the panel to the right edge first so it always slides in from there to x 0. The
        // end action releases isAnimating.
        bind.viewAdd.setX(bind.parent.getWidth());
        bind.viewAdd.animate().x(0).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new Runnable() {
            @Override
            public void run() {
                isAnimating = false;
            }
        }).start();

        // Rotates the FAB 45 degrees and swaps its tint, icon and ripple. closeAddScreen restores
        // all of these.
        bind.fab.animate().rotation(45).start();
        bind.fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
        bind.fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_add_red));
        if (Build.VERSION.SDK_INT >= 21) {
            bind.fab.setRippleColor(getResources().getColor(R.color.colorAccent));
        }
        // Cancel and end both trigger the listener that hides fab1, so the orb is gone while the
        // panel is open.
        if (fabAnim != null) {
            fabAnim.cancel();
            fabAnim.end();
        }
        // isOpen is flipped, not set, so this must only run on a closed panel; the FAB handler
        // checks isOpen first, and closeAddScreen clears it.
        isOpen = !isOpen;
    }

    /**
     * Fades the count out when open is true and in when it is false. Delete is touched only when
     * animate is true. On close it recomputes the count and empty view from the current adapter,
     * but it leaves the empty message text unchanged.
     */
    private void showMenuItem(boolean open, boolean animate) {
        if (animate) {
            bind.btnDelete.animate().alpha(open ? 1f : 0f).setDuration(400).start();
            bind.btnDelete.setEnabled(open);
        }
        bind.txtCount.animate().alpha(open ? 0f : 1f).setDuration(400).start();
        if (!open) {
            int count = bind.listView.getAdapter().getCount();
            String entry = "";
            if (count == 0 || count == 1) {
                entry = getText(R.string.entry).toString();
            } else {
                entry = getText(R.string.entries).toString();
            }
            bind.txtCount.setText(count + " " + entry);
            if (count > 0) {
                bind.emptyView.setVisibility(View.GONE);
            } else {
                bind.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }


    // endregion

    // region Override Method

    @Override
    public void EditClicked(String itemId) {
        // Finds the first stored item whose uid equals the given id. showAddScreen only reads its
        // argument, so it is safe to call it before currentItem and isEditMode are set.
        Realm realm = RealmManager.getInstance(this);
        MyItem myItem = realm.where(MyItem.class).findAll().where().equalTo("uid", itemId).findFirst();
        showAddScreen(myItem);
        currentItem = myItem;
        isEditMode = true;
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then the panel, and only otherwise leaves the screen with
        // the left_in/right_out transition.
        if (bind.drawerLayout.isDrawerOpen(Gravity.START)) {
            bind.drawerLayout.closeDrawer(Gravity.START);
        } else if (isOpen) {
            closeAddScreen();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_list);
        setSupportActionBar(bind.toolbar);

        // The helpers are initialised before anything reads preferences or Util.density.
        SharedPreferencesHelper.init(this);
        Util.init(this);

        androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(
                this, bind.drawerLayout, bind.toolbar, R.string.drawer_open, R.string.drawer_close);
        bind.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        bind.navView.setNavigationItemSelectedListener(this);
        // asks for rate and reviews after a few launches
        int launchCount = SharedPreferencesHelper.getLaunchCount();
        if (launchCount != -1) {
            if (launchCount >= 4) {
                SharedPreferencesHelper.setLaunchCount(0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRate();
                    }
                }, 1000);
            } else {
                launchCount++;
                SharedPreferencesHelper.setLaunchCount(launchCount);
            }
        }

        // Order matters here. setupAnimateFab must run before loadData, which starts fabAnim, and
        // loadData must run before setupDrawerItems, whose updateTheme uses the adapter.
        setupFabOnClick();
        setupAnimateFab();
        // start listening to scroll after delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupScrollListener();
            }
        }, 500);
        setupButtonOnClick();
        loadData();

        // on editor "done" pressed
        bind.etWebsite.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null) {
                        // Pressing done in the website field only hides the keyboard; saving still
                        // needs the add button.
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        setupDrawerItems();

        setupSearch();
        setupCategory();
        setTitle(" ");

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Only nav_manage acts. It adds MyDialogFragment over the content view on the back stack,
        // so back removes it. The drawer closes for every item, and returning true marks the item
        // as selected.
        if (id == R.id.nav_camera) {

        } else if (id == R.id.nav_slideshow) {

        } else if (id == R.id.nav_manage) {
            FragmentManager manager = getSupportFragmentManager();
            MyDialogFragment dialogFragment = new MyDialogFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.add(android.R.id.content, dialogFragment).addToBackStack(null).commit();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }


    // endregion

    // region Public Method

    public <T extends RealmModel> RealmResults<T> searchDatabase(Class<T> clazz, String query) {

        // The query is split on single spaces into words. For String fields, each field gets a
        // group matching any word case-insensitively. For example, "mail bank" over title and
        // username gives (title has mail OR title has bank) OR (username has mail OR username has
        // bank), so one word in one field is enough.
        String[] queries = query.split(" ");

        for (String q : queries) {
            Log.d("queries", q);
        }

        RealmQuery<T> realmQuery = RealmManager.getInstance(this).where(clazz).beginGroup();

        // The Java declared field names are used directly as query field names, so they must match
        // the Realm schema.
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Class<?> type = fields[i].getType();
            String fieldName = fields[i].getName();
            if (i > 0)
                realmQuery = realmQuery.or();
            if (type.equals(String.class)) {
                realmQuery = realmQuery.beginGroup();
                for (int j = 0; j < queries.length; j++) {
                    realmQuery = realmQuery.contains(fieldName, queries[j], Case.INSENSITIVE);
                    if (j < queries.length - 1)
                        realmQuery = realmQuery.or();
                }
                realmQuery = realmQuery.endGroup();
            }

        }
        return realmQuery.endGroup().findAll();
    }

    /**
     * Builds one OR group across all declared fields for each word, and the groups are joined by
     * Realm's implicit AND. So each word must appear in at least one field. For "mail bank", an
     * item needs mail somewhere and bank somewhere. contains is applied to every declared field
     * regardless of type, and the results are sorted by title.
     */
    public <T extends RealmModel> RealmResults<T> searchDatabase2(Class<T> clazz, String query) {
        String[] queries = query.split(" ");

        for (String q : queries) {
            Log.d("queries", q);
        }

        RealmQuery<T> realmQuery = RealmManager.getInstance(this).where(clazz).beginGroup();

        Field[] fields = clazz.getDeclaredFields();

        for (int j = 0; j < queries.length; j++) {
            realmQuery = realmQuery.beginGroup();
            for (int i = 0; i < fields.length; i++) {
                String fieldName = fields[i].getName();

                realmQuery = realmQuery.contains(fieldName, queries[j], Case.INSENSITIVE);
                if (i < fields.length - 1)
                    realmQuery = realmQuery.or();
            }
            realmQuery = realmQuery.endGroup();
        }
        RealmResults<T> results = realmQuery.endGroup().findAll();
        return results.sort("title");
    }

    public void setupSearch() {
        // Clearing the text goes through the watcher below, so the full search runs again for the
        // empty text.
        bind.btnClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bind.etSearch.setText("");
            }
        });
        bind.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int changedCount) {
                // The clear button is visible only while the search field has text.
                if(charSequence.toString().length()>0){
                    bind.btnClearSearch.setVisibility(View.VISIBLE);
                }else{
                    bind.btnClearSearch.setVisibility(View.GONE);
                }
                // Every text change builds a new query and a new adapter. The count label and
                // empty view are then refreshed with the no_data_search message.
                RealmResults<MyItem> myItems = searchDatabase2(MyItem.class, charSequence.toString());
                // load listview to adapter
                myItemAdapter = new MyItemAdapter(ListActivity.this, myItems);
                myItemAdapter.setOnEditClickedListener(ListActivity.this);
                bind.listView.setAdapter(myItemAdapter);

                int count = bind.listView.getAdapter().getCount();
                String entry = "";
                if (count == 0 || count == 1) {
                    entry = getText(R.string.entry).toString();
                } else {
                    entry = getText(R.string.entries).toString();
                }
                bind.txtCount.setText(count + " " + entry);
                if (count > 0) {
                    bind.emptyView.setVisibility(View.GONE);
                } else {
                    bind.emptyView.setVisibility(View.VISIBLE);
                    bind.txtEmpty.setText(R.string.no_data_search);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void showRate() {
        // Does nothing when the activity is finishing, so no dialog is attached to a closing
        // window.
        if (!isFinishing()) {
            // custom dialog

            AlertDialog.Builder builder = new AlertDialog.Builder(ListActivity.this, R.style.CustomDialogTheme);
            View view = LayoutInflater.from(ListActivity.this).inflate(R.layout.dialog_rate, null);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            dialog.show();
            // The buttons are looked up in the inflated view after show. Each one stores a launch
            // count that onCreate reads: Later stores 2, No stores 0, and Yes stores -1, which
            // stops the prompts.
            AppCompatButton btnLater = (AppCompatButton) view.findViewById(R.id.btnLater);
            AppCompatButton btnNo = (AppCompatButton) view.findViewById(R.id.btnNo);
            AppCompatButton btnYes = (AppCompatButton) view.findViewById(R.id.btnYes);

            btnLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferencesHelper.setLaunchCount(2);
                    dialog.dismiss();
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferencesHelper.setLaunchCount(0);
                    dialog.dismiss();
                }
            });
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferencesHelper.setLaunchCount(-1);
                    dialog.dismiss();
                    // Builds a market details URI for this app's package. It is started only if
                    // some installed activity resolves it, so the Yes button does nothing when no
                    // store app can open the link.
                    Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // open the store only if an app can handle the link
                    if (getPackageManager().queryIntentActivities(goToMarket, 0).size() > 0) {
                        startActivity(goToMarket);
                    }
                }
            });
        }
    }

    public void updateTheme(int theme, boolean noAnim) {
        // The duration is 0 on the very first call and whenever noAnim is true, and 500 ms
        // otherwise.
        if (!isFirst) {
            if (noAnim) {
                duration = 0;
            } else {
                duration = 500;
            }
        } else {
            duration = 0;
            isFirst = false;
        }
        // Stays true until the colour animation's end callback, which runs even when the duration
        // is 0, and locks the theme switch until then.
        isTogglingTheme = true;
        int offBlack = getResources().getColor(R.color.offBlack);
        int colorPrimary = getResources().getColor(R.color.colorPrimary);
        // Only 0 selects this branch; any other value takes the colorPrimary-to-white branch and
        // stores 1.
        if (theme == 0) {
            // Theme 0 fades the backgrounds
            // from white to colorPrimary and draws text and icons in white, theme 1 does the
            // reverse.
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), Color.WHITE, colorPrimary);
            colorAnimation.setDuration(duration);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    bind.listView.setBackgroundColor((Integer) animator.getAnimatedValue());
                    bind.navView.setBackgroundColor((Integer) animator.getAnimatedValue());
                    bind.viewAdd.setBackgroundColor((Integer) animator.getAnimatedValue());
                }

            });
            colorAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    isTogglingTheme = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            colorAnimation.start();
            bind.ivEmpty.setColorFilter(Color.WHITE);
            bind.txtEmpty.setTextColor(Color.WHITE);
            bind.txtCreated.setTextColor(Color.WHITE);
            bind.txtUpdated.setTextColor(Color.WHITE);
            bind.etTitle.setTextColor(Color.WHITE);
            bind.etUsername.setTextColor(Color.WHITE);
            bind.etPassword.setTextColor(Color.WHITE);
            bind.etRemark.setTextColor(Color.WHITE);
            bind.etWebsite.setTextColor(Color.WHITE);
            // Hint colours are set through setInputTextLayoutColor. Theme 1 uses offBlack for
            // hints where theme 0 uses white.
            setInputTextLayoutColor(bind.ilTitle, Color.WHITE);
            setInputTextLayoutColor(bind.ilUsername, Color.WHITE);
            // getCompoundDrawables()[0] is the left drawable. It is tinted with SRC_ATOP, so this
            // line expects each field to have a left icon.
            bind.etUsername.getCompoundDrawables()[0].setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            setInputTextLayoutColor(bind.ilUsername, Color.WHITE);
            bind.etPassword.getCompoundDrawables()[0].setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            setInputTextLayoutColor(bind.ilPassword, Color.WHITE);
            bind.etRemark.getCompoundDrawables()[0].setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            setInputTextLayoutColor(bind.ilRemark, Color.WHITE);
            bind.etWebsite.getCompoundDrawables()[0].setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            setInputTextLayoutColor(bind.ilWebsite, Color.WHITE);
            bind.ivBackup.setColorFilter(Color.WHITE);
            bind.txtBackup.setTextColor(Color.WHITE);
            bind.ivScramble.setColorFilter(Color.WHITE);
            bind.txtScramble.setTextColor(Color.WHITE);
            bind.ivTheme.setColorFilter(Color.WHITE);
            bind.txtTheme.setTextColor(Color.WHITE);
            bind.txtPasswordGenerator.setTextColor(Color.WHITE);
            bind.txtPasswordGenerated.setTextColor(Color.WHITE);
            bind.ivCopy.setColorFilter(Color.WHITE);
            bind.ivGenerate.setColorFilter(Color.WHITE);
            bind.ivRate.setColorFilter(Color.WHITE);
            bind.txtRate.setTextColor(Color.WHITE);
            // The theme row label fades to its new text only when noAnim is false.
            if (!noAnim)
                handleNote(bind.txtTheme, getString(R.string.dark) + " " + getString(R.string.theme_key));
            // The choice is stored in MainActivity.currentTheme, which setupDrawerItems reads at
            // startup, and saved to preferences below.
            MainActivity.currentTheme = 0;
        } else {
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorPrimary, Color.WHITE);
            colorAnimation.setDuration(duration);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    bind.listView.setBackgroundColor((Integer) animator.getAnimatedValue());
                    bind.navView.setBackgroundColor((Integer) animator.getAnimatedValue());
                    bind.viewAdd.setBackgroundColor((Integer) animator.getAnimatedValue());

                }

            });
            colorAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    isTogglingTheme = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            colorAnimation.start();
            bind.ivEmpty.setColorFilter(colorPrimary);
            bind.txtEmpty.setTextColor(colorPrimary);
            bind.txtCreated.setTextColor(colorPrimary);
            bind.txtUpdated.setTextColor(colorPrimary);
            bind.etTitle.setTextColor(colorPrimary);
            bind.etUsername.setTextColor(colorPrimary);
            bind.etPassword.setTextColor(colorPrimary);
            bind.etRemark.setTextColor(colorPrimary);
            bind.etWebsite.setTextColor(colorPrimary);
            setInputTextLayoutColor(bind.ilTitle, offBlack);
            bind.etUsername.getCompoundDrawables()[0].setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
            setInputTextLayoutColor(bind.ilUsername, offBlack);
            bind.etPassword.getCompoundDrawables()[0].setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
            setInputTextLayoutColor(bind.ilPassword, offBlack);
            bind.etRemark.getCompoundDrawables()[0].setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
            setInputTextLayoutColor(bind.ilRemark, offBlack);
            bind.etWebsite.getCompoundDrawables()[0].setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
            setInputTextLayoutColor(bind.ilWebsite, offBlack);
            bind.ivBackup.setColorFilter(colorPrimary);
            bind.txtBackup.setTextColor(colorPrimary);
            bind.ivScramble.setColorFilter(colorPrimary);
            bind.txtScramble.setTextColor(colorPrimary);
            bind.ivTheme.setColorFilter(colorPrimary);
            bind.txtTheme.setTextColor(colorPrimary);
            bind.txtPasswordGenerator.setTextColor(colorPrimary);
            bind.txtPasswordGenerated.setTextColor(colorPrimary);
            bind.ivCopy.setColorFilter(colorPrimary);
            bind.ivGenerate.setColorFilter(colorPrimary);
            bind.ivRate.setColorFilter(colorPrimary);
            bind.txtRate.setTextColor(colorPrimary);
            if (!noAnim)
                handleNote(bind.txtTheme, getString(R.string.light) + " " + getString(R.string.theme_key));
            MainActivity.currentTheme = 1;
        }
        // Redraws the list rows after the colour change and needs myItemAdapter, which loadData
        // creates, to be set already.
        myItemAdapter.notifyDataSetChanged();
        SharedPreferencesHelper.setTheme(theme);


    }

    // endregion

    /**
     * Sets the color for the given {@link TextInputLayout}
     *
     * @param cl          the layout
     * @param color       the color to apply
     */
    public static void setInputTextLayoutColor(TextInputLayout cl, int color) {
        try {
            // Sets TextInputLayout's field "defaultHintTextColor" by reflection; if that field is missing or
            // not assignable, the exception is printed and the layout is left as it was.
            Field f = TextInputLayout.class.getDeclaredField("defaultHintTextColor");
            f.setAccessible(true);
            // A single-entry ColorStateList holding the given colour, built fresh for each call.
            ColorStateList myList = new ColorStateList(new int[][]{{0}}, new int[]{color});
            f.set(cl, myList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
