// Stand-in for the alert dialog library's dialog: a plain Dialog with type, title, content, confirm and cancel buttons.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class m extends Dialog {
    /** Types: 0 normal, 1 error, 2 success, 3 warning. */
    private static final String[] TYPE_LABELS = {"", "✕", "✓", "!"};

    private final TextView typeView, titleView, contentView;
    private final Button confirmButton, cancelButton;
    private n confirmListener;

    public m(Context context, int type) {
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
                a();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) confirmListener.a(m.this);
                else a();
            }
        });
        a(type);
    }

    /** Changes the alert type. */
    public void a(int type) {
        typeView.setText(type >= 0 && type < TYPE_LABELS.length ? TYPE_LABELS[type] : "");
    }

    /** Shows or hides the cancel button. */
    public m a(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Shows or hides the content text. */
    public m b(boolean show) {
        contentView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Title text. */
    public m a(String title) {
        titleView.setText(title);
        return this;
    }

    /** Content text. */
    public m b(String content) {
        contentView.setText(content);
        return this;
    }

    /** Cancel button text. */
    public m c(String text) {
        cancelButton.setText(text);
        return this;
    }

    /** Confirm button text. */
    public m d(String text) {
        confirmButton.setText(text);
        return this;
    }

    public m a(n listener) {
        confirmListener = listener;
        return this;
    }

    /** Closes the dialog. */
    public void a() {
        dismiss();
    }
}
