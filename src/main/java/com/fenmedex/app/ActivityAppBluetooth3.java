/*
 * Hosts a Bluetooth device control screen with four tab buttons, each swapping a new fragment into
 * fragmentContainer: timer, screen, color picker and settings. onCreate reads the device address
 * and name from the intent and starts Bluetooth through the base class. It then binds the views,
 * wires the tab buttons and opens the color picker tab before setting up the toolbar. selectedTab
 * is the shared state: a tab click updates it, the button highlight and the shown fragment, then
 * invalidates the options menu so the RGB/RGBW choice appears only on the color picker tab.
 */
package com.fenmedex.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.fenmedex.app.component.BluetoothControlActivity;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import java.util.List;

public class ActivityAppBluetooth3 extends BluetoothControlActivity {

  /**
   * The id order fixes the list indices that onTabClick, updateTabSelection and showFragment all
   * assume: 0 timer, 1 screen, 2 color picker, 3 settings.
   */
  @BindViews({
      R.id.buttonTabTimer,
      R.id.buttonTabScreen,
      R.id.buttonTabColorPacker,
      R.id.buttonTabSet
  })
  public List<ImageButton> buttonTab;
  private final ButterKnife.Action<ImageButton> tabBinder = new ButterKnife.Action<ImageButton>() {
    @Override
    public void apply(@NonNull ImageButton view, int index) {
      view.setOnClickListener(tabClickListener);
    }
  };
  MenuItem rgbItem, rgbwItem;
  private BluetoothColorPickerFragment colorPackerFragment;
  private BluetoothTimerFragment timerFragment;

  private BluetoothScreenFragment screenFragment;
  private BluetoothSetFragment setFragment;
  /**
   * Starts at 2 so the color picker is the first tab shown, matching the button selected in
   * initTabs.
   */
  private int selectedTab = 2;
  /**
   * False means RGBW. The value survives menu rebuilds and decides which menu item is checked in
   * onCreateOptionsMenu.
   */
  private boolean rgbMode = false;
  private final View.OnClickListener tabClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      onTabClick(v);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Let the content extend behind the status bar
    Window window = getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    window.setAttributes(attributes);

    setContentView(R.layout.activity_app_bluetooth2);

    initDevice();

    bindViews();
    bindTabs();

    initTabs();

    setupToolbar();

  }

  @Override
  protected void initBluetooth() {
    super.initBluetooth();
  }

  private void initDevice() {
    // The intent must carry a non-empty address array; only its first entry is used.
    deviceAddress = getIntent().getStringArrayExtra("address")[0];
    deviceName = getIntent().getStringExtra("name");
    initBluetooth();
  }

  private void bindViews() {
    ButterKnife.bind(this);
  }

  private void bindTabs() {
    ButterKnife.apply(buttonTab, tabBinder);
  }

  private void initTabs() {
    buttonTab.get(2).setSelected(true);
    showFragment(selectedTab);
  }

  private void setupToolbar() {
    UiUtils.setStatusBarColor(this, Color.TRANSPARENT);

    Toolbar toolbar = findViewById(R.id.tb);
    assert toolbar != null;
    toolbar.setTitle(deviceName);
    setSupportActionBar(toolbar);
  }

  /**
   * An unknown id leaves selectedTab unchanged, so the current tab is shown again with a fresh
   * fragment.
   */
  private void onTabClick(View v) {
    switch (v.getId()) {
      case R.id.buttonTabTimer:
        selectedTab = 0;
        break;
      case R.id.buttonTabScreen:
        selectedTab = 1;
        break;
      case R.id.buttonTabColorPacker:
        selectedTab = 2;
        break;
      case R.id.buttonTabSet:
        selectedTab = 3;
        break;
    }
    updateTabSelection(selectedTab);
    showFragment(selectedTab);
    invalidateOptionsMenu();
  }

  private void updateTabSelection(int selectedTab) {
    for (int i = 0; i < buttonTab.size(); i++) {
      if (i == selectedTab) {
        buttonTab.get(i).setSelected(true);
      } else {
        buttonTab.get(i).setSelected(false);
      }
    }
  }

  /**
   * Each call builds a new fragment and replaces the container content, so a tab's fragment state
   * is not kept when switching away and back. The field for that tab then refers to the newest
   * instance.
   */
  private void showFragment(int tabIndex) {
    switch (tabIndex) {
      case 0:
        timerFragment = new BluetoothTimerFragment();
        getSupportFragmentManager().
            beginTransaction().
            replace(R.id.fragmentContainer, timerFragment).
            commit();
        break;
      case 1:
        screenFragment = new BluetoothScreenFragment();
        getSupportFragmentManager().
            beginTransaction().
            replace(R.id.fragmentContainer, screenFragment).
            commit();
        break;
      case 2:
        colorPackerFragment = new BluetoothColorPickerFragment();
        getSupportFragmentManager().
            beginTransaction().
            replace(R.id.fragmentContainer, colorPackerFragment).
            commit();
        break;
      case 3:
        setFragment = new BluetoothSetFragment();
        getSupportFragmentManager().
            beginTransaction().
            replace(R.id.fragmentContainer, setFragment).
            commit();
        break;
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_bluetooth2, menu);

    rgbItem = menu.findItem(R.id.menu_item_rgb);
    rgbwItem = menu.findItem(R.id.menu_item_rgbw);

    if (rgbMode) {
      rgbItem.setChecked(true);
    } else {
      rgbwItem.setChecked(true);
    }
    // Making the group exclusive lets only one of RGB and RGBW be checked at a time.
    menu.setGroupCheckable(R.id.group, true, true);

    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {

    //判断tab位置
    // The fragments' options menus keep the menu even when this returns false, so the group is
    // hidden too.
    menu.setGroupVisible(R.id.group, selectedTab == 2);
    // The base class is consulted only on the color picker tab; any other tab returns false
    // immediately.
    return (selectedTab == 2) && super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    boolean handled = true;

    switch (item.getItemId()) {
      case R.id.menu_item_rgbw:
        rgbMode = false;
        rgbwItem.setChecked(true);
        // This uses the fragment created by the latest showFragment(2); the menu group is visible
        // only on that tab.
        colorPackerFragment.setRgbMode(false);
        break;
      case R.id.menu_item_rgb:
        rgbMode = true;
        rgbItem.setChecked(true);
        colorPackerFragment.setRgbMode(true);
        break;
      default:
        // Items other than the two mode entries go to the base class, whose answer is returned.
        handled = super.onOptionsItemSelected(item);
    }

    return handled;
  }
}
