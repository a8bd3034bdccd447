/*
 * Runs the infrared remote-learning screen for an air-conditioner socket. Each poll delivered to
 * onLearningStatus carries the device's ir_study state, the detected brand and model, and a
 * candidate list. The activity answers with ir_study set commands (1 starts learning, 0 stops it)
 * while a non-cancelable dialog shows progress, success or failure. When there are several
 * candidates, the dialog lists them through BrandAdapter. The picked one, or one returned by the
 * manual brand-choice screen under request code 36, is sent to the cloud by submitBrandChoice and
 * fetched by syncRemote, whose result is cached in preferences. The dialog's views live in fields
 * that each showLearningDialog call replaces, so updateDialogState runs only while a dialog is
 * showing.
 */
package com.fenmedex.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.DevicePollActivity;
import com.fenmedex.app.component.ViewListeners;
import com.fenmedex.app.util.CloudApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.util.DeviceApi;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeviceAirConditionerSocketKP5C1RemoteLearning extends DevicePollActivity implements DialogInterface.OnDismissListener, View.OnClickListener, ViewListeners.OnItemClickListener {

    private final DeviceApi deviceApi = new DeviceApi();
    private final CloudApi remoteApi = new CloudApi();
    /**
     * Candidates from the poll's ir_result array. The same list instance is handed to
     * BrandAdapter, so filling it here and calling notifyDataSetChanged updates the dialog list.
     */
    private final ArrayList<RemoteEntry> remoteEntries = new ArrayList<>();
    private BrandAdapter brandAdapter;
    /**
     * The current learning dialog; null until showLearningDialog first runs, and replaced by a new
     * one on each relearn.
     */
    private AlertDialog dialog;
    private LinearLayout learningLayout;
    private LinearLayout chooseBrandLayout;
    private ImageView learningAnimImage;
    private TextView learningStatusText;
    @BindView(R.id.textManual)
    TextView textManual;
    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.linearLearning)
    LinearLayout linearLearning;
    @BindView(R.id.linearChooseBrand)
    LinearLayout linearChooseBrand;
    @BindView(R.id.textBrand)
    TextView textBrand;
    @BindView(R.id.textModel)
    TextView textModel;
    @BindView(R.id.buttonReLearning)
    Button buttonReLearning;
    private ImageView learningStateImage;
    private RelativeLayout buttonsLayout;
    private Button finishLearningButton;
    private Button failLearningButton;
    /**
     * Last polled ir_study value; onDismiss reads it to decide whether a stop command is needed.
     */
    private int learnStatus;
    /**
     * Brand and model from the latest poll (ir_lib_pp, ir_lib_xh); the finish button passes these
     * to syncRemote. model stays null until the first poll arrives.
     */
    private String brand = "";
    private String model;
    private JSONArray learnResults;

    /**
     * Receives the function data fetched by syncRemote and stores it as a string under "remote" in
     * the private RemoteControl preferences. The write is skipped when the stored string already
     * equals the new one, so syncing the same remote again writes nothing.
     */
    private DeviceListener syncCallback = new DeviceListener() {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onResult(JSONObject result) {

            SharedPreferences sharedPreferences = getSharedPreferences("RemoteControl", Context.MODE_PRIVATE);

            if (!sharedPreferences.getString("remote", "").equals(result.toString())) {

                Logger.i("getDeviceFunction:" + result.toString());

                SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                sharedPreferencesEditor.putString("remote", result.toString());
                sharedPreferencesEditor.apply();
            }
        }

        @Override
        public void onFailed(ApiException e) {

            ToastUtil.show(ActivityDeviceAirConditionerSocketKP5C1RemoteLearning.this, e.getLocalizedMessage());
        }
    };

    /**
     * Used by submitBrandChoice. Once the cloud accepts the brand and model, the page switches
     * from the learning view to the brand/model view; a failure only shows a toast and leaves the
     * page as it was.
     */
    private DeviceListener chooseCallback = new DeviceListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onResult(JSONObject result) {
            Logger.i("success:" + result.toString());
            linearLearning.setVisibility(View.GONE);
            linearChooseBrand.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailed(ApiException e) {

            ToastUtil.show(ActivityDeviceAirConditionerSocketKP5C1RemoteLearning.this, e.getLocalizedMessage());
        }
    };

    /**
     * Used for every ir_study command. Success needs no action here, because state changes arrive
     * through onLearningStatus. A failure closes any dialog, which runs onDismiss, and shows the
     * error.
     */
    private DeviceListener setCallback = new DeviceListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onResult(JSONObject result) {
        }

        @Override
        public void onFailed(ApiException e) {
            if (dialog != null) {
                dialog.dismiss();
            }
            ToastUtil.show(ActivityDeviceAirConditionerSocketKP5C1RemoteLearning.this, e.getLocalizedMessage());
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_air_conditioner_socket_kp5c1_remote_learning);
        ButterKnife.bind(this);
        // initAdapter must run before initViews, because initViews may open the learning dialog,
        // which attaches brandAdapter to its RecyclerView.
        initAdapter();
        initViews();
    }

    /**
     * Called with each polled status object. The candidate list is filled only while it is still
     * empty and only when more than one result arrives, so later polls never add duplicate
     * entries; a single result is shown from ir_lib_pp and ir_lib_xh instead.
     */
    @Override
    protected void onLearningStatus(JSONObject object) {
        super.onLearningStatus(object);
        Logger.i("learning_status:" + object.toString());
        learnStatus = object.optInt("ir_study");
        this.model = object.optString("ir_lib_xh");
        this.brand = object.optString("ir_lib_pp");
        learnResults = object.optJSONArray("ir_result");
        if (learnResults != null && learnResults.length() > 1 && remoteEntries.size() == 0) {
            for (int i = 0; i < learnResults.length(); i++) {
                String brand = learnResults.optJSONObject(i).optString("ir_lib_pp");
                String model = learnResults.optJSONObject(i).optString("ir_lib_xh");
                String match = learnResults.optJSONObject(i).optString("match");
                remoteEntries.add(i, new RemoteEntry(brand, model, match));
            }
            brandAdapter.notifyDataSetChanged();
        }
        // A failed state (3) is answered with a stop command on every poll that reports it.
        if (learnStatus == 3) {
            sendLearnCommand(0);
        }
        // Dialog widgets are touched only while the dialog is visible. textManual stays disabled
        // during learning so the manual choice can't be opened, and onDismiss enables it again.
        if (dialog != null && dialog.isShowing()) {
            textManual.setEnabled(false);
            updateDialogState(learnStatus);
        }
    }

    private void initViews() {
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_air_cleaner_telecontrol_learning);
        setSupportActionBar(tb);
        textManual.setOnClickListener(this);
        buttonReLearning.setOnClickListener(this);
        String brandStr = getIntent().getStringExtra("brand");
        String modelStr = getIntent().getStringExtra("model");
        // Both extras must be supplied. When both are empty no remote is set yet, so the dialog
        // opens and learning starts at the next idle poll; if either value is non-empty, the
        // stored pair is shown on the brand/model page instead.
        if (brandStr.equals("") && modelStr.equals("")) {
            showLearningDialog();
            linearLearning.setVisibility(View.VISIBLE);
            linearChooseBrand.setVisibility(View.GONE);
        } else {
            linearLearning.setVisibility(View.GONE);
            linearChooseBrand.setVisibility(View.VISIBLE);
            textBrand.setText(brandStr);
            textModel.setText(modelStr);
        }
    }

    private void initAdapter() {
        brandAdapter = new BrandAdapter(this, remoteEntries);
        brandAdapter.setItemClickListener(this);
    }

    /**
     * Builds a new dialog on each call and points every dialog field at its views, so views of an
     * earlier dialog are no longer updated. Because it is not cancelable, back presses and outside
     * taps leave it open. It closes only through the close image, OK with a selection, the finish
     * or fail buttons, or a failed command, and each of these ends in onDismiss.
     */
    private void showLearningDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_device_air_conditioner_socket_remote_learning_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(false);
        dialog = builder.create();
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        ImageView closeImage = dialogView.findViewById(R.id.imageClose);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        learningStateImage = dialogView.findViewById(R.id.imageIsLearning);
        learningStatusText = dialogView.findViewById(R.id.textIsLearning);
        finishLearningButton = dialogView.findViewById(R.id.buttonFinishLearning);
        failLearningButton = dialogView.findViewById(R.id.buttonFailLearning);
        buttonsLayout = dialogView.findViewById(R.id.relativeButton);
        chooseBrandLayout = dialogView.findViewById(R.id.linearDialogChooseBrand);
        learningLayout = dialogView.findViewById(R.id.linearDialogLearning);
        RecyclerView listView = dialogView.findViewById(R.id.listViewLearning);
        learningAnimImage = dialogView.findViewById(R.id.imageIsLearningAnim);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.air_conditioner_socket_kp5c1_anim);

        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setHasFixedSize(true);
        listView.setAdapter(brandAdapter);

        learningAnimImage.setAnimation(animation);
        buttonOk.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        finishLearningButton.setOnClickListener(this);
        failLearningButton.setOnClickListener(this);

        dialog.setOnDismissListener(this);
    }

    // ir_study: 0 idle (start learning), 2 learned, 3 failed
    private void updateDialogState(int learnStatus) {
        // Status 1 (learning in progress) falls to default and leaves the dialog as it is. Status
        // 0 while the dialog is up sends 1, so a dialog opened on an idle device starts learning
        // at the next poll.
        switch (learnStatus) {
            case 0:
                sendLearnCommand(1);
                break;
            case 2:
                // More than one candidate switches the dialog to the pick list. Zero or one result
                // is taken as a direct match: the page shows the polled brand and model, and the
                // dialog offers only the finish button.
                if (learnResults != null && learnResults.length() > 1) {
                    chooseBrandLayout.setVisibility(View.VISIBLE);
                    learningLayout.setVisibility(View.INVISIBLE);
                } else {
                    linearLearning.setVisibility(View.GONE);
                    linearChooseBrand.setVisibility(View.VISIBLE);
                    textBrand.setText(brand);
                    textModel.setText(model);
                    learningAnimImage.clearAnimation();
                    learningAnimImage.setVisibility(View.GONE);
                    learningStatusText.setText(getResources().getString(R.string.text_remote_finish_learning));
                    learningStatusText.setTextColor(getResources().getColor(R.color.theme_color_air_cleaner_telecontrol_learning));
                    buttonsLayout.setVisibility(View.VISIBLE);
                    failLearningButton.setVisibility(View.GONE);
                    learningStateImage.setImageResource(R.drawable.air_conditioner_socket_kp5c1_dialog_finish_learning);
                }
                break;
            // Failure hides the finish button, so only the fail button remains, and it leads to
            // the manual choice.
            case 3:
                learningAnimImage.clearAnimation();
                learningAnimImage.setVisibility(View.GONE);
                learningStatusText.setText(getResources().getString(R.string.text_remote_fail_learning));
                buttonsLayout.setVisibility(View.VISIBLE);
                finishLearningButton.setVisibility(View.GONE);
                learningStateImage.setImageResource(R.drawable.air_conditioner_socket_kp5c1_dialog_fail_learning);
                break;
            default:
                break;
        }
    }

    /**
     * Sends {"ir_study": n} with the "set" action to the polled device. The reply goes to
     * setCallback and the new state comes with the next onLearningStatus. The parameter shadows
     * the learnStatus field, which this call leaves unchanged.
     */
    private void sendLearnCommand(int learnStatus) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ir_study", learnStatus);
        } catch (JSONException e) {
            ToastUtil.show(this, e.getLocalizedMessage());
        }
        deviceApi.sendDeviceCommand(polledDevice, jsonObject, "set", setCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonOk:
                // selectedBrand and selectedModel are filled by onBindViewHolder when the chosen
                // row is bound, so both stay empty until the user taps a row.
                if (brandAdapter.selectedBrand.equals("")||brandAdapter.selectedModel.equals("")) {
                    ToastUtil.show(this, getString(R.string.text_select_mode));
                } else {
                    // syncRemote takes model before brand, the reverse order of submitBrandChoice.
                    submitBrandChoice(brandAdapter.selectedBrand, brandAdapter.selectedModel);
                    syncRemote(brandAdapter.selectedModel, brandAdapter.selectedBrand);
                    textBrand.setText(brandAdapter.selectedBrand);
                    textModel.setText(brandAdapter.selectedModel);
                    dialog.dismiss();
                }
                break;
            // Relearning opens a fresh dialog and starts learning at once, without waiting for a
            // poll to report idle.
            case R.id.buttonReLearning:
                showLearningDialog();
                sendLearnCommand(1);
                break;
            // Opens the brand-choice screen for this device's serial; its pick returns in
            // onActivityResult under request code 36.
            case R.id.textManual:
                Intent intent = new Intent(ActivityDeviceAirConditionerSocketKP5C1RemoteLearning.this, ActivityDeviceAirConditionerSocketKP5C1ChooseBrand.class);
                intent.putExtra("sn", polledDevice.sn);
                startActivityForResult(intent, 36);
                break;
            case R.id.imageClose:
                dialog.dismiss();
                break;
            // updateDialogState has already shown a single learned result on the page; here only
            // its function data is fetched, using the brand and model from the latest poll.
            case R.id.buttonFinishLearning:
                syncRemote(model, brand);
                dialog.dismiss();
                break;
            // The dialog is dismissed after the brand-choice screen is started, and onDismiss then
            // enables textManual again.
            case R.id.buttonFailLearning:
                Intent intent1 = new Intent(ActivityDeviceAirConditionerSocketKP5C1RemoteLearning.this, ActivityDeviceAirConditionerSocketKP5C1ChooseBrand.class);
                intent1.putExtra("sn", polledDevice.sn);
                startActivityForResult(intent1, 36);
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Runs for every dismissal, whatever button or failure caused it, so textManual is enabled
     * again after each dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        textManual.setEnabled(true);
        // stop learning if it is still in progress
        if (learnStatus == 1) {
            sendLearnCommand(0);
        }
    }

    /**
     * Fetches function data for the given model and brand; syncCallback caches the result.
     */
    private void syncRemote(String model, String brand) {
        deviceApi.getAcIrLimit(model, brand, syncCallback);
    }

    /**
     * Stores the brand and model for this device's serial in the cloud; on success chooseCallback
     * switches the page to the brand/model view.
     */
    private void submitBrandChoice(String brand, String model) {
        remoteApi.setAcIrLib(model, brand, polledDevice.sn, chooseCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one returning no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 36:
                String brand = data.getStringExtra("brand");
                String model = data.getStringExtra("model");
                syncRemote(model, brand);
                submitBrandChoice(brand, model);
                textBrand.setText(brand);
                textModel.setText(model);
                break;
            default:
                break;
        }
    }

    /**
     * Called by BrandAdapter with the tapped row's position. Selecting it rebinds the list, and
     * that rebind records the row's brand and model.
     */
    @Override
    public void onItemClick(View view, int position) {
        brandAdapter.setSelectedPosition(position);
    }

    /**
     * One candidate from ir_result. match holds the score as a string that must parse as a decimal
     * integer to be displayed.
     */
    private class RemoteEntry {

        private String brand;
        private String model;
        private String match;

        private RemoteEntry(String brand, String model, String match) {
            this.brand = brand;
            this.model = model;
            this.match = match;
        }
    }

    /**
     * Shows the candidates with a single-choice marker. The selection is recorded during binding,
     * not on click: setSelectedPosition rebinds every row, and the row whose position matches
     * copies its brand and model into selectedBrand and selectedModel, which the OK button reads.
     * selectedPosition -1 means no row is chosen.
     */
    private class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandViewHolder> implements View.OnClickListener {

        private ArrayList<RemoteEntry> entries;
        private String selectedBrand = "";
        private String selectedModel = "";
        private Context context;
        private int selectedPosition = -1;
        private ViewListeners.OnItemClickListener itemClickListener = null;

        private BrandAdapter(Context context, ArrayList<RemoteEntry> list) {

            this.context = context;
            this.entries = list;
        }

        private void setSelectedPosition(int selectedPosition) {

            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        @Override
        public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_device_choose_brand_item,
                    parent, false);
            view.setOnClickListener(this);
            return new BrandViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BrandViewHolder holder, int position) {
            holder.itemView.setTag(position);
            holder.brandText.setText(entries.get(position).brand);
            holder.modelText.setText(entries.get(position).model);
            // Example: match "87" is parsed to 87 and formatted with text_transform_int_percent. A
            // non-integer string makes Integer.valueOf throw NumberFormatException.
            holder.matchText.setText(context.getResources().getString(R.string.text_transform_int_percent, Integer.valueOf(entries.get(position).match)));

            // The chosen row is disabled, so tapping it again delivers no click.
            if (selectedPosition == position) {
                holder.chooseImage.setSelected(true);
                holder.itemView.setEnabled(false);
                selectedBrand = entries.get(position).brand;
                selectedModel = entries.get(position).model;
            } else {
                holder.chooseImage.setSelected(false);
                holder.itemView.setEnabled(true);
            }
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The cast relies on the Integer tag set in onBindViewHolder; with no listener
                // set, taps are ignored.
                itemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        private void setItemClickListener(ViewListeners.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        class BrandViewHolder extends RecyclerView.ViewHolder {

            private TextView brandText;
            private TextView modelText;
            private TextView matchText;
            private ImageView chooseImage;

            private BrandViewHolder(View itemView) {
                super(itemView);
                brandText = itemView.findViewById(R.id.textBrand);
                modelText = itemView.findViewById(R.id.textModel);
                matchText = itemView.findViewById(R.id.textMatch);
                chooseImage = itemView.findViewById(R.id.imageChoose);
            }
        }
    }
}
