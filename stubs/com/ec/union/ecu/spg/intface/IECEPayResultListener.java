// Stand-in for the SDK's payment callback.
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

public interface IECEPayResultListener {
    void onCancel();

    void onSuccess(PaymentResultInfo info);

    void onFailure(String errMsg);
}
