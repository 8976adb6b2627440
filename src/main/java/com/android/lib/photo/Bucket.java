/*
 * Plain holder for one image bucket: its id, its display name and the URI of its cover image.
 */
package com.android.lib.photo;

import android.net.Uri;

public class Bucket {
    public Long bucketId;
    public String name;
    public Uri coverUri;
}
