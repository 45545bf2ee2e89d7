/*
 * Forwards game registration, login and payment events from the JavaScript side to the ReYun SDK
 * through a lazily created singleton. initWithActivity stores the activity in a static field and
 * starts the SDK, so it must run before any other call, because getChannel reads package metadata
 * through that activity. Register and login calls read JSON fields and pass them on at once.
 * setStartPayData caches the order details in instance fields, and setPaySuccessData later reports
 * them with the cached level.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageManager;
import android.util.Log;

import com.reyun.sdk.ReYunGame;

import org.json.JSONObject;

public class ReYunService {
    private static ReYunService instance = null;
    private static AppActivity activity = null;
    private static final String TAG = "ReYunService";
    private static final String APPKEY = "YOUR_REYUN_APPKEY";
    /**
     * setStartPayData sets these order fields and setPaySuccessData reads them back; setLoginData
     * also writes level, so the success report uses whichever of the two ran last.
     */
    String transactionId;
    String paymentType ;
    String currencyType;
    float currencyAmount;
    float virtualCoinAmount;
    String iapName;
    int iapAmount;
    int level;

    public static ReYunService getInstance() {
        if (instance == null) {
            instance = new ReYunService();
        }
        return instance;
    }

    public void initWithActivity(AppActivity currentActivity) {
        activity = currentActivity;
        this.initSdk();
    }

    public void initSdk() {
        Log.e(TAG, "initSdk");
        // The channel id comes from manifest metadata through getChannel, which needs the activity
        // stored just before this call.
        ReYunGame.initWithKeyAndChannelId(activity,APPKEY,getChannel());
    }

    public void setRegisteData(final JSONObject dict) {
        Log.e(TAG, "setRegisteData : " + dict.toString());
        String accountid= dict.optString("binduid");
        String accountType = getChannel();
        // Age is not known here, so the placeholder -1 is sent, and gender is likewise UNKNOWN.
        String age = "-1";
        String serverid = dict.optString("serverid");
        String name = dict.optString("name");
        Log.e(TAG, "getRegisteData : " + accountid + "/" + serverid + "/" + name);
        ReYunGame.setRegisterWithAccountID(accountid,accountType , ReYunGame.Gender.UNKNOWN, age, serverid, name);
    }

    public void setLoginData(final JSONObject dict) {
        Log.e(TAG, "setLoginData : " + dict.toString());
        String accountId = dict.optString("binduid");
        level = dict.optInt("roleLevel");
        String age="-1";
        String serverid = dict.optString("serverid");
        String roleName = dict.optString("roleName");

        Log.e(TAG, "getLoginData : " + accountId + "/" + level+"/"+serverid+"/"+roleName);
        ReYunGame.setLoginWithAccountID( accountId,
                                         level,
                                         serverid,
                                         roleName,
                                         ReYunGame.Gender.UNKNOWN,
                                         age);
    }

    public void setStartPayData(final JSONObject dict) {
        Log.e(TAG, "setPayData : " + dict.toString());
        transactionId = dict.optString("callBackInfo");
        // Payment type and currency are the same for every order; only the id, price, item name
        // and level come from the JSON.
        paymentType = "SdkPay";
        currencyType = "CNY";
        level = dict.optInt("level");
        currencyAmount = dict.optInt("unitPrice")/100;
        virtualCoinAmount = dict.optInt("unitPrice");
        iapName = dict.optString("itemName");
        iapAmount = 1;
        ReYunGame.setPaymentStart(transactionId, paymentType, currencyType, currencyAmount, virtualCoinAmount,iapName,iapAmount);
    }
    /**
     * Reports whatever setStartPayData cached; if that never ran, the string fields are null and
     * the numbers are zero.
     */
    public void setPaySuccessData(){
        Log.e(TAG, "setPaySuccessData : "+transactionId+"/"+paymentType+"/"+currencyType+"/"+currencyAmount+"/"+virtualCoinAmount+"/"+iapName+"/"+iapAmount+"/"+level);
        ReYunGame.setPayment(transactionId, paymentType, currencyType, currencyAmount, virtualCoinAmount,iapName,iapAmount,level);
    }

    public void setEventData(final JSONObject dict) {
        // Events are only logged, not reported to the SDK
        Log.e(TAG, "setEventData : "+dict.toString());

    }
		
	public void setExit(){
		Log.e(TAG, "setExit");
		ReYunGame.exitSdk();
	}
         /**
          * Looks up leguChannel in the application metadata and falls back to
          * com.snowfish.channelid when that value is null or empty. A NameNotFoundException in
          * either lookup is printed and leaves msg unchanged, so the result can be the empty
          * string.
          */
         public  String getChannel(){
            String msg = "";
            try {
                msg = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("leguChannel");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            try {
                if (msg == null || msg.isEmpty()){
                    msg = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("com.snowfish.channelid");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return msg;
        }

}
