package com.garvitia.soscvidonorapp1.Payment.CCavenue;

import com.garvitia.soscvidonorapp1.Payment.Payment_utility.ServiceUtility;

/**
 * Monthly (standing instruction) payment: the one-time payment page plus the SI fields that
 * Payment_CCAvenue sends for the monthly flow.
 */
public class WebViewActivity_SI extends WebViewActivity_AnyAmount {

    /**
     * Each field is read from the launching intent under the same name; a field missing there is
     * left out of the post body rather than sent empty.
     */
    static final String[] SI_FIELDS = {"payment_option", "si_type", "si_is_setup_amt", "si_frequency",
            "si_frequency_type", "si_start_date", "si_amount", "tid", "si_mer_ref_no"};

    @Override
    protected String extraPostParams() {
        StringBuilder params = new StringBuilder();
        for (String field : SI_FIELDS) {
            params.append(ServiceUtility.addToPostParams(field, mainIntent.getStringExtra(field)));
        }
        return params.toString();
    }
}
