// Stands in for the OneDrive saver SDK's Saver: reads the answer of the OneDrive app's save screen.
package com.microsoft.onedrivesdk.saver;

import android.app.Activity;
import android.content.Intent;

public class Saver {
    /** Returns when the file was saved; a cancelled or failed save throws. */
    public void handleSave(int requestCode, int resultCode, Intent data) throws SaverException {
        if (resultCode != Activity.RESULT_OK) {
            throw new SaverException(resultCode == Activity.RESULT_CANCELED ? "Cancelled" : "Unknown");
        }
    }
}
