/*
 * Backs up and restores the app's Realm database in four ways: to a local folder or file chosen
 * with the system picker, to Google Drive, to Dropbox, and to OneDrive. Button listeners set up in
 * onCreate start each route. Most routes finish in onActivityResult, which matches the returned
 * request code and passes the result to the helper or picker stored in a field when the button was
 * pressed. The OneDrive backup writes an encrypted copy of the open database to backup.realm under
 * a fixed key. The OneDrive restore downloads into the backup file, and replace() re-encrypts it
 * over the main database file with the stored key, schedules a relaunch and exits the process.
 */
package app.garvivex.passwordmanager.backup;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import app.garvivex.passwordmanager.MainActivity;
import app.garvivex.passwordmanager.R;
import app.garvivex.passwordmanager.RealmManager;
import app.garvivex.passwordmanager.SharedPreferencesHelper;
import app.garvivex.passwordmanager.databinding.ActivityBackupBinding;
import app.garvivex.passwordmanager.model.MyRealmMigration;

import com.microsoft.onedrivesdk.picker.IPickerResult;
import com.microsoft.onedrivesdk.picker.LinkType;
import com.microsoft.onedrivesdk.picker.Picker;
import com.microsoft.onedrivesdk.saver.Saver;
import com.microsoft.onedrivesdk.saver.SaverException;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveFile;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Backup and restore functions
 */
public class BackupActivity extends AppCompatActivity {
    /**
     * Main database instance, opened in onCreate and closed in onDestroy; it is passed to
     * RealmBackupRestore for local backup and restore.
     */
    Realm realm;

    /**
     * Passed to DropBoxHelper.init to choose the direction; init runs a restore for any value
     * other than BACKUP.
     */
    public static final int BACKUP = 1;
    public static final int RESTORE = 2;


    ActivityBackupBinding bind;
    /**
     * Request codes for the folder picker started by backup() and the file picker started by
     * restore(); onActivityResult tells the two results apart by them.
     */
    private final int BACKUP_REQUEST_CODE = 100;
    private final int RESTORE_REQUEST_CODE = 101;
    /**
     * Kept in a field so that the matching result branch in onActivityResult can ask the same
     * picker for its result.
     */
    private Picker mPicker;

    /**
     * Application id passed to Picker.createPicker when a OneDrive restore starts.
     */
    private String ONEDRIVE_APP_ID = "YOUR_ONEDRIVE_APP_ID";
    /**
     * Request code for the share-intent OneDrive backup; onActivityResult counts any result other
     * than a cancel as success.
     */
    private final int ONEDRIVE_CUSTOM_REQUEST_CODE = 1000;

    /**
     * Each helper is held between the button tap that creates it and the onActivityResult branch
     * that later calls uploadToDrive or downloadFromDrive on that same instance.
     */
    GoogleDriveBackup googleDriveBackup;
    GoogleDriveRestore googleDriveRestore;

    Saver mSaver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before updateLastBackup and updateTheme read preferences at the end of
        // onCreate.
        SharedPreferencesHelper.init(this);
        realm = RealmManager.getInstance(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        bind = DataBindingUtil.setContentView(this, R.layout.activity_backup);
        // Local backup and restore first check storage permission; when it is missing, the request
        // goes out and the work continues in onRequestPermissionsResult instead.
        bind.btnBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBackup()) {
                    backup();
                }
            }
        });
        bind.btnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkRestore()) {
                    restore();
                }
            }
        });
        bind.btnGoogleDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instance is kept for the REQUEST_CODE_PICK_FOLDER branch of
                // onActivityResult, which uploads through it.
                googleDriveBackup = new GoogleDriveBackup(BackupActivity.this);
            }
        });
        bind.btnGoogleDriveRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleDriveRestore = new GoogleDriveRestore(BackupActivity.this);
            }
        });

        bind.btnDropbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DropBoxHelper().init(BackupActivity.this, BACKUP);
            }
        });


        bind.btnDropboxRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DropBoxHelper().init(BackupActivity.this, RESTORE);
            }
        });
        bind.btnOneDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens backup.realm with a fixed encryption key only to learn its file path, then
                // closes it and deletes the file so the copy below is written to an empty path.
                Realm backupRealm = Realm.getInstance(new RealmConfiguration.Builder()
                        .name("backup.realm")
                        .schemaVersion(1L)
                        .migration(new MyRealmMigration())
                        .encryptionKey(Base64.decode(
                                "+xstJkR8spKsxi0jF9lpKn3gOq/xZWHguWCEsY/A6KlKCRcpjDyvvj9x0NhxDQf5yjOsjF4up634ruJMOcqeMQ==", Base64.DEFAULT)
                        )
                        .build());

                File file = new File(backupRealm.getPath());
                backupRealm.close();
                if (file.exists()) {
                    file.delete();
                }

                // write an encrypted copy of the current database to the backup file
                Realm currentRealm = RealmManager.getInstance(BackupActivity.this);
                // Encrypting with the same key as the backup configuration lets replace() open
                // this file later with that configuration.
                currentRealm.writeEncryptedCopyTo(file, Base64.decode(
                        "+xstJkR8spKsxi0jF9lpKn3gOq/xZWHguWCEsY/A6KlKCRcpjDyvvj9x0NhxDQf5yjOsjF4up634ruJMOcqeMQ==", Base64.DEFAULT));

                File sharedFile = new File(file.getPath());

                // Shares the backup file with the OneDrive app through a FileProvider URI and
                // grants the receiver read permission; the chooser result returns under
                // ONEDRIVE_CUSTOM_REQUEST_CODE.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text*//*");
                shareIntent.setPackage("com.microsoft.skydrive");
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        BackupActivity.this,
                        "app.example.passwordmanagerplus",
                        sharedFile));
                startActivityForResult(Intent.createChooser(shareIntent, "Please install Microsoft OneDrive"), ONEDRIVE_CUSTOM_REQUEST_CODE);

            }
        });
        bind.btnOneDriveRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker asks for a download link; the user's choice comes back in
                // onActivityResult, where getPickerResult reads it.
                mPicker = Picker.createPicker(ONEDRIVE_APP_ID
                );
                mPicker.startPicking(
                        BackupActivity.this,
                        LinkType.DownloadLink);
            }
        });

        updateLastBackup();
        updateTheme();
    }

    @Override
    protected void onDestroy() {
        realm.close();
        // Every exit from this screen shows the login-again message.
        Toast toast = Toast.makeText(this, getString(R.string.login_again), Toast.LENGTH_LONG);
        toast.show();
        super.onDestroy();    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow finishes the activity, but true is returned for every item, so no
        // item is passed on.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Both storage permissions are requested together; the first entry is READ_EXTERNAL_STORAGE,
     * and grantResults[0] holds the answer for it.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Returns true when write access is already granted; otherwise it requests PERMISSIONS_STORAGE
     * with request code 1 and returns false, leaving backup() to onRequestPermissionsResult.
     */
    private boolean checkBackup() {
        boolean hasPermission = true;
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
            hasPermission = false;
        }
        return hasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 1 comes from checkBackup and code 2 from checkRestore; an empty grantResults, as
        // when the request is interrupted, runs neither.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    backup();
                }
                break;

            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    restore();
                }
                break;
        }
    }

    /**
     * Same as checkBackup but with request code 2, so a grant leads to restore().
     */
    private boolean checkRestore() {
        boolean hasPermission = true;
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
            hasPermission = false;
        }
        return hasPermission;
    }

    private void backup() {
        // From Lollipop on, the user picks a folder and the backup runs in onActivityResult;
        // earlier versions back up at once without setting a location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            startActivityForResult(intent, BACKUP_REQUEST_CODE);
        } else {
            RealmBackupRestore backupRestore = new RealmBackupRestore(this, realm);
            backupRestore.backup();
            updateLastBackup();
        }
    }

    private void restore() {
        // Opens a picker for any file type; the choice returns under RESTORE_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra("CONTENT_TYPE", "*/*");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(intent, RESTORE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == BACKUP_REQUEST_CODE) {
            // The tree URI is turned into the document URI of the tree's root before
            // FileUtil.getPath maps it to a path for RealmBackupRestore.
            Uri treeUri = data.getData();
            String backupLocation;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                backupLocation = FileUtil.getPath(this, DocumentsContract.buildDocumentUriUsingTree(treeUri,
                        DocumentsContract.getTreeDocumentId(treeUri)));
                RealmBackupRestore backupRestore = new RealmBackupRestore(BackupActivity.this,
                        realm);
                backupRestore.setBackupLocation(backupLocation);
                backupRestore.backup();
                updateLastBackup();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESTORE_REQUEST_CODE) {
            // Accepts only a path containing ".realm": /sdcard/pm/backup.realm passes, while
            // /sdcard/pm/notes.txt or a null path shows the invalid-file toast.
            String fileName = FileUtil.getPath(this, data.getData());
            if (fileName != null && fileName.contains(".realm")) {
                RealmBackupRestore backupRestore = new RealmBackupRestore(BackupActivity.this,
                        realm);
                backupRestore.restore(fileName);
            } else {
                Toast.makeText(this, "Invalid backup file", Toast.LENGTH_LONG).show();
            }
        } else if (resultCode == RESULT_OK && requestCode == GoogleDriveBackup.REQUEST_CODE_PICK_FOLDER) {

            // The chosen folder's id arrives under the response_drive_id extra and goes to the
            // helper created by the Google Drive button.
            DriveId driveId = data.getParcelableExtra("response_drive_id");
            googleDriveBackup.uploadToDrive(driveId);
        } else if (resultCode == RESULT_OK && requestCode == GoogleDriveRestore.REQUEST_CODE_OPEN_FILE) {

            try {
                // Shows the blocking view before the download; it is hidden here only if getting
                // the file throws.
                showBlock();
                DriveId driveId = data.getParcelableExtra("response_drive_id");
                DriveFile driveFile = driveId.asDriveFile();
                googleDriveRestore.downloadFromDrive(BackupActivity.this, driveFile);
            } catch (Exception e) {
                hideBlock();
                Toast.makeText(this, "Not a valid file", Toast.LENGTH_LONG).show();
                Log.d("asdasd", "e get restore file:" + e.toString());
            }
        } else if (requestCode == 61937) {
            // This branch is reached for its request code whatever resultCode is; the saver
            // receives resultCode itself.
            try {
                // This is a notification from saver for the
                // onActivityResult when user finish the picker UI
                // handOff the request to saver to return the SaveResult back
                if (mSaver != null) {
                    mSaver.handleSave(requestCode, resultCode, data);
                    showSuccessDialog();
                }

            } catch (SaverException e) {
                // The Uri Token used to upload the file is invalid or
                // the SaverActivity received an unknown error
                showErrorDialog(e.getErrorType().toString());
                Log.e("OneDriveSaver", e.getErrorType().toString());

            }
        } else if (requestCode == ONEDRIVE_CUSTOM_REQUEST_CODE) {
            // Any result other than RESULT_CANCELED is reported as a successful save.
            if (resultCode != Activity.RESULT_CANCELED) showSuccessDialog();
        } else if (requestCode == 61680) {
            // A null picker result leaves nothing to download; otherwise the link is fetched on a
            // background thread, because network I/O is not allowed on the main thread.
            IPickerResult result = mPicker.getPickerResult(requestCode, resultCode, data);

            if (result != null) {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        downloadOneDrive(result.getLink().toString());
                    }
                });
            }
        }
    }

    /**
     * Streams the file at url into the backup Realm's path from RealmManager, then calls
     * replace(), which restarts the app; runs on the AsyncTask thread started in onActivityResult.
     */
    private void downloadOneDrive(final String url) {

        InputStream input = null;
        try {
            input = new URL(url).openConnection().getInputStream();
            OutputStream output;
            try {
                // If the backup path cannot be opened for writing, the method returns without
                // calling replace(); the outer finally still closes the input.
                File file = new File(new RealmManager().getBackupRealm().getPath());
                output = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                Log.d("asdasd", "download drive e : " + e.toString());
                e.printStackTrace();
                return;
            }
            try {
                try {
                    // Copies in 4096-byte chunks and writes only count bytes each time: a
                    // 10000-byte file is read as 4096, 4096 and 1808, then read returns -1.
                    byte data[] = new byte[4096];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                } finally {
                    // the downloaded file replaces the current database and the app restarts
                    output.close();
                    // Called after close(), so the file is fully written and released before
                    // replace() reads it.
                    replace();
                }
            } catch (Exception e) {
                Log.d("asdasd", "download drive e : " + e.toString());
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                Log.d("asdasd", "download drive e : " + e.toString());
                e.printStackTrace();
            }
        }

    }


    private void showErrorDialog(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }

    private void showSuccessDialog() {
        Toast.makeText(this, getResources().getString(R.string.backup_save_drive_successful)
                , Toast.LENGTH_SHORT).show();

    }

    /**
     * Shows the label followed by the last backup value kept in preferences; called at start and
     * after each local backup.
     */
    private void updateLastBackup() {
        bind.txtBackup.setText(getResources().getString(R.string.last_backup) + " " + SharedPreferencesHelper.getLastBackup());
    }

    private void updateTheme() {
        int textHeader = getResources().getColor(R.color.offBlack);
        int primary = getResources().getColor(R.color.colorPrimary);
        // Theme 0 uses the primary colour as background with white text; any other value inverts
        // this.
        if (SharedPreferencesHelper.getTheme() == 0) {
            bind.background.setBackgroundColor(primary);
            bind.txtBackup.setTextColor(Color.WHITE);
            bind.warning.setTextColor(Color.WHITE);
        } else {
            bind.background.setBackgroundColor(Color.WHITE);
            bind.txtBackup.setTextColor(primary);
            bind.warning.setTextColor(primary);
        }
    }

    /**
     * showBlock and hideBlock switch the block view on and off; it is shown while a Google Drive
     * restore is started.
     */
    public void showBlock() {
        bind.block.setVisibility(View.VISIBLE);
    }

    public void hideBlock() {
        bind.block.setVisibility(View.GONE);
    }

    /**
     * Overwrites the main database file with the contents of backup.realm and restarts the app.
     * backup.realm is opened with its fixed key, the main database path is read from the open
     * instance, the file at that path is deleted, and the backup is written there encrypted with
     * the key from preferences.
     */
    public void replace() {
        Realm backupRealm = Realm.getInstance(new RealmConfiguration.Builder()
                .name("backup.realm")
                .schemaVersion(1L)
                .migration(new MyRealmMigration())
                .encryptionKey(Base64.decode(
                        "+xstJkR8spKsxi0jF9lpKn3gOq/xZWHguWCEsY/A6KlKCRcpjDyvvj9x0NhxDQf5yjOsjF4up634ruJMOcqeMQ==", Base64.DEFAULT)
                )
                .build());

        Realm instance = RealmManager.getInstance(this);
        File file = new File(instance.getPath());

        if (file.exists()) {
            file.delete();
        }
        // re-encrypt the backup with the stored key as the new main database
        backupRealm.writeEncryptedCopyTo(file, Base64.decode(
                SharedPreferencesHelper.getStoredKey(), Base64.DEFAULT));


        // restart the app so the replaced database is loaded
        Intent mStartActivity = new Intent(getApplicationContext(), MainActivity.class);
        // The alarm launches MainActivity 500 ms from now, so the process has already ended
        // through System.exit when the new launch opens the replaced file.
        int mPendingIntentId = 1234567;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, mPendingIntent);
        System.exit(0);
    }
}
