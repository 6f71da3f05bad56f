package com.lorvevia.qqeg.ui;

import android.app.Fragment;

/**
 * Base for the main screen's tab fragments, which ActivityMain adds with getFragmentManager() and
 * then only shows or hides.
 */
public class UIBaseFragment extends Fragment {
}
