/*
 * Lists news items below a fixed header row. Position 0 is the header with its own layout and no
 * binding. Position p shows newsList entry p - 1, with its name set as title and row tag. The
 * divider is hidden on the last row only.
 */
package com.elveza.crmapp.module.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseViewHolder;
import com.elveza.crmapp.data.bean.News;

import java.util.List;

/**
 * news
 */
public class HomeNewsAdapter extends RecyclerView.Adapter {
    protected Context context;
    private List<News> newsList;
    private View.OnClickListener clickListener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNews((BaseViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNewsViewHolder(parent, viewType);
    }

    /**
     * View type 0 is the header, held in a plain BaseViewHolder. Every other type gets a
     * HomeNewsViewHolder with bound fields.
     */
    public BaseViewHolder createNewsViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        if(viewType == 0) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_home_news_header, parent, false);
            baseViewHolder = new BaseViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_home_news, parent, false);
            baseViewHolder = new HomeNewsViewHolder(v);
        }
        return baseViewHolder;
    }

    /**
     * Positions are shifted by the header. With 3 news items, positions 1 to 3 show entries 0 to
     * 2, and at position 3 (equal to size) the divider is hidden.
     */
    public void bindNews(BaseViewHolder holder, int position) {
        if(position!=0){
            News news = newsList.get(position-1);
            HomeNewsViewHolder homeNewsViewHolder = (HomeNewsViewHolder) holder;
            holder.getItemView().setTag(news.getName());
            homeNewsViewHolder.mTitle.setText(news.getName());
            if(clickListener!=null) {
                holder.getItemView().setOnClickListener(clickListener);
            }
            if(position == newsList.size()) {
                homeNewsViewHolder.mDivider.setVisibility(View.GONE);
            } else {
                homeNewsViewHolder.mDivider.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * The extra row is the header, so an empty list still shows one row.
     */
    @Override
    public int getItemCount() {
        return newsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    class HomeNewsViewHolder extends BaseViewHolder {

        @BindView(R.id.home_news_icon)
        ImageView mIcon;
        @BindView(R.id.home_news_title)
        TextView mTitle;
        @BindView(R.id.news_divider)
        View mDivider;

        public HomeNewsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
