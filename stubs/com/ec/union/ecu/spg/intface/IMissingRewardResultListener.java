// Stand-in for the SDK's callback for orders paid but not yet delivered.
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

public interface IMissingRewardResultListener {
    void onSuccess(PaymentResultInfo info);

    void onFailure(String errMsg);
}
