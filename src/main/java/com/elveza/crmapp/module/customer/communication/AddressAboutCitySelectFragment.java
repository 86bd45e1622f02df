/*
 * Shows a dialog pinned to the bottom of the screen with two lists, provinces and then the cities
 * of the tapped province, built from the city.json asset, and reports the pick to the hosting
 * activity. The host is cast to AddressSelectCallback in onAttach, so any activity that shows this
 * dialog must implement that interface. loadProvinces runs on resume and fills the province list.
 * A province tap refills the shared city name list. A city tap sends province and city joined
 * together and then dismisses. Closing the dialog, by cancel or by destruction, reports onCancel
 * to the host.
 */
package com.elveza.crmapp.module.customer.communication;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.data.bean.ProvinceListBean;
import com.elveza.crmapp.module.customer.communication.adapter.SingleItemDataAdapter;
import com.elveza.crmapp.module.customer.reminding.OnItemClickListener;
import com.elveza.crmapp.util.CityDataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * AddressAboutCitySelectFragment
 * 选择所在地省、城市
 */

public class AddressAboutCitySelectFragment extends DialogFragment {

    /**
     * Set by the province click handler and read by the city click handler, which joins it with
     * selectedCity.
     */
    private String selectedProvince;
    private String selectedCity;

    private RecyclerView provinceList;
    private RecyclerView cityList;
    private SingleItemDataAdapter provinceAdapter;
    private SingleItemDataAdapter cityAdapter;
    private TextView cancelButton;
    private AddressSelectCallback callback;

    /**
     * Asset name handed to CityDataLoader.readAssetFile; the parsed result supplies both lists.
     */
    private final String CITY_FILE_NAME = "city.json";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement
        // AddressSelectCallback.
        callback = (AddressSelectCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is added, so it comes
        // before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_address_select, container);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to the dialog rebuilds both adapters and
        // starts with an empty city list.
        loadProvinces();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart. Full width, wrapped height and bottom gravity make
        // the dialog a panel along the bottom edge.
        Window dialogWindow = getDialog().getWindow();
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.crm_bg));
        dialogWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp;
        DisplayMetrics d = new DisplayMetrics(); // 创建一个显示屏大小的对象
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every destruction reports onCancel, including after a city was picked, so the host gets
        // onCancel after onAddressSelected.
        callback.onCancel();
    }

    /**
     * init views
     * @param view
     */
    private void bindViews(View view){
        provinceList = (RecyclerView) view.findViewById(R.id.rv_province_list);
        cityList = (RecyclerView) view.findViewById(R.id.rv_city_list);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        LinearLayoutManager layoutManagerProvince = new LinearLayoutManager(getActivity());
        layoutManagerProvince.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager layoutManagerCity = new LinearLayoutManager(getActivity());
        layoutManagerCity.setOrientation(LinearLayoutManager.VERTICAL);
        provinceList.setLayoutManager(layoutManagerProvince);
        cityList.setLayoutManager(layoutManagerCity);
        // Cancel closes the dialog and tells the host right away.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onCancel();
            }
        });
    }

    /**
     * to load province data from local file.
     */
    private void loadProvinces(){
        // One cityNames list is created per load and shared by the city adapter and loadCities,
        // which refills it in place.
        final List<String> provinceNames = new ArrayList<>();
        final List<String> cityNames = new ArrayList<>();
        String provincesJson = CityDataLoader.readAssetFile(getActivity(), CITY_FILE_NAME);
        final List<ProvinceListBean> provinces = CityDataLoader.parseProvinceList(provincesJson);
        // Names keep the order of provinces, so a click position indexes both lists.
        for(int i = 0; i < provinces.size(); i++){
            provinceNames.add(provinces.get(i).getName());
        }
        //show provinces
        provinceAdapter = new SingleItemDataAdapter(getActivity(), provinceNames);
        provinceList.setAdapter(provinceAdapter);
        provinceAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The field gets the province name; the local of the same name shadows it and
                // carries the bean to loadCities.
                selectedProvince = provinceNames.get(position);
                ProvinceListBean selectedProvince = provinces.get(position);
                loadCities(selectedProvince, cityNames);
                cityList.setVisibility(View.VISIBLE);
            }
        });
        //show cities
        cityAdapter = new SingleItemDataAdapter(getActivity(), cityNames);
        cityList.setAdapter(cityAdapter);
        cityAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedCity = cityNames.get(position);
                // The two names are joined with no separator, e.g. province "A" and city "B" give
                // "AB".
                callback.onAddressSelected(selectedProvince + selectedCity);
                dismiss();
            }
        });
    }

    /**
     * load cities by province
     * 以下几个id的省份直接列出区县
     * @param data
     * @param cities
     */
    private void loadCities(ProvinceListBean data, List<String> cities){
        // Cleared first so the previous province's entries don't stay in the shared list.
        cities.clear();
        // For these four ids the second level is flattened: every name in each second-level
        // entry's own list is collected, e.g. two entries with 3 and 4 children give 7 names.
        if(data.getId().equals("110000") || data.getId().equals("310000")
                || data.getId().equals("120000") || data.getId().equals("500000")){
            for(int i = 0; i < data.getCityList().size(); i++){
                for(int j = 0; j < data.getCityList().get(i).getCityList().size(); j++){
                    cities.add(data.getCityList().get(i).getCityList().get(j).getName());//选择区县
                }
            }
        } else {
            for(int i = 0; i < data.getCityList().size(); i++){
                cities.add(data.getCityList().get(i).getName());
            }
        }
        // The same list object is passed back, and notifyDataSetChanged makes the RecyclerView
        // redraw it.
        cityAdapter.setItems(cities);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * 回调接口，返回选择结果
     */
    public interface AddressSelectCallback{
        /**
         * Called on cancel and on every destruction of the dialog.
         */
        void onCancel();
        void onAddressSelected(String address);
    }
}
