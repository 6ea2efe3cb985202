/*
 * Decodes a vendor query response into AllRBInfo and turns its module list into vendor
 * configurations keyed by carrier type. The constructor lets ParsedResponse decode the body, then
 * runs parseVendors, which sets the request ID and success flag and, when a module is present,
 * decrypts each module's credentials with the trace ID as key. The resulting array is read through
 * getVendorConfigs.
 */
package com.mobile.auth.model;

import android.util.SparseArray;

import com.alibaba.fastjson.TypeReference;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.model.AllRBInfo;
import com.mobile.auth.gatewayauth.model.VendorConfig;
import com.mobile.auth.gatewayauth.utils.AESUtils;
import com.mobile.auth.gatewayauth.utils.CarrierUtils;

import java.util.List;

public class VendorConfigResponse extends ParsedResponse<AllRBInfo> {

    /**
     * Keyed by carrier type; a later module with the same carrier type replaces the earlier entry,
     * and 3 is only the initial capacity.
     */
    private SparseArray<VendorConfig> vendorConfigs = new SparseArray<VendorConfig>(3);

    /**
     * The first argument is passed on as TaskResult's cancel flag; the success flag is decided by
     * parseVendors instead.
     */
    public VendorConfigResponse(boolean success, String result, String traceId) {
        super(success, result, new TypeReference<AllRBInfo>() {
        }, traceId);

        this.parseVendors();
    }

    /**
     * Walks data, response and result, any of which may be null; true only when the result code
     * equals the string 600015, false otherwise or if anything throws.
     */
    @Override
    public boolean isFinished() {
        try {

            if (getData() != null) {
                AllRBInfo.AlibabaAliqinPnsVendorQueryResponse response = getData().getAlibaba_aliqin_pns_vendor_querylist_response();
                if (response != null) {
                    AllRBInfo.AlibabaAliqinPnsVendorQueryResponse.Result result = response.getResult();
                    if (result != null && "600015".equals(result.getCode())) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return false;
    }

    /**
     * Success needs non-null data, response, result and module list with a non-null first module;
     * a response with an empty module list still sets its request ID but ends with success false
     * and no configs.
     */
    private void parseVendors() {
        try {
            String requestId = "";
            if (getData() != null) {
                /**
                 * 获取AllRBInfo约定的对象成功
                 */
                AllRBInfo.AlibabaAliqinPnsVendorQueryResponse response = getData().getAlibaba_aliqin_pns_vendor_querylist_response();
                if (response != null) {
                    requestId = response.getRequest_id();
                    setRequestId(requestId);

                    AllRBInfo.AlibabaAliqinPnsVendorQueryResponse.Result result = response.getResult();
                    if (result != null) {
                        AllRBInfo.AlibabaAliqinPnsVendorQueryResponse.Result.ModuleList module_list = result.getModule_list();
                        if (module_list != null) {
                            List<AllRBInfo.AlibabaAliqinPnsVendorQueryResponse.Result.ModuleList.Module> module = module_list.getModule();
                            if (module != null && module.size() > 0 && module.get(0) != null) {
                                /**
                                 * 获取加密信息
                                 */
                                setSuccess(true);
                                // The trace ID given at construction serves as the decryption key.
                                buildVendorConfigs(getData(), getTraceId());
                                return;
                            }
                        }
                    }
                }
            }

            setSuccess(false);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    @Override
    public synchronized SparseArray<VendorConfig> getVendorConfigs() {
        SparseArray<VendorConfig> res = null;
        try {
            res = vendorConfigs;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return res;
    }

    /**
     * 设置VendorConfig
     */
    private synchronized void buildVendorConfigs(AllRBInfo allRBInfo, String token) {
        try {

            AllRBInfo.AlibabaAliqinPnsVendorQueryResponse response = allRBInfo.getAlibaba_aliqin_pns_vendor_querylist_response();
            AllRBInfo.AlibabaAliqinPnsVendorQueryResponse.Result result = response != null ? response.getResult() : null;
            AllRBInfo.AlibabaAliqinPnsVendorQueryResponse.Result.ModuleList module_list = result != null ? result.getModule_list() : null;
            List<AllRBInfo.AlibabaAliqinPnsVendorQueryResponse.Result.ModuleList.Module> module = module_list != null ? module_list.getModule() : null;

            VendorConfig vendorConfig = null;
            // Each module becomes a new VendorConfig with the response's request ID and its access
            // ID, secret and key decrypted with the token; the decrypted key then selects the
            // carrier type used as the array key.
            for (AllRBInfo.AlibabaAliqinPnsVendorQueryResponse.Result.ModuleList.Module moduleI : module) {
                vendorConfig = new VendorConfig();
                vendorConfig.setRequestId(response.getRequest_id());
                vendorConfig.setVendorAccessId(AESUtils.decrypt(moduleI.getVendor_access_id(), token));
                vendorConfig.setVendorAccessSecret(AESUtils.decrypt(moduleI.getVendor_access_secret(), token));
                vendorConfig.setVendorKey(AESUtils.decrypt(moduleI.getVendor_key(), token));
                int carrierType = CarrierUtils.getCarrierType(vendorConfig.getVendorKey());
                //类型为4的供应商不加入
                if (carrierType != 4) {
                    vendorConfigs.put(carrierType, vendorConfig);
                }
            }
        } catch (Throwable t) {
            // A failure part way keeps the configs already put and skips the remaining modules.
            ErrorReporter.report(t);
        }
    }
}
