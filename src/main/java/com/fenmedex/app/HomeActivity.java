/*
 * Builds a home screen with four fixed icon tabs and swaps a fragment into a content container
 * when some of them are picked. onCreate inflates the layout and then runs initTabs. initTabs
 * creates and tags the tabs and attaches a listener that matches on each tab's tag and calls
 * showFragment to replace what the container holds.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.fenmedex.xinfeng.R;

public class HomeActivity extends AppCompatActivity {
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytest_home);

        // Must follow setContentView, because initTabs looks its views up in the inflated layout.
        initTabs();
    }

    FrameLayout container;
    TabLayout tabLayout;

    private void initTabs() {
        container = findViewById(R.id.activity_MyTest_home_TabLayout);
        tabLayout = findViewById(R.id.activity_MyTest_home_TabLayout);
      
        TabLayout.Tab tabDev = tabLayout.newTab().setText("设备");
        TabLayout.Tab tabScene = tabLayout.newTab().setText("情景");
        TabLayout.Tab tabDis = tabLayout.newTab().setText("发现");
        TabLayout.Tab tabMy = tabLayout.newTab().setText("我的");
        // The listener below compares against these TAG1–TAG4 tags, so renaming a tag here means
        // changing it there too.
        tabLayout.addTab(tabDev.setIcon(R.drawable.home_device_seleteor).setTag("TAG1"));
        tabLayout.addTab(tabScene.setIcon(R.drawable.home_qingjing_seleteor).setTag("TAG2"));
        tabLayout.addTab(tabDis.setIcon(R.drawable.home_find_seleteor).setTag("TAG3"));
        tabLayout.addTab(tabMy.setIcon(R.drawable.home_myinfo_seleteor).setTag("TAG4"));

        tabLayout.setTabMode(TabLayout.MODE_FIXED);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
             
                // A TAG2 tab shows a new SceneFragment and a TAG3 tab a new FragmentAppDiscovery;
                // other tags leave the container unchanged.
                if(!"TAG1".equals(tab.getTag())){

                    if("TAG2".equals(tab.getTag())){
                        showFragment(new SceneFragment());
                    }else if("TAG3".equals(tab.getTag())){
                        showFragment(new FragmentAppDiscovery());

                    }else if ("TAG4".equals(tab.getTag())){

                    }

                }
                
                
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }



    private void showFragment(Fragment fragment) {

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace drops any fragment already in the container, and each selection builds a fresh
        // instance, so the earlier fragment's state is not kept.
        fragmentTransaction.replace(R.id.activity_mytest_home_fragment, fragment);
        // Nothing is added to the back stack, so Back does not step through earlier tabs; commit
        // schedules the change rather than applying it at once.
        fragmentTransaction.commit();

    }

}
