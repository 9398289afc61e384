/*
 * Sets, changes and clears the PIN through the settings screens, then checks what the splash
 * starts on each later launch. PINs are typed by appending digits to the verification view's edit
 * field and idling the looper so its completion callback runs. A new PIN needs two matching
 * entries; a mismatch discards the first, and nothing is stored until a pair matches. The protect
 * screen stays open for the whole test, so its panel visibility shows which state the stored
 * password is in.
 */
package com.melnelin.qcf.mjhz.activity;

import static com.melnelin.qcf.mjhz.Screens.back;
import static com.melnelin.qcf.mjhz.Screens.click;
import static com.melnelin.qcf.mjhz.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.Screens;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.VerificationCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordProtectionTest {

    private static void type(PasswordActivity screen, String pin) {
        VerificationCodeView code = screen.findViewById(R.id.verificationcodeview);
        ((EditText) code.getChildAt(1)).append(pin);
        Screens.idle();
    }

    private static String tip(PasswordActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_pwd_tip)).getText().toString();
    }

    /** The launcher's start with the stored set-up: the screen the splash opens. */
    private static Intent start() {
        // Screens.splash() runs a launch with the saved set-up; the intent it starts is the screen
        // that launch would open next.
        return shadowOf(Screens.splash()).getNextStartedActivity();
    }

    @Test
    public void setChangeAndTurnOffThePin() {
        HomeActivity home = Screens.home(3, 28, 5);
        click(home, R.id.rl_main_setting);
        SettingActivity settings = next(home, SettingActivity.class);
        click(settings, R.id.rl_setting_pwd);
        PwdProtectActivity protect = next(settings, PwdProtectActivity.class);
        assertEquals(View.VISIBLE, protect.findViewById(R.id.ll_set_password).getVisibility());

        click(protect, R.id.btn_set_pwd);
        PasswordActivity create = next(protect, PasswordActivity.class);
        type(create, "1234");
        assertEquals(create.getString(R.string.input_pwd_again), tip(create));
        // The second entry differs, so the first is discarded and no password is written.
        type(create, "5678");                            // mismatch: back to the first entry
        assertEquals(create.getString(R.string.pwd_not_same), tip(create));
        assertEquals("", PreferenceUtil.getString("password", ""));
        // A fresh pair of equal entries stores the PIN and returns to the protect screen.
        type(create, "1234");
        type(create, "1234");
        back(create, protect);
        assertEquals("1234", PreferenceUtil.getString("password", ""));
        assertEquals(View.VISIBLE, protect.findViewById(R.id.ll_pwd_protect).getVisibility());
        assertEquals(protect.getString(R.string.set_pwd_success), ShadowToast.getTextOfLatestToast());

        click(protect, R.id.btn_change_pwd);
        PasswordActivity change = next(protect, PasswordActivity.class);
        assertEquals(change.getString(R.string.change_pwd), ((TextView) change.findViewById(R.id.tv_create_pwd)).getText().toString());
        type(change, "4321");
        type(change, "4321");
        // A completed change ends the screen with result 102 and overwrites the stored PIN.
        assertEquals(102, shadowOf(change).getResultCode());
        assertEquals("4321", PreferenceUtil.getString("password", ""));

        // The next start asks for the PIN; a wrong one is refused.
        Intent next = start();
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        PasswordActivity unlock = Screens.open(PasswordActivity.class, next);
        type(unlock, "1234");
        assertEquals(unlock.getString(R.string.pwd_wrong), tip(unlock));
        assertFalse(unlock.isFinishing());
        type(unlock, "4321");
        assertEquals(HomeActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());

        click(protect, R.id.btn_close_pwd);
        // Closing the PIN needs the dialog's confirm button. Afterwards the stored password is
        // empty and a launch goes straight to home.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("", PreferenceUtil.getString("password", "x"));
        assertEquals(View.VISIBLE, protect.findViewById(R.id.ll_set_password).getVisibility());
        assertEquals(HomeActivity.class.getName(), start().getComponent().getClassName());
    }
}
