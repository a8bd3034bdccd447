/*
 * Renames an existing device group. onCreate reads the "groupId" and "groupName" extras and
 * pre-fills the name field. A button click trims and checks the name, then calls renameGroup. The
 * listener shows a loading dialog while the request runs, and on success it returns RESULT_OK with
 * the id and new name before finishing.
 */
package com.fenmedex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.DeviceGroupApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.LoadingDialog;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

public class ActivityAppGroupModify extends BaseActivity
        implements TextView.OnEditorActionListener {

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.inputLayoutGroupName)
    EditText inputLayoutGroupName;
    @BindView(R.id.modifyExistGroupBtn)
    Button modifyExistGroupBtn;

    /**
     * Kept as the string passed in the extras; it is turned into an int only for the API call and
     * is returned unchanged in the result intent.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_group_modify);

        ButterKnife.bind(this);

        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary_dark);
        setSupportActionBar(tb);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String value = extras.getString("groupId");
            if (value != null) {
                groupId = value;
            }
            value = extras.getString("groupName");
            if (value != null) {
                inputLayoutGroupName.setText(value);
                // Puts the cursor after the pre-filled name so typing appends to it.
                inputLayoutGroupName.setSelection(value.length());
            }
        }
    }

    @OnClick(R.id.modifyExistGroupBtn)
    public void onClick() {
        // Trimming makes a name of only spaces, such as "  ", count as empty, so it gets the error
        // below and no request is sent.
        final String name = inputLayoutGroupName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            inputLayoutGroupName.setError(getString(R.string.msg_error_name_too_short));
            inputLayoutGroupName.requestFocus();
            return;
        }

        DeviceGroupApi groupApi = new DeviceGroupApi();
        // Integer.valueOf needs groupId to be a decimal integer string; the value is parsed on
        // every click.
        groupApi.renameGroup(Integer.valueOf(groupId), name, new DeviceListener() {
            @Override
            public void onFailed(ApiException e) {
                // On failure the screen stays open with the entered name, so the user can try
                // again.
                ToastUtil.show(ActivityAppGroupModify.this, e.getLocalizedMessage());
            }

            @Override
            public void onResult(JSONObject result) {
                Intent intent = new Intent();
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupName", name);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onDisconnected() {
                LoadingDialog.dismiss();
            }

            @Override
            public void onConnected() {
                UiUtils.hideKeyboard(ActivityAppGroupModify.this);
                LoadingDialog.show(ActivityAppGroupModify.this);
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false means this listener does not consume the editor action, so default
        // handling applies.
        return false;
    }
}
