/*
 * Static entry points that forward requests to the running AppActivity: starting its location
 * client, copying text to its clipboard manager, opening an app-store page, and driving Huawei SDK
 * init, login and pay by posting empty messages to its handler. Init stores the GlobalParam values
 * before posting message 1000, and pay stores its parameters through updatePayParment before
 * posting message 1001, so the handler reads fresh values.
 */
package com;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.gb.huawei.GlobalParam;

import org.cocos2dx.cpp.AppActivity;

public class AndroidBridge {

    private AndroidBridge(){
    }

    public static void getQGLocation(){
        AppActivity.mLocationClient.start();
    }

    /**
     * Declared native, so its body lives in a loaded native library; it takes a place name and an
     * address.
     */
    public static native void onLocationCallback(String name, String address);

    public static void copyUrl(String url){
        ClipData clipData = ClipData.newPlainText("url",url);
        AppActivity.clipManager.setPrimaryClip(clipData);
    }

    public static void gotoUpdate(String content){
        try{
            // The content must be "storePackage:appPackage"; any other number of parts returns
            // without action, and since split drops trailing empties, "store:" gives one part.
            // With ":app.pkg" the store is empty, so no package is set and any market handler may
            // open it.
            String[] str = content.split(":");
            if (str.length!=2)
                return;
            String storePackage = str[0];
            String appPackage = str[1];
            if (TextUtils.isEmpty(appPackage))
                return;
            Uri uri = Uri.parse("market://details?id=" + appPackage);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(storePackage)){
                it.setPackage(storePackage);
            }
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppActivity.appActivity.startActivity(it);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void huaweiSdkInitial(String appid,String payid,String rsapublic,String rsaprivate,String tagprivate){
        GlobalParam.APP_ID=appid;
        GlobalParam.PAY_ID=payid;
        GlobalParam.PAY_RSA_PUBLIC=rsapublic;
        GlobalParam.PAY_RSA_PRIVATE=rsaprivate;
        GlobalParam.BUOY_SECRET=tagprivate;
        // message 1000: Huawei SDK init
        AppActivity.appActivity.mHandler.sendEmptyMessageDelayed(1000, 0);
    }

    public static void huaweiSdkLogin(){
        // message 1002: Huawei SDK login
        AppActivity.appActivity.mHandler.sendEmptyMessageDelayed(1002, 0);
    }

    public static void huaweiSdkPay(String userid,String paytype,String pb){
        AppActivity.appActivity.updatePayParment(userid,paytype,pb);
        // message 1001: Huawei SDK pay
        AppActivity.appActivity.mHandler.sendEmptyMessageDelayed(1001, 0);
    }

}
