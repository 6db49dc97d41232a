/*
 * Connects a Cocos2d-x game's native side to Android services: UCGameSDK for init, login, float
 * button, payment and exit, ReYun for analytics, and helpers for wifi state, network state,
 * version and updates. onCreate stores the activity in the static context1, which every static
 * entry point reads, so those statics need onCreate to have run first. SDK init is posted 3.2
 * seconds after creation. A successful init leads to login, and a successful login sends the app
 * id, channel and session to the renderer through handleOnMyEvent before creating and showing the
 * float button. Update checks and game exit go through a worker thread that posts to a main-looper
 * Handler, where the SDK work runs, and payment results return to native code as messages on
 * Cocos2dxGLSurfaceView.sHandler.
 */
package com.dorvalix.mlsy.uc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.reyun.sdk.ReYun;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpHost;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class TestCpp extends Cocos2dxActivity{
	/**
	 * Assigned in onCreate; every static method dereferences it, so calling one before onCreate
	 * throws NullPointerException.
	 */
	static TestCpp context1 = null;
	/**
	 * Notify URL put on each PaymentInfo built in buyProduce1; setpayurl can replace it at
	 * runtime.
	 */
	static public String payurl = "http://203.0.113.57/crossgate_huamao_user/crossgate/server/api/payuc.php";
	/**
	 * Passed to GameParamInfo at init and sent to native as the "yijieapp" text after login; stays
	 * 0 unless other code assigns it.
	 */
	static public int gameId = 0;
	private LinearLayout splash;
	/**
	 * On STOPSPLASH this waits four seconds on the handler's own thread and only then hides the
	 * splash layout.
	 */
	private Handler splashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STOPSPLASH:
				SystemClock.sleep(4000);
				splash.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		}
	};
	private static final int STOPSPLASH = 0;
	private static final long SPLASHTIME = 1000;
    private Handler handler = null;
    /**
     * Replaced by each onGameExit call; MyThread reads it, so it must be assigned before that
     * thread starts.
     */
    private Handler exitHandler = null;
    /**
     * Replaced by each checkUpdate1 call and read by MyThread2, in the same pattern as
     * exitHandler.
     */
    private Handler updateHandler = null;
    /**
     * Built in onCreate from context1; getapkver and the update handler both call into it.
     */
    public static UpdateMgr manager;
    /**
     * Affects only payments started after the call, because buyProduce1 reads payurl when it
     * builds each PaymentInfo.
     */
    static public void setpayurl(String url)
    {
    	payurl = url;
    }
    
    static public int getapkver()
    {
    	// Delegates to UpdateMgr with the activity as context, so it depends on onCreate having
    	// built manager.
    	return manager.getVersionCode(context1);
    }
    
    /**
     * Returns WifiManager.getWifiState(), or 0 when the service is unavailable, and also pushes
     * that value to native code.
     */
    static public int getWifiForUpdata()
    {
    	int iRet;
		iRet = 0 ;
		
		WifiManager wifiManager = (WifiManager) context1.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) 
        {
        	iRet = wifiManager.getWifiState();
        }
        // The state is sent as a decimal string, e.g. WIFI_STATE_ENABLED (3) arrives as event text
        // "3".
        context1.mGLSurfaceView.mCocos2dxRenderer.handleOnMyEvent("wifiupdate",String.valueOf(iRet), 0, 0);
		return iRet;
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Uses the newer shared library at MoliMainActivity.sofilepath when new_so_version is
		// positive, otherwise the bundled "testcpp"; either way loading happens before
		// super.onCreate sets up the view.
		if(MoliMainActivity.new_so_version>0)
            System.load(MoliMainActivity.sofilepath); //加载新版libXXX.so
        else
		    System.loadLibrary("testcpp");
		
		// Set before super.onCreate and before UpdateMgr is built with it.
		context1=this;
		super.onCreate(savedInstanceState);
		
		manager = new UpdateMgr(context1);
		
		Runnable runnable = new Runnable(){
			@Override
			public void run() {
				ucSdkInit();
			}
		};
		Handler handler = new Handler();  
		// The Handler is created on the main thread, so ucSdkInit runs there 3200 ms later, which
		// the ProgressDialog it shows requires.
		handler.postDelayed(runnable, 3200);  
		
		// Tells native code the JNI class path of this activity and the channel read from manifest
		// meta-data.
		mGLSurfaceView.mCocos2dxRenderer.handleOnMyEvent("mainclass","com/dorvalix/mlsy/uc/TestCpp", 0, 0);
		mGLSurfaceView.mCocos2dxRenderer.handleOnMyEvent("channel",getchannel(), 0, 0);

		// Starts ReYun tracking with a fixed channel string, independent of the manifest channel.
		initWithKeyAndChannelId();
	}
	
	/**
	 * Shows a non-cancelable progress dialog and then, if online, configures and starts the SDK.
	 * When offline, checkNetwork has already shown its own dialog, so only the progress dialog is
	 * dismissed here.
	 */
	private void ucSdkInit(){
		final ProgressDialog dialog = ProgressDialog.show(this, "", "正在初始化", true);
        dialog.setCancelable(false);
        if (checkNetwork()) { 
			final boolean debugmode;
			// Debug mode is on only when the manifest channel equals this literal, ignoring case.
			if (getchannel().equalsIgnoreCase("{UCSDK-UCTEST}")){
				debugmode = true;
			} else {
				debugmode = false;
			}

			try {
				GameParamInfo gpi = new GameParamInfo();
				gpi.setGameId(gameId);
				gpi.setFeatureSwitch(new FeatureSwitch(true,false));
				UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
				// Codes from the logout notifier: -10 re-runs init, -11 opens login again, 0
				// removes the float button and then opens login, -2 logs out. Any other code is
				// only logged.
				UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>(){
					@Override
					public void callback(int statuscode, String msg) {
						String s = "游戏接收到用户退出通知。"+msg+statuscode;
						android.util.Log.e("UCGameSDK", s);
						if(statuscode == -10)
						{
							ucSdkInit();
						}
						if(statuscode == -11)
						{
							ucSdkLogin();
						}
						
						if (statuscode == 0) {
							ucSdkDestoryFloatButton();
							ucSdkLogin();
						}
						if (statuscode == -2) {
							ucSdkLogout();
						}
					}
				});
				UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
				// Init result: 0 continues to login, -100 retries init with a fresh dialog, and
				// every other code only logs.
				UCGameSDK.defaultSDK().initSDK(this, UCLogLevel.DEBUG, debugmode,
						gpi, new UCCallbackListener<String>() {
							@Override
							public void callback(int code, String msg) {
								// Dismissed before branching, so a -100 retry does not leave the
								// old dialog on screen beneath the new one.
								dialog.dismiss();
								android.util.Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据"
										+ " msg:" + msg + ",code:" + code
										+ ",debug:" + debugmode + "\n");
								switch (code) {
								case 0:
									ucSdkLogin();
									break;
								case -100:
									ucSdkInit();
									break;
								default:
									break;
								}
							}
						});
			} catch (UCCallbackListenerNullException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
        } else {
        	dialog.dismiss();
        }
	}


	/**
	 * Posted to the UI thread because callers include SDK callbacks and the exit handler.
	 */
	private void ucSdkDestoryFloatButton(){
		runOnUiThread(new Runnable(){
			public void run(){
				UCGameSDK.defaultSDK().destoryFloatButton(TestCpp.this);
			}
		});
	}
	
	/**
	 * Login success calls this and then ucSdkShowFloatButton; both post to the same UI queue in
	 * that order, so creation runs before showing.
	 */
	private void ucSdkCreateFloatButton(){
		runOnUiThread(new Runnable(){
			public void run(){
				try {
					UCGameSDK.defaultSDK().createFloatButton(context1,
							new UCCallbackListener<String>() {
								@Override
								public void callback(int statuscode, String data) {
									Log.d("SelectServerActivity`floatButton Callback", "statusCode == "
											+ statuscode + "  data == " + data);
								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}	
		});
	}
	private void ucSdkShowFloatButton(){
		// 调用sdk的悬浮按钮
		runOnUiThread(new Runnable(){
			public void run(){
				try {
					// The position and flag arguments are passed as given.
					UCGameSDK.defaultSDK().showFloatButton(context1,100, 50,true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}	
		});


	}
	
	/**
	 * Login also runs on the UI thread. Code 0 reads the session id and sends three events in
	 * order (app id, channel, session) before the float button is set up. Code -10 re-runs init,
	 * and other codes are only logged.
	 */
	private void ucSdkLogin(){

		// 调用登录
		runOnUiThread(new Runnable(){
			public void run(){
				try {
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {

							android.util.Log.e("UCGameSDK", "UCGameSdk登录接口返回数据" + ":code=" + code
									+ ",msg=" + msg);
							switch (code) {
							case 0:
								String sid = UCGameSDK.defaultSDK().getSid();
								mGLSurfaceView.mCocos2dxRenderer.handleOnMyEvent("yijieapp",String.valueOf(gameId), 0, 0);
								mGLSurfaceView.mCocos2dxRenderer.handleOnMyEvent("yijiesdk",getchannel(), 0, 0);
								mGLSurfaceView.mCocos2dxRenderer.handleOnMyEvent("yijiesess",sid.toString(), 0, 0);
								ucSdkCreateFloatButton();
								ucSdkShowFloatButton();
								break;
							case -10:
								ucSdkInit();
								break;
							}
						}
					};
					UCGameSDK.defaultSDK().login(context1, loginCallbackListener);
				}  catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}	
		});
	}
	
	/**
	 * Only strPid, fPPrice and strOrderNo are used. The pay result reaches the native side as message
	 * what=100 with text2 "yijiepaysucc". arg2 is 1 for status 0 with an order and 0 for -500. The
	 * method returns 1 even when pay throws.
	 */
	public int buyProduce1(final String strPid,float fPPrice, float fpOrignalPrice,  int iPCount, String desc, final String strOrderNo)
	{
		// Only the product id (as custom info), the notify URL and the amount are set on the
		// payment.
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setCustomInfo(strPid);
		pInfo.setNotifyUrl(payurl);
		pInfo.setAmount(fPPrice);
		
		try {
			UCGameSDK.defaultSDK().pay(getApplicationContext(),
								pInfo,
								new UCCallbackListener<OrderInfo>() {
									@Override
									public void callback(int statuscode, OrderInfo orderInfo) {
										// Success needs both status 0 and a non-null orderInfo;
										// the order fields are only printed to standard output.
										if(statuscode == 0 && orderInfo != null){
											String orderId = orderInfo.getOrderId();
											float orderAmount = orderInfo.getOrderAmount();
											int payWay = orderInfo.getPayWay();
											String payWayName = orderInfo.getPayWayName();
											System.out.print(orderId + "," + orderAmount + "," + payWay + "," + payWayName);
			                                Message msg = new Message();
			                                msg.what = 100;

			                                msg.arg1 = 0;
			                                msg.arg2 = 1;

			                                Bundle bundle=new Bundle();
											bundle.putString("text2","yijiepaysucc");
											bundle.putString("text1", strPid);
			                                msg.setData(bundle);
			                                Cocos2dxGLSurfaceView.sHandler.sendMessage(msg);
											// The order number sent here is the caller's strOrderNo,
											// not the id from orderInfo.
											context1.mGLSurfaceView.mCocos2dxRenderer.handleOnMyEvent("yijieOrderNo",strOrderNo, 0, 0);
										}
										// The -500 branch sends the same message with arg2 0 and
										// no order-number event.
										if(statuscode == -500){
											Message msg = new Message();
			                                msg.what = 100;

			                                msg.arg1 = 0;
			                                msg.arg2 = 0;

			                                Bundle bundle=new Bundle();
											bundle.putString("text2","yijiepaysucc");
											bundle.putString("text1", strPid);
			                                msg.setData(bundle);
			                                Cocos2dxGLSurfaceView.sHandler.sendMessage(msg);
										}
									}
								});
		} catch (UCCallbackListenerNullException e) {
		}
		
		return 1;
		
	}

	static public void pay1(String name,String desc,int price,String strpid,int type)
	{
		// Price arrives in hundredths and is divided by 100, e.g. 600 becomes 6.0 for both price
		// arguments. The order number is a random UUID with its four hyphens removed, leaving 32
		// hex characters.
		float fPPrice = price;
		String s = UUID.randomUUID().toString();
		//去掉“-”符号 
		s = s.replace("-", "");
		context1.buyProduce1(name,(float)(fPPrice/100.00),(float)(fPPrice/100.00),1,desc,s);
	}
	
	/**
	 * Starts the asynchronous update check, then returns the installed versionCode, or 0 if the
	 * package lookup fails.
	 */
	static public int checkUpdate(int updatetype, String downloadurl, int clientversion)
	{
    	context1.checkUpdate1(updatetype, downloadurl, clientversion);
		
	    int versionCode = 0;
		PackageManager pm = context1.getPackageManager();
		try {
			PackageInfo pi=pm.getPackageInfo(context1.getPackageName(),0);
			versionCode=pi.versionCode;
			return versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	    
	    return versionCode; 
	    
	}
	
	public void checkUpdate1(final int updatetype, final String downloadurl,final int clientversion)
	{
		// updateHandler is assigned before the thread starts, so MyThread2 sees this handler.
		// manager.checkUpdate then runs on the main looper.
		updateHandler = new Handler(getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
			    // Runs with the values captured when checkUpdate1 was called.
			    manager.checkUpdate(updatetype, downloadurl, clientversion);
			    super.handleMessage(msg);
			}
		};
		
	    new MyThread2().start();
	}
	
	/**
	 * Same wifi lookup as getWifiForUpdata, but it does not notify native code.
	 */
	static public int getwifiinfo()
	{
		WifiManager wifiManager = (WifiManager) context1.getSystemService(Context.WIFI_SERVICE);
        int iRet;
		iRet = 0 ;
        
        if (wifiManager != null) 
        {
        	iRet = wifiManager.getWifiState();
        }
		return iRet;
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// TestCpp should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		
		return glSurfaceView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 is the network settings opened by checkNetwork.
		if (requestCode == 0) {
			ucSdkInit();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	 
	/**
	 * A UCCallbackListenerNullException from logout is swallowed with no log.
	 */
	private void ucSdkLogout(){
		try {
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
		
	}
	 
	public boolean checkNetwork() {
	    // When offline this returns false at once. The Settings button opens system settings,
	    // and init runs again on coming back (onActivityResult); the exit button ends the process.
	    if (!isNetworkAvailable(this)) {
	            AlertDialog.Builder ab = new AlertDialog.Builder(this);
	            ab.setMessage("网络未连接,请设置网络");
	            ab.setPositiveButton("设置",
	                            new android.content.DialogInterface.OnClickListener() {
	                                    public void onClick(
	                                                    android.content.DialogInterface dialog,
	                                                    int which) {
	                                            Intent intent = new Intent(
	                                                            Settings.ACTION_SETTINGS);
	                                            startActivityForResult(intent, 0);
	                                    }
	                            });
	            ab.setNegativeButton("退出",
	                            new android.content.DialogInterface.OnClickListener() {
	                                    public void onClick(
	                                                    android.content.DialogInterface dialog,
	                                                    int which) {
	                                            System.exit(0);
	                                    }
	                            });
	            ab.show();
	            return false;
	    }
	    return true;
	}
	
	/**
	 * Returns the system default proxy only when the active network is available and of mobile
	 * type and a default host is set; wifi, no network or no proxy host all give null.
	 */
	public static HttpHost getHttpProxy(Context ctx) {
     final ConnectivityManager connectivityManager = (ConnectivityManager) ctx
             .getSystemService(Context.CONNECTIVITY_SERVICE);
     NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
     if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
       if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
         final String proxyHost = Proxy.getDefaultHost();
         final int port = Proxy.getDefaultPort();
         if (null != proxyHost) {
           return new HttpHost(proxyHost, port);
         }

       }
     }
     return null;
   }
	
	public static boolean isNetworkAvailable(Context context) {
	       ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	       NetworkInfo info = cm.getActiveNetworkInfo();
	       // Only the CONNECTED state counts, so a network that is still CONNECTING reports false.
	       return info != null && info.getState() == NetworkInfo.State.CONNECTED;
	   }
	
    /**
     * Static entry point for native code; it runs onGameExit on the activity held in context1.
     */
    static void onGameExit1() {
    	context1.onGameExit();
    }
    
    /**
     * Exit goes through MyThread to exitHandler, so exitSDK runs on the main looper. Code -702
     * removes the float button and ends the process, -703 does nothing and the game keeps running,
     * and other codes are ignored.
     */
    public void onGameExit() {
    	
		exitHandler = new Handler(getMainLooper())
			{
				@Override
				public void handleMessage(Message msg)
				{
					UCGameSDK.defaultSDK().exitSDK(context1,new UCCallbackListener<String>(){

						@Override
						public void callback(int code, String msg)
						{
							if(-703==code)
							{
			
							}else if(-702==code)
							{
								android.util.Log.e("UCGameSDK", "退出SDK");
								ucSdkDestoryFloatButton();
								System.exit(0);
							}
						}
				});
				    
				    super.handleMessage(msg);
				}
		};
		
	    new MyThread().start();
    	
    }
	
	/**
	 * Reads "com.snowfish.channelid" from the application-level meta-data. Any exception,
	 * including a missing meta-data bundle, is printed and null is returned.
	 */
	public static String getchannel()
	{
		String channelId=null;
		// This check always passes, since channelId was just set to null.
		if(channelId==null)
		{
			try {
				ActivityInfo activityInfo = context1.getPackageManager().getActivityInfo(context1.getComponentName(), PackageManager.GET_META_DATA);
				channelId = activityInfo.applicationInfo.metaData.getString("com.snowfish.channelid");
			} catch (Exception e1) {
					e1.printStackTrace();
			}
		}
		return channelId;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isActive starts true, so the first resume does not start a heartbeat; one starts only
		// after onStop has seen the app leave the foreground.
		if(!isActive)
		{
			ReYun.startHeartBeat(this);
			isActive=true;
		}
	}

	boolean isActive = true;
	@Override
	protected void onStop() {
		super.onStop();
		if(!ReYun.isAppOnForeground())
		{
			this.isActive=false;
		}
	}
	public static void initWithKeyAndChannelId()
	{
		// Uses context1, so it must run after onCreate has assigned it, as it does inside
		// onCreate.
		ReYun.initWithKeyAndChannelId(context1, "{UCSDK-UC}");
	}
	
	/** 注册游戏
	 * @param String accountId 		用户ID
	 * @param String accountType  	注册类型
	 * @param int gender  			性別
	 * @param int age  				年齡
	 * @param String serverId  		服務器ID
	 **/
	public static void registerGame(String accountId, String accountType,int gender,int age,String serverId)
	{
		// 性别：1为男性,2为女性,3为其他,其余为未知
		ReYun.Gender gender1 = ReYun.Gender.UNKNOWN;
		// Codes 1, 2 and 3 map to M, F and O; every other value stays UNKNOWN.
		if(gender == 1)
		{
			gender1 = ReYun.Gender.M;
		} else if (gender == 2)
		{
			gender1 = ReYun.Gender.F;
		} else if (gender == 3)
		{
			gender1 = ReYun.Gender.O;
		}
		
		ReYun.setRegisterWithAccountID(accountId, accountType, gender1,age,serverId);
	}
	
	static public void setReyunEvent(String eventname, String kingdomoritemid, String val)
	{
		// 根据事件名选择上报的参数名
		Map<String,String> extra = new HashMap<String,String>();
		// Event names are matched ignoring case. Each known event gets its own pair of parameter
		// keys, and any other name falls back to a generic source and count pair.
		if (eventname.equalsIgnoreCase("shop"))
		{
			extra.put("ShangPin_MingCheng", kingdomoritemid);
			extra.put("ShangPin_ShuLiang", val);
		} else if (eventname.equalsIgnoreCase("petcar_get"))
		{
			extra.put("KaPian_MingCheng", kingdomoritemid);
			extra.put("HuoDe_ShuLiang", val);
		} else if (eventname.equalsIgnoreCase("petcar_expend"))
		{
			extra.put("KaPian_MingCheng", kingdomoritemid);
			extra.put("XiaoHao_ShuLiang", val);
		} else
		{
			extra.put("TuJing", kingdomoritemid);
			extra.put("ShuLiang", val);
		}
		
		ReYun.setEvent(eventname, extra);
	}
	
	/**
	 * @param String accountId	用户名
     * @param int level	等级
	 * @param String serverId		区服
	 **/
	public static void loginGame(String RoleName, String accountId,  int level, String serverId, String serverName)
	{
		// Forwards only the account id, level and server id to ReYun.
		ReYun.setLoginWithAccountID(accountId, level, serverId);
	}
	
	/**  成功支付之后
	 * @param String transactionId	 交易单号
	 * @param float currencyAmount		真实货币金额
	 * @param float virtualCoinAmount	游戏内虚拟币数量
	 * @param String iapName	购买项目（礼包）
	 * @param int level		支付时用户角色等级
	 **/
	public static void paymentSuccess(String transactionId, float currencyAmount,float virtualCoinAmount,String iapName,int level)
	{
		// Passes a fixed "channel" string and "CNY" as the currency, with the constant 1 between
		// the item name and the level.
		ReYun.setPayment(transactionId, "channel", "CNY", currencyAmount, virtualCoinAmount, iapName, 1, level);
		
	}
	
	public static void setEconomy_byself(String itemName, int itemAmount,float itemTotalPrice,int level)
	{
		// The int amount widens to long to match setEconomy.
		setEconomy(itemName,itemAmount,itemTotalPrice,level);
	}
	
	/**
	 * @param itemName 关键事件产生的虚拟币名称
	 * @param itemAmount 产生的虚拟币数量
	 * @param itemTotalPrice 产生该虚拟币所需要的钱
	 **/
	public static void setEconomy(String itemName, long itemAmount,float itemTotalPrice,int level)
	{
		ReYun.setEconomy(itemName,itemAmount,itemTotalPrice,level);
	}
	
	public static void setQuest(String questId, int status, int questType,int level)
	{
		// Status 0 maps to a and 1 to c; 2 and every other value give f.
		ReYun.QuestStatus status1 = ReYun.QuestStatus.f;
		if (status == 0)
		{
			status1 = ReYun.QuestStatus.a;
		} else if (status == 1)
		{
			status1 = ReYun.QuestStatus.c;
		} else if (status == 2)
		{
			status1 = ReYun.QuestStatus.f;
		}
		
		// Quest type 0 gives "new", 2 gives "branch", and 1 or any other value gives "main".
		String questType1 = "main";
		if (questType == 0)
		{
			questType1 = "new";
		} else if (questType == 1)
		{
			questType1 = "main";
		} else if (questType == 2)
		{
			questType1 = "branch";
		}
		
		ReYun.setQuest(questId, status1, questType1, level);
	}
	
	/**
	 * Creates the folder and any missing parents if it does not exist; the mkdirs result is not
	 * checked, and 0 is always returned.
	 */
	public static int CreateDictionary(String folderPath)   {
        File  myFilePath  =   new  File(folderPath);
        if (!myFilePath.exists())   {
                myFilePath.mkdirs();
        }
        return 0; 
   }
	
	public static void openURL (String str_url)
	{
		// Starts a VIEW intent from context1; with no activity able to handle the URI,
		// startActivity throws ActivityNotFoundException.
		Intent i = new Intent (Intent.ACTION_VIEW, Uri.parse (str_url));
		context1.startActivity (i);
	}

	public class MyThread extends Thread {
         @Override
         public void run() {
             // The thread only posts a message. The exit work runs in exitHandler on the main looper.
             Message msg = new Message();
             msg.what = 1;
             exitHandler.sendMessage(msg);
         }
     }

	/**
	 * Mirrors MyThread but posts to updateHandler, so manager.checkUpdate runs on the main looper.
	 */
	public class MyThread2 extends Thread {
         @Override
         public void run() {
             Message msg = new Message();
             msg.what = 1;
             updateHandler.sendMessage(msg);
         }
     }
}
