package com.galrovio.canboss.more;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.main.LoginActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Steps the shell tests share: logging in the way a user does, and waiting for the app's async calls. */
public final class AppSteps {

    private AppSteps() {
    }

    /** Types the phone and password into LoginActivity and taps login; returns the screen it starts. */
    public static Intent logIn(String mobile, String pwd) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.app_edit_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.app_edit_pwd)).setText(pwd);
        login.findViewById(R.id.app_btn_commit).performClick();
        return nextStarted(login);
    }

    /** The next activity the screen starts, waiting for it. */
    public static Intent nextStarted(Activity screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper until done holds (at most 5 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
