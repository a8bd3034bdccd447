/*
 * Builds the personal center screen: account avatar, name and last login time, and a menu list.
 * Each menu entry is a map with an image, a title and a callback. Optional entries are added only
 * when their resource flag or login type allows. A click looks up the clicked entry's map and runs
 * its callback, so handlers stay tied to their entries whatever is left out. Changing the password
 * goes through the SMS page with request code 34, and a successful result opens
 * ActivityAppResetPasswd.
 */
package com.fenmedex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.fenmedex.app.account.UserAccount;
import com.fenmedex.app.account.UserSession;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心
 */

public class ActivityAppAccountCenter extends BaseActivity {


    @BindView(R.id.avatar)
    ImageView mImageViewAvatar;

    @BindView(R.id.textViewAccountName)
    TextView mAccountName;

    @BindView(R.id.textViewLastLoginTime)
    TextView mLastLoginTime;

    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.tb)
    Toolbar tb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_account_center);


        ButterKnife.bind(this);

        initViews();

        setupToolbar();
    }

    private void initViews() {
        showAccountInfo();

        buildMenu();
    }


    private void buildMenu() {
        // Entries appear in the order they are added. Because optional ones may be skipped,
        // positions are not fixed, and the callback travels inside each map.
        List<HashMap<String, Object>> menu = new ArrayList<>();

        menu.add(new HashMap<String, Object>() {
            {
                put("image", R.drawable.account_msg);
                put("title", getString(R.string.menu_my_msg));
                put("callback", new ItemCallback() {
                    @Override
                    public void onClick(View view, int position, long id) {
                        showMessages();
                    }
                });
            }
        });

        if (!getResources().getBoolean(R.bool.is_no_feedback)) {

            menu.add(new HashMap<String, Object>() {
                {
                    put("image", R.drawable.account_feedback);
                    put("title", getString(R.string.menu_feedback));
                    put("callback", new ItemCallback() {
                        @Override
                        public void onClick(View view, int position, long id) {
                            openFeedback();
                        }
                    });
                }
            });
        }

        // The change password entry is added only when the login type is 0.
        if (UserSession.getLoginType() == 0) {
            menu.add(new HashMap<String, Object>() {
                {
                    put("image", R.drawable.account_change_password);
                    put("title", getString(R.string.button_modify_password));
                    put("callback", new ItemCallback() {
                        @Override
                        public void onClick(View view, int position, long id) {
                            openChangePassword();
                        }
                    });
                }
            });
        }


        if (!getResources().getBoolean(R.bool.is_no_login)) {

            menu.add(new HashMap<String, Object>() {
                {
                    put("image", R.drawable.account_logout);
                    put("title", getString(R.string.button_change_account));
                    put("callback", new ItemCallback() {
                        @Override
                        public void onClick(View view, int position, long id) {
                            confirmLogout();
                        }
                    });
                }
            });
        }


        // SimpleAdapter binds only "image" (a drawable id) and "title" to the row views. The
        // "callback" value is ignored by the adapter and read back in onItemClick.
        SimpleAdapter adapter = new SimpleAdapter(
                this,
                menu,
                R.layout.item_info_list3,
                new String[]{"image", "title"},
                new int[]{R.id.itemImage, R.id.itemText}
        );

        mListView.setAdapter(adapter);

    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();

    }

    private void setupToolbar() {
        setSupportActionBar(tb);
        UiUtils.setStatusBarColor(this,Color.TRANSPARENT);
    }


    private void showAccountInfo() {

        UserAccount account = UserSession.getCurrentAccount();

        mImageViewAvatar.setImageDrawable(account.getAvatar());
        mAccountName.setText(account.getName());

        // The string resource is formatted with two arguments: the "last login" label and the
        // account's last login time.
        mLastLoginTime.setText(getString(
                R.string.text_transform_string_string_null,
                getString(R.string.text_last_login_time),
                UserSession.getCurrentAccount().getLastLoginTime()
        ));
    }

    private void showMessages() {

        ToastUtil.show(this, getString(R.string.msg_no_unread_messages));
    }


    private void openFeedback() {

        // Hands the feedback URL to whatever app handles a VIEW intent for it.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.feedback_url)));
        startActivity(intent);
    }

    // 确认注销
    private void confirmLogout() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage(getString(R.string.msg_logout));

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserSession.getCurrentAccount().logout(null);
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DO NOTHING
            }
        });

        // show dialog
        builder.show();
    }

    // The password is changed through the SMS reset flow: phone page, code page, then new password.
    private void openChangePassword() {
        // Request code 34 must match the check in onActivityResult, or the reset page will not
        // open.
        CommonUtils.startSmsInputPhonePage(this, UserSession.getInstance().getUserName(), 34);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the SMS flow continues. A cancelled or failed result does
        // nothing.
        if (requestCode == 34 && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, ActivityAppResetPasswd.class);
            // The phone number and SMS code from the result are passed on as "user_name" and
            // "sms_code".
            intent.putExtra("user_name", CommonUtils.getPhoneExtra(data));
            intent.putExtra("sms_code", CommonUtils.getSmsCodeExtra(data));
            startActivity(intent);
        }
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        // The item is the HashMap built in buildMenu, so its "callback" entry is the handler for
        // that row.
        Map menu = (Map) parent.getItemAtPosition(position);

        final ItemCallback callback = (ItemCallback) menu.get("callback");
        callback.onClick(view, position, id);
    }

    /**
     * Lets each menu map carry its own click action in place of a switch on position.
     */
    private interface ItemCallback {

        void onClick(View view, int position, long id);
    }


}
