/*
 * Contact picker that reads phone contacts from the device, filters them live as the user types,
 * and checks the picked number against the server. The contact list loads immediately if
 * READ_CONTACTS is already granted, otherwise after the runtime permission is granted. Each
 * keystroke re-filters the loaded contacts in memory. Tapping a row calls Task.CheckTelTask, and
 * the callback either returns a result and finishes or shows a toast and stays open.
 */
package com.valdenia.component.contactssearch.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.adress.Chinese;
import com.valdenia.component.contactssearch.model.BaseContacts;
import com.valdenia.task.Task;
import com.lannelor.fmh.adapter.PopupWindowAdapter;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 通讯录搜索：按姓名、拼音或号码查找联系人，选中的联系人以"clientContacts"返回；
 * 已是本人客户时resultCode 1并带"clientId"，新号码时resultCode 2（去录入客户）
 */
@ContentView(R.layout.qwerty_search_act)
public class QwertySearchAct extends BaseActivity {

    /**
     * The runtime permission name, checked and requested through PermissionUtils.
     */
    private static final String READ_CONTACTS = "android.permission.READ_CONTACTS";

    @ViewInject(R.id.top_txt)
    TextView topTitle;
    @ViewInject(R.id.qwerty_search_act_edit)
    EditText searchEdit;
    @ViewInject(R.id.qwerty_search_act_list)
    ListView contactsListView;

    /**
     * allContacts holds every loaded contact. contacts is the filtered subset now shown, and
     * contactsTxt holds the matching display strings at the same indexes, which is the list the
     * adapter renders.
     */
    private List<BaseContacts> allContacts = new ArrayList<>();
    private List<BaseContacts> contacts = new ArrayList<>();
    private List<String> contactsTxt = new ArrayList<>();
    private PopupWindowAdapter adapter;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topTitle.setText("通讯录");
        adapter = new PopupWindowAdapter(context, contactsTxt);
        contactsListView.setAdapter(adapter);
        contactsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is taken from the filtered list, which matches what is on screen
                // because search rebuilds contacts and contactsTxt together.
                checkContacts(contacts.get(position));
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The key is trimmed, so typing only spaces behaves like an empty box and shows
                // everyone.
                search(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (PermissionUtils.isGranted(READ_CONTACTS)) {
            loadContacts();
        } else {
            PermissionUtils.permission(READ_CONTACTS).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    loadContacts();
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    // If permission is denied, loadContacts never runs, so the list and every
                    // search stay empty.
                    AbToastUtil.showToast(context, "请允许读取通讯录！");
                }
            }).request();
        }
    }

    private void loadContacts() {
        // The projection order fixes the column indexes read below: 0 is the display name and 1 is
        // the number. Rows come back sorted by display name, and a contact with several numbers
        // yields one row per number.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                BaseContacts baseContacts = new BaseContacts();
                baseContacts.setName(cursor.getString(0));
                // Spaces and hyphens are removed so numbers compare as plain digit strings, for
                // example "138 0000-1111" becomes "13800001111".
                baseContacts.setPhoneNumber(cursor.getString(1).replaceAll("[\\s-]", ""));
                allContacts.add(baseContacts);
            }
            // The cursor is closed once all rows have been copied out.
            cursor.close();
        }
        // Re-running the filter with the current text covers anything typed before loading
        // finished, and it shows the full list when the box is empty.
        search(searchEdit.getText().toString().trim());
    }

    /**
     * 姓名、姓名拼音或号码中含有输入内容的联系人
     */
    private void search(String key) {
        // Both lists are cleared and refilled in the same loop to keep their indexes aligned.
        contacts.clear();
        contactsTxt.clear();
        for (BaseContacts baseContacts : allContacts) {
            String name = baseContacts.getName();
            // An empty key matches everyone. Otherwise a contact matches if its name or number
            // contains the key, case-sensitively, or if its pinyin contains it, with both sides
            // lowercased. For example, the key "138" matches the number "13800001111".
            if (TextUtils.isEmpty(key) || name.contains(key) || baseContacts.getPhoneNumber().contains(key)
                    || Chinese.getInstance().getStringPinYin(name).toLowerCase().contains(key.toLowerCase())) {
                contacts.add(baseContacts);
                // The row shows the name and number separated by two spaces.
                contactsTxt.add(name + "  " + baseContacts.getPhoneNumber());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 查号码是否已是客户：本人客户返回clientId，新号码去录入
     */
    private void checkContacts(final BaseContacts baseContacts) {
        // Both callbacks hide this dialog.
        showRequestDialog("正在查询");
        Task.CheckTelTask(context, baseContacts.getPhoneNumber(), new RequestBlock() {
            @Override
            public void doSuccess(String msg, Object... obj) {
                hideRequestDialog();
                Intent intent = new Intent();
                // BaseContacts is Serializable, so the picked contact travels in the result
                // Intent.
                intent.putExtra("clientContacts", baseContacts);
                // obj[0] is read as a boolean and obj[1] as a string. false means the number is
                // not yet a client, so the screen returns code 2. true with an empty id means the
                // client belongs to someone else, so a toast is shown and the screen stays open.
                // true with an id returns code 1 along with "clientId".
                if (!(boolean) obj[0]) {
                    setResult(2, intent);
                    finish();
                } else if (TextUtils.isEmpty((String) obj[1])) {
                    AbToastUtil.showToast(context, "该客户不属于您！");
                } else {
                    intent.putExtra("clientId", (String) obj[1]);
                    setResult(1, intent);
                    finish();
                }
            }

            @Override
            public void doFailure(String msg, Object... obj) {
                hideRequestDialog();
                // A failed check leaves the picker open so another contact can be tried.
                AbToastUtil.showToast(context, msg);
            }
        });
    }

    @Event(R.id.top_img_back)
    private void onClick(View v) {
        finish();
    }
}
