/*
 * Shows each open question's ask content and creation time, and turns a tap into a request to
 * claim the question. A tap first needs the IM socket to be online, then calls getFirstAnswer with
 * the item's askId. A rushState of 0 passes the item to CustomerNavigator.openAnswer, and a
 * rushState of 1 shows the message the server returned. Each row reads only the first message of
 * its item.
 */
package com.elveza.crmapp.module.counselor.issues;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.util.CustomerNavigator;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.base.BaseRecyclerViewAdapter;
import com.elveza.crmapp.base.BaseViewHolder;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.IssueListForMessageEntity;
import com.elveza.crmapp.data.bean.IssueStateEntityBean;
import com.elveza.crmapp.data.bean.IssuesListForDataEntity;
import com.elveza.crmapp.module.im.IMClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IssuesListAdapter extends BaseRecyclerViewAdapter<IssuesListForDataEntity> {
    public IssuesListAdapter(Context context, List<IssuesListForDataEntity> ts) {
        super(context, ts);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemRoot = LayoutInflater.from(this.context).inflate(R.layout.item_issues_list, parent, false);
        // This listener is replaced on every bind by the per-item listener in bindItemViewHolder,
        // which holds that row's data.
        itemRoot.setOnClickListener(this);
        return new IssuesListAdapter.IssuesListViewHolder(itemRoot);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        IssuesListForDataEntity data = items.get(position);
        // The first message supplies the ask content, the timestamp and the askId used by the
        // click handler.
        IssueListForMessageEntity message = data.getMessages().get(0);
        IssuesListViewHolder viewHolder = (IssuesListAdapter.IssuesListViewHolder) holder;
        viewHolder.issueContent.setText(message.getAskContent());
        // The timestamp is read as milliseconds since the epoch and shown as "yyyy-MM-dd HH:mm" in
        // the device's default time zone.
        Date createTime = new Date(message.getTimestamp());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        viewHolder.issueTime.setText(formatter.format(createTime));
        viewHolder.getItemView().setOnClickListener(v -> {
            String passportId = PreferenceUtils.getInstance().getPassportId();
            // Answers are sent through the IM client, so a tap while the socket is offline only
            // shows a toast and makes no request.
            if(IMClient.isSocketOnline()){
                ApiClient.getInstance().getFirstAnswer(passportId, message.getAskId(), new BaseObserver() {
                    @Override
                    protected void onResult(Object result) {
                        handleResponse((IssueStateEntityBean) result);
                    }

                    protected void handleResponse(IssueStateEntityBean result) {
                        // Any rushState other than 0 or 1 does nothing.
                        if(result.getData().getRushState() == 0) {
                            // 可以回答
                            CustomerNavigator.openAnswer(IssuesListAdapter.this.context, data);
                        } else if(result.getData().getRushState() == 1) {
                            // 不可回答
                            ToastUtils.show(result.getData().getMessage());
                        }
                    }

                    @Override
                    protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                        ToastUtils.show("抢单失败");
                    }
                });
            }else {
                ToastUtils.show("当前聊天服务未启用，\n请至私信列表页面点击重新登录!");
            }

        });

    }

    /**
     * The two TextViews are bound by ButterKnife.bind in the constructor, once for each inflated
     * row.
     */
    class IssuesListViewHolder extends BaseViewHolder {

        @BindView(R.id.issue_content_tv)
        TextView issueContent;
        @BindView(R.id.issue_time_tv)
        TextView issueTime;

        public IssuesListViewHolder(View itemRoot) {
            super(itemRoot);
            ButterKnife.bind(this, itemRoot);
        }

    }

}
