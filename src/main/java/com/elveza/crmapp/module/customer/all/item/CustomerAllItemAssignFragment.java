/*
 * Assign-tab page fragment; it adds only a factory to the shared list fragment.
 */
package com.elveza.crmapp.module.customer.all.item;

public class CustomerAllItemAssignFragment extends CustomerAllItemFragment {

    public static CustomerAllItemAssignFragment newInstance() {
        return new CustomerAllItemAssignFragment();
    }
}
