/*
 * A shared stateless click listener that closes the dialog it is attached to, for any button
 * pressed.
 */
package com.cylerel.minimoviemakerslideshow.activities;

import android.content.DialogInterface;

public final class BaseActivityDialog implements DialogInterface.OnClickListener {
    public static final BaseActivityDialog INSTANCE = new BaseActivityDialog();

    private BaseActivityDialog() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
