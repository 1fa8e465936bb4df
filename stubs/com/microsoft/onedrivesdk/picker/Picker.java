// Stands in for the OneDrive picker SDK's Picker: starts the OneDrive app's picker (which the host answers with the picked file's link, here a file:// link, as the intent's data) and reads its answer.
package com.microsoft.onedrivesdk.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Picker {
    /** The picker's answer comes back to the activity's onActivityResult with this code. */
    static final int REQUEST_CODE = 0xF0F0;
    private final String appId;

    private Picker(String appId) {
        this.appId = appId;
    }

    public static Picker createPicker(String appId) {
        return new Picker(appId);
    }

    public void startPicking(Activity activity, LinkType linkType) {
        activity.startActivityForResult(new Intent("com.microsoft.skydrive.action.PICK")
                .setPackage("com.microsoft.skydrive")
                .putExtra("appId", appId)
                .putExtra("linkType", linkType.name()), REQUEST_CODE);
    }

    /** The picked file's link, or null when the result is not the picker's or nothing was picked. */
    public IPickerResult getPickerResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        Uri link = data.getData();
        return () -> link;
    }
}
