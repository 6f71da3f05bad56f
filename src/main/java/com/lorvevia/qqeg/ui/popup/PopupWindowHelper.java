/*
 * Keeps one popup at a time through a single static PopupWindow. showAtView closes any current
 * popup, inflates the layout into a new focusable window sized to its content, and places it at
 * the anchor's screen position plus dp offsets. Touching the popup, or calling dismissPopup,
 * closes it and clears the field.
 */
package com.lorvevia.qqeg.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorvevia.qqeg.util.DeviceUtils;

public class PopupWindowHelper {
    /**
     * Holds the popup currently shown, or null; each new popup replaces it.
     */
    static PopupWindow popupWindow;

    private static View createPopupView(Context context, int resId) {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupLayout = inflater.inflate(resId, null, false);
        popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        // dismiss popup on touch
        popupLayout.setOnTouchListener(new View.OnTouchListener() {
            // Returning false leaves the touch unconsumed, so views inside the layout still
            // receive it after the dismiss.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        return popupLayout;
    }

    public static View showAtView(Context context, View anchorView, int resId, int offsetX, int offsetY) {
        dismissPopup();

        int gravity = Gravity.TOP | Gravity.LEFT;
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // X and Y are the anchor's absolute screen position.
        // Offsets are given in dp; for example, offsetY 10 at density 2 adds 20 px.
        int userOffsetX = location[0];
        int userOffsetY = location[1];

        userOffsetX += DeviceUtils.dpToPx(context, offsetX);
        userOffsetY += DeviceUtils.dpToPx(context, offsetY);

        View popupLayout = createPopupView(context, resId);
        // createPopupView has just set popupWindow, so it is not null here.
        popupWindow.showAtLocation(anchorView, gravity, userOffsetX, userOffsetY);

        return popupLayout;
    }

    /**
     * Closes the current popup, if there is one, and clears the field; with no popup it does
     * nothing.
     */
    public static void dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }
}
