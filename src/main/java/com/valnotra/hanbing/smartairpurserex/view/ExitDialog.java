/*
 * onCreate inflates dialog_exit1 and routes both buttons to this dialog's onClick. That handler
 * closes the dialog first, then calls onOk or onCancel according to the button's id. With a null
 * listener, either button just closes it.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;

/**
 * Sign-out confirmation. Either button closes the dialog after telling the listener which one
 * was pressed.
 */
public class ExitDialog extends Dialog implements View.OnClickListener {

    private LeaveMyDialogListener listener;

    public ExitDialog(Context context, int theme, LeaveMyDialogListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_exit1);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public interface LeaveMyDialogListener {
        public void onCancel();

        public void onOk();
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the null check means the dialog closes even when nobody listens.
        dismiss();
        if (listener == null) {
            return;
        }
        // Any id other than the two buttons closes the dialog without a callback.
        switch (v.getId()) {
            case R.id.btn_ok:
                listener.onOk();
                break;
            case R.id.btn_cancel:
                listener.onCancel();
                break;
        }
    }
}
