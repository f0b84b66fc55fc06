/*
 * Shows Android toast messages from a stored Context, in short or long duration, either at the
 * default position or centred on screen. Every method replaces a null message with an empty string
 * and builds the toast from the stored Context's application context.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {

    private Context context;

    public ToastHelper(@NonNull Context context){

        this.context = context;
    }

    public void showShortToast(String msg){

        // Only this method skips the toast when no context is held.
        if(context != null) {

            msg = msg == null ? "" : msg;

            Toast.makeText(context.getApplicationContext(),
                    msg,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void showLongToast(String msg){

        msg = msg == null ? "" : msg;

        Toast.makeText(context.getApplicationContext(),
                msg,
                Toast.LENGTH_LONG).show();
    }

    public void showShortToastCenter(String msg){
        msg = msg == null ? "" : msg;

        Toast toast = Toast.makeText(context.getApplicationContext(),
                msg,
                Toast.LENGTH_SHORT);
        // Zero x and y offsets keep the toast exactly in the screen centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showLongToastCenter(String msg){
        msg = msg == null ? "" : msg;

        Toast toast = Toast.makeText(context.getApplicationContext(),
                msg,
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
