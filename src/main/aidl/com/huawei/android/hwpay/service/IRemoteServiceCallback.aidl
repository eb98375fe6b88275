package com.huawei.android.hwpay.service;

interface IRemoteServiceCallback {
    void onPayResult(String result);
}
