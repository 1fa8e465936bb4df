// Stands in for the OneDrive picker SDK's IPickerResult: the link to the picked file.
package com.microsoft.onedrivesdk.picker;

import android.net.Uri;

public interface IPickerResult {
    Uri getLink();
}
