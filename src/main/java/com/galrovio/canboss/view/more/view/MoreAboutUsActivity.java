/*
 * Shows the app's version under the about-us title, read from the package manager for the app's
 * own package.
 */
package com.galrovio.canboss.view.more.view;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;

/**
 * About: the app's name and its version.
 */
public class MoreAboutUsActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_about_us);
        setTitle(R.string.more_about_us);
        TextView version = $(R.id.tv_more_about_version);
        try {
            // versionName may be null when the build declares none, so null becomes an empty
            // string before formatting and the label never shows "null".
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version.setText(getString(R.string.more_version, name == null ? "" : name));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the label is left blank instead of showing a partial
            // version line.
            version.setText("");
        }
    }
}
