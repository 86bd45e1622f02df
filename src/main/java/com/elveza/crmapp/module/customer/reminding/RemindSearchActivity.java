/*
 * Searches, as the user types, the reminders of the groups passed in the launching intent by name,
 * and lists the matches. initView reads the "remindList" extra and sets up the result list and a
 * text watcher. Each text change reruns search over every group's Remind array and shows either
 * the results or the no-result label. Tapping a result opens PersonalRemindingListActivity with
 * that reminder's template id, and the cancel label hides the keyboard and closes the screen.
 */
package com.elveza.crmapp.module.customer.reminding;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.base.ItemClickListener;
import com.elveza.crmapp.data.bean.Remind;
import com.elveza.crmapp.data.bean.RemindList;
import com.elveza.crmapp.module.customer.reminding.adapter.RemindSearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class RemindSearchActivity extends BaseActivity {

    @BindView(R.id.remind_search_et)
    EditText mRemindSearchEt;
    @BindView(R.id.remind_search_recycle_view)
    RecyclerView mRemindSearchRv;
    @BindView(R.id.remind_search_no_result_text)
    TextView mRemindNoResultTv;

    /**
     * Built over mSearchResults; search refills that list in place and then calls
     * notifyDataSetChanged.
     */
    private RemindSearchAdapter mSearchAdapter;
    private List<Remind> mSearchResults = new ArrayList<>();
    /**
     * Null when the intent has no "remindList" extra, which search treats as no results.
     */
    private List<RemindList> mRemindList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_search);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.remind_search_cancel_text)
    public void cancel() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method manager exists and is active, then closes
        // the screen either way.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        finish();
    }

    private void initView() {
        mRemindList = getIntent().getParcelableArrayListExtra("remindList");
        LinearLayoutManager mLlm = new LinearLayoutManager(this);
        mRemindSearchRv.setLayoutManager(mLlm);
        mRemindSearchRv.setHasFixedSize(true);
        mSearchAdapter = new RemindSearchAdapter(this, mSearchResults);
        mSearchAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes mSearchResults, so a click maps to the latest search; the
                // template id is sent under "TEMPLATEID_FOR_REINDING".
                bundle.putSerializable("TEMPLATEID_FOR_REINDING", mSearchResults.get(position).getTEMPLATEEID());
                openActivity(PersonalRemindingListActivity.class, bundle);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        mRemindSearchRv.setAdapter(mSearchAdapter);

        mRemindSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text runs a full search on each change; clearing the field shows
                // the no-result label and hides the list but keeps the old results.
                if (!TextUtils.isEmpty(s)) {
                    search(s.toString());
                } else {
                    mRemindNoResultTv.setVisibility(View.VISIBLE);
                    mRemindSearchRv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void search(String searchStr) {
        // With no groups there is nothing to match, so the no-result label shows and
        // mSearchResults is left as it was.
        if (mRemindList == null || mRemindList.size() == 0) {
            mRemindNoResultTv.setVisibility(View.VISIBLE);
            mRemindSearchRv.setVisibility(View.GONE);
            return;
        }
        // Cleared first so results never pile up across keystrokes.
        mSearchResults.clear();
        for (int i = 0; i < mRemindList.size(); i++) {
            Remind[] remind = mRemindList.get(i).getRemindList();
            if (remind != null && remind.length > 0) {
                for (Remind r : remind) {
                    // String.contains is case-sensitive, so "Call" matches "Call back" but not
                    // "call back"; null arrays, null entries and null names are skipped, and a
                    // reminder found in two groups is added twice.
                    if (r != null && r.getName() != null && r.getName().contains(searchStr)) {
                        mSearchResults.add(r);
                    }
                }
            }
        }

        // Shows the list only when something matched, otherwise the no-result label.
        if (mSearchResults != null && mSearchResults.size() > 0) {
            mRemindSearchRv.setVisibility(View.VISIBLE);
            mRemindNoResultTv.setVisibility(View.GONE);
            mSearchAdapter.notifyDataSetChanged();
        } else {
            mRemindNoResultTv.setVisibility(View.VISIBLE);
            mRemindSearchRv.setVisibility(View.GONE);
        }
    }
}
