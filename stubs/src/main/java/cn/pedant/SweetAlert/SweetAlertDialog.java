// Stand-in for the alert dialog library's dialog: a plain Dialog with type, title, content, confirm and cancel buttons.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    /** Labels by type: 0 normal, 1 error, 2 success, 3 warning. */
    private static final String[] TYPE_LABELS = {"", "✕", "✓", "!"};

    private final TextView typeView, titleView, contentView;
    private final Button confirmButton, cancelButton;
    private OnSweetClickListener confirmListener;

    public SweetAlertDialog(Context context, int type) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        typeView = new TextView(context);
        titleView = new TextView(context);
        contentView = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        confirmButton = new Button(context);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(typeView);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) confirmListener.onClick(SweetAlertDialog.this);
                else dismissWithAnimation();
            }
        });
        changeAlertType(type);
    }

    /** Changes the alert type. */
    public void changeAlertType(int type) {
        typeView.setText(type >= 0 && type < TYPE_LABELS.length ? TYPE_LABELS[type] : "");
    }

    /** Shows or hides the cancel button. */
    public SweetAlertDialog showCancelButton(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Shows or hides the content text. */
    public SweetAlertDialog showContentText(boolean show) {
        contentView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public SweetAlertDialog setContentText(String content) {
        contentView.setText(content);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public void dismissWithAnimation() {
        dismiss();
    }

    /** Called with the dialog when its confirm button is tapped. */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);
    }
}
