/*
 * Dev-tab page fragment; it adds only a factory to the shared list fragment.
 */
package com.elveza.crmapp.module.customer.all.item;

public class CustomerAllItemDevFragment extends CustomerAllItemFragment {

    public static CustomerAllItemDevFragment newInstance() {
        return new CustomerAllItemDevFragment();
    }
}
