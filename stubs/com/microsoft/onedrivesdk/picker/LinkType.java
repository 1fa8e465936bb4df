// Stands in for the OneDrive picker SDK's LinkType: the kind of link the picker answers with.
package com.microsoft.onedrivesdk.picker;

public enum LinkType {
    /** A link the picked file's content can be read from directly. */
    DownloadLink
}
