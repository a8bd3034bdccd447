/*
 * Manages a grid of user-defined lamp presets plus three fixed modes and a power toggle, and sends
 * the chosen colour through the host activity's writeColor. Presets live in items and are saved as
 * a JSON array in SharedPreferences; the list always ends with an "Add" tile that is not saved.
 * itemViews runs parallel to items and is filled in by the adapter's getView, so updateSelection
 * can dim or highlight each tile's image. selectedMode records the last choice: 0 for nothing, 1–3
 * for the fixed modes, and position plus 4 for a preset. Long-pressing a preset opens a menu to
 * recolour, rename or delete it.
 */
package com.fenmedex.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.app.component.BaseFragment;
import com.fenmedex.app.util.ColorLampDialog;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothScreenFragment extends BaseFragment {
    /**
     * One preset tile, holding its colour as an ARGB int, a drawable resource for its image, and
     * its label.
     */
    class BluetoothScreenItem {
        int color;
        int imageRes;
        String text;
    }

    /**
     * Views of one tile as last created by getView; imageView stays null until that tile has been
     * drawn.
     */
    class ItemView {
        ImageView imageView;
        TextView textView;
    }

    ImageButton powerButton;
    GridView gridView;
    TextView partyText;
    TextView relaxText;
    TextView studyText;
    ActivityAppBluetooth3 activity;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    ItemAdapter adapter;
    /**
     * The last entry is always the Add tile, and every position before it is a preset.
     */
    List<BluetoothScreenItem> items = new ArrayList<>();
    /**
     * Kept the same length as items so that index i refers to the same tile in both lists.
     */
    List<ItemView> itemViews = new ArrayList<>();
    /**
     * Reused across saves; onDestroy writes each preset into it at the preset's own index.
     */
    JSONArray dataArray = new JSONArray();

    int selectedColor = Color.WHITE;
    /**
     * 0 means nothing is selected, 1–3 are the party, relax and study modes, and 4 and above are
     * preset position plus 4.
     */
    int selectedMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (ActivityAppBluetooth3) getActivity();
        // Presets are read in onCreateView, so the preferences must be ready by this point.
        preferences = activity.getSharedPreferences("bluetoothDeviceScreen", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bluetooth_screen, container, false);
        bindViews(view);
        loadItemsAndDimModeTexts();
        setupAdapter();
        setListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops one short of the end so the Add tile is not saved; with three presets plus the Add
        // tile, indices 0–2 are written.
        for (int i = 0; i < items.size() - 1; i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("color", items.get(i).color);
                object.put("image", items.get(i).imageRes);
                object.put("text", items.get(i).text);
                dataArray.put(i, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Clearing and committing first leaves bluetoothScreenData as the only key in this
        // preferences file.
        preferencesEditor.clear();
        preferencesEditor.commit();
        preferencesEditor.putString("bluetoothScreenData", dataArray.toString());
        preferencesEditor.apply();
    }

    private void bindViews(View view) {
        gridView = view.findViewById(R.id.gridView);
        partyText = view.findViewById(R.id.imageParty);
        relaxText = view.findViewById(R.id.imageRelax);
        studyText = view.findViewById(R.id.imageStudy);
        powerButton = view.findViewById(R.id.buttonPowerScreen);
    }

    private void loadItemsAndDimModeTexts() {
        loadItems();
        partyText.setAlpha(0.5f);
        relaxText.setAlpha(0.5f);
        studyText.setAlpha(0.5f);
    }

    private void setupAdapter() {
        adapter = new ItemAdapter(getContext(), items);
        gridView.setAdapter(adapter);
    }

    private void setListeners() {
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemLongClickListener(itemLongClickListener);
        partyText.setOnClickListener(modeClickListener);
        relaxText.setOnClickListener(modeClickListener);
        studyText.setOnClickListener(modeClickListener);
        powerButton.setOnClickListener(powerClickListener);
    }

    private void loadItems() {
        items.clear();
        itemViews.clear();
        try {
            // Each stored object carries color, image and text; missing fields fall back to 0, 0
            // and an empty label.
            JSONArray jsonArray = new JSONArray(preferences.getString("bluetoothScreenData", ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                BluetoothScreenItem item = new BluetoothScreenItem();
                item.color = json.optInt("color", 0);
                item.imageRes = json.optInt("image");
                item.text = json.optString("text", "");
                items.add(item);
                itemViews.add(new ItemView());
            }
        } catch (JSONException e) {
            // If parsing fails, the items already read stay in the list.
            e.printStackTrace();
        } finally {
            // Runs whether or not parsing succeeded, so the grid always ends with the Add tile.
            BluetoothScreenItem item = new BluetoothScreenItem();
            item.color = Color.rgb(0, 0, 0);
            item.text = "Add";
            item.imageRes = R.drawable.bluetooth_image_screen_add;
            items.add(item);
            itemViews.add(new ItemView());
        }
    }

    private void addItem() {
        BluetoothScreenItem screenItem = new BluetoothScreenItem();
        screenItem.imageRes = R.drawable.bluetooth_image_screen_grid;
        screenItem.text = "Name";
        screenItem.color = 0;
        // Inserts the new preset just before the Add tile so that tile stays last; itemViews only
        // needs one more entry because getView rebinds views by position.
        items.add(items.size() - 1, screenItem);
        itemViews.add(new ItemView());
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void sendItemColor(int position) {
        int color = items.get(position).color;
        // The fourth byte is 0, matching the frames of the fixed modes.
        activity.writeColor(new byte[]{(byte) Color.red(color),
                (byte) Color.green(color),
                (byte) Color.blue(color), 0}, null);
    }

    private void updateSelection(int mode) {
        studyText.setAlpha(0.5f);
        relaxText.setAlpha(0.5f);
        partyText.setAlpha(0.5f);
        // Dims every preset image but skips the last index, which is the Add tile; tiles not yet
        // drawn have no image view and are passed over.
        for (int i = 0; i < itemViews.size() - 1; i++) {
            if (itemViews.get(i).imageView != null) {
                itemViews.get(i).imageView.setAlpha(0.5f);
            }
        }
        if (mode == 1) {
            partyText.setAlpha(1.0f);
        } else if (mode == 2) {
            relaxText.setAlpha(1.0f);
        } else if (mode == 3) {
            studyText.setAlpha(1.0f);
        } else if (mode > 3) {
            // Maps a preset mode back to its position, so mode 6 highlights itemViews index 2.
            itemViews.get(mode - 4).imageView.setAlpha(1.0f);
        }
    }

    private void showItemMenu(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // A NavigationView inflated with the menu serves as the dialog's content, so its menu
        // items act as buttons.
        NavigationView navigationView = new NavigationView(getContext());
        navigationView.inflateMenu(R.menu.menu_bluetooth_screen);
        builder.setView(navigationView);
        AlertDialog dialog = builder.show();
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // The dialog closes before the chosen action runs, because that action may open a
                // dialog of its own.
                dialog.dismiss();
                switch (item.getItemId()) {
                    case R.id.item_color_picker:
                        pickItemColor(position);
                        break;
                    case R.id.item_change_name:
                        renameItem(position);
                        break;
                    case R.id.item_del:
                        deleteItem(position);
                        break;
                }
                return false;
            }
        });
    }

    private void pickItemColor(int position) {
        ColorLampDialog colorLampDialog = new ColorLampDialog(getContext(), 1);
        colorLampDialog.setListener(new ColorLampDialog.OnColorSelectedListener() {
            @Override
            public void onColorChanged(int color, int message) {
                // Only updates the stored colour; nothing is sent until the preset is tapped, and
                // the new colour is saved with the rest in onDestroy.
                items.get(position).color = color;
            }
        });
        colorLampDialog.show();
    }

    private void renameItem(int position) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_discovery_add, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.text_change_group_name);
        builder.setView(layout);
        builder.setNegativeButton(R.string.button_cancel, null);
        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the text from the dialog's own layout, which was captured when the dialog
                // was built.
                String name = ((EditText) layout.findViewById(R.id.edit_text)).getText().toString();
                items.get(position).text = name;
                refreshAdapter();
            }
        });
        builder.show();
    }

    private void deleteItem(int position) {
        // Both lists are shortened at the same index to keep them aligned.
        items.remove(position);
        itemViews.remove(position);
        refreshAdapter();
    }

    private void refreshAdapter() {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The last position is the Add tile, so tapping it creates a preset instead of
            // selecting one.
            if (position == items.size() - 1) {
                addItem();
            } else {
                // Position 0 becomes mode 4, which keeps presets apart from modes 1–3.
                selectedMode = position + 4;
                // Remembered so that switching power back on resends this colour.
                selectedColor = items.get(position).color;
                sendItemColor(position);
                powerButton.setSelected(true);
                updateSelection(selectedMode);
            }
        }
    };
    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == items.size() - 1) {
                // Returning false for the Add tile means no menu is offered for it.
                return false;
            }
            showItemMenu(position);
            return true;
        }
    };
    View.OnClickListener modeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageParty:
                    // Each fixed mode sends a set RGB triple with the fourth byte 0 and stores the
                    // same colour in selectedColor; party, for example, is 0xdd, 0x55, 0x55.
                    activity.writeColor(new byte[]{(byte) 0xdd, 0x55, 0x55, 0}, null);
                    selectedColor = Color.rgb(0xdd, 0x55, 0x55);
                    selectedMode = 1;
                    break;
                case R.id.imageRelax:
                    activity.writeColor(new byte[]{(byte) 0xdd, 0x55, 0x00, 0}, null);
                    selectedColor = Color.rgb(0xdd, 0x55, 0x00);
                    selectedMode = 2;
                    break;
                case R.id.imageStudy:
                    activity.writeColor(new byte[]{0x55, 0x55, (byte) 0xdd, 0}, null);
                    selectedColor = Color.rgb(0x55, 0x55, 0xdd);
                    selectedMode = 3;
                    break;
            }
            // Picking a mode also marks the power button as on.
            powerButton.setSelected(true);
            updateSelection(selectedMode);
        }
    };
    View.OnClickListener powerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            powerButton.setSelected(!powerButton.isSelected());
            // Toggling power clears the selection, so updateSelection dims every mode and preset.
            selectedMode = 0;
            if (powerButton.isSelected()) {
                // Turning power on resends the last chosen colour, which is white if nothing has
                // been chosen yet.
                activity.writeColor(new byte[]{(byte) Color.red(selectedColor),
                        (byte) Color.green(selectedColor),
                        (byte) Color.blue(selectedColor), 0}, null);
            } else {
                // Turning power off sends an empty frame.
                activity.writeColor(new byte[]{}, null);
            }
            updateSelection(selectedMode);
        }
    };

    class ItemAdapter extends BaseAdapter {
        List<BluetoothScreenItem> items;
        LayoutInflater inflater;

        ItemAdapter(Context context, List<BluetoothScreenItem> items) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Stores the reference only; every caller follows it with notifyDataSetChanged.
         */
        public void setItems(List<BluetoothScreenItem> items) {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new view on every call instead of reusing convertView, then records its
            // views in itemViews so updateSelection can reach them.
            convertView = inflater.inflate(R.layout.view_bluetooth_screen_grid_view, parent, false);
            itemViews.get(position).imageView = convertView.findViewById(R.id.imageScreen);
            itemViews.get(position).textView = convertView.findViewById(R.id.textScreen);
            itemViews.get(position).imageView.setImageResource(items.get(position).imageRes);
            itemViews.get(position).textView.setText(items.get(position).text);
            // Only the tile whose position equals selectedMode − 4 stays fully opaque, so
            // selectedMode 5 leaves position 1 bright. Modes 0–3 give a negative value, which dims
            // every tile.
            if (selectedMode - 4 != position) {
                itemViews.get(position).imageView.setAlpha(0.5f);
            }
            return convertView;
        }
    }
}
