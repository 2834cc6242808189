/*
 * Shows a fixed title and a version line built from a string resource plus the installed version
 * name. It has no clicks and no fragment triggers.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quarinia.hunan.R;
import com.quarinia.hunan.base.BaseFragmentActivity;
import com.quarinia.hunan.utils.VersionUtil;

/**
 * 关于我们: app name and the installed version.
 */
public class AboutUsActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        getTitleBar().setTitle("关于我们");
        TextView versionTv = findViewById(R.id.versionTv);
        // The resource text is followed directly by the version name. For version 1.2.0 the line
        // ends in "1.2.0".
        versionTv.setText(getString(R.string.now_version) + VersionUtil.getAppVersionName(context));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFragmentTrigger(int what, Bundle bundle) {
    }
}
