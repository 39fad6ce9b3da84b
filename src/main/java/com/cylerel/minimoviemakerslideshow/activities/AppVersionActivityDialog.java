/*
 * A single shared, stateless click listener that dismisses whichever dialog it is attached to,
 * whatever button is clicked.
 */
package com.cylerel.minimoviemakerslideshow.activities;

import android.content.DialogInterface;

public final class AppVersionActivityDialog implements DialogInterface.OnClickListener {
    public static final AppVersionActivityDialog INSTANCE = new AppVersionActivityDialog();

    private AppVersionActivityDialog() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
