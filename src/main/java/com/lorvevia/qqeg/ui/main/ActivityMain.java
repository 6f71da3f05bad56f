/*
 * Hosts the main screen as three fragment tabs (video, audio and me), switched by three bottom
 * buttons. onCreate inflates the layout, initViews adds or recovers the fragments and wires the
 * buttons, and then selectTab(0) shows the first tab. When the tab changes, selectTab runs three
 * steps: showFragment hides and shows fragments, updateTitleBar sets the title and icons, and
 * updateTabColors restyles the buttons. The fragment list and the three view lists share one index
 * per tab, so their adds must stay in the same order.
 */
package com.lorvevia.qqeg.ui.main;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvevia.qqeg.R;
import com.lorvevia.qqeg.util.DeviceUtils;
import com.lorvevia.qqeg.service.AudioPlayerService;
import com.lorvevia.qqeg.ui.UIBaseActivity;
import com.lorvevia.qqeg.ui.UIBaseFragment;
import com.lorvevia.qqeg.ui.recent.RecentSongsActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ActivityMain extends UIBaseActivity {
    /**
     * A null context is ignored and nothing is started.
     */
    public static void start(Context context){
        if(context==null) return;
        context.startActivity(new Intent(context, ActivityMain.class));
    }

    private ArrayList<UIBaseFragment> fragments = new ArrayList<UIBaseFragment>();
    private VideoListFragment videoListFragment;
    private AudioListFragment audioListFragment;
    private MeFragment meFragment;
    private View videoTab, audioTab, meTab;
    private ArrayList<View> tabViews = new ArrayList<View>();
    private ArrayList<ImageView> tabIcons = new ArrayList<ImageView>();
    private ArrayList<TextView> tabLabels = new ArrayList<TextView>();
    /**
     * -1 means no tab is selected yet, so the first selectTab call, whatever its index, differs
     * from it and applies the full switch.
     */
    private int currentTab = -1;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * press.
     */
    private long lastBackPressTime = 0;

    private void initViews(){
        // init tabs
        videoListFragment = new VideoListFragment();
        audioListFragment = new AudioListFragment();
        meFragment = new MeFragment();
        fragments.add(videoListFragment);
        fragments.add(audioListFragment);
        fragments.add(meFragment);
        FragmentManager fragmentManager = getFragmentManager();
        // All three fragments are added at startup, each in its own commit and tagged by its tab.
        // After a recreation the fragment manager has restored them, and those are kept instead.
        // The first showFragment then hides every fragment except the selected one.
        for(int i=0;i<fragments.size();++i){
            UIBaseFragment restored = (UIBaseFragment) fragmentManager.findFragmentByTag("tab" + i);
            if(restored!=null){
                fragments.set(i, restored);
                continue;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragments.get(i), "tab" + i);
            transaction.commit();
        }

        // tab buttons
        videoTab = findViewById(R.id.btn_video);
        audioTab = findViewById(R.id.btn_audio);
        meTab = findViewById(R.id.btn_me);
        tabViews.add(videoTab);
        tabViews.add(audioTab);
        tabViews.add(meTab);
        tabIcons.add((ImageView) findViewById(R.id.icon_video));
        tabIcons.add((ImageView) findViewById(R.id.icon_audio));
        tabIcons.add((ImageView) findViewById(R.id.icon_me));
        tabLabels.add((TextView) findViewById(R.id.label_video));
        tabLabels.add((TextView) findViewById(R.id.label_audio));
        tabLabels.add((TextView) findViewById(R.id.label_me));
        // Each button passes a fixed index, which must match the position its fragment, icon and
        // label hold in the lists above.
        videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        audioTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        meTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(2);
            }
        });
    }

    /**
     * -1 is ignored, and choosing the current tab again skips all three updates but still records
     * the index.
     */
    final void selectTab(int index){
        if(index==-1) return;
        if(this.currentTab!=index) {
            showFragment(index);
            updateTitleBar(index);
            updateTabColors(index);
        }
        this.currentTab = index;
    }

    /**
     * Commits a separate transaction only where a fragment's visibility must change. For index 1,
     * a visible fragment 0 or 2 is hidden and a hidden fragment 1 is shown, while fragments
     * already in the right state get no transaction.
     */
    private void showFragment(int index) {
        FragmentManager fragmentManager = getFragmentManager();
        for(int i=0;i<fragments.size();++i){
            UIBaseFragment fragment = fragments.get(i);
            if(index!=i && !fragment.isHidden()){
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(fragment);
                transaction.commit();
            }
            if(index==i && fragment.isHidden()){
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.show(fragment);
                transaction.commit();
            }
        }
    }

    /**
     * The selected button gets the button color, a black label and the "2" icon, and the others
     * get the light grey background, a grey label and the plain icon. Both icon lists are indexed
     * by tab, so their order must match tabViews.
     */
    private void updateTabColors(int current) {
        int activatedBackgroundColor = activity.getResources().getColor(R.color.color_button);
        int deactivatedBackgroundColor = activity.getResources().getColor(R.color.background_light_grey);
        int activatedTabLabelColor = activity.getResources().getColor(R.color.black);
        int deactivatedTabLabelColor = activity.getResources().getColor(R.color.text_grey);
        ArrayList<Integer> activatedIcons = new ArrayList<Integer>();
        activatedIcons.add(R.drawable.tab_video2);
        activatedIcons.add(R.drawable.tab_audio2);
        activatedIcons.add(R.drawable.tab_me2);
        ArrayList<Integer> deactivatedIcons = new ArrayList<Integer>();
        deactivatedIcons.add(R.drawable.tab_video);
        deactivatedIcons.add(R.drawable.tab_audio);
        deactivatedIcons.add(R.drawable.tab_me);
        for(int i=0;i<tabViews.size();++i) {
            if (i == current) tabViews.get(i).setBackgroundColor(activatedBackgroundColor);
            else tabViews.get(i).setBackgroundColor(deactivatedBackgroundColor);
            if (i == current) tabLabels.get(i).setTextColor(activatedTabLabelColor);
            else tabLabels.get(i).setTextColor(deactivatedTabLabelColor);
            if (i == current) tabIcons.get(i).setImageResource(activatedIcons.get(i));
            else tabIcons.get(i).setImageResource(deactivatedIcons.get(i));
        }
    }

    /**
     * Tabs 0 and 1 get a settings icon on the left that opens RecentSongsActivity, while tab 2
     * passes 0 and null for the left icon. Every tab passes 0 and null for the right icon and
     * hides the back button.
     */
    private void updateTitleBar(int current) {
        revealContainer();
        setBackButtonVisible(false);
        if(current==0){
            setLeftIconAction(R.drawable.icon_setting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecentSongsActivity.start(activity);
                }
            });
            setRightIcon(0, null);
            setTitle("看动画");
        }
        if(current==1){
            setLeftIconAction(R.drawable.icon_setting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecentSongsActivity.start(activity);
                }
            });
            setRightIcon(0, null);
            setTitle("听儿歌");
        }
        if(current==2){
            setLeftIconAction(0, null);
            setRightIcon(0, null);
            setTitle("我");
        }
    }

    /**
     * Exits only on a second press within 2000 ms of the press that showed the toast. A press at t
     * shows the toast, a press at t+1500 exits, and a press at t+2500 shows the toast again and
     * starts a new window.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if(currentTime-lastBackPressTime> 2000) {
            lastBackPressTime = currentTime;
            DeviceUtils.showToastCenter(activity, "再点一次返回退出", Toast.LENGTH_SHORT);
        } else {
            // Audio playback is stopped before the activity finishes, and then the process is
            // ended with System.exit.
            AudioPlayerService.stopPlayback(activity);
            super.onBackPressed();
            System.exit(0);
        }
    }

    /**
     * setContentView must come before initViews, whose findViewById calls need the inflated
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initViews();

        // default to video tab
        selectTab(0);

    }

    /**
     * Each pause is reported to the analytics agent, paired with the resume report in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
