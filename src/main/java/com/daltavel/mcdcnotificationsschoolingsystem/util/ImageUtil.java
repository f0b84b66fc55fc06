/*
 * Fills an ImageView through Glide, either from a resource string or from a local file path. When
 * the string is null or blank, the error drawable is shown straight away.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.util;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daltavel.mcdcnotificationsschoolingsystem.R;

import java.io.File;

public class ImageUtil {

    public static void setImageResourceWithGlide(@NonNull Context context, @NonNull ImageView imageView, @Nullable String rsc) {

        // The @NonNull annotations are not checked at run time, so null arguments are caught here
        // and the call does nothing.
        if (context == null || imageView == null) return;

        if (isNotNullEmpty(rsc)) {

            LogUtil.d("GLIDE ", "Loading Image Resource of " + rsc);

            // asBitmap decodes the result as a still bitmap; the loading placeholder shows until
            // the load ends, and the error drawable replaces it if the load fails.
            Glide
                    .with(context)
                    .load(rsc)
                    .asBitmap()
                    .placeholder(R.drawable.loading_placeholder)
                    .error(R.drawable.placeholder_error)
                    .into(imageView);

        } else {

            LogUtil.e("GLIDE ", "ERROR Loading Image Resource of " + rsc);

            imageView.setImageResource(R.drawable.placeholder_error);

        }
    }

    public static boolean isNotNullEmpty(@Nullable String string) {

        // Whitespace counts as empty: "  " gives false, " a " gives true.
        return string != null && string.trim().length() != 0;
    }


    public static void setVideoThumbnail(@NonNull Context context, @NonNull ImageView imageView, @Nullable String filePath){

        if (context == null || imageView == null) return;

        if (isNotNullEmpty(filePath)) {

            LogUtil.d("GLIDE ", "Success Loading Thumbnail Resource of " + filePath);

            Glide
                    .with(context)
                    .load(Uri.fromFile(new File(filePath)))
                    .error(R.drawable.placeholder_error)
                    .into(imageView);

        } else {

            LogUtil.e("GLIDE ", "ERROR Loading Thumbnail Resource of " + filePath);

            imageView.setImageResource(R.drawable.placeholder_error);

        }
    }
}
