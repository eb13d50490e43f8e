/*
 * Hosts the app's screens in the single container R.id.activity_main_root and routes between
 * onboarding pages, the main menu and the general and per-app settings pages, acting as the
 * callback target of the fragments it shows. Routing comes from goToNecessaryStartingPage, which
 * reads onboarding flags from the preferences helper and the current overlay and usage-access
 * permission state. It runs on first creation, after each onboarding step and on return from the
 * permission settings screens. Changes that matter to the background corner service are sent to it
 * as local broadcasts. Onboarding pages replace each other with no back stack entry, while menu
 * pages are pushed so that back presses pop them.
 */
package com.prisara.roundcorners.Andro_Act;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.Andro_model.AlarmInfo;
import com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.utils.ScheduledAlarmHelper;
import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.PreferencesHelper;
import com.prisara.roundcorners.Andro_CornerDialogview.UsageStatsDialogFragment;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_AppOptnFrags;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_AppSettingsFrag;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_BorderFrag1;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_BorderFrag2;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_BorderSettingFrag;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_BorderUsgSettingFrg;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_GnrlFrag;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_MainMnuFrags;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_AnalyticsUtils;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_AnlyConst;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_AppUtils;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_OvrUtls;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_RoundScheduledAlarmsFactory;
import com.prisara.roundcorners.Andro_Extra.Andro_PrefsRepository;
import com.prisara.roundcorners.Andro_Extra.Andro_UsageStatsUtils;
import com.prisara.roundcorners.Andro_ModelData.Andro_IsCornerInfo;
import com.prisara.roundcorners.Andro_ModelData.Andro_SettingsFragment;
import com.prisara.roundcorners.Andro_Onclick.AppBarClickLisnerBtn;
import com.prisara.roundcorners.Andro_Onclick.UsgStatChngListner;
import com.prisara.roundcorners.Andro_Onclick.WndowFocusChangeListner;
import com.prisara.roundcorners.R;

import java.util.Calendar;

@SuppressWarnings("unused")
public class Andro_MainCrnrAct extends AppCompatActivity
        implements Andro_MainMnuFrags.OnFragmentInteractionListener,
        Andro_AppSettingsFrag.OnFragmentInteractionListener,
        Andro_SettingsFragment.OnFragmentInteractionListener,
        Andro_BorderFrag1.OnFragmentInteractionListener,
        Andro_BorderFrag2.OnFragmentInteractionListener,
        Andro_BorderSettingFrag.OnFragmentInteractionListener,
        UsgStatChngListner,
        AppBarClickLisnerBtn
{

    /**
     * Never assigned, so it holds the int default 0. onActivityResult compares it and the usage
     * stats code (1) in two separate if blocks, so the two results stay apart only while the
     * values differ.
     */
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE;
    public static int ACTION_MANAGE_USAGE_STATS_PERMISSION_REQUEST_CODE = 1;

    /**
     * Holds the onboarding flags and the one-time flags for analytics and the rate notification.
     * Values are read with casts to boolean or with equals(false).
     */
    private PreferencesHelper prefsRepository;
    /**
     * Set only by onUsageStatsOpenClicked. While it is true, onPause removes the corner views and
     * onResume adds them back and clears the flag, so one trip to the usage access settings
     * produces one remove and one add.
     */
    private boolean wentToUsageStatsSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with hiding the support action bar below, the content takes the whole screen
        // and the fragments draw their own bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rc_mainact);

        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null)
            actionBar.hide();

        // Shows the shared interstitial if it is already loaded, otherwise asks it to load for a
        // later screen. Any exception is only printed, so ad failures never stop the rest of
        // onCreate.
        try {
            //Here we show facebookAdd
            if(isOnline()) {
                if (Andro_WelcomeAct.facebookAd != null && Andro_WelcomeAct.facebookAd.isAdLoaded())
                    Andro_WelcomeAct.facebookAd.show();
                else {
                    try {
                        if (Andro_WelcomeAct.facebookAd != null)
                            Andro_WelcomeAct.facebookAd.loadAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Must be set before goToNecessaryStartingPage or initTimedRateNotification run, since
        // both read flags from it.
        prefsRepository = Andro_PrefsRepository.getInstance(this);



        //ensure corner service running
        if (!Andro_AppUtils.isServiceRunning(getApplicationContext(), Andro_CornersService.class))
            getApplicationContext().startService(new Intent(this, Andro_CornersService.class));

        // When overlay permission is already granted at launch, the service is told to add its
        // views and the rate alarm is scheduled if not done yet.
        if (Andro_OvrUtls.isOverlaySettingEnabled(this)) {
            //send broadcast to corner service to add the views that require it
            Intent intent = new Intent(Andro_CornersService.ADD_VIEWS_ACTION);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

            // Guarded by its own preference flag, so calling it on every launch schedules the
            // alarm only once.
            initTimedRateNotification();

            //if did not reported over settings to analytics before
            if (!(boolean) prefsRepository.getValue(Andro_PrefsRepository.OVERLAY_SETTING_ENABLED)) {
                //report permission to analytics
                Andro_AnalyticsUtils.getInstance().sendEvent(
                        Andro_AnlyConst.CATEGORY_OVERLAY_SETTING_ENABLED,
                        Andro_AnlyConst.ACTION_OVERLAY_SETTING_ENABLED,
                        Andro_AnlyConst.LABEL_OVERLAY_SETTING_ENABLED_AUTO
                );
            }
            // The flag is set after the check above, so the automatic-enable event is reported
            // only the first time the permission is seen granted.
            prefsRepository.setValue(Andro_PrefsRepository.OVERLAY_SETTING_ENABLED, true);
        }

        // Null means a fresh start with nothing restored into the container.
        Fragment fragmentOnContainer = getSupportFragmentManager().findFragmentById(R.id.activity_main_root);

        // A fragment restored after recreation, such as a rotation, is kept in place with its back
        // stack. Only an empty container leads to routing through the onboarding checks.
        if (fragmentOnContainer == null)
            goToNecessaryStartingPage();
    }



    //check internet connection
    private boolean isOnline() {
        // getActiveNetworkInfo returns null when no network is active, which the null check below
        // turns into false.
        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs as the activity is covered by the usage access settings screen, so the overlay
        // views are gone while that screen is shown.
        if (wentToUsageStatsSettings) {
            //send broadcast to corner service to remove the views flickering as we go out to settings
            Intent intent = new Intent(Andro_CornersService.REMOVE_VIEWS_ACTION);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on return from the settings screen. Clearing the flag first keeps later ordinary
        // pauses from removing the views.
        if (wentToUsageStatsSettings) {
            wentToUsageStatsSettings = false;
            //send broadcast to corner service to add the views that require it just as we return from settings
            Intent intent = new Intent(Andro_CornersService.ADD_VIEWS_ACTION);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes focus changes only to a fragment in the container that implements
        // WndowFocusChangeListner; others are ignored.
        Fragment fragmentOnContainer = getSupportFragmentManager().findFragmentById(R.id.activity_main_root);
        if (fragmentOnContainer instanceof WndowFocusChangeListner)
            ((WndowFocusChangeListner) fragmentOnContainer).onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached after the overlay settings screen opened by
        // onboardingOverlaySettingsOpenClicked. If the user returned without granting it, nothing
        // changes and the overlay settings page stays shown.
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            if (Andro_OvrUtls.isOverlaySettingEnabled(this)) {
                //send broadcast to corner service to add the views that require it just as we return from settings
                Intent intent = new Intent(Andro_CornersService.ADD_VIEWS_ACTION);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                // With overlay now enabled, routing moves on to the usage access page or the main
                // menu, depending on the usage flags.
                goToNecessaryStartingPage();
                initTimedRateNotification();

                //if did not reported over settings to analytics before
                if (!(boolean) prefsRepository.getValue(Andro_PrefsRepository.OVERLAY_SETTING_ENABLED)) {
                    //report permission to analytics
                    Andro_AnalyticsUtils.getInstance().sendEvent(
                            Andro_AnlyConst.CATEGORY_OVERLAY_SETTING_ENABLED,
                            Andro_AnlyConst.ACTION_OVERLAY_SETTING_ENABLED,
                            Andro_AnlyConst.LABEL_OVERLAY_SETTING_ENABLED_MANUAL
                    );
                }
                // Same one-time analytics pattern as in onCreate, but labelled as a manual enable.
                prefsRepository.setValue(Andro_PrefsRepository.OVERLAY_SETTING_ENABLED, true);
            }
        }
        // The usage access event below has no one-time flag, so it is sent on every return where
        // the permission is found granted.
        if (requestCode == ACTION_MANAGE_USAGE_STATS_PERMISSION_REQUEST_CODE) {
            if (Andro_UsageStatsUtils.isUsageStatsPermissionEnabled(this)) {
                Intent intent = new Intent(Andro_CornersService.USAGE_STATS_ENABLED_ACTION);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_root);
                // Onboarding usage page: routing now leads to the main menu because the permission
                // is granted. Main menu: the app list the user asked for before being sent to
                // settings is opened.
                if (currentFragment instanceof Andro_BorderUsgSettingFrg)
                    goToNecessaryStartingPage();
                else if (currentFragment instanceof Andro_MainMnuFrags)
                    onAppSellectionClick();

                //report permission to analytics
                Andro_AnalyticsUtils.getInstance().sendEvent(
                        Andro_AnlyConst.CATEGORY_USAGE_STATS_ENABLED,
                        "",
                        ""
                );
            }
        }
    }

    @Override
    public void onGsettingClick() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();

        // The general settings page is shown through the shared settings fragment, keyed by the
        // general identifier instead of a package name.
        Fragment fragment = Andro_SettingsFragment.newInstance(Andro_IsCornerInfo.GENERAL_IDENTIFIER, Andro_GnrlFrag.class);

        // Add the transaction to the back stack
        trans.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right
        );
        // The four animations cover enter, exit, and pop enter and exit. addToBackStack makes a
        // back press return to the previous page rather than finish.
        trans.replace(R.id.activity_main_root, fragment, Andro_GnrlFrag.class.getSimpleName());
        trans.addToBackStack(null);
        trans.commit();

        // The ad attempt comes after the commit, so an ad failure cannot block the navigation.
        try
        {
            if (isOnline())
            {
                if ((Andro_WelcomeAct.facebookAd != null) && (Andro_WelcomeAct.facebookAd.isAdLoaded()))
                    Andro_WelcomeAct.facebookAd.show();
                else
                {
                    try
                    {
                        if (Andro_WelcomeAct.facebookAd != null) {
                            Andro_WelcomeAct.facebookAd.loadAd();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();//Fb ads
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public void onAppSellectionClick() {
        // The app list needs usage access. Without it a dialog is shown instead, and no fragment
        // change happens.
        if (Andro_UsageStatsUtils.isUsageStatsPermissionEnabled(this)) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();

            Fragment fragment = new Andro_AppSettingsFrag();

            // Add the transaction to the back stack
            trans.setCustomAnimations(
                    R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right
            );
            trans.replace(R.id.activity_main_root, fragment, Andro_AppSettingsFrag.class.getSimpleName());
            trans.addToBackStack(null);
            trans.commit();

            try
            {
                if (isOnline())
                {
                    if ((Andro_WelcomeAct.facebookAd != null) && (Andro_WelcomeAct.facebookAd.isAdLoaded()))
                        Andro_WelcomeAct.facebookAd.show();
                    else
                    {
                        try
                        {
                            if (Andro_WelcomeAct.facebookAd != null) {
                                Andro_WelcomeAct.facebookAd.loadAd();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            catch (Exception e) { e.printStackTrace(); }
        } else {
            // If the permission is granted from this path, onActivityResult finds the main menu
            // still in the container and opens the app list.
            UsageStatsDialogFragment usageStatsDialogFragment = new UsageStatsDialogFragment();
            usageStatsDialogFragment.show(getSupportFragmentManager(), UsageStatsDialogFragment.class.getSimpleName());
        }
    }

    @Override
    public void onSelectedApp(String packageName) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();

        // The chosen app's package name keys the settings fragment, which hosts the per-app
        // options page.
        Fragment fragment = Andro_SettingsFragment.newInstance(packageName, Andro_AppOptnFrags.class);

        // Add the transaction to the back stack
        trans.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right
        );
        trans.replace(R.id.activity_main_root, fragment, Andro_AppOptnFrags.class.getSimpleName());
        trans.addToBackStack(null);
        trans.commit();
    }

    /**
     * Status and settings changes both send the same refresh broadcast, so the service reloads its
     * whole list either way.
     */
    @Override
    public void onModifiedRoundableStatus() {
        //refresh the roundable infos in corner service
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
                new Intent(Andro_CornersService.UPDATE_ROUNDABLE_INFOS_LIST_ACTION)
        );
    }

    @Override
    public void onModifiedRoundableSettings() {
        //refresh the roundable infos in corner service
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
                new Intent(Andro_CornersService.UPDATE_ROUNDABLE_INFOS_LIST_ACTION)
        );
    }

    @Override
    public void onboarding1IntroNextClicked() {
        // The intro flag is not yet set here, so routing sees the first intro page in the
        // container and replaces it with the second.
        goToNecessaryStartingPage();
    }

    @Override
    public void onboarding2IntroNextClicked() {
        // Setting the flag before routing moves the flow from the intro pages to the permission
        // checks.
        prefsRepository.setValue(Andro_PrefsRepository.ONBOARDING_INTRO_SHOWN, true);

        goToNecessaryStartingPage();
    }

    @Override
    public void onboardingOverlaySettingsOpenClicked() {
        // The result comes back to onActivityResult under the overlay request code.
        Andro_OvrUtls.askForScreenOverlayService(this, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onUsageStatsOpenClicked() {
        // Set before leaving, so the onPause that follows removes the corner views.
        wentToUsageStatsSettings = true;
        Andro_UsageStatsUtils.askForUsageStats(this, ACTION_MANAGE_USAGE_STATS_PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onUsageStatsNotNowClicked() {
        // Once refused, the usage access page is skipped for good and routing goes to the main
        // menu, even without the permission.
        prefsRepository.setValue(Andro_PrefsRepository.ONBOARDING_USAGE_STATS_REFUSED, true);

        goToNecessaryStartingPage();
    }

    public void onExitClicked() {
        finish();
    }

    private void goToNecessaryStartingPage() {
        // Example: intro shown, overlay granted, usage access neither granted nor refused leads to
        // the usage access page; after "not now" the next call leads to the main menu.
        if ((boolean) prefsRepository.getValue(Andro_PrefsRepository.ONBOARDING_INTRO_SHOWN)) { //if the intro was shown
            // Pages here are committed without addToBackStack, so a back press on them finishes
            // the activity when the back stack is empty.
            if (!Andro_OvrUtls.isOverlaySettingEnabled(this)) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction trans = manager.beginTransaction();
                Fragment fragment = new Andro_BorderSettingFrag();
                trans.setCustomAnimations(
                        R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right
                );
                trans.replace(R.id.activity_main_root, fragment, Andro_BorderSettingFrag.class.getSimpleName());
                trans.commit();
            } else {
                if ((boolean) prefsRepository.getValue(Andro_PrefsRepository.ONBOARDING_USAGE_STATS_REFUSED) ||
                        Andro_UsageStatsUtils.isUsageStatsPermissionEnabled(this)) {
                    // Skipping the replace when the menu is already shown avoids a repeated enter
                    // animation, for example after the usage access result.
                    if (!(getSupportFragmentManager().findFragmentById(R.id.activity_main_root) instanceof
                            Andro_MainMnuFrags)) {
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction trans = manager.beginTransaction();
                        Fragment fragment = new Andro_MainMnuFrags();
                        trans.setCustomAnimations(
                                R.anim.enter_from_right, R.anim.exit_to_left,
                                R.anim.enter_from_left, R.anim.exit_to_right
                        );
                        trans.replace(R.id.activity_main_root, fragment, Andro_MainMnuFrags.class.getSimpleName());
                        trans.commit();
                    }
                } else {
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction trans = manager.beginTransaction();
                    Fragment fragment = new Andro_BorderUsgSettingFrg();
                    trans.setCustomAnimations(
                            R.anim.enter_from_right, R.anim.exit_to_left,
                            R.anim.enter_from_left, R.anim.exit_to_right
                    );
                    trans.replace(R.id.activity_main_root, fragment, Andro_BorderUsgSettingFrg.class.getSimpleName());
                    trans.commit();
                }
            }
        } else {
            // The first intro page is followed by the second; any other content, including an
            // empty container, gets the first.
            if (getSupportFragmentManager().findFragmentById(R.id.activity_main_root) instanceof Andro_BorderFrag1) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction trans = manager.beginTransaction();
                Fragment fragment = new Andro_BorderFrag2();
                trans.setCustomAnimations(
                        R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right
                );
                trans.replace(R.id.activity_main_root, fragment, Andro_BorderFrag2.class.getSimpleName());
                trans.commit();
            } else {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction trans = manager.beginTransaction();
                Fragment fragment = new Andro_BorderFrag1();
                trans.setCustomAnimations(
                        R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right
                );
                trans.replace(R.id.activity_main_root, fragment, Andro_BorderFrag1.class.getSimpleName());
                trans.commit();
            }
        }
    }

    private void initTimedRateNotification()
    {
        // The flag makes this a one-time setup across launches and across both callers.
        if (prefsRepository.getValue(Andro_PrefsRepository.TIMED_RATE_NOTIFICATION_INITIALIZED).equals(false)) {

            //if the alarm wasn't scheduled before, schedule it once
            AlarmInfo alarmInfo = new AlarmInfo();
            alarmInfo.alarmId = Andro_RoundScheduledAlarmsFactory.ALARM_ID_RATE;
            // INTERVAL_DAY is 86,400,000 ms; divided by 24 and by 60 it gives 60,000 ms, so the
            // alarm fires about one minute after scheduling.
            alarmInfo.triggerAtMillis = Calendar.getInstance().getTimeInMillis() +
                    AlarmManager.INTERVAL_DAY / 24 / 60;//one minute from now
            // DO_NOT_REPEAT makes ScheduledAlarmHelper set a one-shot alarm. This alarm is
            // scheduled at most once, because of the flag set below.
            alarmInfo.intervalMillis = AlarmInfo.DO_NOT_REPEAT;
            ScheduledAlarmHelper.getInstance().scheduleAlarm(this, alarmInfo);

            prefsRepository.setValue(Andro_PrefsRepository.TIMED_RATE_NOTIFICATION_INITIALIZED, true);
        }
    }

    @Override
    public void onAppBarBackButtonPressed() {
        /** just like a back key behave  **/
        goBack();
    }

    /** Back press pressed **/
    @Override
    @SuppressWarnings("all")
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // Pops one pushed page if there is any. Otherwise the activity closes, which is what
        // happens on onboarding pages and on the main menu reached by routing.
        if (!goToPreviousFragment()) finish();
    }

    private boolean goToPreviousFragment() {
        // Only transactions added with addToBackStack count here: the general settings, app list
        // and per-app pages.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

}
