/*
 * Builds the app's "misc" screen: an about card and a support card, each filled with icon, title
 * and subtitle rows by addMiscItem, in the order the rows are added. Row listeners open the store
 * page, a premium dialog, a rating dialog, email drafts for translation help and bug reports, and
 * web pages. The bug-report row dumps logcat to a file, gathers app and device details, and offers
 * a chooser of mail apps with the log attached. The fragment keeps the last known orientation and
 * a weak reference to the premium dialog, so it can show the dialog again after the orientation
 * changes.
 */
package com.draravel.omnia.fragment.settings;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.draravel.omnia.R;
import com.draravel.omnia.dialog.PremiumDialog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ColorMath;
import unnamed.AppUtils;
import unnamed.Logger2;
import unnamed.RaterDialog;
import unnamed.StorageVolumeHelper;
import unnamed.AppHelper;

public class MiscFragment extends Fragment {
    /**
     * Last orientation seen, set in onAttach and updated in onConfigurationChanged; it is compared
     * there so the dialog is re-shown only on a real orientation change.
     */
    public int orientation;
    /**
     * Weak, so a dismissed premium dialog can be collected; it is null until the dialog has been
     * shown once, and get() may return null later.
     */
    public WeakReference<PremiumDialog> dialogRef;

    /**
     * Inflates one misc_item row and appends it to parent; rows appear in the order of the calls
     * in onCreateView.
     */
    public final void addMiscItem(LayoutInflater inflater, ViewGroup parent, int iconResId, String title, String subTitle, View.OnClickListener onClickListener) {
        View view = inflater.inflate(R.layout.misc_item, parent, false);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        iconView.setImageResource(iconResId);
        // Tints the icon with the theme's secondary text color, so icons follow the current theme.
        iconView.setColorFilter(AppHelper.resolveThemeColor(inflater.getContext(), android.R.attr.textColorSecondary));

        TextView title1 = (TextView) view.findViewById(R.id.text1);
        title1.setText(title);

        TextView title2 = (TextView) view.findViewById(R.id.text2);
        // A null or empty subtitle hides the second line entirely (GONE), so the row takes up only
        // the title's height.
        if (TextUtils.isEmpty(subTitle)) {
            title2.setVisibility(View.GONE);
        } else {
            title2.setText(subTitle);
        }

        // Rows added with a null listener, such as the developer row, get no click handler.
        if (onClickListener != null) {
            view.setOnClickListener(onClickListener);
        }

        parent.addView(view);
    }

    /**
     * Static entry point that the anonymous purchase listener calls with MiscFragment.this.
     */
    public static void openPremiumDialog(MiscFragment instance) {
        instance.showPremiumDialog();
    }

    public final void showPremiumDialog() {
        final PremiumDialog dialog = new PremiumDialog();
        dialog.show(getFragmentManager(), "premium");
        // Replaces any earlier reference, so only the most recently shown dialog is tracked.
        dialogRef = new WeakReference<>(dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Seeds orientation before any configuration change can arrive.
        orientation = context.getResources().getConfiguration().orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newOrientation = newConfig.orientation;
        // Orientation has flipped: if the tracked dialog still exists and is on screen, it is
        // dismissed and a new one is shown, which also replaces dialogRef. Each step of the chain
        // guards against null, because the reference or its dialog may already be gone.
        if (newOrientation != orientation) {
            orientation = newOrientation;
            if (dialogRef != null && dialogRef.get() != null && dialogRef.get().getDialog() != null && dialogRef.get().getDialog().isShowing()) {
                dialogRef.get().dismiss();
                showPremiumDialog();
            }
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.misc, container, false);

        Context context = inflater.getContext();

        int originalBackground = AppHelper.getBackgroundColor(context);
        // Mixes the theme background with -1 (opaque white as an ARGB int) at factor 0.09; both
        // cards use the result as their background.
        int background = ColorMath.blend(originalBackground, -1, 0.09f);

        CardView aboutCard = (CardView) root.findViewById(R.id.about_card);
        aboutCard.setCardBackgroundColor(background);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        TextView appName = (TextView) root.findViewById(R.id.name);
        preferences.getBoolean("skuPremium", false);
        // The stored flag is read but the premium title is always shown
        appName.setText(R.string.app_premium);

        ViewGroup aboutPanel = (ViewGroup) root.findViewById(R.id.about_panel);

        // Shows the version string from AppUtils; tapping it opens the app's own listing through
        // AppUtils.openInMarket.
        addMiscItem(inflater, aboutPanel, R.drawable.ic_info_24dp, context.getString(R.string.version), AppUtils.getVersionNameAndCode(context), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openInMarket(v.getContext(), v.getContext().getPackageName());
            }
        });

        addMiscItem(inflater, aboutPanel, R.drawable.ic_person_24dp, context.getString(R.string.developer), "Example Apps", null);

        addMiscItem(inflater, aboutPanel, R.drawable.ic_shop_24dp, context.getString(R.string.purchase), context.getString(R.string.purchase_desc), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremiumDialog(MiscFragment.this);
            }
        });

        CardView supportCard = (CardView) root.findViewById(R.id.support_card);
        supportCard.setCardBackgroundColor(background);

        ViewGroup supportPanel = (ViewGroup) root.findViewById(R.id.support_panel);
        // The subtitle formats the app name into rate_message; tapping the row opens a RaterDialog
        // with false as its second argument.
        addMiscItem(inflater, supportPanel, R.drawable.ic_star_24dp, context.getString(R.string.rate), context.getString(R.string.rate_message, context.getString(R.string.app_name)), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RaterDialog dialog = new RaterDialog(v.getContext(), false);
                dialog.show();
            }
        });

        addMiscItem(inflater, supportPanel, R.drawable.ic_translate_24dp, context.getString(R.string.translate), context.getString(R.string.translate_desc, context.getString(R.string.app_name)), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appName = v.getContext().getString(R.string.app_name);
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the
                // address, subject and a template body go in as extras.
                Intent i = new Intent(Intent.ACTION_SENDTO);
                i.setData(Uri.parse("mailto:"));
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@developer.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, appName + " translation support");
                i.putExtra(Intent.EXTRA_TEXT, "I can help to translate " + appName + " to [LANGUAGE_NAME].");
                startActivity(Intent.createChooser(i, "Translation support by email..."));
            }
        });

        addMiscItem(inflater, supportPanel, R.drawable.ic_facebook_24dp, context.getString(R.string.follow_us), context.getString(R.string.follow_us_msg), new View.OnClickListener() {

            // Returns a deep link intent when the named package is installed and enabled. If the
            // package is disabled, or the lookup throws NameNotFoundException, it returns a web
            // page intent instead.
            public Intent getFacebookIntent(PackageManager pm) {
                try {
                    ApplicationInfo applicationInfo = pm.getApplicationInfo("com.faceb@@k.k@tana", 0);
                    if (applicationInfo.enabled) {// Check if enabled or not
                        return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
                    }
                } catch (PackageManager.NameNotFoundException ignore) {
                }
                return new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/app-page"));
            }

            @Override
            public void onClick(View v) {
                Intent intent = getFacebookIntent(v.getContext().getPackageManager());
                try {
                    // If nothing can handle the chosen intent, opens a second web page instead.
                    startActivity(intent);
                } catch (ActivityNotFoundException ignore) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/other-app-page")));
                }
            }
        });

        addMiscItem(inflater, supportPanel, R.drawable.ic_bug_24dp, context.getString(R.string.report_bugs), context.getString(R.string.report_bugs_desc), new View.OnClickListener() {
            @Override
            @SuppressLint("QueryPermissionsNeeded")
            public void onClick(View v) {
                Context context = v.getContext();

                // The log is written under the external cache dir so FileProvider can later share
                // it by URI.
                File logcat = new File(context.getExternalCacheDir(), "logcat.txt");
                try {
                    // logcat -d dumps the current buffer and exits; waitFor blocks until the file
                    // is written, so it is complete before it is attached. An IOException is
                    // reported and the flow goes on, and an interrupt is re-flagged on the thread.
                    Runtime.getRuntime().exec("logcat -d -f " + logcat.getAbsolutePath()).waitFor();
                } catch (IOException e) {
                    Logger2.reportException(e);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }

                int i;
                String appName = context.getString(R.string.app_name);
                String packageName = context.getPackageName();
                // Leaves blank lines at the top for the user's description, then a separator and
                // the app, version, device and storage details.
                StringBuilder extra = new StringBuilder("Please introduce the bug here:\n\n\n\n" +
                        "====================\n\n" + appName + ":\n\nPackage: " + packageName);

                // If the package lookup fails, the version lines are left out and the report is
                // still sent.
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    extra.append("\nVersion Name: ").append(packageInfo.versionName)
                            .append("\nVersion Code: ").append(packageInfo.versionCode);
                } catch (PackageManager.NameNotFoundException ignored) {
                }

                extra.append("\n\nDevice Info:\n\n")
                        .append("OS Release: ").append(Build.VERSION.RELEASE)
                        .append("\nOS Version: ").append(System.getProperty("os.version"))
                        .append("(").append(Build.VERSION.INCREMENTAL).append(")")
                        .append("\nOS API Level: ").append(Build.VERSION.SDK_INT)
                        .append("\nDevice: ").append(Build.DEVICE)
                        .append("\nModel: ").append(Build.MODEL)
                        .append("\nProduct: ").append(Build.PRODUCT)
                        .append("\nBuild: ").append(Build.DISPLAY);

                // Appends each volume path followed by ';', for example two paths a and b give
                // "Ext Paths: a;b;"; nothing is added when the list is empty.
                List<String> extPaths = StorageVolumeHelper.getVolumePaths(context);
                if (extPaths.size() > 0) {
                    extra.append("\nExt Paths: ");
                    for (String extPath : extPaths) {
                        extra.append(extPath).append(";");
                    }
                }

                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@developer.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, appName + " bug report with logcat");

                // Lists the activities that accept a mailto SENDTO intent, which is how the loop
                // below finds email apps.
                List<ResolveInfo> resInfos = context.getPackageManager()
                        .queryIntentActivities(intent, 0);
                List<LabeledIntent> intentList = new ArrayList<>();
                ArrayList<Uri> uris = new ArrayList<>();
                // The FileProvider authority is the package name; the same URI list is attached to
                // every per-app intent.
                uris.add(FileProvider.getUriForFile(context, context.getPackageName(), logcat));

                // For each email app, builds an explicit ACTION_SEND_MULTIPLE intent aimed at its
                // activity, with recipient, subject, body and log attached, wrapped as a
                // LabeledIntent so the chooser shows that app's label and icon.
                for (i = 0; i < resInfos.size(); i++) {
                    ResolveInfo resInfo = resInfos.get(i);
                    Intent singleIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    singleIntent.setComponent(new ComponentName(
                            resInfo.activityInfo.packageName, resInfo.activityInfo.name));
                    singleIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@developer.example"});
                    singleIntent.putExtra(Intent.EXTRA_SUBJECT,
                            appName + " bug report with logcat");
                    singleIntent.putExtra(Intent.EXTRA_TEXT, extra.toString());
                    singleIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                    intentList.add(new LabeledIntent(singleIntent,
                            resInfo.activityInfo.packageName,
                            resInfo.loadLabel(context.getPackageManager()), resInfo.icon));
                }

                // With three email apps, the third intent becomes the chooser's main target and
                // the other two are passed as EXTRA_INITIAL_INTENTS. The removal happens first, so
                // the main target is not listed twice.
                if (intentList.size() > 0) {
                    Intent chooserIntent = Intent.createChooser(
                            intentList.remove(intentList.size() - 1),
                            "Send logcat by email...");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            intentList.toArray(new LabeledIntent[intentList.size()]));
                    startActivity(chooserIntent);
                } else {
                    // No email app matched, so the plain SENDTO intent gets the log URI and body
                    // itself and goes to a generic chooser.
                    intent.putExtra(Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(context, context.getPackageName(), logcat));
                    intent.putExtra(Intent.EXTRA_TEXT, extra.toString());
                    startActivity(Intent.createChooser(intent,
                            "Send logcat by email..."));
                }
            }
        });


        addMiscItem(inflater, supportPanel, R.drawable.ic_forum_24dp, context.getString(R.string.send_feedback), context.getString(R.string.send_feedback_desc), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://forum.example/app-feedback"));
                // Opens the feedback forum page in whatever app handles the URL.
                getActivity().startActivity(intent);
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only an AppCompatActivity with a support action bar gets its title set; any other host
        // is left alone.
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.misc);
            }
        }
    }
}
