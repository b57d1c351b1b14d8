package com.galrovio.canboss.view.more.view;

import android.content.Intent;
import android.os.Bundle;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.main.LoginActivity;

/**
 * Settings: change the password, or log out. Logging out ends auto-login (is_landings), drops the
 * session and the stored password of StoreHolder, and opens the login screen in a new task; the
 * login form keeps what LoginActivity remembered in "loginParameter".
 */
public class MoreSettingActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_setting);
        setTitle(R.string.more_setting);
        $(R.id.txt_more_setting_modify_pwd).setOnClickListener(v -> startActivity(new Intent(this, MoreModifyPwdActivity.class)));
        $(R.id.txt_more_setting_logout).setOnClickListener(v -> logout());
    }

    private void logout() {
        getSharedPreferences("loginParameter", MODE_PRIVATE).edit().putBoolean("is_landings", false).apply();
        StoreHolder storeHolder = CanBossAppContext.getAppComponent().getStoreHolder();
        storeHolder.setSessionId("");
        storeHolder.setPwd("");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
