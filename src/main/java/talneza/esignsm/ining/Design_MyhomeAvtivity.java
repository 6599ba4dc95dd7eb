/*
 * Home screen with a sticky-header drawer, a set of navigation rows handled by one onClick switch,
 * and a NotificationFragment in the main frame. It reads the links, referral code and hide flags
 * that the splash wrote to PrefsStore. A value of "1" hides the messenger row or the subscribe row
 * along with its separator view. Back closes the drawer first and only then asks, through a
 * dialog, whether to leave.
 */
package talneza.esignsm.ining;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;

import talneza.esignsm.ining.core.PrefsStore;
import talneza.esignsm.ining.task.DetailsActivity;
import talneza.esignsm.ining.task.LeaderActivity;
import talneza.esignsm.ining.task.NotificationFragment;
import talneza.esignsm.ining.task.OtherAppActivity;
import talneza.esignsm.ining.task.PocketActivtiy;
import talneza.esignsm.ining.task.TaskActivity;

public class Design_MyhomeAvtivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    private Drawer drawer;
    private Context context;
    private PrefsStore session;
    /**
     * Both are copied once in onCreate, so later session changes show only after the activity is
     * recreated.
     */
    private String privacyUrl = "", referralCode = "";


    private LinearLayout navHome, navTask, navWallet, navHistory, navTelegram, navPrivacyPolicy, navMoreApp, navRateUs, navShare, navSubscribe, navMyteam;
    private View telegramView, subscribeView;

    /**
     * Returns true if the package manager knows the package and false on NameNotFoundException.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getApplicationContext().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            // A new dialog is built on each Back press while the drawer is closed.
            final Dialog dialog = new Dialog(context);
            dialog.getWindow();
            // It must be requested before setContentView, or the window throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.exitappdialog);
            // Only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither an outside touch nor the Back key closes it; only the two buttons act.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            Button yes = dialog.findViewById(R.id.yesbutton);
            Button no = dialog.findViewById(R.id.nobutton);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "Yes" finishes this activity.
                    finish();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "No" only cancels the dialog and keeps the screen.
                    dialog.cancel();
                }
            });

            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked row's id; each case closes the drawer before acting.
        switch (v.getId()) {
            case R.id.nav_home:
                drawer.closeDrawer();
                // Starts another instance of this activity on top, since no intent flags are set.
                startActivity(new Intent(context, Design_MyhomeAvtivity.class));
                break;
            case R.id.nav_task:
                drawer.closeDrawer();
                // Sets the service-call flag in the session before opening the task screen.
                session.setServiceCall(true);
                startActivity(new Intent(context, TaskActivity.class));
                break;

            case R.id.nav_wallet:
                drawer.closeDrawer();
                startActivity(new Intent(context, PocketActivtiy.class));
                break;

            case R.id.nav_myteam:
                drawer.closeDrawer();
                startActivity(new Intent(context, LeaderActivity.class));
                break;

            case R.id.nav_history:
                drawer.closeDrawer();
                startActivity(new Intent(context, DetailsActivity.class));
                break;
            case R.id.nav_telegram:
                drawer.closeDrawer();
                // If the messenger package is installed, the session link is opened; otherwise its
                // store page is opened.
                if (isPackageInstalled(context, "org.telegram.messenger")) {
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(session.getLink())));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(context, "no app found to open this link", Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=org.telegram.messenger")));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(context, "no app found to open this link", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.nav_privacypolicy:
                drawer.closeDrawer();
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(privacyUrl)));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(context, "no app found to open this link", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.nav_rateus:
                drawer.closeDrawer();
                try {
                    // The market scheme comes first and the http store page is the fallback; the
                    // fallback call has no catch of its own.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            case R.id.nav_share:
                drawer.closeDrawer();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text carries the referral code and the store URL, and createChooser
                // lets the user pick the target app.
                intent.putExtra(Intent.EXTRA_TEXT, " You will get 200 Rs using this referral code " + referralCode + "\n\n  http://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "share"));
                break;

            case R.id.nav_subscribe:
                drawer.closeDrawer();
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(session.getSubscribeLink())));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(context, "no app found to open this link", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.nav_moreapp:
                drawer.closeDrawer();
                startActivity(new Intent(context, OtherAppActivity.class));
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_2);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // withSavedInstance restores drawer state on recreation, and the sticky header layout
        // stays pinned in the drawer.
        drawer = new DrawerBuilder(Design_MyhomeAvtivity.this).withToolbar(toolbar).withTranslucentStatusBar(false).withActionBarDrawerToggleAnimated(false).withSavedInstance(savedInstanceState).withStickyHeader(R.layout.nav_header_main)
                .build();
        context = Design_MyhomeAvtivity.this;
        session = new PrefsStore(context);
        privacyUrl = session.getPrivacyPolicyLink();
        referralCode = session.getRefCode();

        telegramView = findViewById(R.id.telegramview);
        subscribeView = findViewById(R.id.subscribeview);
        navHome = findViewById(R.id.nav_home);
        navTask = findViewById(R.id.nav_task);
        navWallet = findViewById(R.id.nav_wallet);
        navHistory = findViewById(R.id.nav_history);
        navTelegram = findViewById(R.id.nav_telegram);
        navPrivacyPolicy = findViewById(R.id.nav_privacypolicy);
        navMoreApp = findViewById(R.id.nav_moreapp);
        navRateUs = findViewById(R.id.nav_rateus);
        navShare = findViewById(R.id.nav_share);
        navSubscribe = findViewById(R.id.nav_subscribe);
        navMyteam = findViewById(R.id.nav_myteam);

        navHome.setOnClickListener(this);
        navTask.setOnClickListener(this);
        navWallet.setOnClickListener(this);
        navHistory.setOnClickListener(this);
        navTelegram.setOnClickListener(this);
        navPrivacyPolicy.setOnClickListener(this);
        navMoreApp.setOnClickListener(this);
        navRateUs.setOnClickListener(this);
        navShare.setOnClickListener(this);
        navMyteam.setOnClickListener(this);
        navSubscribe.setOnClickListener(this);


        // A hide flag of "1", in any case, removes both the row and its separator view from the
        // layout.
        if (session.getHideLink().equalsIgnoreCase("1")) {
            telegramView.setVisibility(View.GONE);
            navTelegram.setVisibility(View.GONE);
        }
        if (session.getHideSubscribeLink().equalsIgnoreCase("1")) {
            subscribeView.setVisibility(View.GONE);
            navSubscribe.setVisibility(View.GONE);
        }

        // NotificationFragment is placed in R.id.frame under tag "hello" once; a recreated activity
        // gets it back from its saved state.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            NotificationFragment fragment = new NotificationFragment();
            transaction.add(R.id.frame, fragment, "hello");
            transaction.commit();
        }

    }
}
