package com.huawei.android.hwpay.service;

import com.huawei.android.hwpay.service.IRemoteServiceCallback;

interface IHuaweiPayService {
    String pay(in Map payInfo, IRemoteServiceCallback callback);
}
