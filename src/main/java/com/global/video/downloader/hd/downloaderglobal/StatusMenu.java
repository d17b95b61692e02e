package com.global.video.downloader.hd.downloaderglobal;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.global.video.downloader.hd.StatusSaver.StatusesActivity;
import com.global.video.downloader.hd.downloaderglobal.vimglobal.SsStartActivityglobal;
import com.startapp.sdk.ads.splash.SplashConfig;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

/**
 ****************************************************************************************************************************************************************
 *                                          Menu Activity                                                                                                  *
 * This activity displays a menu containing four options: Video Downloader, Status Saver, More Apps and Privacy Policy.                                     *
 * The activity is derived from android.app.Activity. The activity implements View.OnClickListener interface and overrides the onClick() method.            *
 * The UI elements are referenced to their source i.e. RelativeLayout and TextView using the findViewById() method, The fonts of the TextViews are being   *
 * customized by setting a Typeface object.                                                                                                                 *
 * Before opening the Video Downloader the activity checks the external storage permission, shows a dialog explaining the permission when needed and        *
 * requests it. After the permission is granted launchSsStartActivity() is called to open the Video Downloader screen.                                      *
 ****************************************************************************************************************************************************************
 */

public class StatusMenu extends Activity implements View.OnClickListener { /* implementing the onClickListener interface in the activity class */

    public RelativeLayout videosDownLayout=null;
    public RelativeLayout statusSaverLayout=null;
    public RelativeLayout moreAppsLayout=null;
    public RelativeLayout privacyPolicyLayout=null;

    public TextView videosDownText;
    public TextView statusSaverText;
    public TextView moreAppsText;
    public TextView policyText;

    /**
     ************************************************************************************************************************************************************
     *                                                  Launch Downloader Method                                                                                *
     * This method is being used for making transition to the SsStartActivityglobal Activity from this activity                                                 *
     * The method is launched on request permissions result when the permissions are granted, or directly when no runtime permission is needed.                *
     ************************************************************************************************************************************************************
     */

    public final void launchSsStartActivity() /* Code for method */
    {

        // No intent flags are set, so each launch puts a new downloader screen on top of this
        // menu, and Back returns here.
        Intent intent = new Intent(StatusMenu.this /* Activity Context */, SsStartActivityglobal.class /* Destination Activity */);               /* Making Intent to start activity */
        startActivity(intent);                                                                                                                       /* Starting activity */
    }

    /**
     ************************************************************************************************************************************************************
     *                                                     Binding Views                                                                                        *
     * An important point about auto generated id’s is that they uniquely identify references to Views (or say components) in the layout file, through which     *
     * we can access the components (from code) and other Resources. Auto generated View id’s are used as an argument of findViewById() method in the Activity  *
     ************************************************************************************************************************************************************
     */

    public void bindViews()  /* Code for bind views method */
    {

        videosDownLayout    = (RelativeLayout)findViewById(R.id.rLay_VideoDown);        /* We are linking our code with id of Layout of Video Download */
        statusSaverLayout   = (RelativeLayout)findViewById(R.id.rLay_StatusSaver);     /* We are linking our code with the id of Layout of Status Saver*/
        moreAppsLayout      = (RelativeLayout)findViewById(R.id.rLay_MoreApps);         /* We are linking our code with the id of Layout of More Apps*/
        privacyPolicyLayout = (RelativeLayout)findViewById(R.id.rLay_PrivacyPolicy); /* We are linking our code with the id of Layout of Privacy Policy*/

        videosDownText  = (TextView)findViewById(R.id.tv_VideosDown); /* We are linking our code with the id of VideoDownloader TextView*/
        statusSaverText = (TextView)findViewById(R.id.tv_StatusSaver); /* We are linking our code with the id of StatusSaver TextView*/
        moreAppsText    = (TextView)findViewById(R.id.tv_MoreApps); /* We are linking our code with the id of MoreApps TextView*/
        policyText = (TextView)findViewById(R.id.tv_Policy); /* We are linking our code with the id of PolicyText TextView*/

        // One Typeface object is shared by all four headings. A missing font resource fails here,
        // before any listener is attached.
        Typeface typefaceForHeadings = ResourcesCompat.getFont(this /* Here we are passing context of the current activity */, R.font.abhaya_libre /* Pass the reference of our font */);

        videosDownText.setTypeface(typefaceForHeadings); /* Here we are setting the font to VideoDownloader TextView */

        statusSaverText.setTypeface(typefaceForHeadings); /* Here we are setting the font to StatusSaver TextView */

        moreAppsText.setTypeface(typefaceForHeadings); /* Here we are setting the font to MoreApps TextView */

        policyText.setTypeface(typefaceForHeadings); /* Here we are setting the font to PolicyText TextView */


    }  /* Closing method body and code for bind views method */

    /**
     ************************************************************************************************************************************************************
     *                                                     Set Click Listeners                                                                                  *
     * The four options VideoDownloader, StatusSaver, MoreApps and PrivacyPolicy are being implemented using RelativeLayout. The user can select one of them by *
     * one click on the RelativeLayout. This onClick() event is implemented using onClickListener interface which is implemented                              *
     * in the activity class and we have to override the onClick() method of the interface.                                                                     *
     * A click handler is attached to a View by calling the setOnClickListener(View.OnClickListener) method.                                                    *
     ************************************************************************************************************************************************************
     */

    public void setClickListeners() /* Code for set click listeners method */
    {

        videosDownLayout.setOnClickListener(this); /* Registering this activity as the listener of rLay_VideoDown, since it implements the OnClickListener interface.*/
        statusSaverLayout.setOnClickListener(this); /* Registering this activity as the listener of rLay_StatusSaver, since it implements the OnClickListener interface.*/
        moreAppsLayout.setOnClickListener(this); /* Registering this activity as the listener of rLay_MoreApps, since it implements the OnClickListener interface.*/
        // The privacy policy layout uses the same listener, and onClick() tells the four options
        // apart by id.
        privacyPolicyLayout.setOnClickListener(this);
    }

    /**
     ************************************************************************************************************************************************************
     *                                                      Request Storage Permission Method                                                                 *
     * This permission is requested to the user before opening the Video Downloader. If the permission is already granted the downloader is opened directly.   *
     * Otherwise either an explaining dialog is shown first, or the permission is requested right away with ActivityCompat.requestPermissions().              *
     ************************************************************************************************************************************************************
     */

    public final void requestStoragePermission()  /* Code for request storage permission method */
    {

        // The check runs on every tap of the Video Downloader option. Once the permission is
        // granted, later taps open the downloader directly.
        if (ContextCompat.checkSelfPermission(this /* Here we are passing current context */, Manifest.permission.WRITE_EXTERNAL_STORAGE /*Here we are passing the permission we have asked*/) != PackageManager.PERMISSION_GRANTED) /* If the permission is not granted yet */
        {

            // shouldShowRequestPermissionRationale() returns false both before the first request
            // and after the user has chosen not to be asked again. In those cases this dialog is
            // shown first. In the second case the request that follows is denied without a system
            // prompt, and the toast below appears.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))  /* If no rationale has to be shown, we show our own dialog before asking */
            {

                String msg = "You need to allow access to External Storage permission which is necessary for save videos.Without this permission app will not work! "; /* Message of the dialog */
                showPermissionDialog(msg, new DialogInterface.OnClickListener() { /* We are creating instance called the permission dialogue here */
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // This runs only from the dialog's OK button, so the system prompt
                                // appears after the explanation has been accepted.
                                ActivityCompat.requestPermissions(StatusMenu.this /* Current Context */, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} /* Intending the asking of the permission */, 123 /* Request Code is used to check and identify the request of the permission */);
                            }
                        });

            } else {

                // The rationale flag is true only after an earlier plain denial, and then the
                // system prompt is shown without the explaining dialog.
                ActivityCompat.requestPermissions(StatusMenu.this /* current context */, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} /* permission to ask */, 123 /* Request code */);

            }

        } else {

            // The permission is already granted, so no dialog or request is made.
            launchSsStartActivity(); /* Calling the method to Launch the downloader*/
        }
    }  /* Closing method body and code for request storage permission method */

    /**
     ************************************************************************************************************************************************************
     *                                                      Open Sponsored App Method                                                                           *
     * This method is being used for making transition to the SponseredApp Activity from this activity                                                          *
     * The method is launched on clicking the Back button.                                                                                                      *
     ************************************************************************************************************************************************************
     */

    public void openSponsoredApp() /* Code for open sponsored app method */
    {

        Intent intent = new Intent(StatusMenu.this /* Passing current Context */, SponseredApp.class /* Passing Class Name */);
        startActivity(intent); /* Starting Activity */
    } /* Closing the code for Open Sponsored App Method */

    /**
     ************************************************************************************************************************************************************
     *                                                          On Back Pressed                                                                                 *
     * onBackPressed is an override of the default back-button event. Instead of closing the activity, the sponsored app screen is opened.                      *
     * The method is executed when the back button is pressed on the device.                                                                                    *
     ************************************************************************************************************************************************************
     */

    @Override
    public void onBackPressed() /* Code for on back pressed method */
    {
        // super.onBackPressed() is not called, so Back never finishes this activity. Each press
        // starts a new SponseredApp on top of the menu.
        openSponsoredApp();
    }   /* Closing method body and code for on back pressed method */

    /**
     ************************************************************************************************************************************************************
     *                                                          On Click Method                                                                                 *
     * onClick() is the method of the interface ‘onClickListener’. It is Event handler for the clicks.                                                          *
     * By implementing this interface OnClickListener we have used this onClick() method to detect a click on one of the RelativeLayouts of the menu and open  *
     * the matching screen or web page.                                                                                                                         *
     ************************************************************************************************************************************************************
     */

    @Override
    public void onClick(View v) /* Code for on click method */
    {

        // Clicks are routed by view id. A view whose id matches none of the four branches is
        // ignored.
        if (v.getId() == R.id.rLay_VideoDown) /* We are comparing the view id of the view which has been clicked with some other id to detect, If RelativeLayout of VideosDown  has been clicked */
        {

            // Runtime permissions exist from API 23. On older versions WRITE_EXTERNAL_STORAGE is
            // granted at install time, so the downloader opens without any check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) /* If Android Version is greater then equal to 23 perform the below*/
            {

                requestStoragePermission(); /* calling the above method to be performed */
            } else /* Else perform a different action*/
            {

                launchSsStartActivity(); /* Launching our activity by calling the method */
            }

        } else if (v.getId() == R.id.rLay_StatusSaver) /* We are comparing the view id of the view which has been clicked with some other id to detect, If RelativeLayout of StatusSaver has been clicked */
        {

            Intent intent = new Intent(StatusMenu.this /* Passing Current Context */, StatusesActivity.class /* Define our new activity */); /* Defining an Intent to make a transition to Status Saver module*/
            startActivity(intent); /* Starting Activity */

            // An interstitial is shown only on the Status Saver path. The other three options show
            // no ad from this screen.
            StartAppAd.showAd(this); /* Showing an advertisement */

        } else if (v.getId() == R.id.rLay_MoreApps) { /* We are comparing the view id of the view which has been clicked with some other id to detect, If RelativeLayout of MoreApps has been clicked */


            try { /* The try catch block is used to catch the errors. The code that might result in error is put inside the try block*/

                // ACTION_VIEW with an https URI is handled by any app that claims the link, such
                // as the Play Store or a browser. ActivityNotFoundException is thrown when no app
                // can handle it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")
                )); /* Opening the developer page */
            } catch (ActivityNotFoundException e) /* Incase if result in an error and doesnot work then perform the below code*/ {


                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")
                ), null)); /* Again opening the developer page, through the system chooser, which tells the user when no app can */

            }
        }

        else if (v.getId() == R.id.rLay_PrivacyPolicy) { /* We are comparing the view id of the view which has been clicked with some other id to detect, If RelativeLayout of PrivacyPolicy has been clicked */

            // This call is not inside a try block, so an ActivityNotFoundException here is not
            // caught in this method.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/edit")

            )); /* Opening the privacy policy page */
        }
    }




    /**
     ************************************************************************************************************************************************************
     *                                         On Create Method                                                                                                 *
     * This method is one of the lifecycle method of the activity and is called when the activity is created.                                                   *
     * The StartApp SDK is initialised and its splash ad is shown here.                                                                                         *
     * The method calls setContentView() which sets a layout to the entire screen.                                                                              *
     * The bindViews() and setClickListeners() methods are being called by this method.                                                                         *
     ************************************************************************************************************************************************************
     */

    @Override
    public void onCreate(Bundle savedInstanceState) /* Code for on create method */
    {

        super.onCreate(savedInstanceState); /* Calling the super class method */

        // The SDK is initialised before showSplash() here and before the later StartAppAd.showAd()
        // call in onClick(), since both use it.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false); /* Initialising the Start app SDK here */
        StartAppAd.showSplash(this, savedInstanceState, new SplashConfig().setTheme(SplashConfig.Theme.SKY)); /* Showing the Splash Screen via the ad */

        // The layout must be set before bindViews(), otherwise every findViewById() returns null
        // and the first setTypeface() call throws a NullPointerException.
        setContentView(R.layout.menu); /* Linking our activity class with the layout file to display UI elements*/

        // bindViews() must run before setClickListeners(), because the layout fields start as null
        // and are filled only here.
        bindViews(); /* calling the above method to be performed */
        setClickListeners(); /* calling the above method to be performed */



    }  /* Closing method body and code for on create method */

    /**
     ************************************************************************************************************************************************************
     *                                         Destroy Method                                                                                                   *
     * This is the last step in the activity lifecycle. Only the super class method is called here.                                                            *
     ************************************************************************************************************************************************************
     */

    @Override
    public void onDestroy()  /* Code for destroy method */
    {

        super.onDestroy(); /* Calling the super class method */

    }  /* Closing method body and code for destroy method */

    /**
     ************************************************************************************************************************************************************
     *                                         Request Permissions Result                                                                                       *
     * This method is called to return the result of a permission request.                                                                                      *
     * For our storage permission request (request code 123) the Video Downloader is launched when the permission was granted, otherwise a toast is shown.     *
     * Results of other requests are passed to the super class method.                                                                                          *
     ************************************************************************************************************************************************************
     */

    @Override
    public void onRequestPermissionsResult(int requestCode /* Request Code for permission */, String[] permissions /* Permission that has been Requested */, int[] grantResults /* Declaring an Array of Integers to check whether the permission is being denied or approved*/) /* Code for request permission result method */
    {

        // 123 must stay equal to the request code passed to both
        // ActivityCompat.requestPermissions() calls in requestStoragePermission(). If only one
        // side is changed, a grant no longer opens the downloader and the result is handed to
        // super instead.
        if (requestCode == 123) { /* Checking that the result belongs to our storage permission request */

            // grantResults can be empty when the permission request is interrupted or cancelled,
            // so the length is checked before reading index 0. Only index 0 is read because
            // exactly one permission is requested with this code.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) /* If the permission is granted we are launching the activity from there */
            {

                launchSsStartActivity(); /* Launching the Activity */
            } else  /* incase if the permission is denied or the request was cancelled a toast is shown */
            {

                // This also covers an empty result array from a cancelled request.
                Toast.makeText(this, "Persmissions Denied", Toast.LENGTH_SHORT).show(); /* Showing a short toast */
            }
        } else { /* else the result belongs to another request */

            // Results with any other request code go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults); /* Calling the super class method to get back to the original flow of the android */
        }
    } /* Closing method body and code for request permission result method */

    /**
     ************************************************************************************************************************************************************
     *                                                     Show Permission Dialog                                                                               *
     * As the name of the method suggests, a dialog is shown in the device for the user to accept our permissions. The AlertDialog has an OK button running    *
     * the given listener and a Cancel button that only dismisses it.                                                                                           *
     ************************************************************************************************************************************************************
    */
    public final void showPermissionDialog(String msg /* Message in Pop up Dialog*/, DialogInterface.OnClickListener listener /* Onclick Listener for accepting the permision in the dialog*/)/* Code for show permission dialgoue method */
    {

        // Cancel has a null listener, so it only dismisses the dialog. In that case no permission
        // request is made, onRequestPermissionsResult() is not called and no toast is shown.
        // Dismissing with Back or an outside touch has the same effect.
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("OK", listener).setNegativeButton("Cancel", null).create().show();

    } /* Closing method body and code for code */

}
