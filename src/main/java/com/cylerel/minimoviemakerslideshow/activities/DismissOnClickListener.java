/*
 * Dismisses whichever dialog it is attached to, for any button, through one shared instance, since
 * the constructor is private.
 */
package com.cylerel.minimoviemakerslideshow.activities;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {

    public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

    private DismissOnClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
