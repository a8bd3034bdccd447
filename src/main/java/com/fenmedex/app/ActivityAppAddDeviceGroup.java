/*
 * Lets the user start a new device group by typing a name and picking one device type from a grid
 * built from the locally stored devices. The next-step button then opens
 * ActivityAddDeviceGroupList with both values. The text watcher and the grid click both call
 * updateNextButton, which enables the button only when a trimmed name exists and a cell is
 * selected. The adapter's getView copies the selected cell's type ID into the deviceType field, so
 * rendering sets that field, not the click. When the list screen returns RESULT_OK for this
 * request, this screen also returns RESULT_OK and closes.
 */
package com.fenmedex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.adapter.DeviceType;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.db.DeviceDao;
import com.fenmedex.app.util.MyGridView;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityAppAddDeviceGroup extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * 创建完成
     */
    private static final int REQUEST_CODE_NEW_GROUP = 0x102;

    @BindView(R.id.editGroupName)
    EditText mEditGroupName;
    @BindView(R.id.mygridView)
    MyGridView mGridView;
    @BindView(R.id.buttonNextStep)
    Button mButtonNextStep;
    private GroupAdapter groupAdapter;
    /**
     * Grid position of the chosen type, or -1 until a cell is clicked; getView compares each
     * position with it to mark the selection.
     */
    private int selectedIndex = -1;
    /**
     * Stays -1 until getView draws the selected cell; submitGroup refuses to continue while it is
     * -1.
     */
    private int deviceType = -1; //设备类型
    /**
     * Kept up to date by nameWatcher, so updateNextButton does not need to read the field.
     */
    private boolean hasGroupName = false;
    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only input counts as no name, matching the trim in submitGroup.
            if (TextUtils.isEmpty(s.toString().trim())) {
                hasGroupName = false;
            } else {
                hasGroupName = true;
            }
            updateNextButton();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_add_device_group);
        // Binding must run before initGroupGrid and bindListeners, which use the bound views.
        ButterKnife.bind(this);

        initGroupGrid();
        bindListeners();
        initToolbar();
    }

    private void bindListeners() {
        mEditGroupName.addTextChangedListener(nameWatcher);
    }

    private void initGroupGrid() {
        // Disabled until both a name and a type are chosen; see updateNextButton.
        mButtonNextStep.setEnabled(false);

        //设备列表
        ArrayList<DeviceParcel> list = DeviceDao.getAllDevices(this);

        List<DeviceType> items = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();

        // Keeps the first device of each type ID in list order, so three devices of two types give
        // two cells; an empty device list gives an empty grid.
        for (int i = 0; i < list.size(); i++) {
            int id = list.get(i).type.getTypeId(); //设备类型ID
            if (!ids.contains(id)) {
                ids.add(id);
                items.add(list.get(i).type); //去掉同类设备
            }
        }
        groupAdapter = new GroupAdapter(items);
        mGridView.setAdapter(groupAdapter);
        mGridView.setOnItemClickListener(this);
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.tb);
        //状态栏颜色
        UiUtils.setStatusBarColorRes(ActivityAppAddDeviceGroup.this, R.color.theme_color_primary);
        setSupportActionBar(toolbar);
    }

    /**
     * 更新下一步按钮状态(可点击？不可点击？)
     */
    private void updateNextButton() {
        //设置组名，并且选择设备类型
        if (hasGroupName && selectedIndex != -1) {
            mButtonNextStep.setEnabled(true);
        } else {
            mButtonNextStep.setEnabled(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        // Redrawing makes getView move the selection dot and copy the new type ID into deviceType.
        groupAdapter.notifyDataSetChanged();
        updateNextButton();
    }

    @OnClick({R.id.buttonNextStep})
    public void OnClick(View view) {
        submitGroup();
    }

    private void submitGroup() {
        String groupName = mEditGroupName.getText().toString().trim();
        // Checks both conditions again on click and shows a dialog instead of continuing when the
        // name is empty or no type has been recorded.
        if (TextUtils.isEmpty(groupName)) {
            new AlertDialog.Builder(this).setMessage("设备组名称不能为空")
                    .setTitle(getString(R.string.add_new_device_group))
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else if (deviceType == -1) {
            new AlertDialog.Builder(this).setMessage("请选择设备类型")
                    .setTitle(getString(R.string.add_new_device_group))
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            // Passes the trimmed name as groupName and the type ID as devType to the list screen.
            Intent intent = new Intent(this, ActivityAddDeviceGroupList.class);
            intent.putExtra("groupName", groupName);
            intent.putExtra("devType", deviceType);
            startActivityForResult(intent, REQUEST_CODE_NEW_GROUP);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //创建完成
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_NEW_GROUP) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Adapter over the de-duplicated DeviceType list; item IDs are plain positions.
     */
    private class GroupAdapter extends BaseAdapter {

        List<DeviceType> items;

        public GroupAdapter(List<DeviceType> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final DeviceType deviceType = items.get(position);
            ViewHolder vh;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.add_device_group_gridview, parent, false);
                vh = new ViewHolder();
                vh.nameText = convertView.findViewById(R.id.deviceName);
                vh.iconImage = convertView.findViewById(R.id.deviceImage);
                vh.selectedDot = convertView.findViewById(R.id.circle_dot);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.iconImage.setImageResource(deviceType.getIcon());
            // Level 1 is set on every drawn icon, selected or not.
            vh.iconImage.setImageLevel(1);
            vh.nameText.setText(deviceType.getTitle());

            // Views are recycled, so the selected state is set in both branches; a reused cell
            // never keeps an old dot.
            if (position == selectedIndex) {
                vh.selectedDot.setSelected(true);
                // Writes the outer field, not the local variable of the same name, so submitGroup
                // sees the type of the last drawn selected cell.
                ActivityAppAddDeviceGroup.this.deviceType = deviceType.getTypeId();
            } else {
                vh.selectedDot.setSelected(false);
            }
            return convertView;
        }

        /**
         * Caches the child views as the cell's tag, so reused cells skip findViewById.
         */
        class ViewHolder {
            TextView nameText;
            ImageView iconImage;
            ImageView selectedDot;
        }
    }
}
