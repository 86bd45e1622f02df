/*
 * Shows the home menu entries in a RecyclerView. Each row uses the single menu layout, whose id
 * also serves as the view type, so creation can inflate the view type directly. Binding loads the
 * icon with Picasso, sets the name, and stores the name as the row tag for the shared click
 * listener to read.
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

import com.squareup.picasso.Picasso;
import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseViewHolder;
import com.elveza.crmapp.data.bean.HomeMenu;

import java.util.List;

/**
 * menu item
 */
public class HomeMenuAdapter extends RecyclerView.Adapter {

    protected Context context;
    private List<HomeMenu> menus;
    private View.OnClickListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMenu((BaseViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }

    /**
     * viewType is always R.layout.item_home_menu (see getItemViewType), so it is passed straight
     * to inflate as a layout id.
     */
    public BaseViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(viewType, parent, false);
        return new HomeMenuViewHolder(v);
    }

    /**
     * The name is stored as the item view tag for the click listener. A listener set after a row
     * was bound reaches that row only when it is bound again.
     */
    public void bindMenu(BaseViewHolder holder, int position) {
        HomeMenu menu = menus.get(position);
        HomeMenuViewHolder homeMenuViewHolder = (HomeMenuViewHolder) holder;

        Picasso.with(context).load(menu.getIcon()).into(((HomeMenuViewHolder) holder).mIcon);
        homeMenuViewHolder.mName.setText(menu.getName());
        holder.getItemView().setTag(menu.getName());
        if(clickListener!=null) {
            holder.getItemView().setOnClickListener(clickListener);
        }
    }


    /**
     * Keeps the caller's list rather than a copy, so entries added later show after a notify.
     */
    public HomeMenuAdapter(Context context, List<HomeMenu> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_home_menu;
    }

    class HomeMenuViewHolder extends BaseViewHolder {

        @BindView(R.id.home_menu_icon)
        ImageView mIcon;
        @BindView(R.id.home_menu_name)
        TextView mName;

        public HomeMenuViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
