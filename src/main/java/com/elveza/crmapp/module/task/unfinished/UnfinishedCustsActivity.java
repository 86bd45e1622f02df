/*
 * Shows a vertical list of customers returned by the unfinished-customer request, for the customer
 * id passed in the launching intent. onCreate reads the id, sets the title and builds the list,
 * and building the list is what starts the fetch, so the id is already set when the request is
 * made. Fetched results are copied into the customers list the adapter was created with. The
 * loading indicator opened before the request is closed on both success and failure.
 */
package com.elveza.crmapp.module.task.unfinished;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.elveza.crmapp.base.SingleFragmentActivity;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.Customer;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.views.LoadingHelper;
import com.elveza.crmapp.views.pulltorefreshlayout.bean.PageParam;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class UnfinishedCustsActivity extends SingleFragmentActivity {

	private int custType;
	private String custId;
	public static String extraCustId = "extra_custid";
	private UnfinishedCustAdapter adapter;
	List<Customer> customers = new ArrayList<>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() must be non-null, so an intent started without extras throws here; callers
		// put the id under the public extraCustId key.
		custId = getIntent().getExtras().getString(extraCustId);
		setupTitleBar("未完成客户", null, null);
		setupRecyclerView();
	}

	private void setupRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		FrameLayout wrapFrame = new FrameLayout(this);
		RecyclerView recyclerView = new RecyclerView(this);
		wrapFrame.addView(recyclerView);
		recyclerView.setLayoutManager(layoutManager);
		// The adapter gets the customers field, and later results are written into this same list
		// object rather than into a new one.
		adapter = new UnfinishedCustAdapter(this, customers);
		recyclerView.setAdapter(adapter);
		addToFrame(wrapFrame);
		fetchUnfinishedCustomers();
	}

	@Override
	protected void onBackClick() {
		finish();
	}

	@Override
	protected void onRightClick() {

	}

	/**
	 * 获取未完成客户列表
	 */
	private void fetchUnfinishedCustomers() {
		LoadingHelper.show(this);
		// One page from the first cursor, large enough to hold the whole list.
		ApiClient.getInstance().getUnfinishedCusList(className, PageParam.defaultStart, 1000, custId, new BaseObserver() {
			@Override
			protected void onResult(Object o) {
				// The result arrives untyped and is cast unchecked to a customer list, so a
				// payload that is not a list fails here with ClassCastException.
				showCustomers((List<Customer>) o);
			}

			protected void showCustomers(List<Customer> customers){
				Logger.d(customers);
				// Clearing and refilling in place keeps the field pointing at the list handed to
				// the adapter, so notifyDataSetChanged redraws from the new contents.
				UnfinishedCustsActivity.this.customers.clear();
				UnfinishedCustsActivity.this.customers.addAll(customers);
				adapter.notifyDataSetChanged();
				LoadingHelper.dismiss(UnfinishedCustsActivity.this);
			}

			@Override
			protected void onFailed(ExceptionHandler.ResponseThrowable responseThrowable) {
				ToastUtils.show(responseThrowable.message);
				LoadingHelper.dismiss(UnfinishedCustsActivity.this);
			}
		});
	}

}
