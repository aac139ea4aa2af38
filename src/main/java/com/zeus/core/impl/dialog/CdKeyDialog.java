/*
 * A redemption dialog built in code. The title, hint and button are set up in the constructor, and
 * a listener set through the fluent setter receives the final result. mSubmitted keeps the dismiss
 * handler from reporting a failure when submit itself closes the dialog. The listener may be set
 * any time before the user acts.
 */
package com.zeus.core.impl.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cdkey.CdKeyManager;

/**
 * A code field and a button. The button hands the code to CdKeyManager.useCdKey and the listener
 * gets its outcome; closing the dialog without submitting reports a failure.
 */
public class CdKeyDialog extends Dialog {
    private OnUseCdKeyListener mListener;
    /**
     * Becomes true in submit before dismiss, so the dismiss handler sees it and stays quiet.
     */
    private boolean mSubmitted = false;

    public CdKeyDialog(Activity activity) {
        super(activity);
        setTitle("兑换码");
        final EditText input = new EditText(activity);
        input.setHint("请输入兑换码");
        Button button = new Button(activity);
        button.setText("兑换");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(input);
        layout.addView(button);
        setContentView(layout);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so surrounding spaces never reach the request; an empty code is
                // still submitted.
                submit(input.getText().toString().trim());
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismiss, including back press or cancel, so only a close without
                // submitting reports -1.
                if (!mSubmitted && mListener != null) {
                    mListener.onFailed(-1, "[use cd key failed] dialog closed");
                }
            }
        });
    }

    public CdKeyDialog setOnUseCdKeyListener(OnUseCdKeyListener listener) {
        mListener = listener;
        return this;
    }

    private void submit(String cdKey) {
        // Must be set before dismiss, because dismiss leads to the handler above, which checks
        // this flag.
        mSubmitted = true;
        dismiss();
        // The second argument is null. The outcome reaches mListener only through this callback,
        // and a null listener drops it.
        CdKeyManager.useCdKey(cdKey, null, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (mListener != null) {
                    // The response text goes to onSuccess as the product id.
                    mListener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (mListener != null) {
                    mListener.onFailed(code, msg);
                }
            }
        });
    }
}
