/*
 * Shows the full details of one item that arrives as JSON in the launching intent. onCreate binds
 * the toolbar and views in init, then reads INTENT_TYPE and INTENT_DATA. A type of "Home" parses
 * the JSON with Gson as WebResponseHome; any other type parses it as WebResponseNotifications. The
 * matching updateUI overload then fills the views.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daltavel.mcdcnotificationsschoolingsystem.R;
import com.daltavel.mcdcnotificationsschoolingsystem.base.BaseActivity;
import com.daltavel.mcdcnotificationsschoolingsystem.helper.FontHelper;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseHome;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseNotifications;
import com.daltavel.mcdcnotificationsschoolingsystem.util.DateUtil;
import com.daltavel.mcdcnotificationsschoolingsystem.util.ImageUtil;
import com.daltavel.mcdcnotificationsschoolingsystem.util.Util;

import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.INTENT_DATA;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.INTENT_TYPE;

public class DetailsActivity extends BaseActivity {

    /**
     * Assigned once in init and written by both updateUI overloads, so init has to run before
     * either of them.
     */
    private TextView txtTitle,txtDate,txtType,txtMessage;
    private ImageView ivImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        init();

        String type = getIntent().getStringExtra(INTENT_TYPE);
        String obj=getIntent().getStringExtra(INTENT_DATA);
        // With no data extra the views keep the content the layout gives them.
        if (obj!=null){
            // The match is case-sensitive, so any other value, including "home" in lower case,
            // goes to the notification parser.
            if (type.equals("Home")){
                WebResponseHome homeObject=new Gson().fromJson(obj, WebResponseHome.class);
                updateUI(homeObject);
            }else {
                WebResponseNotifications notificationsObject=new Gson().fromJson(obj, WebResponseNotifications.class);
                updateUI(notificationsObject);
            }

        }

      }

    /**
     * Fills the title, date, message and image from a notification, and leaves the type view
     * untouched.
     */
    private void updateUI(WebResponseNotifications notificationsObject) {
        if (!TextUtils.isEmpty(notificationsObject.getTitle())){
            txtTitle.setText(notificationsObject.getTitle());
        }
        if (!TextUtils.isEmpty(notificationsObject.getCreationTime())){
            txtDate.setText(notificationsObject.getCreationTime());
        }

        // Runs whether or not the creation time is empty, so the date view shows whatever
        // DateUtil.dateFormat returns for that value in the "dd MMM yyyy HH:mm" pattern.
        txtDate.setText(DateUtil.dateFormat(notificationsObject.getCreationTime(),"dd MMM yyyy HH:mm"));


        if (!TextUtils.isEmpty(notificationsObject.getMessage())){
            txtMessage.setText(notificationsObject.getMessage());
        }

        // A null or empty image path hides the view with GONE so it takes no space. Otherwise
        // Glide loads the path into it and it is made visible.
        if (!Util.isEmptyOrNull(notificationsObject.getImagePath())) {
            ImageUtil.setImageResourceWithGlide(mContext, ivImage, notificationsObject.getImagePath());
            ivImage.setVisibility(View.VISIBLE);
        } else if (Util.isEmptyOrNull(notificationsObject.getImagePath())) {
            ivImage.setVisibility(View.GONE);
        }



    }

    /**
     * Fills the title, date, type and message from a home notice, setting each view only when its
     * value is non-empty. The image view keeps its layout state.
     */
    private void updateUI(WebResponseHome homeObject) {
        if (!TextUtils.isEmpty(homeObject.getNoticeTitle())){
            txtTitle.setText(homeObject.getNoticeTitle());
        }
        if (!TextUtils.isEmpty(homeObject.getCreationDate())){
            txtDate.setText(DateUtil.dateFormat(homeObject.getCreationDate(),"dd MMM yyyy HH:mm"));
        }
        if (!TextUtils.isEmpty(homeObject.getNoticeType())){
            txtType.setText(homeObject.getNoticeType());
        }

        if (!TextUtils.isEmpty(homeObject.getNotice())){
            txtMessage.setText(homeObject.getNotice());
        }
    }

    private void init() {

        Toolbar mToolbar =  findViewById(R.id.toolbar_details);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        txtTitle=findViewById(R.id.tv_Title);
        txtDate=findViewById(R.id.tv_Date);
        txtType=findViewById(R.id.tv_Type);
        txtMessage=findViewById(R.id.tv_Message);
        ivImage = findViewById(R.id.iv_image);

        // Applies the default typeface starting from the root view with id parent.
        FontHelper.setDefaultTypeface(findViewById(R.id.parent));
    }

    /**
     * Makes the toolbar's up arrow act like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
