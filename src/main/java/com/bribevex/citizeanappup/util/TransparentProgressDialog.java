/*
 * Builds a frameless dialog in code: a transparent window holding a centred vertical layout with
 * the image and, when the text is non-empty, a white label under it.
 */
package com.bribevex.citizeanappup.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A wait indicator with no frame: the given image, with an optional line of text below.
 */
public class TransparentProgressDialog extends Dialog {
    public TransparentProgressDialog(Context context, int resourceIdOfImage, String text) {
        super(context);
        // Clearing the window background removes the default dialog frame behind the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps cannot dismiss the dialog, so whoever shows it must call
        // dismiss when the work ends.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        image.setImageResource(resourceIdOfImage);
        layout.addView(image);
        if (!CommonUtils.isEmptyString(text)) {
            TextView label = new TextView(context);
            label.setText(text);
            label.setTextColor(Color.WHITE);
            layout.addView(label);
        }
        setContentView(layout);
    }
}
