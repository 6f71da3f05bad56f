/*
 * Base activity for screens with a shared title bar. The header, title, left and right icons and
 * content background are found by id on first use and cached in fields. The setters therefore work
 * only after setContentView, and they do nothing if the layout lacks a view. setContentView also
 * decides the header's visibility from DeviceUtils.isMiui(). The activity field is set in onCreate
 * and is read by setContentView and by subclasses.
 */
package com.lorvevia.qqeg.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.util.DeviceUtils;

public class UIBaseActivity extends FragmentActivity {

	public Activity activity;

	private ImageView leftIconView;

	private View headerView;

    private TextView titleView;

    private ImageView rightIconView;
    
    private View backgroundView;
    
    private boolean pendingReveal;

	/**
	 * Shows the container only while pendingReveal is true, then clears the flag so repeated calls
	 * do nothing.
	 */
	protected void revealContainer() {
		if (this.pendingReveal) {
			this.pendingReveal = false;
			findViewById(R.id.uibase_act_contailer).setVisibility(View.VISIBLE);
		}
	}

    /**
     * A resId of 0 or less hides the icon. A positive id shows the icon with that image.
     */
    public void setLeftIcon(int resId) {
        if (this.leftIconView == null) {
            this.leftIconView = (ImageView) findViewById(R.id.uibase_act_left_icon);
        }
        if (leftIconView != null) {
            if (resId > 0) {
                leftIconView.setVisibility(View.VISIBLE);
                leftIconView.setImageResource(resId);
            } else {
                leftIconView.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * The listener is attached even when the icon is hidden, and passing null clears any earlier
     * listener.
     */
    protected void setRightIcon(int resId, View.OnClickListener onClickListener) {
        if (this.rightIconView == null) {
            this.rightIconView = (ImageView) findViewById(R.id.uibase_act_right_icon);
        }
        if (rightIconView != null) {
            if (resId > 0) {
                rightIconView.setImageResource(resId);
                rightIconView.setVisibility(View.VISIBLE);
            } else {
                rightIconView.setVisibility(View.GONE);
            }
            rightIconView.setOnClickListener(onClickListener);
        }
    }
    
    protected void setTitle(String title) {
        if (this.titleView == null) {
            this.titleView = (TextView) findViewById(R.id.uibase_act_title_text);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setHeaderVisible(boolean visible) {
        if (this.headerView == null) {
            this.headerView = findViewById(R.id.uibase_act_titlebar);
        }
        if (headerView != null) {
            headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    
    public void setContentBackground(int resId) {
        if (this.backgroundView == null) {
            this.backgroundView = findViewById(R.id.uibase_act_content_background);
        }
        if (backgroundView != null) {
            backgroundView.setBackgroundResource(resId);
        }
    }
    
    /**
     * Follows the same show-or-hide rule as setLeftIcon and also sets the listener. Both methods
     * share the cached leftIconView.
     */
    protected void setLeftIconAction(int resId, View.OnClickListener onClickListener) {
        if (this.leftIconView == null) {
            this.leftIconView = (ImageView) findViewById(R.id.uibase_act_left_icon);
        }
        if (leftIconView != null) {
            if (resId > 0) {
                leftIconView.setVisibility(View.VISIBLE);
                leftIconView.setImageResource(resId);
            } else {
                leftIconView.setVisibility(View.GONE);
            }
            leftIconView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Uses the right icon slot, not the left, for a back button that calls onBackPressed; false
     * hides the slot. A listener set by setRightIcon is replaced only when visible is true.
     */
    protected void setBackButtonVisible(boolean visible) {
        if (this.rightIconView == null) {
            this.rightIconView = (ImageView) findViewById(R.id.uibase_act_right_icon);
        }
        if (rightIconView != null) {
            rightIconView.setVisibility(View.VISIBLE);
            if (visible) {
                rightIconView.setImageResource(R.drawable.back_button);
                rightIconView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } else {
                rightIconView.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

	@Override
	protected void onPause() {
        super.onPause();
    }

	@Override
	protected void onResume() {
        super.onResume();
    }

    /**
     * Passes the activity field set in onCreate, so subclasses must call super.onCreate before
     * calling this.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // On MIUI the status bar is switched to dark mode and the header is shown. On every other
        // device the header is hidden.
        if (DeviceUtils.isMiui()) {
            DeviceUtils.setStatusBarDarkMode(activity);
            setHeaderVisible(true);
        } else {
            setHeaderVisible(false);
        }
    }
}
