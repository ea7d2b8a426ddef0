/*
 * Dialog that shows the filter's remaining life on a RoundProgressBar. It fills the bar from the
 * shared MachineStatus.strainers value when the dialog is created.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;
import com.valnotra.hanbing.smartairpurserex.utils.LogUtils;
import com.valnotra.hanbing.smartairpurserex.utils.MachineStatus;

public class FilterLeftTimeDialog extends Dialog implements
        android.view.View.OnClickListener {

    private Context context;
    private RoundProgressBar rb;
    private LeaveMyDialogListener listener;
    private Button btn;

    public FilterLeftTimeDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only this constructor stores a listener and a theme; the one-argument form leaves the
     * listener null and uses the default dialog theme.
     */
    public FilterLeftTimeDialog(Context context, int theme,
                                LeaveMyDialogListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_exit);
        rb = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        btn = (Button) findViewById(R.id.btn_replace);
        btn.setOnClickListener(this);
        LogUtils.d("strainers is " + MachineStatus.strainers);
        // The value is read once in onCreate, which runs on the first show, so a reused dialog
        // keeps the value from that moment.
        rb.setProgress(MachineStatus.strainers);
    }

    /**
     * Callbacks for the cancel and confirm actions of the dialog.
     */
    public interface LeaveMyDialogListener {
        public void onCancel();

        public void onOk();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_replace:

                break;
        }
    }
}
