package com.elveza.crmapp.module.customer.search;

import static com.elveza.crmapp.AppDriver.until;
import static com.elveza.crmapp.module.customer.CustomerScreens.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.R;
import com.elveza.crmapp.module.customer.CustomerScreens;
import com.elveza.crmapp.module.customer.info.CustomerInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CustomerSearchActivityTest {

    @Test
    public void aNameOrAPhoneNumberFindsTheCustomerARowOpensInfoCancelCloses() throws Exception {
        CustomerSearchActivity search = CustomerScreens.openFromHub(R.id.fragment_customer_manager_search_ll);
        EditText field = search.findViewById(R.id.fragment_customer_search_et);
        RecyclerView list = search.findViewById(R.id.fragment_customer_search_rv);

        field.setText("建国");
        // The query is submitted through the editor's search action, as a keyboard would send it.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The adapter check comes first because the adapter may be unset before the first results
        // arrive.
        until(() -> list.getAdapter() != null
                && Collections.singletonList("王建国").equals(column(list, R.id.item_fragment_customer_search_tv)));

        field.setText("13910007331");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The second search replaces the earlier result instead of adding to it, so the list holds
        // exactly one row.
        until(() -> Collections.singletonList("李秀英").equals(column(list, R.id.item_fragment_customer_search_tv)));

        CustomerScreens.tapRow(list, 0);
        Intent info = shadowOf(search).getNextStartedActivity();
        assertEquals(CustomerInfoActivity.class.getName(), info.getComponent().getClassName());
        // The customer id travels as a long extra; 0 is returned only if it is missing.
        assertEquals(10002L, info.getLongExtra(CustomerInfoActivity.EXTRA_CUST_ID, 0));

        AppDriver.tap(search.findViewById(R.id.fragment_customer_search_cancel_tv));
        assertTrue(search.isFinishing());
    }
}
