/*
 * Sign-in screen. login() checks the fields and asks CmdCenter to sign in. The answer comes later
 * through didUserLogin, which on success saves the credentials, opens the device list with the
 * same "come" flag, and closes this screen. A failed sign-in only shows a message.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.xpg.gokit.activity.DeviceListActivity;

/**
 * Signs in to the device cloud, saves the account and password, then shows the device list.
 * Opened with "come" = false (a last home is saved) and a saved sign-in, it signs in by itself.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText edtAccount;
	private EditText edtPsw;
	private Button btnLogin;

	private String account;
	private String psw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		edtAccount = (EditText) getView(R.id.edt_account);
		edtPsw = (EditText) getView(R.id.edt_psw);
		btnLogin = (Button) getView(R.id.btn_login);
		btnLogin.setOnClickListener(this);

		LocationApplication app = LocationApplication.getInstance();
		String nick = app.getNICK();
		String pwd = app.getPWD();
		// The account is prefilled whenever one is saved, even when the screen doesn't sign in
		// automatically.
		if (!TextUtils.isEmpty(nick)) {
			edtAccount.setText(nick);
		}
		// A missing "come" counts as true, so only an explicit false, with both values saved,
		// signs in automatically.
		if (!getIntent().getBooleanExtra("come", true) && !TextUtils.isEmpty(nick)
				&& !TextUtils.isEmpty(pwd)) {
			edtPsw.setText(pwd);
			login();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_login) {
			login();
		}
	}

	private void login() {
		// The account is trimmed but the password is kept as typed, so spaces in a password count.
		account = edtAccount.getText().toString().trim();
		psw = edtPsw.getText().toString();
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(psw)) {
			Toast.makeText(this, R.string.phone_pwd_null, Toast.LENGTH_SHORT).show();
			return;
		}
		mCenter.cLogin(account, psw);
	}

	@Override
	protected void didUserLogin(int error, String errorMessage, String uid, String token) {
		// Saving only after success keeps a failed attempt from overwriting the stored values. Any
		// non-zero error shows the same message.
		if (error == 0) {
			LocationApplication.getInstance().saveNICK(account);
			LocationApplication.getInstance().savePWD(psw);
			Intent intent = new Intent(this, DeviceListActivity.class);
			intent.putExtra("come", getIntent().getBooleanExtra("come", true));
			startActivity(intent);
			finish();
		} else {
			Toast.makeText(this, R.string.GIZ_OPENAPI_USERNAME_PASSWORD_ERROR, Toast.LENGTH_SHORT).show();
		}
	}
}
